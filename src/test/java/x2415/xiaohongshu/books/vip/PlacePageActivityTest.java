/*
 * Tests the purchase page in its two modes, picked by the "isVip" extra: membership plans in
 * price_rlv, or book-coin recharge rows in coin_rlv. Pressing buy makes an unpaid order in the
 * backend store; the tests mark it paid with VipApi.markPaid and press pay_check_tv, and only then
 * do membership, the static BookApplication.isOpenSVip and the coin balance change. Row texts are
 * read through adapter positions, which are empty until a row is bound, so waits poll until the
 * text appears.
 */
package x2415.xiaohongshu.books.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.PayOrder;
import backend.User;
import backend.VipApi;
import backend.Wallet;
import x2415.xiaohongshu.books.AppTestCase;
import x2415.xiaohongshu.books.BookApplication;
import x2415.xiaohongshu.books.R;

public class PlacePageActivityTest extends AppTestCase {

    /** Opens the page as PlacePageActivity.action(context, isVip) does and waits for its list. */
    private PlacePageActivity open(boolean isVip) {
        PlacePageActivity page = start(PlacePageActivity.class,
                new Intent(app, PlacePageActivity.class).putExtra("isVip", isVip));
        // Which list to wait for depends on the mode: plans for true, coin rows for false.
        waitUntil(() -> rows(page, isVip ? R.id.price_rlv : R.id.coin_rlv) > 0);
        return page;
    }

    private static int rows(PlacePageActivity page, int list) {
        RecyclerView rlv = page.findViewById(list);
        // A list not in the layout counts as 0 rows, so a wait keeps polling while the page
        // switches tabs.
        return rlv == null ? 0 : rlv.getChildCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of one row of a list, by position; "" while the row is not laid out. */
    private static String rowText(PlacePageActivity page, int list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position not bound yet, which the
        // helper reports as "".
        RecyclerView.ViewHolder row = ((RecyclerView) page.findViewById(list)).findViewHolderForAdapterPosition(position);
        return row == null ? "" : text(row.itemView, id);
    }

    private static void clickRow(PlacePageActivity page, int list, int position) {
        RecyclerView rlv = page.findViewById(list);
        // The row must already be bound; the caller waits for the list before clicking.
        rlv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void comparesPlansPicksOneAndShowsItsPrivilegesAndTheSvipCountdown() {
        loginAs(2);
        PlacePageActivity page = open(true);
        assertEquals("季卡", rowText(page, R.id.price_rlv, 1, R.id.item_vip_price_type_tv));
        assertEquals("45", rowText(page, R.id.price_rlv, 1, R.id.item_vip_price_tv));
        // the default plan's bonus coins, not the first plan's
        assertEquals("贈送40書幣", rowText(page, R.id.privilege_rlv, 3, R.id.item_icon_tv));
        clickRow(page, R.id.price_rlv, 2);
        // Picking the plan at position 2 swaps the privilege list's bonus to 200 coins.
        waitUntil(() -> rowText(page, R.id.privilege_rlv, 3, R.id.item_icon_tv).equals("贈送200書幣"));
        assertEquals(View.GONE, page.findViewById(R.id.newcomer_discount_ll).getVisibility());

        click(page, R.id.svip_tab_tv);
        // The SVIP tab reloads the plan list, so the test waits for rows again.
        waitUntil(() -> rows(page, R.id.price_rlv) > 0);
        assertEquals("SVIP季卡", rowText(page, R.id.price_rlv, 1, R.id.item_vip_price_type_tv));
        // The countdown must read as two-digit hours, minutes and seconds, e.g. "剩餘：01:59:07".
        assertTrue(text(page.getWindow().getDecorView(), R.id.head_time_tv).matches("限時特惠，剩餘：\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void thePlansShowAgainWhenTheSystemRecreatesThePage() {
        loginAs(2);
        // Built through a controller rather than start so the test can recreate the page as the
        // system does on a configuration change.
        ActivityController<PlacePageActivity> controller = Robolectric.buildActivity(PlacePageActivity.class,
                new Intent(app, PlacePageActivity.class).putExtra("isVip", true)).setup();
        waitUntil(() -> rows(controller.get(), R.id.price_rlv) > 0);
        // After recreate, controller.get() returns the new instance, whose list must load again on
        // its own.
        controller.recreate();
        waitUntil(() -> rows(controller.get(), R.id.price_rlv) > 0);
        assertEquals("季卡", rowText(controller.get(), R.id.price_rlv, 1, R.id.item_vip_price_type_tv));
        // This test created the controller itself, so it also tears it down.
        controller.pause().stop().destroy();
    }

    @Test
    public void openingVipMakesAnUnpaidOrderAndOnlyAPaidOneMakesAMember() {
        User user = loginAs(2);
        // The flag is static and lives across tests, so it is reset first; the later assertTrue
        // then reflects this test's payment.
        BookApplication.isOpenSVip = false;
        PlacePageActivity page = open(true);
        assertEquals("立即開通", text(page.getWindow().getDecorView(), R.id.tv_open));
        click(page, R.id.tv_open);
        waitUntil(() -> backend.store().orders.size() == 1);
        PayOrder order = backend.store().orders.get(0);
        // 45 is the default plan's price shown in the plan list.
        assertEquals(45, order.price);

        waitUntil(() -> page.findViewById(R.id.pay_ll).getVisibility() == View.VISIBLE);
        click(page, R.id.pay_check_tv);
        // While the order is unpaid, checking payment only toasts and leaves the member status and
        // flag unchanged.
        assertEquals("訂單尚未支付", waitToast());
        assertEquals(0, user.user_vip_status);
        assertFalse(BookApplication.isOpenSVip);

        VipApi.markPaid(backend.store(), order.order_id);
        click(page, R.id.pay_check_tv);
        // The button view is looked up again, as the page may rebuild it after the paid check;
        // "立即續費" marks the user as a member.
        waitUntil(() -> page.findViewById(R.id.tv_open) != null
                && text(page.getWindow().getDecorView(), R.id.tv_open).equals("立即續費"));
        assertEquals(1, user.user_vip_status);
        assertTrue(BookApplication.isOpenSVip);
        // The 40 coins match the default plan's bonus shown on the privilege row.
        assertEquals(40, Wallet.of(backend.store(), 2).book_coin);
    }

    @Test
    public void aMemberIsOfferedRenewal() {
        loginAs(1);
        PlacePageActivity page = open(true);
        // User 1 is offered renewal on the VIP tab but still offered opening on the SVIP tab.
        assertEquals("立即續費", text(page.getWindow().getDecorView(), R.id.tv_open));
        click(page, R.id.svip_tab_tv);
        waitUntil(() -> page.findViewById(R.id.head_time_tv) != null);
        assertEquals("立即開通", text(page.getWindow().getDecorView(), R.id.tv_open));
    }

    @Test
    public void rechargedBookCoinsArriveOnlyWhenTheOrderIsPaid() {
        loginAs(2);
        PlacePageActivity page = open(false);
        // User 2 starts with no coins; the row at position 1 is a recharge that adds 300 once
        // paid.
        assertEquals("書幣餘額：0", text(page.getWindow().getDecorView(), R.id.coin_balance_tv));
        clickRow(page, R.id.coin_rlv, 1);
        waitUntil(() -> backend.store().orders.size() == 1);
        waitUntil(() -> page.findViewById(R.id.pay_ll).getVisibility() == View.VISIBLE);
        click(page, R.id.pay_check_tv);
        assertEquals("訂單尚未支付", waitToast());

        VipApi.markPaid(backend.store(), backend.store().orders.get(0).order_id);
        click(page, R.id.pay_check_tv);
        waitUntil(() -> text(page.getWindow().getDecorView(), R.id.coin_balance_tv).equals("書幣餘額：300"));
    }
}
