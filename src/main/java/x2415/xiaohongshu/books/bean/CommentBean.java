/*
 * Models a page of comments on a note, nested three levels deep. Each ListBeanX is one top-level
 * comment with its author, content, like state, the users it mentions and a ReplyDataBean holding
 * one page of replies. Each reply in ReplyDataBean.ListBean points back to its comment through
 * parent_comment_id. is_like and like_count are the only values with setters, so they can be
 * changed on a loaded comment without rebuilding the list.
 */
package x2415.xiaohongshu.books.bean;

import java.util.List;

public class CommentBean {
    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    public static class ListBeanX {
        /**
         * Users mentioned in the comment, each with an id and a name.
         */
        private List<AtUserListBean> at_user_list;
        /**
         * Top-level comment id; replies refer back to it through parent_comment_id.
         */
        private int comment_id;
        private String content;
        private int created_at;
        private int is_like;
        private int like_count;
        private int note_id;
        /**
         * One page of replies; page and is_more tell whether there are more replies to request.
         */
        private ReplyDataBean reply_data;
        private String user_head_img;
        private int user_id;
        private String user_name;
        private int user_vip_status;

        public List<AtUserListBean> getAt_user_list() {
            return at_user_list;
        }

        public int getComment_id() {
            return comment_id;
        }

        public String getContent() {
            return content;
        }

        public int getCreated_at() {
            return created_at;
        }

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

        public ReplyDataBean getReply_data() {
            return reply_data;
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

        public static class AtUserListBean {
            private int user_id;
            private String user_name;

            public int getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }
        }

        /**
         * Holds one slice of replies: list holds the replies themselves and page gives this
         * slice's page number.
         */
        public static class ReplyDataBean {
            private List<ListBean> list;
            private int page;
            /**
             * 1: a next page of replies exists
             */
            private int is_more;

            public List<ListBean> getList() {
                return list;
            }

            public int getPage() {
                return page;
            }

            public int getIs_more() {
                return is_more;
            }

            public static class ListBean {
                /**
                 * Id of the top-level comment this reply belongs to.
                 */
                private int parent_comment_id;
                /**
                 * Id of this reply itself, kept separate from the comment id.
                 */
                private int reply_id;
                private int user_id;
                private String user_name;
                private String user_head_img;
                private int user_vip_status;
                private String content;
                private int created_at;
                /**
                 * Name of the replier answered; empty for a reply to the comment itself
                 */
                private String parent_reply_user_name;

                public int getParent_comment_id() {
                    return parent_comment_id;
                }

                public int getReply_id() {
                    return reply_id;
                }

                public int getUser_id() {
                    return user_id;
                }

                public String getUser_name() {
                    return user_name;
                }

                public String getUser_head_img() {
                    return user_head_img;
                }

                public int getUser_vip_status() {
                    return user_vip_status;
                }

                public String getContent() {
                    return content;
                }

                public int getCreated_at() {
                    return created_at;
                }

                public String getParent_reply_user_name() {
                    return parent_reply_user_name;
                }
            }
        }
    }
}
