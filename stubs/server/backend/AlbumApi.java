package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Json.num;
import static backend.Json.obj;
import static backend.Json.page;
import static backend.Json.str;

/**
 * Stand-in backend: the albums of collected notes (seed-albums.json) and the delete of one's own
 * note. A collect puts the note into one of the user's albums (a new one for note_album_id 0 and a
 * name); collecting a collected note moves it. The first collect adds to the note's collect_count
 * and notifies its author; s_op -1 takes it out of whichever album holds it.
 */
public final class AlbumApi {
    private AlbumApi() {
    }

    static void register(Backend b) {
        Store s = b.store();
        // the user's albums, oldest first
        NoteApi.on(b, "v2/note/user-album-list", true, (p, u) -> {
            List<JsonObject> list = new ArrayList<>();
            s.albums.stream().filter(a -> a.user_id == u.user_id).forEach(a -> list.add(json(a)));
            return obj("list", page(list, p));
        });
        NoteApi.on(b, "v2/note/do-collect", true, (p, u) -> {
            Note n = NoteApi.note(s, num(p, "note_id", 0));
            Album from = holder(s, u, n);
            if (num(p, "s_op", 1) != 1) {
                if (from == null) throw new Fail("还没有收藏");
                from.notes.remove((Integer) n.note_id);
                n.collect_count--;
                return null;
            }
            Album to = num(p, "note_album_id", 0) == 0 ? add(s, u, p) : album(s, u, p);
            if (from != null) {
                from.notes.remove((Integer) n.note_id);
            } else {
                n.collect_count++;
                NoteApi.notify(s, "collect", u.user_id, n.user_id, n.note_id, 0);
            }
            to.notes.add(n.note_id);
            return json(to);
        });
        NoteApi.on(b, "v2/mine/add-note-album", true, (p, u) -> json(add(s, u, p)));
        NoteApi.on(b, "v2/mine/edit-note-album", true, (p, u) -> json(set(album(s, u, p), p)));
        // moves a collected note: note_id, note_album_id
        NoteApi.on(b, "v2/mine/change-note-album", true, (p, u) -> {
            Note n = NoteApi.note(s, num(p, "note_id", 0));
            Album from = holder(s, u, n), to = album(s, u, p);
            if (from == null) throw new Fail("还没有收藏");
            from.notes.remove((Integer) n.note_id);
            to.notes.add(n.note_id);
            return json(to);
        });
        // its notes are uncollected
        NoteApi.on(b, "v2/mine/del-note-album", true, (p, u) -> {
            Album a = album(s, u, p);
            a.notes.forEach(id -> NoteApi.note(s, id).collect_count--);
            s.albums.remove(a);
            return null;
        });
        NoteApi.on(b, "v2/note/simple-delete", true, (p, u) -> {
            Note n = NoteApi.note(s, num(p, "note_id", 0));
            if (n.user_id != u.user_id) throw new Fail("只能删除自己的笔记");
            s.notes.remove(n);
            s.likes.removeIf(l -> l.note_id == n.note_id);
            s.notices.removeIf(x -> x.note_id == n.note_id);
            s.albums.forEach(a -> a.notes.remove((Integer) n.note_id));
            return null;
        });
    }

    /** The viewer's album that holds the note, or null. */
    static Album holder(Store s, User viewer, Note n) {
        return viewer == null ? null : s.albums.stream().filter(a -> a.user_id == viewer.user_id && a.notes.contains(n.note_id)).findFirst().orElse(null);
    }

    private static Album album(Store s, User u, JsonObject p) {
        int id = num(p, "note_album_id", 0);
        return s.albums.stream().filter(a -> a.note_album_id == id && a.user_id == u.user_id).findFirst().orElseThrow(() -> new Fail("专辑不存在"));
    }

    private static Album add(Store s, User u, JsonObject p) {
        Album a = new Album();
        a.note_album_id = s.albums.stream().mapToInt(x -> x.note_album_id).max().orElse(0) + 1;
        a.user_id = u.user_id;
        set(a, p);
        s.albums.add(a);
        return a;
    }

    /** Name (required), description and is_private from the request. */
    private static Album set(Album a, JsonObject p) {
        a.name = Json.need(p, "name", "请输入专辑名称");
        a.description = str(p, "description").trim();
        a.is_private = num(p, "is_private", 0) == 1 ? 1 : 0;
        return a;
    }

    /** An album as NoteAlbumBean / NoteUserAlbumList.ListBean read it. */
    private static JsonObject json(Album a) {
        return obj("note_album_id", a.note_album_id, "name", a.name, "description", a.description, "is_private", a.is_private);
    }
}
