package backend;

import java.util.ArrayList;
import java.util.List;

import static backend.Json.need;
import static backend.Json.num;
import static backend.Json.obj;

/**
 * Stand-in backend: the VIP/SVIP plans page, book-coin recharge and their orders. There is no
 * payment here: an order is made unpaid and only a test's own call to {@link #markPaid} pays it.
 */
public final class VipApi {
    private VipApi() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.auth("v2/pucha/place-page", (p, u) -> {
            synchronized (s) {
                List<VipPlan> vp = new ArrayList<>();
                List<VipPlan> svp = new ArrayList<>();
                for (VipPlan plan : s.vipPlans) {
                    (plan.svip == 1 ? svp : vp).add(plan);
                }
                return obj("vp_info", obj("vip_status", u.user_vip_status, "svp_end", u.svp_end), "vp_list", vp, "svp_list", svp);
            }
        });
        b.auth("v2/pucha/vp-by", (p, u) -> {
            synchronized (s) {
                VipPlan plan = plan(s, num(p, "vp_type", -1));
                if (plan == null) throw new Fail("套餐不存在");
                if (num(p, "price", -1) != plan.vp_pic) throw new Fail("价格已变动,请刷新后重试");
                return order(s, u, plan.vp_type, plan.vp_pic, plan.vp_points_add);
            }
        });
        b.auth("v2/pucha/book-cin-page", (p, u) -> {
            synchronized (s) {
                return obj("book_coin", Wallet.of(s, u.user_id).book_coin, "list", s.coinPacks);
            }
        });
        b.auth("v2/pucha/book-cin-by", (p, u) -> {
            synchronized (s) {
                int id = num(p, "id", -1);
                for (CoinPack pack : s.coinPacks) {
                    if (pack.id == id) return order(s, u, 0, pack.price, pack.book_coin);
                }
                throw new Fail("充值项不存在");
            }
        });
        b.auth("v2/pucha/query-odr", (p, u) -> {
            synchronized (s) {
                PayOrder o = find(s, need(p, "order_id", "订单不存在"));
                if (o == null || o.user_id != u.user_id) throw new Fail("订单不存在");
                return obj("order_id", o.order_id, "pay_status", o.pay_status);
            }
        });
    }

    /** The billing service's word that the order is paid (tests only): applies what was bought, once. */
    public static void markPaid(Store s, String orderId) {
        synchronized (s) {
            PayOrder o = find(s, orderId);
            if (o == null || o.pay_status == 1) return;
            o.pay_status = 1;
            VipPlan plan = plan(s, o.vp_type);
            User u = s.user(o.user_id);
            if (plan != null && plan.svip == 1) {
                u.svp_end = Math.max(u.svp_end, System.currentTimeMillis() / 1000) + plan.days * 86400L;
            } else if (plan != null) {
                u.user_vip_status = 1;
            }
            Wallet.of(s, o.user_id).book_coin += o.book_coin;
        }
    }

    /** BookCoinBuyBean: the new unpaid order. */
    private static Object order(Store s, User u, int vpType, int price, int bookCoin) {
        PayOrder o = new PayOrder();
        o.created_at = System.currentTimeMillis() / 1000;
        o.order_id = o.created_at + String.format("%04d", s.orders.size() + 1);
        o.user_id = u.user_id;
        o.vp_type = vpType;
        o.price = price;
        o.book_coin = bookCoin;
        s.orders.add(o);
        return obj("order_id", o.order_id, "price", o.price);
    }

    private static VipPlan plan(Store s, int vpType) {
        for (VipPlan plan : s.vipPlans) {
            if (plan.vp_type == vpType) return plan;
        }
        return null;
    }

    private static PayOrder find(Store s, String orderId) {
        for (PayOrder o : s.orders) {
            if (o.order_id.equals(orderId)) return o;
        }
        return null;
    }
}
