package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend: a topic (a hand-picked set of titles), a row of "vodTopics".
 */
public class VodTopic {
    public int topic_id;
    public String topic_name = "";
    public List<Integer> note_ids = new ArrayList<>();
}
