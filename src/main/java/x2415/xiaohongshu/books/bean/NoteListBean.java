/*
 * Holds one page of notes together with category tabs: category_list gives id and name pairs, list
 * gives note cards. In each card only is_like and like_count can be set, so a like toggle can
 * update the card in place while everything else stays as read. TopicListBean and VpNoteBean reuse
 * the card type for their own note lists, so any change to it affects those pages too.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class NoteListBean {
    private List<CategoryListBean> category_list;
    private List<ListBean> list;

    public List<CategoryListBean> getCategory_list() {
        return category_list;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Category tab entry, a read-only numeric id and display name.
     */
    public static class CategoryListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class ListBean {
        private int is_like;
        private int like_count;
        private int note_id;
        private int note_type;
        private String note_cover;
        private String note_title;
        private String user_head_img;
        private int user_id;
        private String user_name;

        public int getIs_like() {
            return is_like;
        }

        /**
         * The two setters are independent: setting is_like does not touch like_count, so a toggle
         * from 0 to 1 with count 12 must also call setLike_count(13) to show 13.
         */
        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getNote_id() {
            return note_id;
        }

        public int getNote_type() {
            return note_type;
        }

        public String getNote_cover() {
            return note_cover;
        }

        public String getNote_title() {
            return note_title;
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
    }
}
