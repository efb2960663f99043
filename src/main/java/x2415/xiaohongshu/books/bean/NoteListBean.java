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

    public static class CategoryListBean {
    }

    public static class ListBean {
        private int is_like;
        private int like_count;
        private int note_id;
        private int note_type;

        public int getIs_like() {
            return is_like;
        }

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
    }
}
