package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend: a comment on a note or a reply under one, a row of "comments" (see CommentApi).
 * Comments and replies share the ids; time is in seconds, a seed value of 0 or less counts back
 * from the server's start.
 */
public class Comment {
    public int comment_id;
    public int note_id;
    public int user_id;
    public int parent_comment_id;   // 0: on the note, else the comment this reply is under
    public int parent_reply_id;     // the reply it answers, 0 none
    public String content = "";
    public long time;
    public List<Integer> likes = new ArrayList<>();    // ids of the users who like it
    public List<Integer> at_users = new ArrayList<>(); // ids of the users it mentions
}
