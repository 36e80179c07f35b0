/*
 * Drives the withdrawal flow from the income screen under Robolectric against the backend store,
 * checking the screen, the password dialog, the guider's balance and the draws recorded for the
 * account. Each test seeds the guider with a trade password and balance, and points the first pay
 * account of user 1 at a known account code. openWithdrawals waits until that account and the
 * balance show, and passwordDialog types an amount, presses withdraw and hands back the dialog
 * only if it really asks for a password. restore reseeds the guider after each test, but
 * pay-account changes stay in the store.
 */
package com.ixvonor.cmssellers.income;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.BindPayAccountActivity;
import com.ixvonor.cmssellers.ui.ObtainMoneyStatusActivity;
import com.ixvonor.cmssellers.ui.WithdrawalsActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.BackendServer;

import static com.ixvonor.cmssellers.income.IncomeSteps.clickOpens;
import static com.ixvonor.cmssellers.income.IncomeSteps.dialogText;
import static com.ixvonor.cmssellers.income.IncomeSteps.guider;
import static com.ixvonor.cmssellers.income.IncomeSteps.myIncome;
import static com.ixvonor.cmssellers.income.IncomeSteps.typePassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WITHDRAW: my income → withdraw → amount → six-digit trade password → myDraw → ObtainMoneyStatusActivity. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * Starts the backend once; all tests share its store.
     */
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

    /** Logs in, opens my income, presses withdraw and opens the withdrawal screen with the Alipay account. */
    static WithdrawalsActivity openWithdrawals() throws Exception {
        final WithdrawalsActivity w = AppHost.open(WithdrawalsActivity.class, clickOpens(myIncome(), R.id.btn_obtain));
        // Waits because the account arrives after the screen opens; the seeded balance 1280.5 is
        // shown with two decimals as 1280.50.
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(w).contains("xiaoming@alipay.example")));
        assertTrue(AppHost.screenText(w).contains("1280.50"));
        return w;
    }

    /**
     * Returns the latest dialog only when it is showing and holds the password field, else null,
     * so a test can tell that the screen refused to ask for a password.
     */
    static Dialog passwordDialog(WithdrawalsActivity w, String amount) {
        ((EditText) w.findViewById(R.id.et_withdrawals_num)).setText(amount);
        // Lets queued main-thread work react to the new amount before the button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        w.findViewById(R.id.btn_obtain).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.ppe_pwd) != null ? d : null;
    }

    /**
     * Draws are matched by account number, so a test counts them before and after a withdrawal.
     */
    static List<JsonObject> draws(String accountNo) {
        return BackendServer.store().where("draws", "accountNo", accountNo);
    }

    @Test
    public void withdrawsWithTradePassword() throws Exception {
        JsonObject u = guider("135790", 1280.5);
        // Points the store's first pay account of user 1 at the account code the assertions look
        // for.
        BackendServer.store().where("payAccounts", "userId", "1").get(0).addProperty("accountCode", "xiaoming@alipay.example");
        int before = draws("xiaoming@alipay.example").size();
        final WithdrawalsActivity w = openWithdrawals();
        Dialog d = passwordDialog(w, "200");
        typePassword(d.findViewById(R.id.ppe_pwd), "135790");
        // Typing the sixth digit is expected to submit without any button press; the test waits
        // for the status screen to be started.
        assertTrue(AppHost.waitUntil(() -> shadowOf(w).peekNextStartedActivity() != null));

        final ObtainMoneyStatusActivity status = AppHost.open(ObtainMoneyStatusActivity.class, shadowOf(w).getNextStartedActivity());
        assertTrue(AppHost.screenText(status).contains("¥200.0"));
        // The seeded 1280.5 minus the 200 withdrawn leaves 1080.5 in the store record.
        assertEquals(1080.5, u.get("balance").getAsDouble(), 0.001);
        List<JsonObject> l = draws("xiaoming@alipay.example");
        assertEquals(before + 1, l.size());
        // The amount typed as "200" is saved with two decimals, and the newest draw is the last
        // one in the list.
        assertEquals("200.00", l.get(l.size() - 1).get("amount").getAsString());
    }

    /** No amount: a tip and no password box; too much: the hint and no button; a wrong password: the server's answer. */
    @Test
    public void rejectsEmptyOrTooLargeAmountAndWrongPassword() throws Exception {
        JsonObject u = guider("135790", 1280.5);
        BackendServer.store().where("payAccounts", "userId", "1").get(0).addProperty("accountCode", "xiaoming@alipay.example");
        final WithdrawalsActivity w = openWithdrawals();
        // An empty amount shows a tip and opens no password dialog.
        assertNull(passwordDialog(w, ""));
        assertEquals(w.getString(R.string.toast_please_input_num), ShadowToast.getTextOfLatestToast());

        ((EditText) w.findViewById(R.id.et_withdrawals_num)).setText("2000");
        // 2000 is more than the 1280.50 balance, so the hint shows and the withdraw button turns
        // disabled.
        assertEquals(View.VISIBLE, w.findViewById(R.id.tv_hint).getVisibility());
        assertFalse(w.findViewById(R.id.btn_obtain).isEnabled());

        // Setting 100 again brings the amount back under the balance before the wrong-password
        // case.
        Dialog d = passwordDialog(w, "100");
        typePassword(d.findViewById(R.id.ppe_pwd), "000000");
        assertTrue(AppHost.waitUntil(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // Besides the server's toast, the latest dialog carries the screen's password-error tip.
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains(w.getString(R.string.tips_psw_error)));
        assertNull(shadowOf(w).getNextStartedActivity());
        // Nothing was started and the balance is unchanged after the refused password.
        assertEquals(1280.5, u.get("balance").getAsDouble(), 0.001);
    }

    /** With no Alipay account bound the screen opens the bind form, and withdraw only asks for an account. */
    @Test
    public void withoutAlipayAccountAsksToBindOne() throws Exception {
        guider("135790", 1280.5);
        JsonObject acc = BackendServer.store().where("payAccounts", "userId", "1").get(0);
        // Moves the account to another user so user 1 has none bound; the finally block gives it
        // back because restore does not touch pay accounts.
        acc.addProperty("userId", "none");
        try {
            final WithdrawalsActivity w = AppHost.open(WithdrawalsActivity.class, clickOpens(myIncome(), R.id.btn_obtain));
            // With no account the screen is expected to start the bind form by itself.
            assertTrue(AppHost.waitUntil(() -> shadowOf(w).peekNextStartedActivity() != null));
            assertEquals(BindPayAccountActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
            // Withdraw then shows the no-account toast and asks for no password.
            assertNull(passwordDialog(w, "100"));
            assertEquals(w.getString(R.string.toast_no_ali_account), ShadowToast.getTextOfLatestToast());
        } finally {
            acc.addProperty("userId", "1");
        }
    }
}
