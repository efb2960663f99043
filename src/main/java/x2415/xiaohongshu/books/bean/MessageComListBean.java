/*
 * Holds a page of comment messages. Each ListBean carries the sender (id, name, avatar and vip
 * status) and the note it concerns (id, image and type). It also holds the comment and reply ids,
 * the message text and type, the parent text, an is_author flag and a like flag. is_like is the
 * only field with a setter, so the like state of a loaded item can be changed in place.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class MessageComListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int comment_id;
        private int created_at;
        private int is_author;
        private int is_like;
        private String msg_content;
        /**
         * msg_type and note_type are plain ints; this class gives no names to their values.
         */
        private int msg_type;
        private int note_id;
        private String note_image;
        private int note_type;
        /**
         * A separate field from msg_content, so one item can carry two texts.
         */
        private String parent_content;
        private int reply_id;
        private String user_head_img;
        private int user_id;
        private String user_name;
        private int user_vip_status;

        public int getComment_id() {
            return comment_id;
        }

        public int getCreated_at() {
            return created_at;
        }

        public int getIs_author() {
            return is_author;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public String getMsg_content() {
            return msg_content;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public int getNote_id() {
            return note_id;
        }

        public String getNote_image() {
            return note_image;
        }

        public int getNote_type() {
            return note_type;
        }

        public String getParent_content() {
            return parent_content;
        }

        public int getReply_id() {
            return reply_id;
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
