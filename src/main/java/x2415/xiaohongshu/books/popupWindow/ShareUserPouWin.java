/*
 * Shows a horizontal strip of chat contacts, fetched when the popup is built, and sends the held
 * note to the contact that is tapped. initView wires the adapter, starts the contact request and
 * dims the hosting activity to half opacity. The dismiss listener restores full opacity, so the
 * context passed in has to be an Activity. send packs five note fields into a JSON card and hands
 * it to the application-wide socket service. The popup closes only when that call reports success;
 * otherwise it stays open with a toast, so another contact can be tried.
 */
package x2415.xiaohongshu.books.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.ImShareUsers;
import x2415.xiaohongshu.books.bean.NoteDetailBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.http.RequestFactory;
import x2415.xiaohongshu.books.im.JWebSocketClientService;
import x2415.xiaohongshu.books.view.toast.Toaster;

/**
 * Share to a friend: lists the friends from im_share_users. Tapping one sends the note card over the chat long
 * connection; the receipt ("pt_ack_send_message") is handled by the hosting screen. type 1 is a note; extra and
 * text are for other share types and not used for notes.
 */
public class ShareUserPouWin extends PopupWindow {
    /**
     * This is the only constructor argument that is stored; type, extra and text are accepted but
     * never kept.
     */
    private final NoteDetailBean noteBean;

    public ShareUserPouWin(Context context, int type, NoteDetailBean noteBean, Object extra, String text) {
        super(context);
        this.noteBean = noteBean;
        initView(context);
    }

    private void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share_user_layout, null);
        final View emptyView = view.findViewById(R.id.share_user_empty_tv);
        RecyclerView recyclerView = view.findViewById(R.id.share_user_rlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is final so that the item-click listener and the network callback both reach
        // the same instance.
        final BaseQuickAdapter<ImShareUsers.ListBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<ImShareUsers.ListBean, BaseViewHolder>(R.layout.item_share_user) {
            @Override
            protected void convert(BaseViewHolder helper, ImShareUsers.ListBean item) {
                helper.setText(R.id.item_name_tv, item.getUser_name());
                // A row with an empty avatar URL skips the Glide load and keeps whatever its image
                // view already shows.
                if (!TextUtils.isEmpty(item.getUser_head_img())) {
                    Glide.with(context).load(new GlideUrl(item.getUser_head_img()))
                            .apply(RequestOptions.circleCropTransform())
                            .into((ImageView) helper.getView(R.id.item_avatar_iv));
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                send(context, adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);
        // The request starts during construction, so the list fills in asynchronously, possibly
        // after the popup is already on screen. Until then the adapter is empty.
        RequestFactory.getInstance().im_share_users(new HashMap<String, Object>(), new ProgressObserver<>(new OnResponseListener<ImShareUsers>() {
            @Override
            public void onSuccess(ImShareUsers bean) {
                adapter.setNewData(bean.getList());
                // The empty hint covers both a null list and an empty list. Otherwise it is
                // hidden.
                emptyView.setVisibility(bean.getList() == null || bean.getList().isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, context, false));
        view.findViewById(R.id.share_user_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOutsideTouchable(true); // make outside touchable
        // Consuming all touches on the content view stops taps on its blank areas from reaching
        // the activity below.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        this.setContentView(view); // set the View
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // set the popup window's height
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // set the popup window's width
        this.setFocusable(true); // make the popup window focusable
        this.setAnimationStyle(R.style.pop_anim); // set the animation
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
        // The activity is dimmed as soon as the popup is constructed, even before it is shown.
        // Only the dismiss listener above sets it back to 1f.
        backgroundAlpha(context, 0.5f);
    }

    /**
     * Sends the note card to user. Shows a notice when the long connection is not connected.
     */
    private void send(Context context, ImShareUsers.ListBean user) {
        // If any put throws JSONException, the exception is only printed, and the card is still
        // sent with whatever fields were added before it.
        JSONObject card = new JSONObject();
        try {
            card.put("note_id", noteBean.getNote_id());
            card.put("note_type", noteBean.getNote_type());
            card.put("note_title", noteBean.getNote_title());
            card.put("note_cover", noteBean.getNote_cover());
            card.put("user_name", noteBean.getUser_name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The service is read from a static field at send time. A null value and a false return
        // from shareMessage both lead to the toast branch.
        JWebSocketClientService service = BookApplication.jWebSClientService;
        // The recipient id is turned into text with String.valueOf, so a numeric id of 42 is sent
        // as "42".
        if (service != null && service.shareMessage(String.valueOf(user.getUser_id()),
                JWebSocketClientService.MESSAGE_TYPE_NOTE, card.toString())) {
            dismiss();
        } else {
            Toaster.showShort(context, context.getString(R.string.share_im_not_connected));
        }
    }

    /*
     * Sets the background.
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        // The cast throws ClassCastException for a non-Activity context. Setting alpha to 0.5f
        // dims the whole activity window behind the popup.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
