/*
 * Opens my income as the guider and checks the revenue it shows, the intent its detail link
 * builds, and how withdraw reacts to the trade password and to the balance. Each scenario sets the
 * guider's password and balance in the store first. The @After step puts back the seeded values
 * and releases debounced clicks.
 */
package com.ixvonor.cmssellers.income;

import android.content.Intent;
import android.widget.TextView;

import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.TradeBaseParam;
import com.ixvonor.cmssellers.fragment.income.MyIncomeFragment;
import com.ixvonor.cmssellers.ui.FundDetailActivity;
import com.ixvonor.cmssellers.ui.MyIncomeActivity;
import com.ixvonor.cmssellers.ui.TransactionPswMangerActivity;
import com.ixvonor.cmssellers.ui.TransactionPswSetActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static com.ixvonor.cmssellers.income.IncomeSteps.clickOpens;
import static com.ixvonor.cmssellers.income.IncomeSteps.guider;
import static com.ixvonor.cmssellers.income.IncomeSteps.myIncome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** INCOME-OVERVIEW: the home grid's "my income" (MyIncomeActivity) with the revenue from myRevenue. */
@RunWith(RobolectricTestRunner.class)
public class MyIncomeTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Leaves the guider as seeded (no trade password, balance 1280.50) for the tests that follow. */
    @After
    public void restore() throws Exception {
        IncomeSteps.releaseClicks();
        IncomeSteps.guider("", 1280.5);
    }

    @Test
    public void showsRevenueAndOpensAmountDetail() throws Exception {
        guider("", 1280.5);
        final MyIncomeActivity in = myIncome();
        // The 1280.5 held in the store shows with two decimals and a yen sign.
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(in).contains("¥1280.50")));
        assertTrue(AppHost.screenText(in).contains("每日可提现3次"));

        Intent detail = clickOpens(in, R.id.tv_money_detail);
        assertEquals(FundDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The link tells the detail screen what to list through a TradeBaseParam parcelable under
        // "data", and this link sends type 5.
        assertEquals(5, ((TradeBaseParam) detail.getParcelableExtra("data")).type);
    }

    /** Withdraw first asks for a trade password to be set, and with nothing to withdraw only shows a tip. */
    @Test
    public void withdrawNeedsTradePasswordAndBalance() throws Exception {
        guider("", 1280.5);
        final MyIncomeActivity in = myIncome();
        final TextView canObtain = in.findViewById(R.id.tv_can_obtain);
        assertTrue(AppHost.waitUntil(() -> "¥1280.50".contentEquals(canObtain.getText())));
        // While drawPassword is empty, withdraw opens the screen that sets a trade password.
        assertEquals(TransactionPswSetActivity.class.getName(), clickOpens(in, R.id.btn_obtain).getComponent().getClassName());
        // with a password set since, password management opens the manager, not the withdrawal
        guider("135790", 1280.5);
        assertEquals(TransactionPswMangerActivity.class.getName(), clickOpens(in, R.id.tv_password_manage).getComponent().getClassName());

        guider("135790", 0);
        // Changing the store alone does not change the screen; the refresh event makes the
        // fragment fetch again, and the wait then sees the zero balance.
        MyIncomeFragment.postRefreshEvent(EventBus.getDefault());
        assertTrue(AppHost.waitUntil(() -> "¥0.00".contentEquals(canObtain.getText())));
        in.findViewById(R.id.btn_obtain).performClick();
        assertTrue(AppHost.waitUntil(() -> in.getString(R.string.tips_no_fund_withdraw).equals(ShadowToast.getTextOfLatestToast())));
        // With a zero balance the tip is the only answer and no screen starts; this is checked
        // after the toast, once the click has been handled.
        assertNull(shadowOf(in).getNextStartedActivity());
    }
}
