/*
 * Drives the messages tab as user 1 through the comment, follow, like and unlocked-note inboxes,
 * the start-chat list and its search, a conversation with user 5, blocking and reporting there,
 * the full-screen picture viewer with saving, and a logout followed by a new login. Other users
 * act in two ways: post() calls the backend's HTTP API with that user's token, and peer() opens a
 * second WebSocket client that signs in and speaks the Tcp protobuf frames. open() and clicked()
 * turn a tap into the started intent and, for open(), the next screen. Most tests assert both the
 * screen and the records in backend.store().
 */
package x2415.xiaohongshu.books.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.ChatMsg;
import backend.Comment;
import backend.Feedback;
import backend.Wallet;
import pb.Tcp;
import x2415.xiaohongshu.books.AppTestCase;
import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.MainActivity;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.LoginSplashActivity;
import x2415.xiaohongshu.books.activity.NoteBrowsingActivity;
import x2415.xiaohongshu.books.activity.OtherHomePageActivity;
import x2415.xiaohongshu.books.activity.VerticalVideoActivity;
import x2415.xiaohongshu.books.bean.FollowListBean;
import x2415.xiaohongshu.books.set.SettingActivity;

/**
 * From the app's start (user 1, the messages tab): the four inboxes, starting a chat, the
 * conversation with user 5 (played by the test's own chat client), blocking, reporting, pictures.
 */
@Config(qualifiers = "h1500dp")
public class MessageTest extends AppTestCase {

    private MainActivity messages() {
        // The tab group's child 2 is the messages tab. Child 3, used in reshow() and logging out,
        // is the tab that holds settings.
        loginAs(1);
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(2).performClick();
        return main;
    }

    /** The messages tab shown again: its counts reload. */
    private void reshow(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(3).performClick();
        ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(2).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Reads from the decor view, so any activity's view id can be read.
        return text(a.getWindow().getDecorView(), id);
    }

    private static View row(RecyclerView list, int position) {
        // Assumes the row is laid out. Callers wait with waitRows first, since an unbound position
        // has no view holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the list shows its n rows of data. */
    private void waitRows(RecyclerView list, int n) {
        // Requires exactly n data items and a bound last row, so n must be at least 1.
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == n && list.findViewHolderForAdapterPosition(n - 1) != null);
    }

    private Intent clicked(Activity from, View view) {
        // Returns the intent the tap fired without launching it, letting tests check targets and
        // extras only.
        view.performClick();
        return nextStarted(from);
    }

    private <T extends Activity> T open(Activity from, View view, Class<T> type) {
        Intent intent = clicked(from, view);
        // Fails with the actual class name if the tap opened a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Another user's app posting to the stand-in. */
    private void post(int userId, String path, String json) throws Exception {
        // The json argument is a list of fields without braces, spliced after the token. For
        // example, post(5, "note/do-like", "\"note_id\":5,\"s_op\":1") posts
        // {"user_token":"…","note_id":5,"s_op":1} to /v2/note/do-like.
        String body = "{\"user_token\":\"" + backend.store().login(backend.store().user(userId)) + "\"," + json + "}";
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.httpUrl() + "/v2/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute()) {
            // Success is recognised by "result":1 in the response body.
            assertTrue(r.body().string().contains("\"result\":1"));
        }
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Every item of the follow list is read as FollowListBean.ListBean to collect its user
        // name in order.
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) out.add(((FollowListBean.ListBean) o).getUser_name());
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Tcp.Message> shown(RecyclerView list) {
        return ((BaseQuickAdapter<Tcp.Message, ?>) list.getAdapter()).getData();
    }

    /** From the tab to the conversation with 林間讀者 (user 5), once the chat socket is up. */
    private ConversationActivity conversation() {
        MainActivity main = messages();
        // The conversation sends over the chat socket, so it waits for the app's IM connection
        // first.
        waitUntil(() -> BookApplication.imConnected);
        StartChattingActivity start = open(main, main.findViewById(R.id.msg_chat_tv), StartChattingActivity.class);
        RecyclerView all = start.findViewById(R.id.search_attention_rlv);
        // The followed list holds two users. Position 1 is user 5, after user 2 at position 0, as
        // the browse test's name order shows.
        waitRows(all, 2);
        return open(start, row(all, 1), ConversationActivity.class);
    }

    @Test
    public void readsCommentsLikesOneAndRepliesToIt() throws Exception {
        // User 2's avatar is cleared so the inbox row has no avatar, while the note's picture must
        // still load.
        backend.store().user(2).user_head_img = "";
        post(2, "note-comment/do-comment", "\"note_id\":5,\"content\":\"寫得真好\"");
        List<Comment> comments = backend.store().comments;
        // The newest comment is last in the store, which makes it user 2's comment just posted.
        Comment comment = comments.get(comments.size() - 1);
        // a reply to user 1's comment 12 on note 3
        post(5, "note-comment/do-comment", "\"note_id\":3,\"parent_comment_id\":12,\"content\":\"我也是\"");
        // Taken after both posts so the empty send below can be shown to add nothing.
        int count = comments.size();
        MainActivity main = messages();
        // The badge counts the two new comment notices.
        waitUntil(() -> text(main, R.id.msg_comment_tv).equals("評論和@  2"));
        MessageCommentActivity inbox = open(main, main.findViewById(R.id.msg_comment_tv), MessageCommentActivity.class);
        RecyclerView list = inbox.findViewById(R.id.comments_rlv);
        waitRows(list, 2);
        // Row 0 is the newer item, user 5's reply, with its own text and the parent comment's
        // text.
        assertEquals("回復了你的評論", text(row(list, 0), R.id.item_msg_type));
        assertEquals(List.of("我也是", "已加入書單。"), List.of(text(row(list, 0), R.id.item_msg_content), text(row(list, 0), R.id.item_parent_content)));
        View item = row(list, 1);
        assertEquals("阿木", text(item, R.id.item_name_tv));
        assertEquals("評論了你的筆記", text(item, R.id.item_msg_type));
        assertEquals("寫得真好", text(item, R.id.item_parent_content));
        // 阿木 has no avatar; the note's picture loads all the same
        waitUntil(() -> ((ImageView) item.findViewById(R.id.item_img_iv)).getDrawable() instanceof BitmapDrawable);

        item.findViewById(R.id.item_like_rl).performClick();
        // the avatar tapped before the like's answer arrives
        item.findViewById(R.id.item_avatar_iv).performClick();
        waitUntil(() -> item.findViewById(R.id.iv_like).isSelected());
        // Exactly user 1 is recorded as liking the comment.
        assertEquals(List.of(1), comment.likes);

        item.findViewById(R.id.item_reply_ll).performClick();
        click(inbox, R.id.tv_send);
        // Sending with an empty input adds no comment.
        assertEquals(count, comments.size());
        type(inbox, R.id.et_content, "謝謝");
        click(inbox, R.id.tv_send);
        assertEquals("回復成功", waitToast());
        Comment reply = comments.get(comments.size() - 1);
        assertEquals("謝謝", reply.content);
        // The reply is attached to user 2's comment through parent_comment_id.
        assertEquals(comment.comment_id, reply.parent_comment_id);
        // The input box hides after a successful reply.
        waitUntil(() -> !inbox.findViewById(R.id.et_content).isShown());
        // A "comment" notice goes to user 2 for the new reply.
        assertTrue(backend.store().notices.stream().anyMatch(n -> n.type.equals("comment") && n.to_user == 2 && n.comment_id == reply.comment_id));

        reshow(main);
        // After reshowing the tab, the badge loses its count since the comments were read.
        waitUntil(() -> text(main, R.id.msg_comment_tv).equals("評論和@"));
    }

    @Test
    public void readsNewFollowersFollowsBackAndUnfollowsAfterConfirming() {
        MainActivity main = messages();
        // The badge counts two new followers, while the list below shows three rows.
        waitUntil(() -> text(main, R.id.msg_follow_tv).equals("新增關注  2"));
        MessageFollowActivity inbox = open(main, main.findViewById(R.id.msg_follow_tv), MessageFollowActivity.class);
        RecyclerView list = inbox.findViewById(R.id.follow_rlv);
        waitRows(list, 3);
        assertEquals("夜讀人", text(row(list, 0), R.id.item_name_tv));
        TextView night = row(list, 0).findViewById(R.id.item_follow_tv);
        TextView amu = row(list, 2).findViewById(R.id.item_follow_tv);
        // Row 0 (user 6) is not followed back yet, while row 2 (user 2) already is.
        assertEquals("回粉", night.getText().toString());
        assertEquals("已關注", amu.getText().toString());

        night.performClick();
        waitUntil(() -> night.getText().toString().equals("已關注"));
        // Following back stores user 1 following user 6.
        assertTrue(backend.store().follows.stream().anyMatch(f -> f.user_id == 1 && f.follow_id == 6));
        amu.performClick();
        // The negative button of the unfollow prompt cancels, so the label stays unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_negative).performClick();
        assertEquals("已關注", amu.getText().toString());
        amu.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        waitUntil(() -> amu.getText().toString().equals("回粉"));
        // Confirming removes the follow of user 2, and the label turns back into the follow-back
        // one.
        assertFalse(backend.store().follows.stream().anyMatch(f -> f.user_id == 1 && f.follow_id == 2));

        reshow(main);
        waitUntil(() -> text(main, R.id.msg_follow_tv).equals("新增關注"));
    }

    @Test
    public void readsLikesAndUnlockedNotesAndOpensTheUserOrTheNote() throws Exception {
        // User 5 likes note 5.
        post(5, "note/do-like", "\"note_id\":5,\"s_op\":1");
        // User 6 gets 8 book coins so the purchase of note 20 through "pucha/note-by" goes
        // through.
        Wallet.of(backend.store(), 6).book_coin = 8;
        post(6, "pucha/note-by", "\"note_id\":20");
        MainActivity main = messages();
        // Both badges count the new items: 2 for likes and 1 for unlocked notes.
        waitUntil(() -> text(main, R.id.msg_like_tv).equals("贊和收藏  2") && text(main, R.id.msg_note_tv).equals("解鎖筆記  1"));

        MessageLikeActivity likes = open(main, main.findViewById(R.id.msg_like_tv), MessageLikeActivity.class);
        RecyclerView list = likes.findViewById(R.id.msg_like_rlv);
        waitRows(list, 2);
        assertEquals("林間讀者", text(row(list, 0), R.id.item_name_tv));
        assertEquals("点赞了你的笔记", text(row(list, 0), R.id.item_msg_type));
        Intent user = clicked(likes, row(list, 0).findViewById(R.id.item_avatar_iv));
        assertEquals(OtherHomePageActivity.class.getName(), user.getComponent().getClassName());
        // Tapping the avatar opens the liker's home page with user_id 5.
        assertEquals(5, user.getIntExtra("user_id", 0));
        Intent note = clicked(likes, row(list, 0).findViewById(R.id.item_rl));
        assertEquals(NoteBrowsingActivity.class.getName(), note.getComponent().getClassName());
        // Tapping the row opens the liked note, id 5, in the image note screen.
        assertEquals(5, note.getIntExtra("note_id", 0));

        MessageNoteActivity notes = open(main, main.findViewById(R.id.msg_note_tv), MessageNoteActivity.class);
        RecyclerView sold = notes.findViewById(R.id.msg_note_rlv);
        waitRows(sold, 1);
        assertEquals("夜讀人", text(row(sold, 0), R.id.item_name_tv));
        assertEquals("解鎖了你的“視頻筆記”", text(row(sold, 0), R.id.item_msg_type));
        // The row shows the seller's profit of 80 gold coins.
        assertEquals("+80金幣", text(row(sold, 0), R.id.item_note_profit));
        Intent video = clicked(notes, row(sold, 0).findViewById(R.id.item_rl));
        // Note 20 is a video note, so its row opens the vertical video screen instead.
        assertEquals(VerticalVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(20, video.getIntExtra("note_id", 0));
    }

    @Test
    public void browsesAndSearchesThePeopleIFollowAndStartsAChat() {
        MainActivity main = messages();
        StartChattingActivity start = open(main, main.findViewById(R.id.msg_chat_tv), StartChattingActivity.class);
        RecyclerView all = start.findViewById(R.id.search_attention_rlv);
        RecyclerView found = start.findViewById(R.id.search_attention_rlv2);
        // The two followed users, in the order the list shows them.
        waitUntil(() -> names(all).equals(List.of("阿木", "林間讀者")));

        click(start, R.id.search_attention_ed);
        assertEquals(View.VISIBLE, start.findViewById(R.id.search_result_rl).getVisibility());
        TextView search = start.findViewById(R.id.search_attention_ed);
        // Submitting an empty query leaves the result list with no items.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(0, found.getAdapter().getItemCount());
        type(start, R.id.search_attention_ed, "林");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> names(found).equals(List.of("林間讀者")));
        type(start, R.id.search_attention_ed, "無此人");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A query with no match leaves no data, and the list shows one child: the empty view with
        // the no-result text.
        waitUntil(() -> names(found).isEmpty() && found.getChildCount() == 1);
        assertEquals(start.getString(R.string.search_no_result), text(found.getChildAt(0), R.id.tv_empty));

        type(start, R.id.search_attention_ed, "阿");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitRows(found, 1);
        assertEquals(List.of("阿木"), names(found));
        Intent chat = clicked(start, row(found, 0));
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the found user's id and name.
        assertEquals(2, chat.getIntExtra("user_id", 0));
        assertEquals("阿木", chat.getStringExtra("user_name"));
    }

    /** The test's own chat client, signed in as the user. */
    private WebSocketClient peer(int userId, List<Tcp.Message> received) throws Exception {
        // The chat token for the user comes from the backend store, and the socket signs in with
        // it.
        String token = backend.store().chatToken(backend.store().user(userId));
        boolean[] signedIn = new boolean[1];
        WebSocketClient peer = new WebSocketClient(URI.create(backend.wsUrl())) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // Signing in is the first frame after the socket opens: an Input of type
                // PT_SIGN_IN wrapping a SignInInput with the token.
                send(Tcp.Input.newBuilder().setType(Tcp.PackageType.PT_SIGN_IN)
                        .setData(Tcp.SignInInput.newBuilder().setToken(token).build().toByteString()).build().toByteArray());
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                try {
                    Tcp.Output out = Tcp.Output.parseFrom(bytes);
                    // OR-ing keeps the flag set once the sign-in reply with code 1 has arrived, so
                    // later frames cannot clear it.
                    signedIn[0] |= out.getType() == Tcp.PackageType.PT_SIGN_IN && out.getCode() == 1;
                    // Incoming chat messages are appended from the client's own thread, so callers
                    // pass a thread-safe list.
                    if (out.getType() == Tcp.PackageType.PT_MESSAGE) received.add(Tcp.Message.parseFrom(out.getData()));
                } catch (Exception e) {
                    // A frame that cannot be parsed is raised as an IllegalStateException.
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception e) {
            }
        };
        // Blocks until the socket is open, and the next line waits for the sign-in reply, so the
        // peer is ready on return.
        peer.connectBlocking();
        waitUntil(() -> signedIn[0]);
        return peer;
    }

    @Test
    public void chatsWithTextAndPicturesAndLoadsOlderMessages() throws Exception {
        // Stores 25 old messages that alternate direction. Odd i goes from 5 to 1 and even i from
        // 1 to 5: i=1 is 5→1 and i=2 is 1→5. Each content ends in i, and the last argument is i.
        for (int i = 1; i <= 25; i++) backend.store().addMessage(i % 2 == 0 ? 1 : 5, i % 2 == 0 ? 5 : 1, 1, "舊消息" + i, i);
        List<Tcp.Message> received = new CopyOnWriteArrayList<>();
        WebSocketClient peer = peer(5, received);
        ConversationActivity chat = conversation();
        RecyclerView list = chat.findViewById(R.id.chat_rlv);
        waitUntil(() -> shown(list).size() == 20);
        // The first load shows the newest 20 of 25, so the oldest shown is number 25 − 20 + 1 = 6.
        assertEquals("舊消息6", shown(list).get(0).getContent());
        ((SmartRefreshLayout) chat.findViewById(R.id.refresh_layout)).autoRefresh();
        waitUntil(() -> shown(list).size() == 25);
        assertEquals("舊消息1", shown(list).get(0).getContent());

        type(chat, R.id.chat_ed, "你好");
        click(chat, R.id.ic_send_tv);
        // The sent text reaches the peer and is added to the list as the 26th row.
        waitUntil(() -> received.size() == 1 && shown(list).size() == 26);
        assertEquals("你好", received.get(0).getContent());
        assertEquals("", text(chat, R.id.chat_ed));
        // The peer sends a text message, type 1, to receiver "1". It arrives as the 27th row, at
        // index 26.
        peer.send(Tcp.Input.newBuilder().setType(Tcp.PackageType.PT_SEND_MESSAGE).setData(Tcp.SendMessageInput.newBuilder()
                .setReceiverId("1").setMessageType(1).setContent("你好呀").build().toByteString()).build().toByteArray());
        waitUntil(() -> shown(list).size() == 27);
        assertEquals("你好呀", shown(list).get(26).getContent());

        click(chat, R.id.ic_talk_add);
        click(chat, R.id.ic_talk_album);
        // Choosing the album starts an activity for result. Its request intent is fed back below
        // with the URI of a 60×40 PNG written to the cache dir.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitUntil(() -> received.size() == 2 && shown(list).size() == 28);
        // The picture is sent as an image message whose content is an upload URL on the backend.
        assertEquals(ConversationActivity.MSG_IMAGE, received.get(1).getMessageType());
        assertTrue(received.get(1).getContent().startsWith(backend.httpUrl() + "/uploads/"));
        peer.closeBlocking();
    }

    /** Clicks the more menu's item and gives the menu's label of blocking first. */
    private String more(ConversationActivity chat, int item) {
        // Toasts are cleared so waitToast returns the toast from this action.
        ShadowToast.reset();
        click(chat, R.id.iv_more);
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        // The block label is read before the item is tapped, since tapping changes the state that
        // label reflects.
        String block = text(menu, R.id.chat_more_block_tv);
        menu.findViewById(item).performClick();
        return block;
    }

    @Test
    public void unblocksAndBlocksTheOtherUserAndReportsThem() {
        // User 1 starts with user 5 blocked, and one message from user 5 gives the conversation a
        // row to wait on.
        backend.store().user(1).blacklist.add(5);
        backend.store().addMessage(5, 1, 1, "在嗎", 1);
        ConversationActivity chat = conversation();
        waitUntil(() -> shown(chat.findViewById(R.id.chat_rlv)).size() == 1);
        // Blocked, the menu first offers unblocking, and tapping it empties the blacklist.
        assertEquals("取消屏蔽消息", more(chat, R.id.chat_more_block_tv));
        assertEquals("已取消屏蔽", waitToast());
        assertTrue(backend.store().user(1).blacklist.isEmpty());
        assertEquals("屏蔽消息", more(chat, R.id.chat_more_block_tv));
        assertEquals("已屏蔽消息", waitToast());
        // Blocking again stores exactly user 5.
        assertEquals(List.of(5), backend.store().user(1).blacklist);

        more(chat, R.id.chat_more_report_tv);
        // The report popup replaces the menu as the latest popup window, so the wait ends when it
        // holds the reason list.
        waitUntil(() -> shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.report_reason_ll) != null);
        PopupWindow report = shadowOf(app).getLatestPopupWindow();
        report.getContentView().findViewById(R.id.report_submit_tv).performClick();
        // Submitting without a reason only shows the choose-a-reason toast.
        assertEquals(chat.getString(R.string.report_choose_reason), waitToast());
        ((LinearLayout) report.getContentView().findViewById(R.id.report_reason_ll)).getChildAt(2).performClick();
        ShadowToast.reset();
        report.getContentView().findViewById(R.id.report_submit_tv).performClick();
        assertEquals("舉報成功", waitToast());
        Feedback sent = backend.store().feedbacks.get(0);
        // The stored feedback is user 1, reason 3, type 1, parent user 5. Type 1 marks a user
        // report, while the note tests store type 2.
        assertEquals(List.of(1, 3, 1, 5), List.of(sent.user_id, sent.reason_id, sent.type, sent.parent_id));
    }

    @Test
    public void viewsAChatPictureFullScreenAndSavesIt() {
        String url = backend.httpUrl() + "/img/chat.png";
        // Two incoming image messages, a PNG and a GIF, in that order.
        backend.store().addMessage(5, 1, ConversationActivity.MSG_IMAGE, url, 1);
        backend.store().addMessage(5, 1, ConversationActivity.MSG_IMAGE, backend.httpUrl() + "/img/chat.gif", 2);
        ConversationActivity chat = conversation();
        RecyclerView list = chat.findViewById(R.id.chat_rlv);
        waitRows(list, 2);
        // Row 0's left image is the incoming picture, and tapping it opens the viewer with its
        // URL.
        BigPictureViewActivity big = open(chat, row(list, 0).findViewById(R.id.item_left_iv), BigPictureViewActivity.class);
        assertEquals(url, big.getIntent().getStringExtra("url"));
        waitUntil(() -> ((ImageView) big.findViewById(R.id.photo_img_iv)).getDrawable() != null);
        // Both storage permissions are granted so the save goes ahead.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowToast.reset();
        click(big, R.id.ic_talk_pic_download);
        assertEquals("保存成功", waitToast());
        // Saving closes the viewer and writes one file into the app's external pictures directory.
        assertTrue(big.isFinishing());
        assertEquals(1, app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);

        // an animated picture: its first frame is saved
        BigPictureViewActivity gif = open(chat, row(list, 1).findViewById(R.id.item_left_iv), BigPictureViewActivity.class);
        waitUntil(() -> ((ImageView) gif.findViewById(R.id.photo_img_iv)).getDrawable() != null);
        ShadowToast.reset();
        click(gif, R.id.ic_talk_pic_download);
        assertEquals("保存成功", waitToast());
        // The GIF's save adds a second file.
        assertEquals(2, app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
    }

    /** The login screen's password login, as a user does it, up to home with the chat socket up. */
    private MainActivity logIn(Intent intent, String phone) {
        LoginSplashActivity login = start(LoginSplashActivity.class, intent);
        // Switches the login screen to its password mode before the phone and password are typed.
        click(login, R.id.login_mode_tv);
        type(login, R.id.phone_ed, phone);
        type(login, R.id.password_ed, "123456");
        click(login, R.id.login_go);
        // The login success intent leads to the main screen, which is returned once the chat
        // socket is connected.
        MainActivity main = start(MainActivity.class, nextStarted(login));
        waitUntil(() -> BookApplication.imConnected);
        return main;
    }

    @Test
    public void afterALogOutTheChatSignsInAsTheNextUser() {
        MainActivity first = logIn(new Intent(app, LoginSplashActivity.class), "13800000006");
        ((RadioGroup) first.findViewById(R.id.main_tab_rg)).getChildAt(3).performClick();
        // Settings opens from tab 3, and logging out there starts the login screen again.
        SettingActivity settings = open(first, first.findViewById(R.id.mine_setting_tv), SettingActivity.class);
        click(settings, R.id.logout_account_ll);
        // The login intent started by logout is used for the second login.
        MainActivity main = logIn(nextStarted(settings), "13800000005");
        ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getChildAt(2).performClick();
        StartChattingActivity start = open(main, main.findViewById(R.id.msg_chat_tv), StartChattingActivity.class);
        RecyclerView all = start.findViewById(R.id.search_attention_rlv);
        // The second user follows exactly one user, who is opened for chat.
        waitRows(all, 1);
        ConversationActivity chat = open(start, row(all, 0), ConversationActivity.class);
        type(chat, R.id.chat_ed, "換了帳號");
        click(chat, R.id.ic_send_tv);
        waitUntil(() -> backend.store().messages.stream().anyMatch(m -> m.content.equals("換了帳號")));
        ChatMsg sent = backend.store().messages.stream().filter(m -> m.content.equals("換了帳號")).findFirst().get();
        // The message is stored with sender 5 and receiver 1, so the chat socket signed in as the
        // newly logged-in user and not as the first.
        assertEquals(List.of(5, 1), List.of(sent.sender_id, sent.receiver_id));
    }
}
