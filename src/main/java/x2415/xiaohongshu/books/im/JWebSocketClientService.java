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

import pb.Tcp;
import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.utils.EventMessage;

/**
 * 聊天长连接服务:连上 BookApplication.ws_link 后以 im_init 的令牌登录,
 * 收发 pb.Tcp 帧;发送消息的回执以 "pt_ack_send_message" 事件发出
 */
public class JWebSocketClientService extends Service {
    public static final String PT_ACK_SEND_MESSAGE = "pt_ack_send_message";
    /**
     * 消息类型:笔记卡片,content 为笔记的 JSON
     */
    public static final int MESSAGE_TYPE_NOTE = 3;

    public JWebSocketClient client;
    private final JWebSocketClientBinder binder = new JWebSocketClientBinder();
    private long requestId = 0;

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
        if (client == null && !TextUtils.isEmpty(BookApplication.ws_link)) {
            initSocketClient();
        }
        return START_STICKY;
    }

    private void initSocketClient() {
        client = new JWebSocketClient(URI.create(BookApplication.ws_link)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                Log.e("JWebSocketClientService", "连接成功");
                Tcp.SignInInput signIn = Tcp.SignInInput.newBuilder().setToken(BookApplication.token).build();
                sendInput(Tcp.PackageType.PT_SIGN_IN, signIn.toByteString());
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
                BookApplication.imConnected = false;
            }
        };
        client.connect();
    }

    private void handleOutput(Tcp.Output output) throws InvalidProtocolBufferException {
        switch (output.getType()) {
            case PT_SIGN_IN:
                BookApplication.imConnected = output.getCode() == 1;
                break;
            case PT_SEND_MESSAGE:
                EventBus.getDefault().post(new EventMessage<>(PT_ACK_SEND_MESSAGE, Tcp.SendMessageOutput.parseFrom(output.getData())));
                break;
            default:
                break;
        }
    }

    private synchronized void sendInput(Tcp.PackageType type, ByteString data) {
        if (client != null && client.isOpen()) {
            client.send(Tcp.Input.newBuilder().setType(type).setRequestId(++requestId).setData(data).build().toByteArray());
        }
    }

    /**
     * 发送消息;连接未打开时返回 false。回执以 "pt_ack_send_message" 事件到达
     */
    public boolean sendMessage(String receiverId, int messageType, String content) {
        if (client == null || !client.isOpen()) {
            return false;
        }
        Tcp.SendMessageInput input = Tcp.SendMessageInput.newBuilder().setReceiverId(receiverId)
                .setMessageType(messageType).setContent(content).setSendTime(System.currentTimeMillis()).build();
        sendInput(Tcp.PackageType.PT_SEND_MESSAGE, input.toByteString());
        return true;
    }

    /**
     * 消息回执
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
