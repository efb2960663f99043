package backend;

import static backend.Json.num;
import static backend.Json.obj;

/**
 * Stand-in backend: paid notes and fan groups. Buying a note (note_coin book coins) or joining an
 * author's fan group (its group_price) moves the book coins from the buyer's wallet to the author
 * as gold coins (WalletApi.RATE each); both ledgers get a row. A bought note leaves a "buy" notice
 * to the author; a member of the author's fan group has the group's notes (group_id 1) unlocked,
 * which are not sold for coins. A short balance is refused.
 */
final class PayApi {
    private PayApi() {
    }

    static void register(Backend b) {
        Store s = b.store();
        NoteApi.on(b, "v2/pucha/note-check", true, (p, u) -> paid(s, u, NoteApi.note(s, num(p, "note_id", 0))));
        NoteApi.on(b, "v2/pucha/note-by", true, (p, u) -> {
            Note n = NoteApi.note(s, num(p, "note_id", 0));
            if (n.note_coin > 0 && n.user_id != u.user_id && !bought(s, u, n)) {
                if (n.group_id == 1) throw new Fail("加入粉丝团即可解锁");
                pay(s, u, n.user_id, n.note_coin, "解锁笔记", 4, "笔记收益", 1);
                NoteApi.notify(s, "buy", u.user_id, n.user_id, n.note_id, 0);
            }
            return paid(s, u, n);
        });
        NoteApi.on(b, "v2/pucha/fun-group-by-page", true, (p, u) -> {
            FanGroup g = group(s, num(p, "user_id", 0));
            return obj("user_name", NoteApi.user(s, g.user_id).user_name, "group_price", g.group_price,
                    "group_user_count", g.members.size(), "book_coin", String.valueOf(Wallet.of(s, u.user_id).book_coin));
        });
        NoteApi.on(b, "v2/pucha/fun-group-by", true, (p, u) -> {
            FanGroup g = group(s, num(p, "user_id", 0));
            if (g.user_id == u.user_id) throw new Fail("不能加入自己的粉丝团");
            if (!g.members.contains(u.user_id)) {
                pay(s, u, g.user_id, g.group_price, "加入粉丝团", 5, "粉丝团收益", 2);
                g.members.add(u.user_id);
            }
            return obj("is_join", 1);
        });
    }

    /** note_view's is_buy: the viewer bought the note, or it is a fan-group note and they are in the author's group. */
    static boolean bought(Store s, User u, Note n) {
        return u != null && (s.notices.stream().anyMatch(x -> x.type.equals("buy") && x.from_user == u.user_id && x.note_id == n.note_id)
                || n.group_id == 1 && s.fan_groups.stream().anyMatch(g -> g.user_id == n.user_id && g.members.contains(u.user_id)));
    }

    /** NoteCheckBean: is_paid 1 when the note is free, the user's own or bought. */
    private static Object paid(Store s, User u, Note n) {
        return obj("is_paid", n.note_coin == 0 || n.user_id == u.user_id || bought(s, u, n) ? 1 : 0);
    }

    private static FanGroup group(Store s, int owner) {
        return s.fan_groups.stream().filter(g -> g.user_id == owner).findFirst().orElseThrow(() -> new Fail("该用户还没有粉丝团"));
    }

    private static void pay(Store s, User u, int to, int price, String title, int type, String income, int incomeType) {
        Wallet w = Wallet.of(s, u.user_id);
        if (w.book_coin < price) throw new Fail("书币余额不足");
        w.book_coin -= price;
        Wallet.of(s, to).gold_coin += price * WalletApi.RATE;
        s.wallet_logs.add(WalletApi.log(u, "book", type, title, -price, NoteApi.now()));
        s.wallet_logs.add(WalletApi.log(NoteApi.user(s, to), "gold", incomeType, income, price * WalletApi.RATE, NoteApi.now()));
    }
}
