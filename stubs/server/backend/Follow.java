package backend;

/**
 * Stand-in backend: user_id follows follow_id, a row of "follows" (time in seconds, 0 or less: before the start).
 */
public class Follow {
    public int user_id;
    public int follow_id;
    public long time;
}
