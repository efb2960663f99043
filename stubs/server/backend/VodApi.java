package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static backend.Json.num;
import static backend.Json.obj;
import static backend.Json.page;
import static backend.Json.str;

/**
 * Stand-in backend: video on demand from seed-vod.json. Categories are the types with parent_id 0,
 * their sections the types below them. A title's vod_url is given only when it is free (note_cin 0)
 * or the user's SVIP runs; each play given counts in play_num, which orders a section's top rows,
 * the ranking and the hot stars. Lists are newest (highest note_id) first unless said otherwise.
 */
public final class VodApi {
    private VodApi() {
    }

    private static final Comparator<VodTitle> NEWEST = Comparator.comparingInt((VodTitle t) -> t.note_id).reversed();
    private static final Comparator<VodTitle> HOTTEST = Comparator.comparingInt((VodTitle t) -> t.play_num).reversed();

    static void register(Backend b) {
        Store s = b.store();
        b.on("v2/vod/init", (p, u) -> obj("banner_list", ads(s, "banner")));
        b.on("v2/vod/ads", (p, u) -> obj("category_up", ads(s, "category_up"), "play_down", ads(s, "play_down")));
        b.on("v2/vod/category", (p, u) -> obj("list", types(s, 0)));
        b.on("v2/vod/category-children", (p, u) -> {
            synchronized (s) {
                // each section: its most played title on top, the next four in the grid
                List<JsonObject> list = new ArrayList<>();
                for (VodType t : types(s, num(p, "type_id", -1))) {
                    List<JsonObject> rows = titles(s, x -> x.type_id == t.type_id, HOTTEST);
                    int top = Math.min(1, rows.size());
                    list.add(obj("type_id", t.type_id, "type_name", t.type_name,
                            "r_list", rows.subList(0, top), "vod_list", rows.subList(top, Math.min(5, rows.size()))));
                }
                return obj("type_list", list);
            }
        });
        b.on("v2/vod/type-detail-view", (p, u) -> {
            synchronized (s) {
                int id = num(p, "type_id", -1);
                List<Integer> ids = new ArrayList<>(List.of(id));
                for (VodType t : types(s, id)) ids.add(t.type_id);
                return obj("list", page(titles(s, x -> ids.contains(x.type_id), num(p, "sort", 0) == 1 ? HOTTEST : NEWEST), p));
            }
        });
        b.on("v2/vod/topic", (p, u) -> {
            synchronized (s) {
                List<JsonObject> list = new ArrayList<>();
                for (VodTopic t : s.vodTopics) {
                    List<JsonObject> rows = titles(s, x -> t.note_ids.contains(x.note_id), NEWEST);
                    list.add(obj("topic_id", t.topic_id, "topic_name", t.topic_name, "vod_list", rows.subList(0, Math.min(4, rows.size()))));
                }
                return obj("topic_list", list);
            }
        });
        b.on("v2/vod/topic-view", (p, u) -> {
            synchronized (s) {
                int id = num(p, "topic_id", -1);
                VodTopic topic = s.vodTopics.stream().filter(t -> t.topic_id == id).findFirst().orElseThrow(() -> new Fail("专辑不存在"));
                return obj("list", page(titles(s, x -> topic.note_ids.contains(x.note_id), NEWEST), p));
            }
        });
        b.on("v2/vod/star-list", (p, u) -> {
            synchronized (s) {
                // hot stars first: the most plays over their titles
                List<VodStar> stars = new ArrayList<>(s.vodStars);
                stars.sort(Comparator.comparingInt((VodStar st) -> plays(s, st.star_id)).reversed());
                List<JsonObject> list = new ArrayList<>();
                for (VodStar st : stars) {
                    int n = (int) s.vodTitles.stream().filter(x -> x.star_id == st.star_id).count();
                    list.add(obj("star_id", st.star_id, "star_name", st.star_name, "star_avatar", st.star_avatar, "vod_num", n));
                }
                return obj("list", list);
            }
        });
        b.on("v2/vod/star-view", (p, u) -> {
            synchronized (s) {
                int id = num(p, "star_id", -1);
                return obj("list", page(titles(s, x -> x.star_id == id, NEWEST), p));
            }
        });
        b.on("v2/vod/filter", (p, u) -> {
            synchronized (s) {
                String tag = str(p, "tag");
                return obj("list", page(titles(s, x -> x.tags.contains(tag), NEWEST), p));
            }
        });
        b.on("v2/vod/rank-list", (p, u) -> {
            synchronized (s) {
                return obj("list", page(titles(s, x -> true, HOTTEST), p));
            }
        });
        b.on("v2/vod/extend-view", (p, u) -> {
            synchronized (s) {
                int id = num(p, "note_id", -1);
                VodTitle t = s.vodTitles.stream().filter(x -> x.note_id == id).findFirst().orElseThrow(() -> new Fail("影片不存在"));
                boolean can = t.note_cin == 0 || u != null && u.svp_end > System.currentTimeMillis() / 1000;
                if (can) t.play_num++;
                return obj("note_title", t.note_title, "play_num", t.play_num, "vod_url", can ? t.vod_url : "");
            }
        });
    }

    private static List<VodAd> ads(Store s, String slot) {
        synchronized (s) {
            List<VodAd> list = new ArrayList<>();
            for (VodAd a : s.vodAds) {
                if (a.slot.equals(slot)) list.add(a);
            }
            return list;
        }
    }

    private static List<VodType> types(Store s, int parentId) {
        synchronized (s) {
            List<VodType> list = new ArrayList<>();
            for (VodType t : s.vodTypes) {
                if (t.parent_id == parentId) list.add(t);
            }
            return list;
        }
    }

    private static int plays(Store s, int starId) {
        return s.vodTitles.stream().filter(x -> x.star_id == starId).mapToInt(x -> x.play_num).sum();
    }

    /** The matching titles in the order, as list rows (VodListData: no play address). */
    private static List<JsonObject> titles(Store s, Predicate<VodTitle> which, Comparator<VodTitle> order) {
        List<JsonObject> list = new ArrayList<>();
        s.vodTitles.stream().filter(which).sorted(order).forEach(t -> list.add(obj("note_id", t.note_id,
                "note_title", t.note_title, "note_cover", t.note_cover, "note_cin", t.note_cin,
                "hd_status", t.hd_status, "hd_duration", t.hd_duration)));
        return list;
    }
}
