package x2415.xiaohongshu.books.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.OtherHomePageActivity;
import x2415.xiaohongshu.books.bean.NoteListBean;
import x2415.xiaohongshu.books.utils.AppUtils;

/**
 * Note card (staggered grid): cover, type badge, title, author, like count.
 * Clicks on the child views item_ll (opens the note) and iv_like_ll (like) go to the page's
 * OnItemChildClickListener; iv_like and tv_like_num are inside iv_like_ll, and the page finds them in the clicked
 * view; tapping the author row opens the author's home page.
 */
public class NoteAdapter extends BaseQuickAdapter<NoteListBean.ListBean, BaseViewHolder> {
    /**
     * With this card type the author row is hidden (lists whose author is known, such as a user's home page).
     */
    public static final int TYPE_NO_AUTHOR = 3;

    private Context mContext;
    private int type;

    public NoteAdapter(Context context) {
        this(context, 0);
    }

    public NoteAdapter(Context context, int type) {
        super(R.layout.item_note_view);
        this.mContext = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoteListBean.ListBean item) {
        ImageView cover = helper.getView(R.id.item_cover_iv);
        if (!TextUtils.isEmpty(item.getNote_cover())) {
            Glide.with(mContext).load(new GlideUrl(item.getNote_cover())).apply(AppUtils.loadingRequestOptions()).into(cover);
        } else {
            cover.setImageResource(R.drawable.shape_15_f0);
        }
        // Image-and-text notes get no badge; video and audio notes show their type.
        helper.setGone(R.id.item_type_tv, item.getNote_type() == 2 || item.getNote_type() == 3);
        helper.setText(R.id.item_type_tv, mContext.getString(item.getNote_type() == 2 ? R.string.note_type_video : R.string.note_type_audio));
        helper.setText(R.id.item_title_tv, item.getNote_title());

        helper.setGone(R.id.item_user_ll, type != TYPE_NO_AUTHOR);
        helper.setText(R.id.item_user_name_tv, item.getUser_name());
        helper.getView(R.id.item_user_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherHomePageActivity.action(mContext, item.getUser_id());
            }
        });
        ImageView avatar = helper.getView(R.id.item_user_avatar_iv);
        if (!TextUtils.isEmpty(item.getUser_head_img())) {
            Glide.with(mContext).load(new GlideUrl(item.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(avatar);
        } else {
            avatar.setImageResource(R.drawable.shape_15_f0);
        }

        helper.getView(R.id.iv_like).setSelected(item.getIs_like() == 1);
        helper.setText(R.id.tv_like_num, AppUtils.formatCount(item.getLike_count()));
        helper.addOnClickListener(R.id.item_ll);
        helper.addOnClickListener(R.id.iv_like_ll);
    }
}
