package backend;

/**
 * Stand-in backend: a notice to a user, a row of "notices" (see NoteApi.notify): type is like,
 * collect, comment, follow or buy; note_id and comment_id are 0 where the type has none.
 */
public class Notice {
    public int notice_id;
    public String type = "";
    public int from_user;
    public int to_user;
    public int note_id;
    public int comment_id;
    public long time;
    public int is_read;             // 1 once its inbox has listed it
}
