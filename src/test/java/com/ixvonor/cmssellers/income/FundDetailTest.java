/*
 * Robolectric tests for the fund detail screen opened from the guider's income screen. The first
 * test inserts a withdrawal record and then steps through the type spinner. For each position, it
 * finds that page's fragment, waits for a known row, taps the row's view and opens the detail
 * screen that was started. The five parallel arrays are indexed by spinner position. The second
 * test uses the status spinner to reload the bill page, then rebinds a row to a bill without
 * sub-orders to check that its pictures are cleared. After each test, the guider is restored
 * through the shared income steps.
 */
package com.ixvonor.cmssellers.income;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.IncomeBillAdapter;
import com.ixvonor.cmssellers.fragment.income.CheckCodeCommissionFragment;
import com.ixvonor.cmssellers.fragment.income.DepositRecordFragment;
import com.ixvonor.cmssellers.fragment.income.IncomeBillFragment;
import com.ixvonor.cmssellers.fragment.income.RewardCommissionFragment;
import com.ixvonor.cmssellers.fragment.income.SpreadCommissionFragment;
import com.ixvonor.cmssellers.fragment.income.TradeCommissionFragment;
import com.ixvonor.cmssellers.fragment.income.TradeMoneyFragment;
import com.ixvonor.cmssellers.ui.FundDetailActivity;
import com.ixvonor.cmssellers.ui.IncomeBillDetailActivity;
import com.ixvonor.cmssellers.ui.SpreadCommissionDetailActivity;
import com.ixvonor.cmssellers.ui.TradeMoneyDetailActivity;
import com.ixvonor.cmssellers.ui.income.CommissionDetailActivity;
import com.ixvonor.cmssellers.ui.income.IncentiveCommissionDetailActivity;
import com.ixvonor.cmssellers.ui.income.ScanCouponCommissionDetailActivity;
import com.ixvonor.cmssellers.ui.income.WithdrawCashDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

import static com.ixvonor.cmssellers.income.IncomeSteps.clickOpens;
import static com.ixvonor.cmssellers.income.IncomeSteps.guider;
import static com.ixvonor.cmssellers.income.IncomeSteps.myIncome;
import static com.ixvonor.cmssellers.income.IncomeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** INCOME-DETAIL: FundDetailActivity's pages, picked with the type spinner, and the detail screen of a row of each. */
@RunWith(RobolectricTestRunner.class)
public class FundDetailTest {

    /** The guider's pages in the type spinner's order, a row each shows, the view a row is tapped on, its detail screen. */
    private static final Class<?>[] PAGES = {IncomeBillFragment.class, TradeMoneyFragment.class, TradeCommissionFragment.class,
            CheckCodeCommissionFragment.class, SpreadCommissionFragment.class, RewardCommissionFragment.class, DepositRecordFragment.class};
    /**
     * Entry i belongs to spinner position i in every array; for example, position 3 is the
     * check-code page, with row 87654321 tapped on ll_item, opening
     * ScanCouponCommissionDetailActivity.
     */
    private static final String[] ROWS = {"O20261201001", "O20261201001", "O20261201001", "87654321", "纯棉圆领T恤", "任务奖励", "6222@alipay.example"};
    private static final int[] TAPS = {R.id.ll_item, R.id.ll_trade_money, R.id.ll_trade_money, R.id.ll_item, R.id.ll_contentView, R.id.ll_detail, R.id.ll_item};
    private static final Class<?>[] DETAILS = {IncomeBillDetailActivity.class, TradeMoneyDetailActivity.class, CommissionDetailActivity.class,
            ScanCouponCommissionDetailActivity.class, SpreadCommissionDetailActivity.class, IncentiveCommissionDetailActivity.class,
            WithdrawCashDetailActivity.class};
    /**
     * Mostly the row's own text, but the reward page's row shows 任务奖励 while its detail shows
     * 完成推荐任务.
     */
    private static final String[] DETAIL_TEXTS = {"O20261201001", "O20261201001", "O20261201001", "87654321", "纯棉圆领T恤", "完成推荐任务", "6222@alipay.example"};

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Leaves the guider as seeded (no trade password, balance 1280.50) for the tests that follow. */
    @After
    public void restore() throws Exception {
        // Undoes whatever the income steps hold for clicks before the guider is reset.
        IncomeSteps.releaseClicks();
        IncomeSteps.guider("", 1280.5);
    }

    static FundDetailActivity openFromMyIncome() throws Exception {
        // The tap on tv_money_detail in the income screen is expected to yield the intent for this
        // screen, which is opened by hand.
        return AppHost.open(FundDetailActivity.class, clickOpens(myIncome(), R.id.tv_money_detail));
    }

    static View page(FundDetailActivity a, Class<?> cls) {
        // Returns the view of the first attached fragment of that class, or fails with its name
        // when none is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** The view with the id inside the list row (a child of the page's list) that shows the text. */
    static View rowView(View v, int id, String text) {
        // A view whose parent is a RecyclerView counts as a row. Children are searched depth-first
        // in order, and a match without the id gives null so the search goes on; null is returned
        // when nothing matches.
        if (v.getParent() instanceof android.support.v7.widget.RecyclerView && text(v).contains(text)) return v.findViewById(id);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowView(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void showsEachPageAndItsDetail() throws Exception {
        guider("", 1280.5);
        // A withdrawal for user 1 gives the deposit-record page the row its position expects.
        JsonObject draw = new JsonObject();
        draw.addProperty("userId", "1");
        draw.addProperty("amount", "100.00");
        draw.addProperty("accountNo", "6222@alipay.example");
        draw.addProperty("status", "2");
        draw.addProperty("date", "2026-12-14 10:00:00");
        BackendServer.store().insert("draws", draw);
        try {
            walkPages();
        } finally {
            // The finally removes the withdrawal even when a page fails; it relies on insert
            // having put an id on this same object.
            BackendServer.store().remove("draws", draw.get("id").getAsString());
        }
    }

    @SuppressWarnings("unchecked")
    private static void walkPages() throws Exception {
        final FundDetailActivity a = openFromMyIncome();
        Spinner type = a.findViewById(R.id.sp_deal_type);
        // The spinner must have exactly one entry per page in the arrays.
        assertEquals(PAGES.length, type.getCount());
        for (int i = 0; i < PAGES.length; i++) {
            type.setSelection(i);
            final View page = page(a, PAGES[i]);
            final String row = ROWS[i];
            // Each page loads on its own, so the wait runs per page; the page's class name labels
            // the failure.
            assertTrue(PAGES[i].getSimpleName(), AppHost.waitUntil(() -> text(page).contains(row)));
            rowView(page, TAPS[i], row).performClick();
            // The next intent started by the screen must be the detail for the tapped row.
            Intent d = shadowOf(a).getNextStartedActivity();
            assertNotNull(PAGES[i].getSimpleName() + " opens its detail", d);
            assertEquals(DETAILS[i].getName(), d.getComponent().getClassName());
            // Unchecked cast of the array's class, which is why the method suppresses the warning.
            final Activity detail = AppHost.open((Class<Activity>) DETAILS[i], d);
            final String shows = DETAIL_TEXTS[i];
            assertTrue(DETAILS[i].getSimpleName(), AppHost.waitUntil(() -> AppHost.screenText(detail).contains(shows)));
        }
    }

    /** The status filter reloads the bill with the orders of that status only. */
    @Test
    public void statusFilterReloadsTheBill() throws Exception {
        guider("", 1280.5);
        final FundDetailActivity a = openFromMyIncome();
        final View bill = page(a, IncomeBillFragment.class);
        // Both seeded bill orders show before filtering.
        assertTrue(AppHost.waitUntil(() -> text(bill).contains("O20261201001") && text(bill).contains("O20261210001")));
        ((Spinner) a.findViewById(R.id.sp_deal_status)).setSelection(2); // 处理中
        // The status reload is asynchronous; the wait ends when the first order has left the bill.
        assertTrue(AppHost.waitUntil(() -> !text(bill).contains("O20261201001")));
        assertTrue(text(bill).contains("O20261210001"));

        // the row bound again to a bill without sub-orders drops the pictures it showed
        ViewGroup pics = (ViewGroup) rowView(bill, R.id.ll_pic, "O20261210001");
        // Before the rebind, the row holds one picture.
        assertEquals(1, pics.getChildCount());
        View row = pics;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
        ((IncomeBillAdapter) list.getAdapter()).getItem(holder.getAdapterPosition()).sonOrderList = null;
        list.getAdapter().onBindViewHolder(holder, holder.getAdapterPosition());
        // Rebinding the same holder removes all the pictures.
        assertEquals(0, pics.getChildCount());
    }
}
