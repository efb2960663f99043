package x2415.xiaohongshu.books.im;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import pb.Tcp;
import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.utils.EventMessage;

/**
 * Chat socket service: after connecting to BookApplication.ws_link it signs in with the im_init token,
 * then sends and receives pb.Tcp frames. The ack for a sent message is posted as a "pt_ack_send_message" event
 * ("pt_ack_chat_message" for those sent from the private chat page, with code as the request id), received
 * messages as "pt_message", and chat history as "pt_history" (code is the request id).
 */
public class JWebSocketClientService extends Service {
    public static final String PT_ACK_SEND_MESSAGE = "pt_ack_send_message";
    public static final String PT_ACK_CHAT_MESSAGE = "pt_ack_chat_message";
    public static final String PT_MESSAGE = "pt_message";
    public static final String PT_HISTORY = "pt_history";
    /**
     * Message type: note card; content is the note's JSON.
     */
    public static final int MESSAGE_TYPE_NOTE = 3;

    public JWebSocketClient client;
    private final JWebSocketClientBinder binder = new JWebSocketClientBinder();
    private long requestId = 0;
    // The im_init token the current socket signs in with.
    private String signedToken;
    // Request ids of messages sent from the private chat page (read and written under the lock, so an ack
    // never comes before its id is registered).
    private final Set<Long> chatRequests = new HashSet<>();

    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (TextUtils.isEmpty(BookApplication.ws_link)) {
            return START_STICKY;
        }
        if (client == null || !TextUtils.equals(signedToken, BookApplication.token)) {
            // A login as another user brings another token: the old socket is closed, a new one signs in.
            if (client != null) {
                client.close();
            }
            initSocketClient();
        } else if (!BookApplication.imConnected) {
            // The same user logged in again: the open socket signs in again.
            signIn();
        }
        return START_STICKY;
    }

    private void signIn() {
        sendInput(Tcp.PackageType.PT_SIGN_IN, Tcp.SignInInput.newBuilder().setToken(signedToken).build().toByteString());
    }

    private void initSocketClient() {
        signedToken = BookApplication.token;
        client = new JWebSocketClient(URI.create(BookApplication.ws_link)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                Log.e("JWebSocketClientService", "连接成功");
                signIn();
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                try {
                    handleOutput(Tcp.Output.parseFrom(bytes));
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // A replaced socket's close leaves the new one's state alone.
                if (client == this) {
                    BookApplication.imConnected = false;
                }
            }
        };
        BookApplication.client = client;
        client.connect();
    }

    private void handleOutput(Tcp.Output output) throws InvalidProtocolBufferException {
        switch (output.getType()) {
            case PT_SIGN_IN:
                BookApplication.imConnected = output.getCode() == 1;
                break;
            case PT_SEND_MESSAGE:
                // A rejected request (e.g. not signed in) has no ack data: treat it as ack_type 1 and show
                // its message.
                Tcp.SendMessageOutput ack = output.getCode() == 1 ? Tcp.SendMessageOutput.parseFrom(output.getData())
                        : Tcp.SendMessageOutput.newBuilder().setAckType(1).setMessage(output.getMessage()).build();
                boolean chat;
                synchronized (this) {
                    chat = chatRequests.remove(output.getRequestId());
                }
                String tag = chat ? PT_ACK_CHAT_MESSAGE : PT_ACK_SEND_MESSAGE;
                EventBus.getDefault().post(new EventMessage<>(tag, (int) output.getRequestId(), ack));
                break;
            case PT_MESSAGE:
                EventBus.getDefault().post(new EventMessage<>(PT_MESSAGE, Tcp.Message.parseFrom(output.getData())));
                break;
            case PT_HISTORY:
                Tcp.HistoryOutput history = output.getCode() == 1 ? Tcp.HistoryOutput.parseFrom(output.getData())
                        : Tcp.HistoryOutput.getDefaultInstance();
                EventBus.getDefault().post(new EventMessage<>(PT_HISTORY, (int) output.getRequestId(), history));
                break;
            default:
                break;
        }
    }

    /**
     * Sends one frame and returns its request id; when not connected, nothing is sent and 0 is returned.
     */
    private synchronized long sendInput(Tcp.PackageType type, ByteString data) {
        if (client != null && client.isOpen()) {
            client.send(Tcp.Input.newBuilder().setType(type).setRequestId(++requestId).setData(data).build().toByteArray());
            return requestId;
        }
        return 0;
    }

    private long send(String receiverId, int messageType, String content) {
        Tcp.SendMessageInput input = Tcp.SendMessageInput.newBuilder().setReceiverId(receiverId)
                .setMessageType(messageType).setContent(content).setSendTime(System.currentTimeMillis()).build();
        return sendInput(Tcp.PackageType.PT_SEND_MESSAGE, input.toByteString());
    }

    /**
     * Sends a message from the private chat page; the ack is a PT_ACK_CHAT_MESSAGE event.
     * Returns the request id, or 0 when not connected.
     */
    public synchronized long sendMessage(String receiverId, int messageType, String content) {
        long id = send(receiverId, messageType, content);
        if (id != 0) {
            chatRequests.add(id);
        }
        return id;
    }

    /**
     * Shares a note with a friend; the ack is a "pt_ack_send_message" event.
     * Returns false when the connection is not open.
     */
    public boolean shareMessage(String receiverId, int messageType, String content) {
        return send(receiverId, messageType, content) != 0;
    }

    /**
     * Fetches the chat history with userId (the newest when beforeId is empty); the result is a
     * PT_HISTORY event. Returns the request id, or 0 when not connected.
     */
    public long history(String userId, String beforeId, int size) {
        Tcp.HistoryInput input = Tcp.HistoryInput.newBuilder().setUserId(userId).setBeforeId(beforeId).setSize(size).build();
        return sendInput(Tcp.PackageType.PT_HISTORY, input.toByteString());
    }

    /**
     * Message receipt (ack).
     */
    public void messageACK(int messageId, int receiveTime) {
        Tcp.MessageACK ack = Tcp.MessageACK.newBuilder().setMessageId(messageId).setReceiveTime(receiveTime).build();
        sendInput(Tcp.PackageType.PT_MESSAGE_ACK, ack.toByteString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (client != null) {
            client.close();
            client = null;
        }
        BookApplication.imConnected = false;
    }
}
