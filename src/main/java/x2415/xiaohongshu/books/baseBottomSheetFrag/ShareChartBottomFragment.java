/*
 * Builds a share card from a note and saves it as an image. onCreateView fills in the title and
 * author name, loads the page image picked by getImageUrl and the circular author avatar with
 * Glide, and wires up two buttons. Save draws the card layout into a bitmap through FileUtil and
 * writes it to storage. It shows a toast for either outcome, and when a path comes back it
 * broadcasts a media scan of that file before closing. getImageUrl runs once in onCreateView, so
 * setmPosition only has an effect if it is called before the view is created.
 */
package x2415.xiaohongshu.books.baseBottomSheetFrag;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.NoteDetailBean;
import x2415.xiaohongshu.books.bean.UserInfoData;
import x2415.xiaohongshu.books.utils.ACache;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.FileUtil;
import x2415.xiaohongshu.books.view.toast.Toaster;

/**
 * Share image (bottom sheet): the note is made into a picture card (image, title, author) that can be saved to
 * the gallery. mPosition is the current page of an image note; -1 uses the cover. A locked note only uses the
 * first page.
 */
public class ShareChartBottomFragment extends BottomSheetDialogFragment {
    /**
     * Note shown on the card; set once in the constructor.
     */
    private final NoteDetailBean noteBean;
    /**
     * Page index into note_image_list; the default of -1 makes getImageUrl return the cover.
     */
    private int mPosition = -1;

    /**
     * @param type 0 for a note
     */
    public ShareChartBottomFragment(NoteDetailBean noteBean, int type) {
        this.noteBean = noteBean;
    }

    public void setmPosition(int position) {
        mPosition = position;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a final local so that the save listener can use it later.
        final Context context = getActivity();
        View view = inflater.inflate(R.layout.fragment_share_chart, container, false);
        // Only this card layout, not the whole sheet, is drawn into the saved bitmap.
        final LinearLayout card = view.findViewById(R.id.share_chart_ll);
        ((TextView) view.findViewById(R.id.chart_title_tv)).setText(noteBean.getNote_title());
        ((TextView) view.findViewById(R.id.chart_name_tv)).setText(noteBean.getUser_name());
        String image = getImageUrl();
        if (!TextUtils.isEmpty(image)) {
            Glide.with(this).load(new GlideUrl(image)).apply(AppUtils.loadingRequestOptions())
                    .into((ImageView) view.findViewById(R.id.chart_img_iv));
        }
        if (!TextUtils.isEmpty(noteBean.getUser_head_img())) {
            Glide.with(this).load(new GlideUrl(noteBean.getUser_head_img())).apply(RequestOptions.circleCropTransform())
                    .into((ImageView) view.findViewById(R.id.chart_avatar_iv));
        }
        view.findViewById(R.id.chart_save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty path means saving failed, and the sheet then stays open.
                String path = FileUtil.saveImage(context, FileUtil.loadBitmapFromView(card));
                if (TextUtils.isEmpty(path)) {
                    Toaster.showShort(context, "保存失敗");
                    return;
                }
                Toaster.showShort(context, "保存成功");
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                dismiss();
            }
        });
        view.findViewById(R.id.chart_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * The card's image: the current page. When locked (paid, not bought, not the user's own) only the first
     * page is given. When there are no pages, the cover is used.
     */
    private String getImageUrl() {
        // A missing or empty page list, or no chosen page (mPosition below 0), falls back to
        // note_cover.
        if (noteBean.getNote_image_list() == null || noteBean.getNote_image_list().isEmpty() || mPosition < 0) {
            return noteBean.getNote_cover();
        }
        // The logged-in user is read from the ACache entry userInfoData. When that entry or its
        // user_info is missing, the note is not counted as the user's own.
        UserInfoData user = (UserInfoData) ACache.get(getActivity()).getAsObject("userInfoData");
        boolean own = user != null && user.getUser_info() != null && user.getUser_info().getUser_id() == noteBean.getUser_id();
        boolean free = noteBean.getNote_coin() == 0 || noteBean.getIs_buy() == 1 || own;
        // Example with 5 pages: mPosition 3 gives page 3 for a free note and page 0 for a locked
        // one. mPosition 7 gives page 0 in both cases, which keeps the index inside the list.
        int page = free && mPosition < noteBean.getNote_image_list().size() ? mPosition : 0;
        return noteBean.getNote_image_list().get(page).getImage_url();
    }
}
