/*
 * Serializable holder for a list of watermark domains and a watermark title, read through getters
 * only, with no setters.
 */
package x2415.xiaohongshu.books.bean;

import java.io.Serializable;
import java.util.List;

public class appDomainBean implements Serializable {
    private List<String> watermark_domains;
    private String watermark_title;

    public List<String> getWatermark_domains() {
        return watermark_domains;
    }

    public String getWatermark_title() {
        return watermark_title;
    }
}
