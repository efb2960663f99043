package backend;

import java.util.ArrayList;

import static backend.Json.obj;

/**
 * Stand-in backend: the tags a photo of a note being published can carry.
 */
public final class TagApi {
    private TagApi() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.auth("v2/note/simple-tag-list", (p, u) -> {
            synchronized (s) {
                return obj("list", new ArrayList<>(s.tags));
            }
        });
    }
}
