/*
 * Runs the messages tab: five clickable rows, four of them inbox rows whose text is the inbox
 * title followed by its unread count. onCreateView wires every row to onClick and fills the rows
 * from a fresh empty bean. Each time BaseFragment reports the fragment became visible,
 * message_index_page is requested and its bean redraws the counts. Taps open the matching inbox
 * screen or the chat starter.
 */
package x2415.xiaohongshu.books.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.bean.MsgIndexPageBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.message.MessageCommentActivity;
import x2415.xiaohongshu.books.message.MessageFollowActivity;
import x2415.xiaohongshu.books.message.MessageLikeActivity;
import x2415.xiaohongshu.books.message.MessageNoteActivity;
import x2415.xiaohongshu.books.message.StartChattingActivity;

/**
 * Message home (the messages tab of the home page): one row for each of the four inboxes, ending with the
 * unread count (message_index_page, refreshed each time it is shown), plus starting a chat.
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Row ids in the order show uses: index i of the first four matches TITLES[i] and the i-th
     * count, while the fifth, chat, has no title or count and keeps its layout text.
     */
    private static final int[] ROWS = {R.id.msg_comment_tv, R.id.msg_like_tv, R.id.msg_follow_tv, R.id.msg_note_tv, R.id.msg_chat_tv};
    private static final int[] TITLES = {R.string.message_comment_title, R.string.message_like_title, R.string.message_follow_title, R.string.message_note_title};
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, container, false);
        for (int id : ROWS) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Draws the titles before any response arrives, so the rows are not blank while the first
        // request runs.
        show(new MsgIndexPageBean());
        return view;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            // BaseFragment calls this only when the visible state flips, so each return to the tab
            // sends one request and repeated resumes while visible send none.
            requestFactory.message_index_page(new HashMap<String, Object>(), new ProgressObserver<>(new OnResponseListener<MsgIndexPageBean>() {
                @Override
                public void onSuccess(MsgIndexPageBean bean) {
                    show(bean);
                }
            }, mContext, false));
        }
    }

    private void show(MsgIndexPageBean bean) {
        // Counts follow the order of TITLES, and a count of 0 or less adds nothing: with
        // comment_num 3 the first row reads the comment title, two spaces and 3, and with 0 just
        // the title.
        int[] counts = {bean.getComment_num(), bean.getLike_num(), bean.getFollow_num(), bean.getNote_num()};
        for (int i = 0; i < counts.length; i++) {
            ((TextView) view.findViewById(ROWS[i])).setText(getString(TITLES[i]) + (counts[i] > 0 ? "  " + counts[i] : ""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_comment_tv:
                MessageCommentActivity.action(mContext);
                break;
            case R.id.msg_like_tv:
                MessageLikeActivity.action(mContext);
                break;
            case R.id.msg_follow_tv:
                MessageFollowActivity.action(mContext);
                break;
            case R.id.msg_note_tv:
                MessageNoteActivity.action(mContext);
                break;
            case R.id.msg_chat_tv:
                StartChattingActivity.action(mContext);
                break;
        }
    }
}
