package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import static backend.Json.num;
import static backend.Json.obj;
import static backend.Json.page;
import static backend.Json.str;

/**
 * Stand-in backend: notes (seed-notes.json) and the people around them: the ranking, search,
 * topics, discover, a note's view, likes, follows, user pages, fans, the message counts, the
 * user's own info and the app's domain settings. A note's heat is its likes + collects +
 * comments. Likes and follows notify the other user (a Notice row); unread notices give the counts.
 */
public final class NoteApi {
    private NoteApi() {
    }

    private static final long DAY = 24 * 3600;
    static final Comparator<Note> NEWEST = Comparator.comparingLong((Note n) -> n.created_at).reversed();

    static void register(Backend b) {
        Store s = b.store();
        long start = now();
        s.notes.forEach(n -> n.created_at += n.created_at <= 0 ? start : 0);
        s.follows.forEach(f -> f.time += f.time <= 0 ? start : 0);
        s.likes.forEach(l -> l.time += l.time <= 0 ? start : 0);
        s.notices.forEach(n -> n.time += n.time <= 0 ? start : 0);
        // rank_sort 1 heat, 2 likes, 3 collects, 4 newest; rank_time 1 all, 2 the last 30 days, 3 the last 7
        on(b, "v2/home/vip-note", false, (p, u) -> {
            int cat = num(p, "category_id", 0), sort = num(p, "rank_sort", 1), time = num(p, "rank_time", 1);
            long since = time == 2 ? now() - 30 * DAY : time == 3 ? now() - 7 * DAY : 0;
            List<Note> list = notes(s, n -> (cat == 0 || n.category_id == cat) && n.created_at >= since,
                    sort == 2 ? most(n -> likes(s, n)) : sort == 3 ? most(n -> n.collect_count) : sort == 4 ? NEWEST : most(n -> heat(s, n)));
            return obj("cate_list", s.categories, "rank_sort", obj("1", "熱度", "2", "點讚最多", "3", "收藏最多", "4", "最新發佈"),
                    "rank_time", obj("1", "總榜", "2", "月榜", "3", "週榜"), "note_list", cards(s, page(list, p), u));
        });
        // note_sort 0 heat, 1 newest, 2 likes; note_type 0 all; group_id 1 fan-group notes only;
        // category_list: the categories of the matches before the category filter
        on(b, "v2/search/note-list", false, (p, u) -> {
            String q = str(p, "q").trim();
            int type = num(p, "note_type", 0), cat = num(p, "category_id", -1), group = num(p, "group_id", 0), sort = num(p, "note_sort", 0);
            List<Note> found = notes(s, n -> (n.note_title.contains(q) || n.note_content.contains(q)) && (type == 0 || n.note_type == type)
                    && (group == 0 || n.group_id == group), sort == 1 ? NEWEST : sort == 2 ? most(n -> likes(s, n)) : most(n -> heat(s, n)));
            List<Category> cats = new ArrayList<>(s.categories);
            cats.removeIf(c -> found.stream().noneMatch(n -> n.category_id == c.id));
            found.removeIf(n -> cat != -1 && n.category_id != cat);
            return obj("category_list", cats, "list", cards(s, page(found, p), u));
        });
        on(b, "v2/search/user-list", false, (p, u) -> {
            String q = str(p, "q").trim();
            List<JsonObject> list = new ArrayList<>();
            for (User x : s.users) {
                if (!q.isEmpty() && (!x.user_name.isEmpty() && x.user_name.contains(q) || q.equals(String.valueOf(x.user_id)))) {
                    list.add(user(s, x, u));
                }
            }
            return obj("list", page(list, p));
        });
        // sort_type 1 heat, 2 newest
        on(b, "v2/note/view-topic", false, (p, u) -> {
            int id = num(p, "topic_id", 0);
            Topic t = s.topics.stream().filter(x -> x.topic_id == id).findFirst().orElseThrow(() -> new Fail("话题不存在"));
            List<Note> list = notes(s, n -> n.topic_id == id, num(p, "sort_type", 1) == 2 ? NEWEST : most(n -> heat(s, n)));
            return obj("topic_title", t.topic_title, "topic_intro", t.topic_intro, "note_list", cards(s, page(list, p), u));
        });
        on(b, "v2/home/discover-note", false, (p, u) -> {
            int type = num(p, "note_type", 0);
            return obj("list", cards(s, page(notes(s, n -> type == 0 || n.note_type == type, NEWEST), p), u));
        });
        on(b, "v2/note/view", false, (p, u) -> detail(s, note(s, num(p, "note_id", 0)), u));
        on(b, "v2/note/do-like", true, (p, u) -> {
            Note n = note(s, num(p, "note_id", 0));
            if (num(p, "s_op", 1) != 1) {
                if (!s.likes.removeIf(l -> l.user_id == u.user_id && l.note_id == n.note_id)) throw new Fail("还没有点赞");
                return null;
            }
            if (liked(s, u, n)) throw new Fail("已经点过赞了");
            Like l = new Like();
            l.user_id = u.user_id;
            l.note_id = n.note_id;
            l.time = now();
            s.likes.add(l);
            notify(s, "like", u.user_id, n.user_id, n.note_id, 0);
            return null;
        });
        on(b, "v2/user/do-follow", true, (p, u) -> {
            User x = user(s, num(p, "user_id", 0));
            if (x.user_id == u.user_id) throw new Fail("不能关注自己");
            if (num(p, "s_op", 1) != 1) {
                if (!s.follows.removeIf(f -> f.user_id == u.user_id && f.follow_id == x.user_id)) throw new Fail("还没有关注");
                return null;
            }
            if (follows(s, u.user_id, x.user_id)) throw new Fail("已经关注了");
            Follow f = new Follow();
            f.user_id = u.user_id;
            f.follow_id = x.user_id;
            f.time = now();
            s.follows.add(f);
            notify(s, "follow", u.user_id, x.user_id, 0, 0);
            return null;
        });
        on(b, "v2/member/user-info", false, (p, u) -> obj("user_info", user(s, user(s, num(p, "user_id", 0)), u)));
        on(b, "v2/mine/user-info", true, (p, u) -> obj("user_info", user(s, u, u)));
        on(b, "v2/member/note-list", false, (p, u) -> {
            int id = num(p, "user_id", 0);
            return obj("list", cards(s, page(notes(s, n -> n.user_id == id, NEWEST), p), u));
        });
        // the fans of user_id (without it: of the user), newest first; is_follow: the user follows the fan
        on(b, "v2/member/fun-list", true, (p, u) -> {
            int id = num(p, "user_id", u.user_id);
            List<Follow> fans = new ArrayList<>(s.follows);
            fans.removeIf(f -> f.follow_id != id || s.user(f.user_id) == null);
            fans.sort(Comparator.comparingLong((Follow f) -> f.time).reversed());
            List<JsonObject> list = new ArrayList<>();
            for (Follow f : page(fans, p)) {
                JsonObject o = user(s, s.user(f.user_id), u);
                o.addProperty("created_at", f.time);
                list.add(o);
            }
            return obj("list", list);
        });
        // unread notices per inbox: comments, likes and collects, follows, bought notes
        on(b, "v2/mine/message-index-page", true, (p, u) -> obj("comment_num", unread(s, u, "comment"),
                "like_num", unread(s, u, "like") + unread(s, u, "collect"), "follow_num", unread(s, u, "follow"), "note_num", unread(s, u, "buy")));
        on(b, "v2/app/domain", false, (p, u) -> s.domains.isEmpty() ? null : s.domains.get(0));
    }

    /** Registers the handler to run with the store locked; auth: only for a logged-in user. */
    static void on(Backend b, String path, boolean auth, Backend.Handler h) {
        Backend.Handler locked = (p, u) -> {
            synchronized (b.store()) {
                return h.handle(p, u);
            }
        };
        if (auth) {
            b.auth(path, locked);
        } else {
            b.on(path, locked);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Comparator<Note> most(ToIntFunction<Note> f) {
        return Comparator.comparingInt(f).reversed().thenComparing(NEWEST);
    }

    static List<Note> notes(Store s, Predicate<Note> filter, Comparator<Note> order) {
        List<Note> list = new ArrayList<>();
        for (Note n : s.notes) {
            if (filter.test(n)) list.add(n);
        }
        list.sort(order);
        return list;
    }

    static Note note(Store s, int id) {
        return s.notes.stream().filter(n -> n.note_id == id).findFirst().orElseThrow(() -> new Fail("笔记不存在"));
    }

    static User user(Store s, int id) {
        User x = s.user(id);
        if (x == null) throw new Fail("用户不存在");
        return x;
    }

    static int likes(Store s, Note n) {
        return (int) s.likes.stream().filter(l -> l.note_id == n.note_id).count();
    }

    static int heat(Store s, Note n) {
        return likes(s, n) + n.collect_count + n.comment_count;
    }

    static boolean liked(Store s, User u, Note n) {
        return u != null && s.likes.stream().anyMatch(l -> l.user_id == u.user_id && l.note_id == n.note_id);
    }

    static boolean follows(Store s, int from, int to) {
        return s.follows.stream().anyMatch(f -> f.user_id == from && f.follow_id == to);
    }

    /** A notice to the user "to" (none to oneself). */
    static void notify(Store s, String type, int from, int to, int note_id, int comment_id) {
        if (from == to) return;
        Notice n = new Notice();
        n.notice_id = s.notices.stream().mapToInt(x -> x.notice_id).max().orElse(0) + 1;
        n.type = type;
        n.from_user = from;
        n.to_user = to;
        n.note_id = note_id;
        n.comment_id = comment_id;
        n.time = now();
        s.notices.add(n);
    }

    private static int unread(Store s, User u, String type) {
        return (int) s.notices.stream().filter(n -> n.to_user == u.user_id && n.is_read == 0 && n.type.equals(type)).count();
    }

    /** A user as user pages, search rows and fan rows read it; is_follow: the viewer follows them. */
    static JsonObject user(Store s, User x, User viewer) {
        return obj("user_id", x.user_id, "user_name", x.user_name, "user_head_img", x.user_head_img, "user_intro", x.user_intro,
                "user_signature", x.user_intro, "user_vip_status", x.user_vip_status,
                "user_notes", s.notes.stream().filter(n -> n.user_id == x.user_id).count(),
                "user_follows", s.follows.stream().filter(f -> f.user_id == x.user_id).count(),
                "user_funs", s.follows.stream().filter(f -> f.follow_id == x.user_id).count(),
                "is_follow", viewer != null && follows(s, viewer.user_id, x.user_id) ? 1 : 0);
    }

    static String cover(Note n) {
        return n.note_cover.isEmpty() && !n.images.isEmpty() ? n.images.get(0) : n.note_cover;
    }

    /** A note card of the feeds (NoteListBean.ListBean). */
    static JsonObject card(Store s, Note n, User viewer) {
        User author = s.user(n.user_id);
        return obj("note_id", n.note_id, "note_type", n.note_type, "note_title", n.note_title, "note_cover", cover(n),
                "user_id", n.user_id, "user_name", author.user_name, "user_head_img", author.user_head_img,
                "like_count", likes(s, n), "is_like", liked(s, viewer, n) ? 1 : 0);
    }

    static List<JsonObject> cards(Store s, List<Note> notes, User viewer) {
        List<JsonObject> list = new ArrayList<>();
        notes.forEach(n -> list.add(card(s, n, viewer)));
        return list;
    }

    /** The users an "@name" in the note's content names. */
    static List<JsonObject> mentions(Store s, Note n) {
        List<JsonObject> list = new ArrayList<>();
        for (User x : s.users) {
            if (!x.user_name.isEmpty() && n.note_content.contains("@" + x.user_name)) list.add(obj("user_id", x.user_id, "user_name", x.user_name));
        }
        return list;
    }

    /** A note's view (NoteDetailBean): all its content; whether it is unlocked is the app's check. is_buy: bought, or in the fan group (PayApi.bought). */
    static JsonObject detail(Store s, Note n, User viewer) {
        User a = s.user(n.user_id);
        List<JsonObject> images = new ArrayList<>();
        n.images.forEach(i -> images.add(obj("image_url", i, "image_size", "240*320"))); // the size of the stand-in's pictures
        Topic t = s.topics.stream().filter(x -> x.topic_id == n.topic_id).findFirst().orElse(null);
        JsonObject o = obj("note_content", n.note_content, "note_image_list", images, "note_media_url", n.note_media_url,
                "note_coin", n.note_coin, "group_id", n.group_id, "collect_count", n.collect_count, "comment_count", n.comment_count,
                "created_at", n.created_at, "topic_id", n.topic_id, "topic_title", t == null ? "" : t.topic_title,
                "user_vip_status", a.user_vip_status, "share_url", "{base}/note/" + n.note_id, "advert_has", n.advert_url.isEmpty() ? 0 : 1,
                "advert_url", n.advert_url, "advert_url_type", n.advert_url_type, "advert_title", n.advert_title, "advert_partner", n.advert_partner, "at_user_list", mentions(s, n),
                "is_collect", AlbumApi.holder(s, viewer, n) == null ? 0 : 1, "user_is_follow", viewer != null && follows(s, viewer.user_id, a.user_id) ? 1 : 0,
                "is_buy", PayApi.bought(s, viewer, n) ? 1 : 0);
        card(s, n, viewer).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }
}
