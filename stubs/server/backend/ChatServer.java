package backend;

import com.google.protobuf.InvalidProtocolBufferException;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pb.Tcp;

/**
 * Stand-in backend: the chat socket. Every binary frame is a pb.Tcp.Input from the client or a
 * pb.Tcp.Output from the server. A connection belongs to a user after PT_SIGN_IN.
 */
class ChatServer extends WebSocketServer {
    private final Store store;
    private final Map<Integer, WebSocket> online = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    ChatServer(Store store) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.store = store;
        setReuseAddr(true);
    }

    void startAndWait() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS) || getPort() == 0) throw new IllegalStateException("chat socket did not start");
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Integer me = conn.getAttachment();
        if (me != null) online.remove(me, conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        e.printStackTrace();
        if (conn == null) started.countDown();
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer frame) {
        try {
            Tcp.Input in = Tcp.Input.parseFrom(frame);
            Tcp.Output.Builder out = Tcp.Output.newBuilder().setType(in.getType()).setRequestId(in.getRequestId()).setCode(1);
            Integer me = conn.getAttachment();
            switch (in.getType()) {
                case PT_SIGN_IN:
                    User u = store.userByChatToken(Tcp.SignInInput.parseFrom(in.getData()).getToken());
                    if (u == null) {
                        out.setCode(0).setMessage("登录失效");
                    } else {
                        conn.setAttachment(u.user_id);
                        online.put(u.user_id, conn);
                    }
                    break;
                case PT_SEND_MESSAGE:
                    if (me == null) {
                        out.setCode(0).setMessage("请先登录");
                    } else {
                        out.setData(send(me, Tcp.SendMessageInput.parseFrom(in.getData())).toByteString());
                    }
                    break;
                case PT_HISTORY:
                    if (me == null) {
                        out.setCode(0).setMessage("请先登录");
                    } else {
                        out.setData(history(me, Tcp.HistoryInput.parseFrom(in.getData())).toByteString());
                    }
                    break;
                case PT_MESSAGE_ACK:
                    Tcp.MessageACK ack = Tcp.MessageACK.parseFrom(in.getData());
                    if (me != null) store.ackMessage(ack.getMessageId(), me, ack.getReceiveTime());
                    return;
                default:
                    out.setCode(0).setMessage("未知的请求");
            }
            conn.send(out.build().toByteArray());
        } catch (InvalidProtocolBufferException e) {
            conn.close(CloseFrame.REFUSE, "bad frame");
        }
    }

    /**
     * Stores the message, relays it to the receiver if online, and makes the sender's ack: ack_type 0
     * sent, 1 refused (message), 2 VIP needed: a non-VIP sender to someone who doesn't follow them.
     */
    private Tcp.SendMessageOutput send(int me, Tcp.SendMessageInput in) {
        User to = null;
        try {
            to = store.user(Integer.parseInt(in.getReceiverId()));
        } catch (NumberFormatException ignored) {
        }
        if (to == null) return ack(1, "用户不存在", "");
        if (store.blocked(to, me)) return ack(1, "对方拒收了你的消息", "");
        synchronized (store) {
            if (store.user(me).user_vip_status != 1 && !NoteApi.follows(store, to.user_id, me)) return ack(2, "开通会员才能私信未关注你的人", "");
        }
        long time = in.getSendTime() > 0 ? in.getSendTime() : System.currentTimeMillis();
        ChatMsg m = store.addMessage(me, to.user_id, in.getMessageType(), in.getContent(), time);
        WebSocket peer = online.get(to.user_id);
        if (peer != null && peer.isOpen()) {
            peer.send(Tcp.Output.newBuilder().setType(Tcp.PackageType.PT_MESSAGE).setCode(1)
                    .setData(toPb(m).toByteString()).build().toByteArray());
        }
        return ack(0, "", String.valueOf(m.message_id));
    }

    /** The pair's messages before before_id (empty: up to the newest), at most size (default 20), oldest first. */
    private Tcp.HistoryOutput history(int me, Tcp.HistoryInput in) {
        int other;
        long before;
        try {
            other = Integer.parseInt(in.getUserId());
            before = in.getBeforeId().isEmpty() ? Long.MAX_VALUE : Long.parseLong(in.getBeforeId());
        } catch (NumberFormatException e) {
            return Tcp.HistoryOutput.getDefaultInstance();
        }
        List<ChatMsg> list = store.history(me, other);
        list.removeIf(m -> m.message_id >= before);
        Tcp.HistoryOutput.Builder out = Tcp.HistoryOutput.newBuilder().setBlackStatus(store.blocked(store.user(me), other) ? 2 : 1);
        list.subList(Math.max(0, list.size() - (in.getSize() > 0 ? in.getSize() : 20)), list.size()).forEach(m -> out.addList(toPb(m)));
        return out.build();
    }

    private static Tcp.SendMessageOutput ack(int type, String message, String id) {
        return Tcp.SendMessageOutput.newBuilder().setAckType(type).setMessage(message).setMessageId(id).build();
    }

    static Tcp.Message toPb(ChatMsg m) {
        return Tcp.Message.newBuilder().setMessageId(String.valueOf(m.message_id))
                .setSenderId(String.valueOf(m.sender_id)).setReceiverId(String.valueOf(m.receiver_id))
                .setMessageType(m.message_type).setContent(m.content).setSendTime(m.send_time).build();
    }
}
