/*
 * Holds a page of note messages. Each ListBean has the user (id, name, avatar and vip status), the
 * note id, image and type, a creation time and note_profit, all read through getters.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class MessageNoteBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int created_at;
        private int note_id;
        private String note_image;
        /**
         * Held as a String, unlike the int fields around it, so any arithmetic on it needs parsing
         * first.
         */
        private String note_profit;
        private int note_type;
        private String user_head_img;
        private int user_id;
        private String user_name;
        private int user_vip_status;

        public int getCreated_at() {
            return created_at;
        }

        public int getNote_id() {
            return note_id;
        }

        public String getNote_image() {
            return note_image;
        }

        public String getNote_profit() {
            return note_profit;
        }

        public int getNote_type() {
            return note_type;
        }

        public String getUser_head_img() {
            return user_head_img;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getUser_vip_status() {
            return user_vip_status;
        }
    }
}
