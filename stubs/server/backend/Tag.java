package backend;

/**
 * Stand-in backend: one tag that can be put on a photo, a row of "tags" in seed-tags.json.
 */
public class Tag {
    public int id;
    public String name = "";
}
