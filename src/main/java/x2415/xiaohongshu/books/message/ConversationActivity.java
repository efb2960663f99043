/*
 * Private chat page with one user, driven by JWebSocketClientService requests and EventBus events.
 * init reads the other user's id, avatar, name and block status from the intent and loads the
 * newest history page. A sent message is kept in pending under its request id and appears in the
 * list only after a PT_ACK_CHAT_MESSAGE ack of type 0 gives it a server message id. Incoming
 * PT_MESSAGE frames from this user are appended and acknowledged. PT_HISTORY results are accepted
 * only when they match historyRequest and are prepended. Images are picked or shot, uploaded
 * through UploadHttpUtil, and sent with the returned file address as content.
 */
package x2415.xiaohongshu.books.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pb.Tcp;
import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseSwipeActivity;
import x2415.xiaohongshu.books.activity.OtherHomePageActivity;
import x2415.xiaohongshu.books.bean.FbReasonList;
import x2415.xiaohongshu.books.bean.ResponseBean;
import x2415.xiaohongshu.books.bean.UploadBean;
import x2415.xiaohongshu.books.http.OnResponseListener;
import x2415.xiaohongshu.books.http.ProgressObserver;
import x2415.xiaohongshu.books.http.UploadHttpUtil;
import x2415.xiaohongshu.books.im.JWebSocketClientService;
import x2415.xiaohongshu.books.model.FeedbackModel;
import x2415.xiaohongshu.books.popupWindow.ChatMorePouWin;
import x2415.xiaohongshu.books.popupWindow.ReportNotesPouWin;
import x2415.xiaohongshu.books.utils.AppUtils;
import x2415.xiaohongshu.books.utils.DialogUtils;
import x2415.xiaohongshu.books.utils.EventMessage;
import x2415.xiaohongshu.books.vip.PlacePageActivity;

/**
 * Private chat page: messages are sent and received over the JWebSocketClientService socket (pb.Tcp), and
 * pulling down loads earlier history. An image message's content is the address of the uploaded image.
 */
public class ConversationActivity extends BaseSwipeActivity {
    /**
     * Message type values written into Tcp messages; convert shows an image view only for
     * MSG_IMAGE and treats any other type as text.
     */
    public static final int MSG_TEXT = 1;
    public static final int MSG_IMAGE = 2;
    // Upload type: private chat image
    public static final int UPLOAD_CHAT_IMAGE = 5;
    // Report type: user (a note is 2)
    public static final int REPORT_USER = 1;
    /**
     * Number of messages asked for per history request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request codes that onActivityResult uses to tell the gallery picker from the camera.
     */
    private static final int REQUEST_ALBUM = 201;
    private static final int REQUEST_CAMERA = 202;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.chat_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.face_rlv)
    RecyclerView face_rlv;
    @BindView(R.id.chat_ed)
    EditText editText;
    @BindView(R.id.more_rl)
    RelativeLayout more_rl;
    @BindView(R.id.face_rl)
    RelativeLayout face_rl;
    @BindView(R.id.photo_rl)
    RelativeLayout photo_rl;
    @BindView(R.id.ic_talk_expression)
    ImageView ic_talk_expression;
    @BindView(R.id.ic_talk_add)
    ImageView ic_talk_add;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.ic_send_tv)
    TextView ic_send_tv;
    @BindView(R.id.iv_more)
    ImageView iv_more;

    /**
     * The other user's id; it is sent as a string receiver id and compared with each message's
     * sender id.
     */
    private int user_id;
    private String head_img;
    // Block status: 2 the other user is blocked, -1 unknown (the chat history's black_status is what counts)
    private int status;
    /**
     * Messages in display order: index 0 is the oldest loaded, the last index the newest.
     */
    private BaseQuickAdapter<Tcp.Message, BaseViewHolder> adapter;
    // Messages waiting for their ack, keyed by request id
    private final Map<Integer, Tcp.Message> pending = new HashMap<>();
    /**
     * Request id of the outstanding history call; -1 means none. It is 0 when the call couldn't be
     * sent, which no event code matches, since the service counts ids up from 1.
     */
    private int historyRequest = -1;
    /**
     * Target file for the camera app; onActivityResult uploads it only when it is non-empty.
     */
    private File cameraFile;
    /**
     * Kept in a field so its own click listener can dismiss it.
     */
    private ChatMorePouWin chatMorePouWin;
    private FeedbackModel feedbackModel;
    /**
     * Report reasons, fetched on first use and then reused.
     */
    private FbReasonList fbReasonList;
    /**
     * Set when the user asked to report before the reasons arrived; the FB_REASON_LIST_SUCCESS
     * event clears it and opens the report window.
     */
    private boolean reporting = false;

    /**
     * status: block status, 2 the other user is blocked, -1 unknown
     */
    public static void action(Context context, int user_id, String head_img, String user_name, int vip_status, int status) {
        // Each extra written here is read back in init under the same key.
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("user_id", user_id);
        intent.putExtra("head_img", head_img);
        intent.putExtra("user_name", user_name);
        intent.putExtra("vip_status", vip_status);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_conversation);
    }

    @Override
    protected void init() {
        // Registered first so no socket event is lost; onDestroy unregisters.
        EventBus.getDefault().register(this);
        feedbackModel = new FeedbackModel();
        // Defaults to 0 when the extra is missing.
        user_id = getIntent().getIntExtra("user_id", 0);
        head_img = getIntent().getStringExtra("head_img");
        // -1 when the caller gave no block status; a history reply with a non-zero black_status
        // replaces it.
        status = getIntent().getIntExtra("status", -1);
        name_tv.setText(getIntent().getStringExtra("user_name"));
        // vip_status 1 colours the name red; any other value keeps the layout's colour.
        if (getIntent().getIntExtra("vip_status", 0) == 1) {
            name_tv.setTextColor(getResources().getColor(R.color.color_ff2442));
        }
        initRecyclerView();
        initFaceView();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While there is text, “發送” takes the place of “+”.
                ic_send_tv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                ic_talk_add.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
            }
        });
        // Tapping the input hides the emoji and photo panel so the keyboard can take its place.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more_rl.setVisibility(View.GONE);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Pulling down asks for messages older than the oldest one loaded (index 0). With
                // an empty list the id is "", which asks for the newest page.
                List<Tcp.Message> data = adapter.getData();
                loadHistory(data.isEmpty() ? "" : data.get(0).getMessageId());
            }
        });
        // First page; its reply scrolls the list to the bottom.
        loadHistory("");
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseQuickAdapter<Tcp.Message, BaseViewHolder>(R.layout.item_chat_view) {
            @Override
            protected void convert(BaseViewHolder helper, Tcp.Message item) {
                // The other user's messages are on the left (with avatar), your own on the right.
                boolean mine = !String.valueOf(user_id).equals(item.getSenderId());
                boolean image = item.getMessageType() == MSG_IMAGE;
                // setGone(id, true) shows the view and false hides it: the left bubble shows for
                // the other user, the right one for mine.
                helper.setGone(R.id.item_left_ll, !mine);
                helper.setGone(R.id.item_right_ll, mine);
                int tv = mine ? R.id.item_right_tv : R.id.item_left_tv;
                int iv = mine ? R.id.item_right_iv : R.id.item_left_iv;
                // Within the chosen side, only the text view or only the image view is shown.
                helper.setGone(tv, !image);
                helper.setGone(iv, image);
                if (image) {
                    Glide.with(mContext).load(item.getContent()).apply(AppUtils.loadingRequestOptions())
                            .into((ImageView) helper.getView(iv));
                    // Only image views are registered for child clicks, so onItemChildClick fires
                    // only for images.
                    helper.addOnClickListener(iv);
                } else {
                    helper.setText(tv, item.getContent());
                }
                // Only the other user's bubbles have an avatar; it is always the head_img passed
                // in the intent.
                if (!mine) {
                    Glide.with(mContext).load(head_img).apply(RequestOptions.circleCropTransform())
                            .into((ImageView) helper.getView(R.id.item_avatar_iv));
                }
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Tcp.Message item = (Tcp.Message) adapter.getItem(position);
                // Opens the full-size viewer on the image address held in the message content.
                BigPictureViewActivity.action(mContext, item.getContent(), true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    // Emoji panel: one common emoji per cell; tapping one inserts it at the cursor.
    private void initFaceView() {
        List<String> faces = new ArrayList<>();
        // Code points 0x1F600 to 0x1F637 inclusive give 56 emoji, which the 8-column grid shows as
        // 7 rows.
        for (int cp = 0x1F600; cp <= 0x1F637; cp++) {
            // Each of these code points lies above U+FFFF, so toChars returns a surrogate pair and
            // each entry is two chars long.
            faces.add(new String(Character.toChars(cp)));
        }
        face_rlv.setLayoutManager(new GridLayoutManager(mContext, 8));
        BaseQuickAdapter<String, BaseViewHolder> faceAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_face_view) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_face_tv, item);
            }
        };
        faceAdapter.setNewData(faces);
        faceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getSelectionStart returns -1 when there is no cursor; clamping to 0 then inserts
                // at the start.
                editText.getText().insert(Math.max(editText.getSelectionStart(), 0), (String) adapter.getItem(position));
            }
        });
        face_rlv.setAdapter(faceAdapter);
    }

    @OnClick({R.id.ic_talk_expression, R.id.ic_talk_add, R.id.ic_send_tv, R.id.iv_more, R.id.iv_back, R.id.send_tv,
            R.id.ic_talk_delete, R.id.ic_talk_album, R.id.ic_talk_photograph, R.id.parent})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ic_talk_expression:
                showPanel(face_rl, photo_rl);
                break;
            case R.id.ic_talk_add:
                showPanel(photo_rl, face_rl);
                break;
            case R.id.ic_send_tv:
            case R.id.send_tv:
                String text = editText.getText().toString();
                // Blank text is not sent.
                if (!TextUtils.isEmpty(text.trim()) && sendMessage(MSG_TEXT, text)) {
                    // The input is cleared only when the send went out, so the text stays for a
                    // retry when not connected.
                    editText.setText("");
                }
                break;
            case R.id.iv_more:
                showMore();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ic_talk_delete:
                // Delete the one character before the cursor (an emoji counts by code point).
                Editable editable = editText.getText();
                // Works from the selection end only: a selected range loses just its last code
                // point, not the whole range.
                int end = Math.max(editText.getSelectionEnd(), 0);
                if (end > 0) {
                    // Steps back one code point, so a two-char emoji goes at once. For example,
                    // end 5 with an emoji in chars 3 and 4 deletes 3 to 5.
                    editable.delete(Character.offsetByCodePoints(editable, end, -1), end);
                }
                break;
            case R.id.ic_talk_album:
                // Single selection from images only, with no camera tile and no cropping; the
                // result comes back as REQUEST_ALBUM.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(1)
                        .isCamera(false)
                        .enableCrop(false)
                        .forResult(REQUEST_ALBUM);
                break;
            case R.id.ic_talk_photograph:
                // The camera opens only once the permission is granted; a denial does nothing.
                new RxPermissions(mContext).requestEachCombined("android.permission.CAMERA")
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    openCamera();
                                }
                            }
                        });
                break;
            case R.id.parent:
                // Tapping the background hides the panel and the keyboard.
                more_rl.setVisibility(View.GONE);
                AppUtils.closeKeyboard(editText);
                break;
            default:
                break;
        }
    }

    // Bottom panel: show show, hide hide; tapping the same button again collapses it.
    private void showPanel(View show, View hide) {
        // Tapping the button of the section already open collapses the panel instead of switching.
        if (more_rl.getVisibility() == View.VISIBLE && show.getVisibility() == View.VISIBLE) {
            more_rl.setVisibility(View.GONE);
            return;
        }
        // The keyboard is closed first so it doesn't cover the panel that opens.
        AppUtils.closeKeyboard(editText);
        show.setVisibility(View.VISIBLE);
        hide.setVisibility(View.GONE);
        more_rl.setVisibility(View.VISIBLE);
    }

    private void openCamera() {
        // Timestamped name in the cache directory, so each shot gets a fresh file.
        cameraFile = new File(getCacheDir(), "chat_" + System.currentTimeMillis() + ".jpg");
        // FileProvider.getUriForFile throws IllegalArgumentException when no provider with this
        // authority covers the cache directory.
        Uri uri = FileProvider.getUriForFile(mContext, getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the picture through the content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera stops here, so nothing is uploaded.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ALBUM) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // Only the first picked item is used.
            if (!list.isEmpty()) {
                String path = toFile(list.get(0).getPath());
                if (path != null) {
                    uploadImage(path);
                }
            }
        } else if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.length() > 0) {
            uploadImage(cameraFile.getPath());
        }
    }

    // When the picker gives a content uri, copy it to the cache directory first: the upload needs a file path.
    private String toFile(String path) {
        // Paths that are not content uris are taken to be file paths already and returned
        // unchanged.
        if (!path.startsWith("content:")) {
            return path;
        }
        File file = new File(getCacheDir(), "chat_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(path));
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the copy.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            toast(getString(R.string.privacy_setting_upload_wrong));
            // null tells onActivityResult to skip the upload; the toast has already been shown.
            return null;
        }
    }

    private void uploadImage(String path) {
        List<String> list = new ArrayList<>();
        list.add(path);
        // The dialog is closed in both callbacks, which run on the main thread.
        showDialog("");
        UploadHttpUtil.appUpload(mContext, UploadHttpUtil.url, list, UPLOAD_CHAT_IMAGE, new UploadHttpUtil.UploadHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                dismissDialog();
                UploadBean uploadBean = new Gson().fromJson(result, UploadBean.class);
                // Success requires code 1 and a data object; anything else, including a null parse
                // result, shows the upload error.
                if (uploadBean != null && uploadBean.getCode() == 1 && uploadBean.getData() != null) {
                    // The image message's content is the server's file address; sendMessage shows
                    // its own hint if the socket is down.
                    sendMessage(MSG_IMAGE, uploadBean.getData().getFile());
                } else {
                    toast(getString(R.string.privacy_setting_upload_wrong));
                }
            }

            @Override
            public void onFailed() {
                dismissDialog();
                toast(getString(R.string.privacy_setting_upload_wrong));
            }
        });
    }

    /**
     * Sends over the socket; the message is added to the list only once its ack arrives. When not connected,
     * shows a hint and returns false.
     */
    private boolean sendMessage(int type, String content) {
        // The service is read from BookApplication on each send; it is null when no service has
        // been stored there.
        JWebSocketClientService service = BookApplication.jWebSClientService;
        // 0 means no service or no open socket; otherwise the service has also recorded the id so
        // the ack comes back as PT_ACK_CHAT_MESSAGE.
        long requestId = service == null ? 0 : service.sendMessage(String.valueOf(user_id), type, content);
        if (requestId == 0) {
            toast(getString(R.string.network_error));
            return false;
        }
        // The long id is stored as an int key to match EventMessage's int code. The message has no
        // id or sender yet; the ack supplies the id.
        pending.put((int) requestId, Tcp.Message.newBuilder().setReceiverId(String.valueOf(user_id))
                .setMessageType(type).setContent(content).setSendTime(System.currentTimeMillis()).build());
        return true;
    }

    private void loadHistory(String beforeId) {
        JWebSocketClientService service = BookApplication.jWebSClientService;
        long requestId = service == null ? 0 : service.history(String.valueOf(user_id), beforeId, PAGE_SIZE);
        // Set before any reply can arrive, so onEvent can match it.
        historyRequest = (int) requestId;
        if (requestId == 0) {
            // Nothing was sent, so the pull-down spinner is stopped at once.
            refreshLayout.finishRefresh();
        }
    }

    private void addMessage(Tcp.Message message) {
        // New messages go at the end, and the list scrolls to show them.
        adapter.getData().add(message);
        adapter.notifyItemInserted(adapter.getData().size() - 1);
        recyclerView.scrollToPosition(adapter.getData().size() - 1);
    }

    private void showMore() {
        // The current block status goes to the popup, and doBlacklist reads it again when its
        // entry is tapped.
        chatMorePouWin = new ChatMorePouWin(mContext, status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatMorePouWin.dismiss();
                switch (v.getId()) {
                    case R.id.chat_more_home_tv:
                        OtherHomePageActivity.action(mContext, user_id);
                        break;
                    case R.id.chat_more_block_tv:
                        doBlacklist();
                        break;
                    case R.id.chat_more_report_tv:
                        // Reasons already loaded open the report window at once; otherwise they
                        // are requested, and the event handler opens it.
                        if (fbReasonList != null) {
                            showReport();
                        } else {
                            reporting = true;
                            feedbackModel.feedback_reason_list(mContext);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        chatMorePouWin.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showReport() {
        new ReportNotesPouWin(mContext, REPORT_USER, user_id, fbReasonList)
                .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Blocks (s_op 1) or unblocks (s_op -1) the other user's messages.
     */
    private void doBlacklist() {
        // Status 2 (blocked) sends -1 to unblock; any other value, including -1 unknown, sends 1
        // to block.
        final int s_op = status == 2 ? -1 : 1;
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("s_op", s_op);
        requestFactory.do_blacklist(map, new ProgressObserver<ResponseBean>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                if (response.isSuccess()) {
                    // On success the status flips to 2 after a block and to 1 after an unblock, so
                    // the next tap does the opposite.
                    status = s_op == 1 ? 2 : 1;
                    toast(s_op == 1 ? "已屏蔽消息" : "已取消屏蔽");
                } else {
                    // A reply without success shows the server's message. Network and API errors
                    // are toasted by ProgressObserver, which here shows no dialog.
                    toast(response.message);
                }
            }
        }, mContext, false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        switch (eventMessage.getTag()) {
            case JWebSocketClientService.PT_ACK_CHAT_MESSAGE:
                // Acks whose request id this page never stored, for example those of another chat
                // page, are ignored.
                Tcp.Message sent = pending.remove(eventMessage.getCode());
                if (sent == null) {
                    return;
                }
                Tcp.SendMessageOutput ack = (Tcp.SendMessageOutput) eventMessage.getObj();
                // 0 sent, 1 show the server's message, 2 membership required
                if (ack.getAckType() == 2) {
                    DialogUtils.showVipDialog(mContext, new DialogUtils.ActionClickListener() {
                        @Override
                        public void ensureClick() {
                            PlacePageActivity.action(mContext, true);
                        }
                    });
                } else if (ack.getAckType() == 1) {
                    toast(ack.getMessage());
                } else {
                    // The server's message id is copied in, so a later pull-down can use it as the
                    // beforeId.
                    addMessage(sent.toBuilder().setMessageId(ack.getMessageId()).build());
                }
                break;
            case JWebSocketClientService.PT_MESSAGE:
                Tcp.Message message = (Tcp.Message) eventMessage.getObj();
                // Only messages from this chat's user are shown and acknowledged here; others are
                // left alone.
                if (String.valueOf(user_id).equals(message.getSenderId())) {
                    addMessage(message);
                    JWebSocketClientService service = BookApplication.jWebSClientService;
                    if (service != null) {
                        // The string message id is parsed as a long and cast to int, and the
                        // receive time is sent in whole seconds.
                        service.messageACK((int) Long.parseLong(message.getMessageId()), (int) (System.currentTimeMillis() / 1000));
                    }
                }
                break;
            case JWebSocketClientService.PT_HISTORY:
                // Replies to older or other pages' history requests are ignored.
                if (eventMessage.getCode() != historyRequest) {
                    return;
                }
                // Cleared so a repeated reply with the same id is not added twice.
                historyRequest = -1;
                refreshLayout.finishRefresh();
                Tcp.HistoryOutput history = (Tcp.HistoryOutput) eventMessage.getObj();
                // A black_status of 0 keeps the current status.
                if (history.getBlackStatus() != 0) {
                    status = history.getBlackStatus();
                }
                boolean first = adapter.getData().isEmpty();
                // Earlier history is added at the front.
                adapter.getData().addAll(0, history.getListList());
                adapter.notifyItemRangeInserted(0, history.getListCount());
                // Only the first page jumps to the newest message; earlier pages keep the user's
                // position.
                if (first) {
                    recyclerView.scrollToPosition(adapter.getData().size() - 1);
                }
                break;
            case FeedbackModel.FB_REASON_LIST_SUCCESS:
                fbReasonList = (FbReasonList) eventMessage.getObj();
                if (reporting) {
                    reporting = false;
                    showReport();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching the finished page.
        EventBus.getDefault().unregister(this);
    }
}
