/*
 * Walks the password recovery flow that starts at the login screen's forgot link. firstStep builds
 * the login screen, runs the services it started and follows the link into the phone step. The
 * happy test types a registered phone, reads the SMS code the backend recorded and enters it on
 * the second step to reach the reset screen, where a password mismatch stops the flow. The failure
 * test shows that an unknown phone gets no code and that a wrong code, judged by the backend,
 * starts nothing.
 */
package com.ixvonor.cmssellers.account;

import android.app.Activity;
import android.content.Intent;

import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.FindPasswordFirstStepActivity;
import com.ixvonor.cmssellers.ui.FindPasswordSecondStepActivity;
import com.ixvonor.cmssellers.ui.LoginActivity;
import com.ixvonor.cmssellers.ui.ReSetPasswordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ixvonor.cmssellers.account.AccountSteps.className;
import static com.ixvonor.cmssellers.account.AccountSteps.click;
import static com.ixvonor.cmssellers.account.AccountSteps.next;
import static com.ixvonor.cmssellers.account.AccountSteps.smsCode;
import static com.ixvonor.cmssellers.account.AccountSteps.toast;
import static com.ixvonor.cmssellers.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PASSWORD-FIND: login screen "forgot" → phone → SMS code → new password screen. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Each test starts, and leaves the next one, with clicks taken (see AccountSteps.freshClicks). */
    @org.junit.Before
    @org.junit.After
    public void freshClicks() throws Exception {
        AccountSteps.freshClicks();
    }

    private static Activity firstStep() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Services started while the login screen was set up are run now, before the forgot link
        // is clicked.
        AppHost.runStartedServices();
        click(login, R.id.tv_login_forget_psd);
        Intent i = next(login);
        assertEquals("FindPasswordFirstStepActivity", className(i));
        return AppHost.open(FindPasswordFirstStepActivity.class, i);
    }

    @Test
    public void phoneAndCodeLeadToTheNewPasswordScreen() throws Exception {
        Activity first = firstStep();
        type(first, R.id.met_phone_number, "13800000002");
        click(first, R.id.bt_find);
        Intent second = next(first);
        // The typed phone carries over to the second step as the bindPhoneNumber extra.
        assertEquals("13800000002", second.getStringExtra("bindPhoneNumber"));
        // smsCode reads the code the backend stored for this phone under "verify"; null would mean
        // no code was sent.
        String code = smsCode("13800000002", "verify");
        assertNotNull(code);

        Activity step2 = AppHost.open(FindPasswordSecondStepActivity.class, second);
        // The second step shows the phone the code went to, and its resend button starts disabled
        // because a code has just been sent.
        assertTrue(AppHost.screenText(step2).contains("验证码已发送至 13800000002"));
        assertFalse(step2.findViewById(R.id.bt_get_auth_code).isEnabled());
        // A five-digit code is refused locally for its length, before any request; the real code
        // is accepted and opens the reset screen with the phone passed on.
        type(step2, R.id.met_auth_code, "12345");
        click(step2, R.id.bt_complete);
        assertEquals("验证码长度不正确", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.met_auth_code, code);
        click(step2, R.id.bt_complete);
        Intent reset = next(step2);
        assertEquals("ReSetPasswordActivity", className(reset));
        assertEquals("13800000002", reset.getStringExtra("bindPhoneNumber"));

        Activity resetScreen = AppHost.open(ReSetPasswordActivity.class, reset);
        // Two different passwords give the mismatch toast and keep the screen open; a completed
        // reset is not driven here.
        type(resetScreen, R.id.met_new_password, "newbuyer88");
        type(resetScreen, R.id.met_new_password_aging, "newbuyer89");
        click(resetScreen, R.id.bt_set_new_password);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(resetScreen.isFinishing());
    }

    /** An unknown phone is refused after the check; a wrong code is the backend's answer. */
    @Test
    public void unknownPhoneAndWrongCodeStop() throws Exception {
        Activity first = firstStep();
        // The registration check refuses this phone, so no code is stored under any purpose and no
        // second step starts.
        type(first, R.id.met_phone_number, "13911112222");
        click(first, R.id.bt_find);
        assertTrue(toast("该手机号未注册"));
        assertNull(smsCode("13911112222"));
        assertNull(shadowOf(first).peekNextStartedActivity());

        // The second step is opened directly with a registered phone's extra, skipping step one;
        // "000000" passes the local length check, so the refusal comes from the backend.
        Intent second = new Intent().putExtra("bindPhoneNumber", "13800000001");
        Activity step2 = AppHost.open(FindPasswordSecondStepActivity.class, second);
        type(step2, R.id.met_auth_code, "000000");
        click(step2, R.id.bt_complete);
        assertTrue(toast("验证码错误"));
        assertNull(shadowOf(step2).peekNextStartedActivity());
    }
}
