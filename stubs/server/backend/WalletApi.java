package backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static backend.Json.need;
import static backend.Json.obj;
import static backend.Json.page;
import static backend.Json.str;

/**
 * Stand-in backend: the wallet. Balances (book coins, gold coins, gift money), their ledgers by
 * month, the gold-to-book-coin exchange, the bank card for payouts (bound with an SMS code) and
 * the withdrawal records. Paths under v2/mine serve gold coins, v2/userBox gift money ("gm").
 */
final class WalletApi {
    /** Gold coins for one book coin, and the exchange options in gold coins. */
    static final int RATE = 10;
    private static final int[] OPTIONS = {100, 500, 1000, 5000};
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

    private WalletApi() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.auth("v2/mine/wat-info", (p, u) -> obj("user_wallet", info(s, wallet(s, u))));
        b.auth("v2/mine/wat-gold-cin-list", (p, u) -> logs(s, u, "gold", p));
        b.auth("v2/userBox/wat-gm-cin-list", (p, u) -> logs(s, u, "gm", p));
        b.auth("v2/mine/wat-book-cin-list", (p, u) -> logs(s, u, "book", p));
        b.auth("v2/mine/exchange-book-cin-page", (p, u) -> {
            List<JsonObject> list = new ArrayList<>();
            for (int gold : OPTIONS) list.add(obj("gold_coin", gold, "book_coin", gold / RATE));
            return obj("list", list, "user_wallet", info(s, wallet(s, u)));
        });
        b.auth("v2/mine/exchange-book-cin", (p, u) -> obj("wallet_info", info(s, exchange(s, u, p))));
        b.auth("v2/mine/wat-settle-account-data", (p, u) -> account(s, u, "gold"));
        b.auth("v2/userBox/wat-settle-account-data", (p, u) -> account(s, u, "gm"));
        b.auth("v2/mine/wat-settle-account-update", (p, u) -> bind(s, u, "gold", p));
        b.auth("v2/userBox/wat-settle-account-update", (p, u) -> bind(s, u, "gm", p));
        b.auth("v2/mine/simple-send-sms", (p, u) -> {
            s.sendSms(phone(p));
            return null;
        });
        b.auth("v2/mine/wat-withdraw-list", (p, u) -> withdrawals(s, u, "gold", p));
        b.auth("v2/userBox/wat-withdraw-list", (p, u) -> withdrawals(s, u, "gm", p));
    }

    private static Wallet wallet(Store s, User u) {
        synchronized (s) {
            return Wallet.of(s, u.user_id);
        }
    }

    /** WalletInfoData: every balance as text. */
    private static JsonObject info(Store s, Wallet w) {
        synchronized (s) {
            return obj("book_coin", String.valueOf(w.book_coin), "gold_coin", money(w.gold_coin), "gift_money", money(w.gift_money));
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static double cents(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** One page of a ledger, newest first, of the posted month ("yyyy-MM") or of all months. */
    private static JsonObject logs(Store s, User u, String ledger, JsonObject p) {
        String month = str(p, "month").trim();
        List<WalletLog> rows = new ArrayList<>();
        synchronized (s) {
            for (WalletLog l : s.wallet_logs) {
                if (l.user_id == u.user_id && l.ledger.equals(ledger)
                        && (month.isEmpty() || month.equals(MONTH.format(Instant.ofEpochSecond(l.created_at).atZone(ZoneId.systemDefault()))))) {
                    rows.add(l);
                }
            }
        }
        rows.sort(Comparator.comparingLong((WalletLog l) -> l.created_at).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (WalletLog l : page(rows, p)) {
            list.add(obj("title", l.title, "trans_type", l.trans_type, "created_at", l.created_at,
                    "trans_user_amount", ledger.equals("book") ? String.valueOf((long) l.amount) : money(l.amount)));
        }
        return obj("list", list);
    }

    /** Spends trans_amount gold coins (rounded down to whole book coins) for book coins; both ledgers get a row. */
    private static Wallet exchange(Store s, User u, JsonObject p) {
        double amount;
        try {
            amount = Double.parseDouble(need(p, "trans_amount", "请选择兑换数量"));
        } catch (NumberFormatException e) {
            throw new Fail("参数错误:trans_amount");
        }
        int book = (int) Math.floor(amount / RATE);
        if (book <= 0) throw new Fail("最少兑换" + RATE + "金币");
        synchronized (s) {
            Wallet w = wallet(s, u);
            if (amount > w.gold_coin) throw new Fail("金币余额不足");
            w.gold_coin = cents(w.gold_coin - book * RATE);
            w.book_coin += book;
            long now = System.currentTimeMillis() / 1000;
            s.wallet_logs.add(log(u, "gold", 4, "兑换书币", -book * RATE, now));
            s.wallet_logs.add(log(u, "book", 2, "金币兑换", book, now));
            return w;
        }
    }

    static WalletLog log(User u, String ledger, int type, String title, double amount, long time) {
        WalletLog l = new WalletLog();
        l.user_id = u.user_id;
        l.ledger = ledger;
        l.trans_type = type;
        l.title = title;
        l.amount = amount;
        l.created_at = time;
        return l;
    }

    private static SettleAccount find(Store s, User u, String ledger) {
        synchronized (s) {
            for (SettleAccount a : s.settle_accounts) {
                if (a.user_id == u.user_id && a.ledger.equals(ledger)) return a;
            }
            return null;
        }
    }

    /** WalletSettleAccountBean: the bound card (empty when none) and the user's own phone. */
    private static JsonObject account(Store s, User u, String ledger) {
        SettleAccount a = find(s, u, ledger);
        if (a == null) a = new SettleAccount();
        return obj("settle_account", obj("real_name", a.real_name, "bank_name", a.bank_name, "bank_account", a.bank_account),
                "user_info", obj("user_phone", u.phone));
    }

    /** Binds (or replaces) the card after checking name, card number, phone and the SMS code. */
    private static Object bind(Store s, User u, String ledger, JsonObject p) {
        String name = need(p, "real_name", "请输入真实姓名");
        String bank = need(p, "bk_name", "请输入开户银行");
        String card = need(p, "bk_account", "请输入银行卡号").replace(" ", "");
        String phone = phone(p);
        if (!name.matches("[\\p{IsHan}A-Za-z·. ]{2,30}")) throw new Fail("姓名格式错误");
        if (!card.matches("\\d{12,19}") || !luhn(card)) throw new Fail("银行卡号错误");
        if (!s.useSms(phone, str(p, "sms_code").trim())) throw new Fail("验证码错误");
        synchronized (s) {
            SettleAccount a = find(s, u, ledger);
            if (a == null) {
                a = new SettleAccount();
                a.user_id = u.user_id;
                a.ledger = ledger;
                s.settle_accounts.add(a);
            }
            a.real_name = name;
            a.bank_name = bank;
            a.bank_account = card;
            a.phone_area_code = str(p, "phone_area_code").trim();
            a.user_phone = phone;
        }
        return null;
    }

    /** The posted user_phone: 11 digits from 1 for area code 86 (or none), else 5 to 15 digits. */
    private static String phone(JsonObject p) {
        String phone = need(p, "user_phone", "请输入手机号");
        String area = str(p, "phone_area_code").trim();
        if (!phone.matches(area.isEmpty() || area.equals("86") ? "1\\d{10}" : "\\d{5,15}")) throw new Fail("手机号格式错误");
        return phone;
    }

    /** The check digit of a card number (Luhn). */
    private static boolean luhn(String card) {
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int d = card.charAt(card.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
        }
        return sum % 10 == 0;
    }

    /** WalletWithdrawListBean: one page, newest first, and the total paid out (status 1). */
    private static JsonObject withdrawals(Store s, User u, String ledger, JsonObject p) {
        List<Withdrawal> rows = new ArrayList<>();
        double paid = 0;
        synchronized (s) {
            for (Withdrawal w : s.withdrawals) {
                if (w.user_id != u.user_id || !w.ledger.equals(ledger)) continue;
                rows.add(w);
                if (w.trans_status == 1) paid += w.trans_amount - fee(w);
            }
        }
        rows.sort(Comparator.comparingLong((Withdrawal w) -> w.created_at).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (Withdrawal w : page(rows, p)) {
            list.add(obj("trans_status", w.trans_status, "created_at", w.created_at, "updated_at", w.updated_at,
                    "trans_user_amount", money(w.trans_amount - fee(w)), "trans_fee", money(fee(w)),
                    "trans_fee_rate", String.valueOf(w.trans_fee_rate)));
        }
        return obj("amount", money(paid), "list", list);
    }

    private static double fee(Withdrawal w) {
        return cents(w.trans_amount * w.trans_fee_rate / 100);
    }
}
