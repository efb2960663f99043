/*
 * Tests the wallet hub and the ledger, exchange, card-binding and withdrawal screens it opens, for
 * user 1 against the backend store. hub logs in and waits for the gold balance, and open clicks,
 * checks the started class and starts it. shown flattens the text of every TextView under a view,
 * hidden ones included, into one string in tree order. pickMonth drives the month dialog's
 * pickers, and clickRow taps a list row found by its text.
 */
package x2415.xiaohongshu.books.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Wallet;
import backend.WalletLog;
import x2415.xiaohongshu.books.AppTestCase;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.NumberSelActivity;

public class WalletActivityTest extends AppTestCase {

    @Test
    public void theHubShowsTheBalancesAndTheGoldLedgerByMonth() {
        WalletActivity hub = hub();
        assertEquals("120", text(hub, R.id.wallet_book_coin_tv));
        assertEquals("88.00", text(hub, R.id.wallet_gift_money_tv));

        IncomeActivity gold = open(hub, R.id.wallet_gold_income, IncomeActivity.class);
        // The ledger's total prints 1250.5, while the hub shows 1250.50 for the same balance.
        assertEquals("1250.5", text(gold, R.id.total_text));
        // the label's month (this one) has no rows
        waitUntil(() -> shown(gold, R.id.income_rlv).contains("暫無收支明細"));
        pickMonth(gold, 2024, 5);
        // After picking May 2024, the list holds that month's rows; a 900.50 amount stays out of
        // it.
        waitUntil(() -> shown(gold, R.id.income_rlv).contains("+200.00"));
        String rows = shown(gold, R.id.income_rlv);
        assertTrue(rows.contains("粉丝团收益") && rows.contains("+300.00") && rows.contains("-100.00"));
        assertFalse(rows.contains("900.50"));
    }

    @Test
    public void theBookCoinLedgerShowsTheHubsBalanceAndAMonth() {
        WalletActivity hub = hub();
        BookBiIncomeActivity book = open(hub, R.id.wallet_book_income, BookBiIncomeActivity.class);
        // Reached through the hub, the book-coin total matches the hub's 120.
        assertEquals("120", text(book, R.id.total_text));
        pickMonth(book, 2024, 5);
        waitUntil(() -> shown(book, R.id.income_rlv).contains("+50"));
        assertTrue(shown(book, R.id.income_rlv).contains("-30"));
    }

    @Test
    public void theBookCoinLedgerOpensWithNoCachedWallet() {
        loginAs(1);
        BookBiIncomeActivity book = start(BookBiIncomeActivity.class);
        waitUntil(() -> shown(book, R.id.income_rlv).contains("暫無書幣明細"));
        // Started straight, without the hub, the total stays empty and the list shows its empty
        // message.
        assertEquals("", text(book, R.id.total_text));
    }

    @Test
    public void exchangingGoldMovesCoinsAndARowAboveTheBalanceIsRefused() {
        ExchangeCoinActivity ex = open(hub(), R.id.wallet_exchange, ExchangeCoinActivity.class);
        waitUntil(() -> text(ex, R.id.gold_tv).equals("1250.50"));
        clickRow(ex, R.id.exchange_coin_rlv, "5000金幣");
        // 5000 gold is more than the 1250.50 balance, so the row is refused with a toast and
        // nothing moves.
        assertEquals("金幣餘額不足", waitToast());

        clickRow(ex, R.id.exchange_coin_rlv, "1000金幣");
        waitUntil(() -> text(ex, R.id.gold_tv).equals("250.50"));
        // 1000 gold buys 100 coins: gold drops from 1250.50 to 250.50, and coins rise from 120 to
        // 220.
        assertEquals("220", text(ex, R.id.coin_tv));
        // get(0) relies on user 1's wallet being the first in the store.
        Wallet w = backend.store().wallets.get(0);
        assertEquals(220, w.book_coin);
        List<WalletLog> logs = backend.store().wallet_logs;
        // The exchange writes two log rows in order: the gold spend, then the coin credit.
        WalletLog spent = logs.get(logs.size() - 2), got = logs.get(logs.size() - 1);
        assertEquals(-1000, spent.amount, 0);
        assertEquals("gold", spent.ledger);
        assertEquals(100, got.amount, 0);
        assertEquals("book", got.ledger);
    }

    @Test
    public void aCardBindsWithTheSmsCodeAndShowsOnTheSettleAccountScreen() {
        SettleAccountActivity settle = open(hub(), R.id.wallet_gold_settle, SettleAccountActivity.class);
        waitUntil(() -> text(settle, R.id.settle_account_tip).equals("未綁定銀行卡"));
        BindAccountActivity bind = open(settle, R.id.settle_account_go, BindAccountActivity.class);
        assertEquals("13800000001", text(bind, R.id.bank_account_phone_ed));
        type(bind, R.id.bank_account_ed, "6225880000000002");
        type(bind, R.id.real_name_ed, "林小紅");
        click(bind, R.id.get_code_tv);
        waitUntil(() -> backend.store().smsCode("13800000001") != null);
        String code = backend.store().smsCode("13800000001");

        // The wrong code is chosen to differ from the real one, so it can never match by chance.
        type(bind, R.id.bank_account_code_ed, code.equals("000000") ? "111111" : "000000");
        // The submits show the form's check order: bank name first, then card number (the 0002
        // card is refused), then the SMS code.
        assertEquals("請輸入開戶銀行", submit(bind));
        type(bind, R.id.bank_name_ed, "招商銀行");
        assertEquals("银行卡号错误", submit(bind));
        type(bind, R.id.bank_account_ed, "6225880000000001");
        assertEquals("验证码错误", submit(bind));
        type(bind, R.id.bank_account_code_ed, code);
        assertEquals("綁定成功", submit(bind));
        assertTrue(bind.isFinishing());

        // The settle screen is started again with its old Intent so it reloads the bound card.
        SettleAccountActivity again = start(SettleAccountActivity.class, settle.getIntent());
        waitUntil(() -> text(again, R.id.settle_account_tip).equals("招商銀行"));
        // Only the last four digits of the card, 0001, are shown.
        assertEquals("**** **** **** 0001", text(again, R.id.settle_account_tv));
    }

    @Test
    public void aPickedAreaCodeComesBackToTheBindForm() {
        loginAs(1);
        BindAccountActivity bind = start(BindAccountActivity.class);
        NumberSelActivity sel = open(bind, R.id.tv_xyvg, NumberSelActivity.class);
        clickRow(sel, R.id.number_rlv, "中國香港 +852");
        // The area code chosen on the picker screen comes back into the bind form's label.
        assertEquals("+852", text(bind, R.id.tv_xyvg));
        // an 8-digit number is a phone there
        type(bind, R.id.bank_account_phone_ed, "91234567");
        click(bind, R.id.get_code_tv);
        // The code is stored under the bare 8-digit number, without the +852 prefix.
        waitUntil(() -> backend.store().smsCode("91234567") != null);
    }

    @Test
    public void theWithdrawalRecordsShowTheTotalAndEachRow() {
        WithdrawDetailActivity detail = open(hub(), R.id.wallet_gold_withdraw, WithdrawDetailActivity.class);
        // The total 95.00 equals the arrived row alone; the 47.50 row still in progress is not
        // added to it.
        waitUntil(() -> shown(detail, R.id.withdraw_detail_rlv).contains("累計提現 ¥95.00"));
        String rows = shown(detail, R.id.withdraw_detail_rlv);
        assertTrue(rows.contains("+¥95.00") && rows.contains("已到賬"));
        assertTrue(rows.contains("+¥47.50") && rows.contains("提現中") && rows.contains("扣除5%手續費"));
    }

    private WalletActivity hub() {
        loginAs(1);
        WalletActivity hub = start(WalletActivity.class);
        waitUntil(() -> text(hub, R.id.wallet_gold_coin_tv).equals("1250.50"));
        return hub;
    }

    /** Clicks a view, takes the screen it starts and starts it as the system would. */
    private <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private String submit(BindAccountActivity bind) {
        // Clearing earlier toasts means waitToast can only return the toast from this submit.
        ShadowToast.reset();
        click(bind, R.id.bind_account_go);
        return waitToast();
    }

    /** Picks a year and month in the month picker and confirms. */
    private void pickMonth(Activity a, int year, int month) {
        click(a, R.id.choose_date_rl);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> views = new ArrayList<>();
        // All dialog views are collected depth-first, so the first NumberPicker gets the year and
        // the second the month.
        collect(root, views);
        int[] values = {year, month};
        int i = 0;
        for (View v : views) {
            if (v instanceof NumberPicker) {
                NumberPicker picker = (NumberPicker) v;
                picker.setValue(values[i++]);
                // setValue does not notify the value-change listener, so the listener is called by
                // hand with the new value (old value 0).
                shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, picker.getValue());
            }
        }
        for (View v : views) {
            // Every TextView whose text is "完成" is clicked to confirm the pick.
            if (v instanceof TextView && "完成".contentEquals(((TextView) v).getText())) v.performClick();
        }
    }

    private void clickRow(Activity a, int list, String text) {
        // Earlier toasts are cleared so a toast from this click, such as the refusal, can be read
        // on its own.
        ShadowToast.reset();
        ViewGroup rv = a.findViewById(list);
        // Only the list's laid-out children are searched; a row not bound yet is not found.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shown(rv.getChildAt(i)).contains(text)) {
                rv.getChildAt(i).performClick();
                waitUntil(() -> true);
                return;
            }
        }
        // The error lists every text in the list, to show which rows were there.
        throw new AssertionError("no row " + text + " in " + shown(rv));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String shown(Activity a, int id) {
        return shown(a.findViewById(id));
    }

    /** Every text under the view, in order. */
    private static String shown(View root) {
        // Unlike the video test's walk, this one ignores visibility, so text in hidden views is
        // included too.
        List<View> views = new ArrayList<>();
        collect(root, views);
        StringBuilder sb = new StringBuilder();
        for (View v : views) {
            if (v instanceof TextView) sb.append(((TextView) v).getText()).append(' ');
        }
        return sb.toString();
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
