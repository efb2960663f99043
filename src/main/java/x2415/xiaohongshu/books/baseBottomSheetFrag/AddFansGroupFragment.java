/*
 * Shows a bottom sheet for joining the fan group of the user given to the constructor.
 * onCreateView inflates the layout and loads a circular avatar when headImg is not empty. It then
 * sends fun_group_by_page with user_id, and the answer fills the name, member count, price and
 * balance labels. The join button calls join, which sends fun_group_by with the same user_id. Only
 * an answer with is_join equal to 1 shows a toast, posts the success message on the default
 * EventBus and closes the sheet; any other answer leaves the sheet open.
 */
package x2415.xiaohongshu.books.baseBottomSheetFrag;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.FunGroupByBean;
import x2415.xiaohongshu.books.bean.FunGroupByPageBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.http.RequestFactory;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.view.toast.Toaster;

/**
 * Joins the author's fan group (bottom sheet): fun_group_by_page fetches the join price and the balance,
 * fun_group_by joins with book coins; on success posts "fun_group_by_success" (fan-group notes unlock on it).
 */
public class AddFansGroupFragment extends BottomSheetDialogFragment {
    /**
     * Text carried by the EventMessage that join posts on the default EventBus after a successful
     * join.
     */
    public static final String FUN_GROUP_BY_SUCCESS = "fun_group_by_success";

    /**
     * Used for the Glide load, both request observers, string formatting and toasts; it is fixed
     * at construction rather than taken from the host activity.
     */
    private final Context mContext;
    /**
     * Sent as user_id by both the page request and the join request.
     */
    private final int userId;
    /**
     * When null or empty, no image is loaded into the avatar view.
     */
    private final String headImg;

    public AddFansGroupFragment(Context context, int userId, String headImg) {
        this.mContext = context;
        this.userId = userId;
        this.headImg = headImg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_fans_group, container, false);
        // TextUtils.isEmpty is true for both null and an empty string, so a GlideUrl is only built
        // when there is a URL.
        if (!TextUtils.isEmpty(headImg)) {
            Glide.with(mContext).load(new GlideUrl(headImg)).apply(RequestOptions.circleCropTransform())
                    .into((ImageView) view.findViewById(R.id.fans_avatar_iv));
        }
        // Final locals so that the anonymous listener can fill them when the answer arrives, which
        // is after onCreateView has returned.
        final TextView tv_name = view.findViewById(R.id.fans_name_tv);
        final TextView tv_count = view.findViewById(R.id.fans_count_tv);
        final TextView tv_price = view.findViewById(R.id.fans_price_tv);
        final TextView tv_balance = view.findViewById(R.id.fans_balance_tv);
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        RequestFactory.getInstance().fun_group_by_page(map, new ProgressObserver<>(new OnResponseListener<FunGroupByPageBean>() {
            @Override
            public void onSuccess(FunGroupByPageBean bean) {
                tv_name.setText(mContext.getString(R.string.fans_group_name, bean.getUser_name()));
                tv_count.setText(mContext.getString(R.string.fans_group_count, bean.getGroup_user_count()));
                tv_price.setText(mContext.getString(R.string.fans_group_price, bean.getGroup_price()));
                tv_balance.setText(mContext.getString(R.string.dialog_unlock_balance, bean.getBook_coin()));
            }
        }, mContext, false));
        // Every tap sends a new join request, and the sheet only closes once a request reports
        // is_join of 1.
        view.findViewById(R.id.fans_join_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
            }
        });
        return view;
    }

    private void join() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        RequestFactory.getInstance().fun_group_by(map, new ProgressObserver<>(new OnResponseListener<FunGroupByBean>() {
            @Override
            public void onSuccess(FunGroupByBean bean) {
                if (bean.getIs_join() == 1) {
                    Toaster.showShort(mContext, mContext.getString(R.string.fans_group_join_success));
                    EventBus.getDefault().post(new EventMessage<>(FUN_GROUP_BY_SUCCESS));
                    // dismissAllowingStateLoss lets the close go through even if the answer
                    // arrives after the host has saved its state.
                    dismissAllowingStateLoss();
                }
            }
        }, mContext, true));
    }
}
