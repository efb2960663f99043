package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend: one note, a row of "notes" in seed-notes.json. note_type 1 image (images),
 * 2 video and 3 audio (note_media_url); note_coin is its price in book coins (0 free), group_id 1
 * a fan-group note. Its likes are rows of "likes"; collect_count and comment_count are kept here.
 * created_at is in seconds; a seed value of 0 or less counts back from the server's start.
 */
public class Note {
    public int note_id;
    public int user_id;             // the author
    public int note_type;
    public String note_title = "";
    public String note_content = "";
    public String note_cover = "";  // empty: the first image
    public List<String> images = new ArrayList<>();
    public String note_media_url = "";
    public int category_id;
    public int topic_id;            // 0 none
    public int note_coin;
    public int group_id;
    public int collect_count;
    public int comment_count;
    public long created_at;
    public String advert_url = "";  // the note's own ad: none while empty
    public int advert_url_type;     // 1 the in-app web view, 2 another app
    public String advert_title = "";
    public String advert_partner = "";
}
