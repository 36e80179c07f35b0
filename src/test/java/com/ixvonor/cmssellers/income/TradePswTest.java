/*
 * Drives the trade-password screens under Robolectric against the backend store and checks both
 * the screens' toasts and the guider record's drawPassword field. Each test seeds the guider with
 * guider(password, balance), and that password decides the route: an empty one makes the income
 * screen's password entry open the SMS set form directly, while a set one opens the manager screen
 * first. requestCode and fill are the shared steps for the SMS form, and requestCode must run
 * before fill because only it types the phone. restore reseeds the guider after every test so one
 * test's password never reaches the next.
 */
package com.ixvonor.cmssellers.income;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.ModifyTransactionPswActivity;
import com.ixvonor.cmssellers.ui.TransactionPswMangerActivity;
import com.ixvonor.cmssellers.ui.TransactionPswSetActivity;
import com.ixvonor.cmssellers.ui.TransactionPswSetActivity2;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static com.ixvonor.cmssellers.income.IncomeSteps.clickOpens;
import static com.ixvonor.cmssellers.income.IncomeSteps.guider;
import static com.ixvonor.cmssellers.income.IncomeSteps.myIncome;
import static com.ixvonor.cmssellers.income.IncomeSteps.click;
import static com.ixvonor.cmssellers.income.IncomeSteps.typePassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TRADE-PSW: my income → password management → TransactionPswSetActivity (phone, SMS code, ID card)
 * → TransactionPswSetActivity2 when no password is set, else TransactionPswMangerActivity → modify or forgot.
 */
@RunWith(RobolectricTestRunner.class)
public class TradePswTest {

    /**
     * The phone typed into the SMS form; smsCodeId filters the store's smsCodes by this same
     * value, so the two must stay equal for the code lookup to find anything.
     */
    private static final String PHONE = "13800000001";

    /**
     * Starts the backend once for the whole class; all tests share its store and only the guider
     * is reset between them.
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

    /** The id of the trade-password SMS code the store holds for the phone (null if none). */
    static String smsCodeId() {
        // Only codes whose purpose is "draw" count, and the first match in the store's order is
        // the one returned.
        for (JsonObject c : BackendServer.store().where("smsCodes", "phone", PHONE)) {
            if ("draw".equals(c.get("purpose").getAsString())) return c.get("id").getAsString();
        }
        return null;
    }

    /** Types the phone and asks for a code; answers the code the backend sent. */
    static String requestCode(TransactionPswSetActivity set) throws Exception {
        // Taken before the click so the wait below can tell a freshly issued code from one an
        // earlier test left in the store.
        final String before = smsCodeId();
        ((EditText) set.findViewById(R.id.et_phone_num)).setText(PHONE);
        set.findViewById(R.id.bt_get_auth_code).performClick();
        // Polls until a draw code exists whose id differs from the one seen before; when there was
        // none before, any code satisfies it.
        assertTrue(AppHost.waitUntil(() -> smsCodeId() != null && !smsCodeId().equals(before)));
        // The screen disables the get-code button once a code has been requested.
        assertFalse(set.findViewById(R.id.bt_get_auth_code).isEnabled());
        // Reads the code text from the store record rather than from the screen, so the test can
        // type the exact value the server will accept.
        return BackendServer.store().byId("smsCodes", smsCodeId()).get("code").getAsString();
    }

    /**
     * Fills only the code and ID-card fields and leaves the phone as requestCode typed it.
     */
    static void fill(TransactionPswSetActivity set, String code, String idCard) {
        ((EditText) set.findViewById(R.id.et_auth_code)).setText(code);
        ((EditText) set.findViewById(R.id.et_id_card)).setText(idCard);
    }

    @Test
    public void setsTradePasswordWithSmsCodeAndIdCard() throws Exception {
        // With an empty password the income screen's password entry opens the set form directly
        // instead of the manager.
        JsonObject u = guider("", 1280.5);
        final TransactionPswSetActivity set = AppHost.open(TransactionPswSetActivity.class, clickOpens(myIncome(), R.id.tv_password_manage));
        fill(set, requestCode(set), "11010519491231002X");
        // The next button is expected to start the second step only after the code and ID card
        // pass, and that screen is then opened for the password entry.
        final TransactionPswSetActivity2 set2 = AppHost.open(TransactionPswSetActivity2.class, clickOpens(set, R.id.bt_next));
        typePassword(set2.findViewById(R.id.ppe_pwd), "246810");
        typePassword(set2.findViewById(R.id.ppe_confirm), "246810");
        set2.findViewById(R.id.btn_confirm).performClick();
        // Finishing is the screen's sign that the server accepted the password; the toast and the
        // record are checked only after it.
        assertTrue(AppHost.waitUntil(set2::isFinishing));
        assertEquals("交易密码设置成功", ShadowToast.getTextOfLatestToast());
        // u is read again after the call, so the assertion expects the server's write to show in
        // the object guider returned.
        assertEquals("246810", u.get("drawPassword").getAsString());
    }

    @Test
    public void modifiesTradePassword() throws Exception {
        // A non-empty password sends the income screen's entry to the manager screen, from which
        // modify is opened.
        JsonObject u = guider("111111", 1280.5);
        TransactionPswMangerActivity mgr = AppHost.open(TransactionPswMangerActivity.class, clickOpens(myIncome(), R.id.tv_password_manage));
        final ModifyTransactionPswActivity m = AppHost.open(ModifyTransactionPswActivity.class, clickOpens(mgr, R.id.tv_modify_psw));
        typePassword(m.findViewById(R.id.ppe_initial), "111111");
        typePassword(m.findViewById(R.id.ppe_new), "222333");
        typePassword(m.findViewById(R.id.ppe_confirm), "222333");
        m.findViewById(R.id.bt_confirm).performClick();
        assertTrue(AppHost.waitUntil(m::isFinishing));
        assertEquals(m.getString(R.string.toast_modify_psw_success), ShadowToast.getTextOfLatestToast());
        assertEquals("222333", u.get("drawPassword").getAsString());
    }

    /** Forgot password: no ID card is not sent, a wrong SMS code is refused, two different passwords are not sent. */
    @Test
    public void forgotPasswordChecksIdCardCodeAndRepeat() throws Exception {
        // Forgot-password reuses the same SMS set form, this time opened from the manager screen.
        JsonObject u = guider("111111", 1280.5);
        TransactionPswMangerActivity mgr = AppHost.open(TransactionPswMangerActivity.class, clickOpens(myIncome(), R.id.tv_password_manage));
        final TransactionPswSetActivity set = AppHost.open(TransactionPswSetActivity.class, clickOpens(mgr, R.id.tv_forget_psw));
        String code = requestCode(set);

        fill(set, code, "");
        set.findViewById(R.id.bt_next).performClick();
        // The empty ID card is refused locally, so the toast is already there right after the
        // click with no wait.
        assertEquals(set.getString(R.string.toast_id_card_null), ShadowToast.getTextOfLatestToast());
        // Picks a code sure to differ from the real one: "000000", or "111111" when the real code
        // happens to be "000000".
        fill(set, code.equals("000000") ? "111111" : "000000", "11010519491231002X");
        click(set.findViewById(R.id.bt_next));
        // This check goes to the server, so the test waits for its error toast instead of reading
        // it at once.
        assertTrue(AppHost.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // No activity was started, so the refused code keeps the user on the form.
        assertNull(shadowOf(set).getNextStartedActivity());

        fill(set, code, "11010519491231002X");
        final TransactionPswSetActivity2 set2 = AppHost.open(TransactionPswSetActivity2.class, clickOpens(set, R.id.bt_next));
        typePassword(set2.findViewById(R.id.ppe_pwd), "246810");
        typePassword(set2.findViewById(R.id.ppe_confirm), "246811");
        set2.findViewById(R.id.btn_confirm).performClick();
        // Different entries are refused on the screen: it stays open and the stored password
        // remains the seeded "111111".
        assertEquals(set2.getString(R.string.toast_passwords_not_consistent), ShadowToast.getTextOfLatestToast());
        assertFalse(set2.isFinishing());
        assertEquals("111111", u.get("drawPassword").getAsString());
    }

    /** Modify: fewer than six digits is not sent; a wrong old password is refused by the server. */
    @Test
    public void modifyRejectsShortAndWrongOldPassword() throws Exception {
        JsonObject u = guider("111111", 1280.5);
        TransactionPswMangerActivity mgr = AppHost.open(TransactionPswMangerActivity.class, clickOpens(myIncome(), R.id.tv_password_manage));
        final ModifyTransactionPswActivity m = AppHost.open(ModifyTransactionPswActivity.class, clickOpens(mgr, R.id.tv_modify_psw));
        typePassword(m.findViewById(R.id.ppe_initial), "111111");
        // Four digits fail the six-digit check before anything is sent; the confirm field is still
        // empty here.
        typePassword(m.findViewById(R.id.ppe_new), "2223");
        m.findViewById(R.id.bt_confirm).performClick();
        assertEquals(m.getString(R.string.six_password_hint), ShadowToast.getTextOfLatestToast());

        // Retyping replaces the earlier entries; now the new password and confirm match and only
        // the old one is wrong, so only the server can refuse it.
        typePassword(m.findViewById(R.id.ppe_initial), "999999");
        typePassword(m.findViewById(R.id.ppe_new), "222333");
        typePassword(m.findViewById(R.id.ppe_confirm), "222333");
        click(m.findViewById(R.id.bt_confirm));
        assertTrue(AppHost.waitUntil(() -> "原交易密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(m.isFinishing());
        // The refused change leaves the seeded password in the record.
        assertEquals("111111", u.get("drawPassword").getAsString());
    }
}
