/*
 * Builds a comment input bar on top of an activity's content view and hands out the views that the
 * screen wires up itself. delegation is the only way to create it. The private constructor
 * inflates the layout into android.R.id.content anchored at the bottom, starts it hidden and sets
 * the window to resize for the keyboard. A seven-column grid of emoji strings inserts the tapped
 * string at the cursor. The face button swaps between the emoji grid and the soft keyboard, and
 * show, dismiss and a tap on the text box each hide the grid.
 */
package x2415.xiaohongshu.books.baseBottomSheetFrag;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.view.RichEditText;

/**
 * Bottom comment input bar: attached to the bottom of the screen. show pops it up and opens the keyboard;
 * dismiss hides it and clears it. Clicks on the emoji panel, the @ button and the send button are set by the
 * screen itself.
 */
public class BottomSheetBar {
    /**
     * Used for the default hint string and to look up the InputMethodManager.
     */
    private final Activity mActivity;
    /**
     * Inflated bar that is added as a child of the content view; show and dismiss toggle its
     * visibility.
     */
    private final View mRoot;
    private final RichEditText mEditText;
    /**
     * No listener is set on it here; the screen reaches it through getBtnCommit.
     */
    private final View mBtnCommit;
    /**
     * Exposed through getIvContentComment; this class sets no listener on it.
     */
    private final View mIvContentComment;
    /**
     * Emoji grid; isFace reports whether it is VISIBLE.
     */
    private final RecyclerView face_rlv;

    /**
     * Each call inflates another bar and adds it to the activity's content view.
     */
    public static BottomSheetBar delegation(Activity activity) {
        return new BottomSheetBar(activity);
    }

    private BottomSheetBar(Activity activity) {
        mActivity = activity;
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The layout is inflated with the parent so it gets layout params, but it is not attached;
        // addView then attaches it at full width, WRAP_CONTENT height and bottom gravity.
        mRoot = LayoutInflater.from(activity).inflate(R.layout.pop_comment_layout, content, false);
        content.addView(mRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Stays hidden until show is called.
        mRoot.setVisibility(View.GONE);
        // The input bar has to sit right above the keyboard.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mEditText = mRoot.findViewById(R.id.et_content);
        mBtnCommit = mRoot.findViewById(R.id.tv_send);
        mIvContentComment = mRoot.findViewById(R.id.iv_content_comment);
        face_rlv = mRoot.findViewById(R.id.face_rlv);

        // Seven emoji per row.
        face_rlv.setLayoutManager(new GridLayoutManager(activity, 7));
        BaseQuickAdapter<String, BaseViewHolder> faceAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_face_rlv_view) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_face_tv, item);
            }
        };
        faceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Insert at the cursor.
                Editable text = mEditText.getText();
                // getSelectionStart returns -1 when the box has no cursor. Math.max turns that
                // into an insert at position 0, so the index stays in range.
                text.insert(Math.max(mEditText.getSelectionStart(), 0), (String) adapter.getItem(position));
            }
        });
        face_rlv.setAdapter(faceAdapter);
        // Each string in the comment_faces array becomes one grid cell.
        faceAdapter.setNewData(Arrays.asList(activity.getResources().getStringArray(R.array.comment_faces)));

        mRoot.findViewById(R.id.iv_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the grid is open, this closes it and brings back the keyboard. Otherwise it
                // opens the grid and hides the keyboard.
                if (isFace()) {
                    face_rlv.setVisibility(View.GONE);
                    showKeyboard();
                } else {
                    face_rlv.setVisibility(View.VISIBLE);
                    hideKeyboard();
                }
            }
        });
        // A tap in the text box hides the emoji grid but does not request the keyboard itself.
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                face_rlv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Pops up the input bar. When hint is empty, the default hint is used.
     */
    public void show(String hint) {
        // Falls back to comment_hint for a null hint as well as an empty one.
        mEditText.setHint(TextUtils.isEmpty(hint) ? mActivity.getString(R.string.comment_hint) : hint);
        face_rlv.setVisibility(View.GONE);
        mRoot.setVisibility(View.VISIBLE);
        // Focus is taken before showKeyboard because showSoftInput acts on the focused view.
        mEditText.requestFocus();
        showKeyboard();
    }

    /**
     * Hides the input bar and clears the input (the @ mentions in the input box are deleted with it, which
     * calls back OnDeleListener).
     */
    public void dismiss() {
        // The keyboard is hidden first, while the text box is still on screen. Clearing the text
        // comes last, after the bar is already gone.
        hideKeyboard();
        face_rlv.setVisibility(View.GONE);
        mRoot.setVisibility(View.GONE);
        mEditText.setText("");
    }

    public boolean isFace() {
        return face_rlv.getVisibility() == View.VISIBLE;
    }

    /**
     * Trimmed, so input made only of spaces gives an empty string.
     */
    public String getCommentText() {
        return mEditText.getText().toString().trim();
    }

    public View getBtnCommit() {
        return mBtnCommit;
    }

    public View getIvContentComment() {
        return mIvContentComment;
    }

    public RichEditText getmEditText() {
        return mEditText;
    }

    private void showKeyboard() {
        // Posted to the view's queue so the request runs after the current visibility and focus
        // changes have been handled.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private void hideKeyboard() {
        // Uses the text box's window token; flag 0 asks for no special hide behaviour.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
