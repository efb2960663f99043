package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend: a posted report (a row of "feedbacks": type 1 a user, 2 a note, parent_id its
 * id) or "not interested" (a row of "dislikes": type is the reason's dislike_type).
 */
public class Feedback {
    public int user_id;
    public int reason_id;
    public int type;
    public int parent_id;
    public String content = "";
    public List<String> images = new ArrayList<>();
    public long time;
}
