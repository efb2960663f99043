/*
 * Full-width comment composer. Its EditText is prefilled from a draft cached under "comment_str"
 * plus @-mentions from atList, and it also has a 7-column emoji grid, a button that opens the
 * comment activity and a send button. After setup every text change writes the whole text back to
 * that cache key, so an unsent comment survives closing the popup, and a successful send clears
 * it. Emoji picks and mentions both go through insertEmoji. Building the popup dims the host
 * window to half opacity, dismissing restores it, and the context must be an Activity.
 */
package x2415.xiaohongshu.books.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.ContentCommentActivity;
import x2415.xiaohongshu.books.bean.AtBean;
import x2415.xiaohongshu.books.utils.ACache;
import x2415.xiaohongshu.books.utils.AppUtils;

public class CommentPouWin extends PopupWindow {
    /**
     * Built and used only inside initView, where it shows the facelist strings as grid cells.
     */
    private BaseQuickAdapter<String, BaseViewHolder> face_adapter;

    public CommentPouWin(Context context, final ActionClickListener listener, List<String> facelist,
                         String hitStr, List<AtBean> atList) {
        super(context);
        initView(context, listener, facelist, hitStr, atList);
    }

    private void initView(final Context context, final ActionClickListener listener,
                          List<String> facelist, String hitStr, final List<AtBean> atList) {

        View view = LayoutInflater.from(context).inflate(R.layout.pop_comment_layout, null);
        final EditText editText = view.findViewById(R.id.et_content);
        ImageView iv_comment = view.findViewById(R.id.iv_content_comment);
        ImageView iv_face = view.findViewById(R.id.iv_face);
        TextView tv_send = view.findViewById(R.id.tv_send);
        final RecyclerView face_rlv = view.findViewById(R.id.face_rlv);
        // An empty or null hint keeps the layout's own hint.
        if (!TextUtils.isEmpty(hitStr)) {
            editText.setHint(hitStr);
        }
        String at_cmt_string = ACache.get(context).getAsString("comment_str");
        // Text is prefilled only when atList has entries, so with no mentions a saved draft stays
        // in the cache but the field starts empty.
        if (!TextUtils.isEmpty(at_cmt_string) && atList != null && atList.size() != 0) {
            // The draft goes in once, then "@" + name + " " per user: draft "hi", users A and B
            // give "hi@A @B ".
            insertEmoji(editText, at_cmt_string);
            for (int i = 0; i < atList.size(); i++) {
                insertEmoji(editText, "@" + atList.get(i).getUser_name() + " ");
            }
        } else if (TextUtils.isEmpty(at_cmt_string) && atList != null && atList.size() != 0) {
            for (int i = 0; i < atList.size(); i++) {
                insertEmoji(editText, "@" + atList.get(i).getUser_name() + " ");
            }
        }

        // Registered after the prefill, so building the draft and mentions does not itself rewrite
        // the cache, while the first later edit does.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String cmt_string = editText.getText().toString();
                // Empty text is saved too, so clearing the field also clears the draft.
                ACache.get(context).put("comment_str", cmt_string);
            }
        });

        // Tapping the field shows the keyboard if it is hidden and always hides the emoji grid, so
        // the two don't stack.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isShowing(context)) {
                    AppUtils.showOrHide(context);
                }
                face_rlv.setVisibility(View.GONE);
            }
        });

        // The keyboard is hidden and the popup dismissed only when the keyboard was showing. The
        // comment activity opens either way, so with the keyboard hidden the popup stays open
        // behind it.
        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isShowing(context)) {
                    AppUtils.showOrHide(context);
                    dismiss();
                }
                ContentCommentActivity.action(context);
            }
        });

        // Flips the grid, tells the listener its new visibility, then calls showOrHide whichever
        // way the grid went.
        iv_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (face_rlv.getVisibility() == View.VISIBLE) {
                    face_rlv.setVisibility(View.GONE);
                    listener.faceClick(false);
                } else {
                    face_rlv.setVisibility(View.VISIBLE);
                    listener.faceClick(true);
                }
                AppUtils.showOrHide(context);
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Empty text is ignored and the popup stays open. Otherwise the listener gets the
                // text before dismiss, and the sent text is no longer kept as the draft.
                if (!TextUtils.isEmpty(text)) {
                    listener.ensureClick(text);
                    ACache.get(context).put("comment_str", "");
                    dismiss();
                }
            }
        });

        // Seven emoji per row.
        face_rlv.setLayoutManager(new GridLayoutManager(context, 7)); //设置布局管理器
        face_adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_face_rlv_view) {
            @Override
     protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_face_tv, item);
            }
        };
        face_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are Strings from facelist, and empty ones are skipped so nothing is
                // inserted.
                String emoji = (String) adapter.getItem(position);
                if (!TextUtils.isEmpty(emoji)) {
                    insertEmoji(editText, emoji);
                }
            }
        });
        face_rlv.setAdapter(face_adapter);
        face_adapter.setNewData(facelist);

        setOutsideTouchable(true); // 设置外部可点击
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        this.setContentView(view); // 设置View
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗口的高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗口的宽
        this.setFocusable(true); // 设置弹出窗口可
        this.setAnimationStyle(R.style.pop_anim); // 设置动画
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f); // 设置背景颜色变化
            }
        });
        backgroundAlpha(context, 0.5f); // 设置背景颜色变化
    }

    /*
     * 设置背景
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 插入emoji
     *
     * @param editText
     * @param emoji
     */
    private void insertEmoji(EditText editText, String emoji) {
        // getSelectionStart gives -1 with no cursor, which falls through to append, and an index
        // equal to the length also appends, with the same result as inserting at the end. Example:
        // text "ab", cursor 1, emoji "x" gives "axb", and cursor 2 gives "abx".
        int index = editText.getSelectionStart();// 获取光标位置
        Editable editable = editText.getEditableText();//获取EditText的文字
        if (index >= 0 && index < editable.length()) {
            editable.insert(index, emoji);// 光标所在位置插入文字
        } else {
            editable.append(emoji);
        }
    }

    /**
     * ensureClick gets only non-empty text, before the popup dismisses. faceClick gets true when
     * the grid has just become visible and false when it has just been hidden.
     */
    public interface ActionClickListener {
        void ensureClick(String str);

        void faceClick(boolean isShow);
    }
}
