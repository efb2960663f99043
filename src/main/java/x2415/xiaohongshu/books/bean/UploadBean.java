/*
 * Reply holding an int code and a nested data object whose only field is a file string; both
 * levels are read-only.
 */
package x2415.xiaohongshu.books.bean;

public class UploadBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String file;

        public String getFile() {
            return file;
        }
    }
}
