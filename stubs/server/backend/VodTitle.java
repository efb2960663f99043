package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend: one video title, a row of "vodTitles" in seed-vod.json. type_id is its section.
 */
public class VodTitle {
    public int note_id;
    public int type_id;
    public int star_id;
    public String note_title = "";
    public String note_cover = "";
    public int note_cin;        // 0 free, else SVIP only
    public int hd_status;       // 1 HD
    public int hd_duration;     // seconds
    public String vod_url = "";
    public int play_num;
    public List<String> tags = new ArrayList<>();
}
