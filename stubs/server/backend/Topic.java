package backend;

/**
 * Stand-in backend: a note topic, a row of "topics"; a note names it by topic_id.
 */
public class Topic {
    public int topic_id;
    public String topic_title = "";
    public String topic_intro = "";
}
