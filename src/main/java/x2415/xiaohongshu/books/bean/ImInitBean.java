/*
 * A Serializable holder of a token and a ws_link string, both read through getters.
 */
package x2415.xiaohongshu.books.bean;

import java.io.Serializable;

public class ImInitBean implements Serializable {
    private String token;
    private String ws_link;

    public String getToken() {
        return token;
    }

    public String getWs_link() {
        return ws_link;
    }
}
