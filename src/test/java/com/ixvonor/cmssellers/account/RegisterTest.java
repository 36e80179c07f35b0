/*
 * Covers account registration and role choice, starting from the real login screen. registerScreen
 * follows the register link to the role screen, clicks a role and confirm, then opens whichever
 * register activity the role screen started, loaded by its class name. qr renders a QR bitmap that
 * the scanner reads as its next camera frame. The tests fill the form, fetch the SMS code from the
 * backend store and assert either the Home intent with the stored user or the toast that stopped
 * the flow. Some tests first insert users, sessions and preferences straight into the store, so
 * the login screen's auto-login and the register screen's account checks see them when they start.
 */
package com.ixvonor.cmssellers.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.AccountRoleActivity;
import com.ixvonor.cmssellers.ui.BuyerRegisterActivity;
import com.ixvonor.cmssellers.ui.CaptureActivity;
import com.ixvonor.cmssellers.ui.LoginActivity;
import com.ixvonor.cmssellers.ui.ShoppingGuideRegisterPhoneActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.zxing.camera.CameraManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static com.ixvonor.cmssellers.account.AccountSteps.className;
import static com.ixvonor.cmssellers.account.AccountSteps.click;
import static com.ixvonor.cmssellers.account.AccountSteps.next;
import static com.ixvonor.cmssellers.account.AccountSteps.s;
import static com.ixvonor.cmssellers.account.AccountSteps.smsCode;
import static com.ixvonor.cmssellers.account.AccountSteps.toast;
import static com.ixvonor.cmssellers.account.AccountSteps.type;
import static com.ixvonor.cmssellers.account.AccountSteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ROLE-CHOOSE, REGISTER-GUIDE, REGISTER-BUYER: from the login screen's register link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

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

    /** Login screen → register → role screen (type 0) → the chosen role's register screen. */
    private static Activity registerScreen(int roleView) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.runStartedServices();
        click(login, R.id.tv_register);
        Intent roleIntent = next(login);
        // Type 0 marks the role screen as opened for registration; loginWithoutRoleChoosesOne
        // expects type 1 when it is opened after a login.
        assertEquals(0, roleIntent.getIntExtra("type", -1));
        Activity role = AppHost.open(AccountRoleActivity.class, roleIntent);
        click(role, roleView);
        click(role, R.id.bt_sure);
        Intent reg = next(role);
        // The role screen finishes itself once it has started the register screen.
        assertTrue(role.isFinishing());
        // The class is loaded from the intent's component, so the caller gets whichever register
        // activity the chosen role leads to; the unchecked cast relies on that class being an
        // Activity.
        return AppHost.open((Class<? extends Activity>) Class.forName(reg.getComponent().getClassName()), reg);
    }

    private static Bitmap qr(String text) throws Exception {
        // The text is encoded as a 200×200 QR matrix and copied pixel by pixel: set modules become
        // opaque black and all others opaque white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                b.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        return b;
    }

    @Test
    public void guiderRegistersWithScannedInvitationAndLandsHome() throws Exception {
        Activity reg = registerScreen(R.id.tv_account_shop);
        assertTrue(reg instanceof ShoppingGuideRegisterPhoneActivity);
        // Choosing the shop role stores 1 under userChooseRole; buyerRegistersAndLandsHome shows
        // the buyer role stores 2.
        assertEquals(1, SharedPreferencesHelper.getInstance().getInt("userChooseRole"));

        type(reg, R.id.met_phone_number, "13900000011");
        click(reg, R.id.bt_get_auth_code);
        assertTrue(toast("验证码已发送"));
        String code = smsCode("13900000011");
        assertNotNull(code);
        Button codeButton = reg.findViewById(R.id.bt_get_auth_code);
        // Once a code is sent, the button is disabled and its label counts down the seconds until
        // it can be used again.
        assertFalse(codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().endsWith("秒后重新获取"));

        // invitation code scanned: the scanner opened in its invitation mode reads a QR code
        click(reg, R.id.iv_scan_code);
        Intent scan = next(reg);
        assertTrue(scan.getBooleanExtra("isScanInvitationCode", false));
        CaptureActivity capture = AppHost.open(CaptureActivity.class, scan);
        // The preview's surface callback is invoked directly with its holder so the scanner starts
        // reading frames; setNextFrame then supplies the QR image to decode.
        capture.surfaceCreated(((android.view.SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
        CameraManager.setNextFrame(qr("http://www.mall.example/invitationCodeInfo/582931"));
        assertTrue(AppHost.waitUntil(capture::isFinishing));
        // The scanner's result intent is delivered to the register screen, which puts only the
        // trailing 582931 from the scanned URL into the invitation field.
        shadowOf(reg).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals("582931", ((android.widget.TextView) reg.findViewById(R.id.met_invitation_code)).getText().toString());

        type(reg, R.id.met_paw, "newguide88");
        type(reg, R.id.met_nick_name, "新导购小周");
        type(reg, R.id.met_auth_code, code);
        ((CheckBox) reg.findViewById(R.id.check_box)).setChecked(true);
        click(reg, R.id.bt_next);
        Intent home = next(reg);
        assertEquals("HomeActivity", className(home));

        JsonObject u = user("13900000011");
        assertEquals("新导购小周", s(u, "nickname"));
        // s gives identityType as the array's JSON text, so a new guider holds only "1", and
        // invitedBy keeps the scanned code.
        assertEquals("[\"1\"]", s(u, "identityType"));
        assertEquals("582931", s(u, "invitedBy"));
    }

    @Test
    public void buyerRegistersAndLandsHome() throws Exception {
        Activity reg = registerScreen(R.id.tv_account_buy);
        assertTrue(reg instanceof BuyerRegisterActivity);
        assertEquals(2, SharedPreferencesHelper.getInstance().getInt("userChooseRole"));
        type(reg, R.id.met_phone_number, "13900000022");
        click(reg, R.id.bt_get_auth_code);
        assertTrue(toast("验证码已发送"));
        type(reg, R.id.met_paw, "buyerpass9");
        type(reg, R.id.met_nick_name, "海淘阿May");
        // The code is read only after the send click has stored it; here smsCode is called without
        // a purpose argument.
        type(reg, R.id.met_auth_code, smsCode("13900000022"));
        ((CheckBox) reg.findViewById(R.id.check_box)).setChecked(true);
        click(reg, R.id.bt_next);
        assertEquals("HomeActivity", className(next(reg)));
        JsonObject u = user("13900000022");
        assertEquals("海淘阿May", s(u, "nickname"));
        assertEquals("[\"2\"]", s(u, "identityType"));
    }

    /** Checks in order: agreement, then auth code; a wrong code is the backend's answer. Nothing is registered. */
    @Test
    public void registrationChecksStopBeforeSending() throws Exception {
        Activity reg = registerScreen(R.id.tv_account_shop);
        type(reg, R.id.met_phone_number, "13900000033");
        type(reg, R.id.met_paw, "abcdefgh1");
        type(reg, R.id.met_nick_name, "小林");
        // Checks run in a fixed order: agreement first, then password length ("abc12" is too
        // short), then an empty code. Only the wrong six-digit code reaches the backend.
        click(reg, R.id.bt_next);
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) reg.findViewById(R.id.check_box)).setChecked(true);
        type(reg, R.id.met_paw, "abc12");
        click(reg, R.id.bt_next);
        assertEquals(reg.getString(R.string.password_length_tips), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.met_paw, "abcdefgh1");
        click(reg, R.id.bt_next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.met_auth_code, "000000");
        click(reg, R.id.bt_next);
        assertTrue(toast("验证码错误"));
        // No stored user and no started screen show that nothing was registered.
        assertNull(user("13900000033"));
        assertNull(shadowOf(reg).peekNextStartedActivity());
    }

    /** A phone already registered as a guider: no code is sent and the button is free again. */
    @Test
    public void registeredPhoneGetsNoCode() throws Exception {
        Activity reg = registerScreen(R.id.tv_account_shop);
        type(reg, R.id.met_phone_number, "13800000001");
        click(reg, R.id.bt_get_auth_code);
        assertTrue(toast("该手机号已注册"));
        // No code is stored under "regist" for this phone, and the enabled button shows the
        // countdown never started.
        assertNull(smsCode("13800000001", "regist"));
        assertTrue(reg.findViewById(R.id.bt_get_auth_code).isEnabled());
    }

    /** A phone with a buyer account registers as a guider: no password is asked; the login screen gets the phone. */
    @Test
    public void buyerPhoneRegistersAsGuiderWithoutPassword() throws Exception {
        // A buyer-only account is put straight into the store; the receiver collects
        // registercomplete broadcasts because this flow finishes the register screen instead of
        // starting Home.
        JsonObject buyer = new JsonObject();
        buyer.addProperty("phone", "13900000035");
        buyer.addProperty("password", "buyer3535");
        buyer.addProperty("nickname", "老买手");
        com.google.gson.JsonArray roles = new com.google.gson.JsonArray();
        roles.add(new com.google.gson.JsonPrimitive("2"));
        buyer.add("identityType", roles);
        BackendServer.store().insert("users", buyer);
        final java.util.List<Intent> broadcasts = new java.util.ArrayList<>();
        android.support.v4.content.LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .registerReceiver(new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(android.content.Context c, Intent i) {
                        broadcasts.add(i);
                    }
                }, new android.content.IntentFilter("com.cmssellers.registercomplete"));

        Activity reg = registerScreen(R.id.tv_account_shop);
        type(reg, R.id.met_phone_number, "13900000035");
        click(reg, R.id.bt_get_auth_code);
        assertTrue(toast("验证码已发送"));
        // After the code is sent for a phone that already has an account, the password field is
        // disabled, so no password is typed below.
        assertTrue(AppHost.waitUntil(() -> !reg.findViewById(R.id.met_paw).isEnabled()));
        type(reg, R.id.met_nick_name, "老买手也导购");
        type(reg, R.id.met_auth_code, smsCode("13900000035"));
        ((CheckBox) reg.findViewById(R.id.check_box)).setChecked(true);
        click(reg, R.id.bt_next);
        // The screen finishes and broadcasts the phone for the login screen, and the stored roles
        // gain "1" after the existing "2", without any new screen being started.
        assertTrue(AppHost.waitUntil(reg::isFinishing));
        assertEquals("13900000035", broadcasts.get(0).getStringExtra("bindPhoneNumber"));
        assertEquals("[\"2\",\"1\"]", s(user("13900000035"), "identityType"));
        assertNull(shadowOf(reg).peekNextStartedActivity());
    }

    /** Login without a role (auto-login, userinfo has no currentId) → role screen type 1 → Home. */
    @Test
    public void loginWithoutRoleChoosesOne() throws Exception {
        // A two-role user with an empty currentId is given a matching session, and the preferences
        // hold its token, phone and password, so the login screen logs in on setup without any
        // typing.
        JsonObject u = new JsonObject();
        u.addProperty("phone", "13900000044");
        u.addProperty("password", "both1234");
        u.addProperty("nickname", "双身份");
        u.addProperty("status", 1);
        u.addProperty("permission", "");
        u.addProperty("isDisabled", 0);
        u.addProperty("huanXiImId", "im44");
        u.addProperty("currentId", "");
        com.google.gson.JsonArray roles = new com.google.gson.JsonArray();
        roles.add(new com.google.gson.JsonPrimitive("1"));
        roles.add(new com.google.gson.JsonPrimitive("2"));
        u.add("identityType", roles);
        BackendServer.store().insert("users", u);
        JsonObject session = new JsonObject();
        session.addProperty("token", "tok44");
        session.addProperty("userId", s(u, "id"));
        BackendServer.store().insert("sessions", session);
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        prefs.putString("token", "tok44");
        prefs.putString("bindPhoneNumber", "13900000044");
        prefs.putString("userPwd", "both1234");

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.runStartedServices();
        Intent roleIntent = next(login);
        assertEquals("AccountRoleActivity", className(roleIntent));
        assertEquals(1, roleIntent.getIntExtra("type", -1));
        Activity role = AppHost.open(AccountRoleActivity.class, roleIntent);
        // Picking the buyer role on the type-1 role screen goes to Home and stores 2 as the chosen
        // role.
        click(role, R.id.tv_account_buy);
        click(role, R.id.bt_sure);
        assertEquals("HomeActivity", className(next(role)));
        assertEquals(2, prefs.getInt("userChooseRole"));
    }
}
