/*
 * The outer type is only a namespace; its nested Serializable image record collects a size string,
 * an int sort position and a URL for one note image.
 */
package x2415.xiaohongshu.books.bean;

import java.io.Serializable;

public class NoteReleaseData {
    public static class NoteImageBean implements Serializable {
        private String image_size;
        private int image_sort;
        private String image_url;

        public void setImage_size(String image_size) {
            this.image_size = image_size;
        }

        /**
         * Only image_url has a getter, so size and sort, once set, are read back only when the
         * object is serialized.
         */
        public void setImage_sort(int image_sort) {
            this.image_sort = image_sort;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }
}
