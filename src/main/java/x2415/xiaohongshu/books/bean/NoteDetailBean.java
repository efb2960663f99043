/*
 * Carries one note in full: an advert block, the author, counters, flags for the current viewer,
 * media fields and nested lists of mentioned users and images. Most fields are read-only; only
 * collect_count and like_count have setters, so those two counters can be changed in place on a
 * held object. The nested image type is Parcelable and writes and reads its two strings in one
 * fixed order, so image lists can travel in a Parcel, while the outer bean itself implements
 * neither Parcelable nor Serializable.
 */
package x2415.xiaohongshu.books.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NoteDetailBean {
    private int advert_has;
    private String advert_partner;
    private String advert_title;
    private String advert_url;
    private int advert_url_type;
    private List<AtUserListBean> at_user_list;
    private int collect_count;
    private int comment_count;
    private int created_at;
    private int group_id;
    private int is_buy;
    private int is_collect;
    private int is_like;
    private int like_count;
    private int note_coin;
    private String note_content;
    private String note_cover;
    private int note_id;
    private List<NoteImageListBean> note_image_list;
    private String note_media_url;
    private String note_title;
    private int note_type;
    private String share_url;
    private int topic_id;
    private String topic_title;
    private String user_head_img;
    private int user_id;
    private int user_is_follow;
    private String user_name;
    private int user_vip_status;

    public int getAdvert_has() {
        return advert_has;
    }

    public String getAdvert_partner() {
        return advert_partner;
    }

    public String getAdvert_title() {
        return advert_title;
    }

    public String getAdvert_url() {
        return advert_url;
    }

    public int getAdvert_url_type() {
        return advert_url_type;
    }

    public List<AtUserListBean> getAt_user_list() {
        return at_user_list;
    }

    public int getCollect_count() {
        return collect_count;
    }

    /**
     * Only collect_count and like_count can change after the object is filled; the matching flags
     * is_collect and is_like have no setter, so a count change here leaves those flags as first
     * read.
     */
    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getCreated_at() {
        return created_at;
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getNote_coin() {
        return note_coin;
    }

    public String getNote_content() {
        return note_content;
    }

    public String getNote_cover() {
        return note_cover;
    }

    public int getNote_id() {
        return note_id;
    }

    public List<NoteImageListBean> getNote_image_list() {
        return note_image_list;
    }

    public String getNote_media_url() {
        return note_media_url;
    }

    public String getNote_title() {
        return note_title;
    }

    public int getNote_type() {
        return note_type;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getUser_is_follow() {
        return user_is_follow;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getUser_vip_status() {
        return user_vip_status;
    }

    /**
     * One mentioned user, with only an id and a name, both read-only.
     */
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
     * image_size is "width*height".
     */
    public static class NoteImageListBean implements Parcelable {
        private String image_size;
        private String image_url;

        /**
         * Declaring the Parcel constructor removes Java's implicit one, so this keeps a
         * no-argument constructor available.
         */
        public NoteImageListBean() {
        }

        /**
         * Reads size, then url, the exact order writeToParcel writes them; Parcel strings are
         * positional, so reordering either side swaps the two values.
         */
        protected NoteImageListBean(Parcel in) {
            image_size = in.readString();
            image_url = in.readString();
        }

        public String getImage_size() {
            return image_size;
        }

        public String getImage_url() {
            return image_url;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(image_size);
            dest.writeString(image_url);
        }

        @Override
        public int describeContents() {
            // 0 tells Android that the flattened data holds no special objects such as file
            // descriptors.
            return 0;
        }

        /**
         * Android rebuilds instances through this field, which must be public, static, final and
         * named CREATOR.
         */
        public static final Creator<NoteImageListBean> CREATOR = new Creator<NoteImageListBean>() {
            @Override
            public NoteImageListBean createFromParcel(Parcel in) {
                return new NoteImageListBean(in);
            }

            @Override
            public NoteImageListBean[] newArray(int size) {
                // Only allocates an array of nulls of the requested length; the elements are
                // filled one by one through createFromParcel.
                return new NoteImageListBean[size];
            }
        };
    }
}
