package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Json.need;
import static backend.Json.num;
import static backend.Json.obj;
import static backend.Json.page;
import static backend.Json.str;

/**
 * Stand-in backend: comments on notes and the replies under them (Comment rows, seed-comments.json),
 * oldest first: a note's comments 10 a page, each with the first page of its replies (2 a page);
 * more replies; liking a comment or reply; posting a comment or reply (plain JSON from the app),
 * which bumps the note's comment_count and notifies the note's author and the user replied to;
 * and the users one can mention (those followed, or any user by name).
 */
final class CommentApi {
    private CommentApi() {
    }

    private static final int REPLIES = 2;

    static void register(Backend b) {
        Store s = b.store();
        long start = NoteApi.now();
        s.comments.forEach(c -> c.time += c.time <= 0 ? start : 0);
        NoteApi.on(b, "v2/note-comment/comment-list", false, (p, u) -> {
            List<JsonObject> list = new ArrayList<>();
            page(under(s, num(p, "note_id", 0), 0), p).forEach(c -> list.add(comment(s, c, u)));
            return obj("list", list);
        });
        NoteApi.on(b, "v2/note-comment/comment-reply-list", false, (p, u) -> {
            Comment c = find(s, num(p, "note_id", 0), num(p, "parent_comment_id", 0), 0);
            return replies(s, c, num(p, "page", 1));
        });
        // a comment on note_id, or with parent_comment_id a reply under it (parent_reply_id: to that reply)
        NoteApi.on(b, "v2/note-comment/do-comment", true, (p, u) -> {
            Note n = NoteApi.note(s, num(p, "note_id", 0));
            Comment c = new Comment();
            c.content = need(p, "content", "请输入评论内容");
            c.parent_comment_id = num(p, "parent_comment_id", 0);
            c.parent_reply_id = num(p, "parent_reply_id", 0);
            Comment parent = c.parent_comment_id == 0 ? null : find(s, n.note_id, c.parent_comment_id, 0);
            Comment to = c.parent_reply_id == 0 ? parent : find(s, n.note_id, c.parent_reply_id, c.parent_comment_id);
            if (p.has("at_user_list")) {
                for (JsonElement e : p.getAsJsonArray("at_user_list")) {
                    int id = num(e.getAsJsonObject(), "user_id", 0);
                    if (s.user(id) != null && !c.at_users.contains(id)) c.at_users.add(id);
                }
            }
            c.comment_id = s.comments.stream().mapToInt(x -> x.comment_id).max().orElse(0) + 1;
            c.note_id = n.note_id;
            c.user_id = u.user_id;
            c.time = NoteApi.now();
            s.comments.add(c);
            n.comment_count++;
            NoteApi.notify(s, "comment", u.user_id, n.user_id, n.note_id, c.comment_id);
            if (to != null && to.user_id != n.user_id) NoteApi.notify(s, "comment", u.user_id, to.user_id, n.note_id, c.comment_id);
            return parent == null ? comment(s, c, u) : reply(s, c);
        });
        // s_op 1 likes, else unlikes the reply parent_reply_id, or without it the comment parent_comment_id
        NoteApi.on(b, "v2/note-comment/do-like-comment", true, (p, u) -> {
            int reply = num(p, "parent_reply_id", 0);
            Comment c = find(s, num(p, "note_id", 0), reply != 0 ? reply : num(p, "parent_comment_id", 0), -1);
            if (num(p, "s_op", 1) != 1) {
                if (!c.likes.remove(Integer.valueOf(u.user_id))) throw new Fail("还没有点赞");
            } else {
                if (c.likes.contains(u.user_id)) throw new Fail("已经点过赞了");
                c.likes.add(u.user_id);
                NoteApi.notify(s, "like", u.user_id, c.user_id, c.note_id, c.comment_id);
            }
            return obj("like_count", c.likes.size());
        });
        NoteApi.on(b, "v2/user/at-list", true, (p, u) -> {
            String q = str(p, "q").trim();
            List<JsonObject> list = new ArrayList<>();
            for (User x : s.users) {
                if (x != u && !x.user_name.isEmpty() && (q.isEmpty() ? NoteApi.follows(s, u.user_id, x.user_id) : x.user_name.contains(q))) {
                    list.add(obj("user_id", x.user_id, "user_name", x.user_name, "user_head_img", x.user_head_img));
                }
            }
            return obj("list", page(list, p));
        });
    }

    /** The comment or reply id of the note under parent (0: a comment on the note, -1: any). */
    static Comment find(Store s, int note, int id, int parent) {
        for (Comment c : s.comments) {
            if (c.comment_id == id && c.note_id == note && (parent < 0 || c.parent_comment_id == parent)) return c;
        }
        throw new Fail("评论不存在");
    }

    /** The note's comments under parent (0: on the note), oldest first. */
    private static List<Comment> under(Store s, int note, int parent) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : s.comments) {
            if (c.note_id == note && c.parent_comment_id == parent) list.add(c);
        }
        return list;
    }

    /** A comment row (CommentBean.ListBeanX) with the first page of its replies. */
    static JsonObject comment(Store s, Comment c, User viewer) {
        User author = s.user(c.user_id);
        List<JsonObject> at = new ArrayList<>();
        c.at_users.forEach(id -> at.add(obj("user_id", id, "user_name", s.user(id).user_name)));
        return obj("comment_id", c.comment_id, "note_id", c.note_id, "content", c.content, "created_at", c.time, "at_user_list", at,
                "like_count", c.likes.size(), "is_like", viewer != null && c.likes.contains(viewer.user_id) ? 1 : 0,
                "user_id", author.user_id, "user_name", author.user_name, "user_head_img", author.user_head_img, "user_vip_status", author.user_vip_status,
                "reply_data", replies(s, c, 1));
    }

    /** A page of the comment's replies (ReplyDataBean); is_more 1 while later ones remain. */
    private static JsonObject replies(Store s, Comment c, int page) {
        List<Comment> all = under(s, c.note_id, c.comment_id);
        List<JsonObject> list = new ArrayList<>();
        page(all, obj("page", page, "limit", REPLIES)).forEach(r -> list.add(reply(s, r)));
        return obj("list", list, "page", page, "is_more", all.size() > page * REPLIES ? 1 : 0);
    }

    /** A reply row (ReplyDataBean.ListBean); parent_reply_user_name: the author of the reply it answers. */
    static JsonObject reply(Store s, Comment r) {
        User author = s.user(r.user_id);
        return obj("reply_id", r.comment_id, "parent_comment_id", r.parent_comment_id, "content", r.content, "created_at", r.time,
                "user_id", author.user_id, "user_name", author.user_name, "user_head_img", author.user_head_img, "user_vip_status", author.user_vip_status,
                "parent_reply_user_name", r.parent_reply_id == 0 ? "" : s.user(find(s, r.note_id, r.parent_reply_id, r.parent_comment_id).user_id).user_name);
    }
}
