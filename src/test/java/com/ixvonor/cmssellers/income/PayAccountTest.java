/*
 * Walks from my income to the pay account manager and on to the Alipay binding form. It checks
 * that a changed account is saved to the store and shown back, that an empty account is refused
 * before anything is sent, and that the manager hides the account rows when no account is bound.
 * alipay() both fetches the guider's seeded account record and resets it, so each test starts from
 * that record and @After puts it back.
 */
package com.ixvonor.cmssellers.income;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.AlipayOrBankManageActivity;
import com.ixvonor.cmssellers.ui.BindPayAccountActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static com.ixvonor.cmssellers.income.IncomeSteps.click;
import static com.ixvonor.cmssellers.income.IncomeSteps.clickOpens;
import static com.ixvonor.cmssellers.income.IncomeSteps.dialogText;
import static com.ixvonor.cmssellers.income.IncomeSteps.myIncome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** PAY-ACCOUNT: my income → bank management (AlipayOrBankManageActivity) → change the Alipay account (BindPayAccountActivity). */
@RunWith(RobolectricTestRunner.class)
public class PayAccountTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Leaves the guider as seeded (no trade password, balance 1280.50) for the tests that follow. */
    @After
    public void restore() throws Exception {
        IncomeSteps.releaseClicks();
        IncomeSteps.guider("", 1280.5);
        // A test that changed the account leaves it reset to the seeded values for the tests that
        // follow.
        alipay();
    }

    /** The guider's seeded Alipay account, reset to its seeded values. */
    static JsonObject alipay() {
        // Takes the first pay account of user 1, so the store must hold at least one or get(0)
        // fails; the test that removes it inserts it again in finally.
        JsonObject acc = BackendServer.store().where("payAccounts", "userId", "1").get(0);
        acc.addProperty("accountCode", "xiaoming@alipay.example");
        acc.addProperty("accountName", "王小明");
        return acc;
    }

    static AlipayOrBankManageActivity openManage() throws Exception {
        final AlipayOrBankManageActivity m = AppHost.open(AlipayOrBankManageActivity.class, clickOpens(myIncome(), R.id.tv_bank_manage));
        // The manager is returned only once it shows the seeded account.
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(m).contains("xiaoming@alipay.example")));
        return m;
    }

    @Test
    public void changesAlipayAccount() throws Exception {
        JsonObject acc = alipay();
        final AlipayOrBankManageActivity m = openManage();
        final BindPayAccountActivity b = AppHost.open(BindPayAccountActivity.class, clickOpens(m, R.id.bt_exchange_alipay));
        // the form is filled once the bank list arrived
        assertTrue(AppHost.waitUntil(() -> "xiaoming@alipay.example".equals(((EditText) b.findViewById(R.id.et_ali_account)).getText().toString())));
        // the bank list (bankList) is fetched for the form and offered by the bank picker
        assertTrue(AppHost.waitUntil(() -> {
            // The picker is opened again on each poll because the dialog may be built before the
            // bank list arrives; the poll ends when the latest dialog lists a known bank.
            b.findViewById(R.id.ll_bank_account_type).performClick();
            return ShadowDialog.getLatestDialog() != null && dialogText(ShadowDialog.getLatestDialog()).contains("招商银行");
        }));
        // Dismissing the picker keeps later dialog checks from reading it.
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) b.findViewById(R.id.et_ali_account)).setText("13800000001");
        ((EditText) b.findViewById(R.id.et_ali_name)).setText("王晓明");
        click(b.findViewById(R.id.btn_bind));
        // On success the form finishes itself, and the store object read through acc now holds the
        // new code and name.
        assertTrue(AppHost.waitUntil(b::isFinishing));
        assertEquals(b.getString(R.string.bind_account_success), ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", acc.get("accountCode").getAsString());
        assertEquals("王晓明", acc.get("accountName").getAsString());
        // the manage screen reloads on "refreshData"
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(m).contains("13800000001")));
    }

    /** An empty Alipay account is not sent; the bank card page is not open yet. */
    @Test
    public void emptyAccountIsNotSentAndBankCardIsNotOpen() throws Exception {
        JsonObject acc = alipay();
        final AlipayOrBankManageActivity m = openManage();
        final BindPayAccountActivity b = AppHost.open(BindPayAccountActivity.class, clickOpens(m, R.id.bt_exchange_alipay));
        assertTrue(AppHost.waitUntil(() -> "xiaoming@alipay.example".equals(((EditText) b.findViewById(R.id.et_ali_account)).getText().toString())));
        ((EditText) b.findViewById(R.id.et_ali_account)).setText("");
        // A plain performClick is enough here because the empty check refuses the click without
        // starting anything.
        b.findViewById(R.id.btn_bind).performClick();
        assertEquals(b.getString(R.string.tip_account_ali_num_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
        // The form stays open and the store keeps the old code, so nothing was sent.
        assertEquals("xiaoming@alipay.example", acc.get("accountCode").getAsString());

        click(m.findViewById(R.id.tv_add_bank));
        // Adding a bank card only shows a dialog that says the function is not open yet.
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains(m.getString(R.string.this_function_not_open)));
    }

    /** With no Alipay account bound, the account rows are hidden, so there is nothing to press. */
    @Test
    public void noAccountHidesTheAccountRows() throws Exception {
        JsonObject acc = alipay();
        // The same object, with its id, is inserted again in finally, so alipay() and later tests
        // find it.
        BackendServer.store().remove("payAccounts", acc.get("id").getAsString());
        try {
            final AlipayOrBankManageActivity m = AppHost.open(AlipayOrBankManageActivity.class, clickOpens(myIncome(), R.id.tv_bank_manage));
            // The wait passes once the loaded manager has hidden the account info rows.
            assertTrue(AppHost.waitUntil(() -> m.findViewById(R.id.ll_account_info).getVisibility() == android.view.View.GONE));
        } finally {
            BackendServer.store().insert("payAccounts", acc);
        }
    }
}
