package com.ixvonor.cmssellers.income;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.ModifyTransactionPswActivity;
import com.ixvonor.cmssellers.ui.MyIncomeActivity;
import com.ixvonor.cmssellers.ui.TransactionPswMangerActivity;
import com.ixvonor.cmssellers.ui.TransactionPswSetActivity;
import com.ixvonor.cmssellers.ui.TransactionPswSetActivity2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TRADE-PSW: my income → password management → set (SMS code, ID card) or modify the trade password. */
@RunWith(RobolectricTestRunner.class)
public class TradePswTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    static JsonObject guider(String drawPassword) {
        JsonObject u = BackendServer.store().byId("users", "1");
        u.addProperty("drawPassword", drawPassword);
        return u;
    }

    /** Logs in, opens my income, presses "password management" and opens the screen it leads to. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openPasswordManage(Class<T> expected) throws Exception {
        AppHost.login("13800000001", "guider123");
        final MyIncomeActivity in = AppHost.open(MyIncomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class));
        in.findViewById(R.id.tv_password_manage).performClick();
        assertTrue(AppHost.waitUntil(() -> shadowOf(in).peekNextStartedActivity() != null));
        Intent next = shadowOf(in).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppHost.open(expected, next);
    }

    static void type(Activity a, int payPwdId, String digits) {
        ((EditText) ((ViewGroup) a.findViewById(payPwdId)).getChildAt(0)).setText(digits);
    }

    static String smsCode(String phone) {
        for (JsonObject c : BackendServer.store().where("smsCodes", "phone", phone)) {
            if ("draw".equals(c.get("purpose").getAsString())) return c.get("code").getAsString();
        }
        return null;
    }

    @Test
    public void setsTradePasswordWithSmsCodeAndIdCard() throws Exception {
        JsonObject u = guider("");
        final TransactionPswSetActivity set = openPasswordManage(TransactionPswSetActivity.class);
        System.out.println(AppHost.screenText(set));
        ((EditText) set.findViewById(R.id.et_phone_num)).setText("13800000001");
        set.findViewById(R.id.bt_get_auth_code).performClick();
        assertTrue(AppHost.waitUntil(() -> smsCode("13800000001") != null));
        ((EditText) set.findViewById(R.id.et_auth_code)).setText(smsCode("13800000001"));
        ((EditText) set.findViewById(R.id.et_id_card)).setText("11010519491231002X");
        set.findViewById(R.id.bt_next).performClick();
        assertTrue(AppHost.waitUntil(() -> shadowOf(set).peekNextStartedActivity() != null));
        final TransactionPswSetActivity2 set2 = AppHost.open(TransactionPswSetActivity2.class, shadowOf(set).getNextStartedActivity());
        type(set2, R.id.ppe_pwd, "246810");
        type(set2, R.id.ppe_confirm, "246810");
        set2.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppHost.waitUntil(set2::isFinishing));
        System.out.println(ShadowToast.getTextOfLatestToast());
        assertEquals("246810", u.get("drawPassword").getAsString());
    }

    @Test
    public void modifiesTradePassword() throws Exception {
        JsonObject u = guider("111111");
        final TransactionPswMangerActivity mgr = openPasswordManage(TransactionPswMangerActivity.class);
        mgr.findViewById(R.id.tv_modify_psw).performClick();
        final ModifyTransactionPswActivity m = AppHost.open(ModifyTransactionPswActivity.class, shadowOf(mgr).getNextStartedActivity());
        type(m, R.id.ppe_initial, "111111");
        type(m, R.id.ppe_new, "222333");
        type(m, R.id.ppe_confirm, "222333");
        m.findViewById(R.id.bt_confirm).performClick();
        assertTrue(AppHost.waitUntil(m::isFinishing));
        System.out.println(ShadowToast.getTextOfLatestToast());
        assertEquals("222333", u.get("drawPassword").getAsString());
    }
}
