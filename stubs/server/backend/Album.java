package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend: a user's album of collected notes, a row of "albums" (seed-albums.json).
 * A user's collected note sits in one of the user's albums; is_private 1 only the owner sees it.
 */
public class Album {
    public int note_album_id;
    public int user_id;
    public String name = "";
    public String description = "";
    public int is_private;
    public List<Integer> notes = new ArrayList<>();
}
