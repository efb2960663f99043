package backend;

/**
 * Stand-in backend: one chat message sent over the chat socket.
 */
public class ChatMsg {
    public long message_id;
    public int sender_id;
    public int receiver_id;
    public int message_type;
    public String content;
    public long send_time;
    public long receive_time;       // 0 until the receiver acks it
}
