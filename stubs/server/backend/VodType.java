package backend;

/**
 * Stand-in backend: a video category (parent_id 0, a tab) or a section of one, a row of "vodTypes".
 */
public class VodType {
    public int type_id;
    public int parent_id;
    public String type_name = "";
}
