package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Json.num;
import static backend.Json.obj;
import static backend.Json.str;

/**
 * Stand-in backend: the reasons to report a user or note or to mark one "not interested"
 * (seed-feedback.json) and the posted reports and dislikes; the people a note is shared to (those
 * the user follows, newest first); the ad under a note (a row of noteAds, picked by the note's id).
 */
final class FeedbackApi {
    private FeedbackApi() {
    }

    static void register(Backend b) {
        Store s = b.store();
        NoteApi.on(b, "v2/app/feedback-reason-list", false, (p, u) -> {
            List<JsonObject> list = new ArrayList<>();
            s.fbReasons.forEach(r -> list.add(obj("reason_id", r.id, "reason_title", r.title)));
            return obj("list", list);
        });
        NoteApi.on(b, "v2/app/dislike-reason-list", false, (p, u) -> {
            List<JsonObject> list = new ArrayList<>();
            s.dislikeReasons.forEach(r -> list.add(obj("dislike_id", r.id, "dislike_type", r.type, "dislike_title", r.title)));
            return obj("list", list);
        });
        // dislike_id: a listed reason's id (the app sends the reason as listed, no note)
        NoteApi.on(b, "v2/app/dislike-reason-submit", true, (p, u) -> {
            Reason r = reason(s.dislikeReasons, num(p, "dislike_id", 0));
            s.dislikes.add(feedback(u, r.id, r.type, 0));
            return null;
        });
        // posted as plain JSON: reason_type 1 a user, 2 a note, feed_parent_id its id; feed_content and feed_images optional
        NoteApi.on(b, "v2/app/feedback-submit", true, (p, u) -> {
            Reason r = reason(s.fbReasons, num(p, "reason_id", 0));
            int type = num(p, "reason_type", 0), parent = num(p, "feed_parent_id", 0);
            if (type == 2) NoteApi.note(s, parent); else if (type == 1) NoteApi.user(s, parent); else throw new Fail("参数错误:reason_type");
            Feedback f = feedback(u, r.id, type, parent);
            f.content = str(p, "feed_content");
            if (p.has("feed_images")) p.getAsJsonArray("feed_images").forEach(i -> f.images.add(i.getAsString()));
            s.feedbacks.add(f);
            return null;
        });
        NoteApi.on(b, "v2/user/im-share-users", true, (p, u) -> {
            List<Follow> follows = new ArrayList<>(s.follows);
            follows.removeIf(f -> f.user_id != u.user_id || s.user(f.follow_id) == null);
            follows.sort(Comparator.comparingLong((Follow f) -> f.time).reversed());
            List<JsonObject> list = new ArrayList<>();
            follows.forEach(f -> list.add(NoteApi.user(s, s.user(f.follow_id), u)));
            return obj("list", list);
        });
        NoteApi.on(b, "v2/note/get-view-ad", false, (p, u) -> {
            if (s.noteAds.isEmpty()) return obj("advert_has", 0);
            VodAd a = s.noteAds.get(Math.floorMod(num(p, "note_id", 0), s.noteAds.size()));
            return obj("advert_has", 1, "advert_image", a.image, "advert_url_type", a.open_type, "advert_url", a.link);
        });
    }

    private static Reason reason(List<Reason> reasons, int id) {
        return reasons.stream().filter(r -> r.id == id).findFirst().orElseThrow(() -> new Fail("请选择原因"));
    }

    private static Feedback feedback(User u, int reason, int type, int parent) {
        Feedback f = new Feedback();
        f.user_id = u.user_id;
        f.reason_id = reason;
        f.type = type;
        f.parent_id = parent;
        f.time = NoteApi.now();
        return f;
    }
}
