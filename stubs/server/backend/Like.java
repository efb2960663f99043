package backend;

/**
 * Stand-in backend: user_id likes note_id, a row of "likes".
 */
public class Like {
    public int user_id;
    public int note_id;
    public long time;
}
