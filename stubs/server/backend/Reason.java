package backend;

/**
 * Stand-in backend: a reason to pick, a row of "fbReasons" (reports) or "dislikeReasons" ("not
 * interested", type: its dislike_type) in seed-feedback.json.
 */
public class Reason {
    public int id;
    public int type;
    public String title = "";
}
