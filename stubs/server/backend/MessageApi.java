package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;

import static backend.Json.num;
import static backend.Json.obj;
import static backend.Json.page;
import static backend.Json.str;

/**
 * Stand-in backend: the messages tab. The four inboxes list the user's Notice rows newest first and
 * mark the listed ones read; the people the user follows (for a chat); the blacklist the chat
 * socket honours.
 */
final class MessageApi {
    private MessageApi() {
    }

    static void register(Backend b) {
        Store s = b.store();
        // msg_type 2 a reply to the user's comment, 1 any other comment on their note; comment_id the
        // comment on the note, reply_id the reply (0 for a comment), parent_content what was replied to
        NoteApi.on(b, "v2/mine/message-comment-list", true, (p, u) -> rows(s, u, p, (o, n) -> {
            Comment c = CommentApi.find(s, n.note_id, n.comment_id, -1);
            Comment to = c.parent_comment_id == 0 ? null : CommentApi.find(s, n.note_id, c.parent_reply_id != 0 ? c.parent_reply_id : c.parent_comment_id, -1);
            boolean reply = to != null && to.user_id == u.user_id;
            o.addProperty("msg_type", reply ? 2 : 1);
            o.addProperty("comment_id", to == null ? c.comment_id : c.parent_comment_id);
            o.addProperty("reply_id", to == null ? 0 : c.comment_id);
            o.addProperty("msg_content", c.content);
            o.addProperty("parent_content", reply ? to.content : "");
            o.addProperty("is_like", c.likes.contains(u.user_id) ? 1 : 0);
            o.addProperty("is_author", c.user_id == NoteApi.note(s, c.note_id).user_id ? 1 : 0);
        }, "comment"));
        NoteApi.on(b, "v2/mine/message-follow-list", true, (p, u) -> rows(s, u, p,
                (o, n) -> o.addProperty("is_follow", NoteApi.follows(s, u.user_id, n.from_user) ? 1 : 0), "follow"));
        // msg_type 1 collected a note, 3 liked a note, 4 liked a comment
        NoteApi.on(b, "v2/mine/message-like-list", true, (p, u) -> rows(s, u, p,
                (o, n) -> o.addProperty("msg_type", n.type.equals("collect") ? 1 : n.comment_id != 0 ? 4 : 3), "like", "collect"));
        // note_profit: the gold coins the sale brought (see PayApi)
        NoteApi.on(b, "v2/mine/message-pucha-list", true, (p, u) -> rows(s, u, p,
                (o, n) -> o.addProperty("note_profit", String.valueOf(NoteApi.note(s, n.note_id).note_coin * WalletApi.RATE)), "buy"));
        // the people the user follows, newest first; q: a part of their name
        NoteApi.on(b, "v2/member/follow-list", true, (p, u) -> {
            String q = str(p, "q").trim();
            List<Follow> mine = new ArrayList<>(s.follows);
            mine.removeIf(f -> f.user_id != u.user_id || s.user(f.follow_id) == null || !s.user(f.follow_id).user_name.contains(q));
            mine.sort(Comparator.comparingLong((Follow f) -> f.time).reversed());
            List<JsonObject> list = new ArrayList<>();
            page(mine, p).forEach(f -> list.add(NoteApi.user(s, s.user(f.follow_id), u)));
            return obj("list", list);
        });
        // s_op 1 blocks user_id's messages, -1 unblocks
        NoteApi.on(b, "v2/user/do-blacklist", true, (p, u) -> {
            User x = NoteApi.user(s, num(p, "user_id", 0));
            if (x == u) throw new Fail("不能屏蔽自己");
            u.blacklist.remove(Integer.valueOf(x.user_id));
            if (num(p, "s_op", 1) == 1) u.blacklist.add(x.user_id);
            return null;
        });
    }

    /** A page of the user's notices of the types, newest first, as rows that fill completes; the page is marked read. */
    private static JsonObject rows(Store s, User u, JsonObject p, BiConsumer<JsonObject, Notice> fill, String... types) {
        List<Notice> all = new ArrayList<>(s.notices);
        all.removeIf(n -> n.to_user != u.user_id || !Arrays.asList(types).contains(n.type));
        all.sort(Comparator.comparingLong((Notice n) -> n.time).thenComparingInt(n -> n.notice_id).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (Notice n : page(all, p)) {
            User x = NoteApi.user(s, n.from_user);
            JsonObject o = obj("user_id", x.user_id, "user_name", x.user_name, "user_head_img", x.user_head_img,
                    "user_vip_status", x.user_vip_status, "created_at", n.time);
            if (n.note_id != 0) {
                Note note = NoteApi.note(s, n.note_id);
                o.addProperty("note_id", note.note_id);
                o.addProperty("note_type", note.note_type);
                o.addProperty("note_image", NoteApi.cover(note));
            }
            fill.accept(o, n);
            n.is_read = 1;
            list.add(o);
        }
        return obj("list", list);
    }
}
