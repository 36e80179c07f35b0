/*
 * Checks role changes for an account that is already signed in. The first test opens the buyer
 * nickname screen as a guider: an empty nickname is refused with the roles unchanged, and a filled
 * one adds the buyer role, makes it current and opens Home. The other tests open HomeActivity and
 * press the change button on the fragment held in fl_left_menu. profile looks that fragment up
 * again on each call because a switch replaces it, so the tests can watch it move between the
 * manage and buyer fragments, or stay put when the backend refuses.
 */
package com.ixvonor.cmssellers.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.fragment.profile.ProfileBuyerFragment;
import com.ixvonor.cmssellers.fragment.profile.ProfileManageFragment;
import com.ixvonor.cmssellers.ui.BuyerNickNameActivity;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ixvonor.cmssellers.account.AccountSteps.className;
import static com.ixvonor.cmssellers.account.AccountSteps.click;
import static com.ixvonor.cmssellers.account.AccountSteps.next;
import static com.ixvonor.cmssellers.account.AccountSteps.s;
import static com.ixvonor.cmssellers.account.AccountSteps.signedIn;
import static com.ixvonor.cmssellers.account.AccountSteps.type;
import static com.ixvonor.cmssellers.account.AccountSteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** UPGRADE-BUYER (BuyerNickNameActivity) and ROLE-SWITCH (profile drawer → HomeActivity's "changeUserRole"). */
@RunWith(RobolectricTestRunner.class)
public class RoleTest {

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

    @Test
    public void guiderBecomesBuyerAndLandsHomeAsBuyer() throws Exception {
        // The account holds only role 1 (guider) before the buyer upgrade.
        signedIn("13900000055", "导购阿杰", "1");
        Activity nick = AppHost.open(BuyerNickNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyerNickNameActivity.class));
        click(nick, R.id.bt_commit);
        // The empty-nickname check runs before any request, so the stored roles are still only
        // "1".
        assertEquals(nick.getString(R.string.tips_input_content_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("[\"1\"]", s(user("13900000055"), "identityType"));

        type(nick, R.id.met_nick_name, "杰哥海淘");
        click(nick, R.id.bt_commit);
        assertEquals("HomeActivity", className(next(nick)));
        // The buyer role is appended after the existing one, currentId becomes 2 and the local
        // userChooseRole follows it.
        assertEquals("[\"1\",\"2\"]", s(user("13900000055"), "identityType"));
        assertEquals("杰哥海淘", s(user("13900000055"), "nickname"));
        assertEquals("2", s(user("13900000055"), "currentId"));
        assertEquals(2, SharedPreferencesHelper.getInstance().getInt("userChooseRole"));
    }

    private static Fragment profile(FragmentActivity home) {
        // Looked up on every call, since a role switch puts a different fragment into
        // fl_left_menu.
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_left_menu);
    }

    @Test
    public void profileDrawerSwitchesTheRoleBothWays() throws Exception {
        signedIn("13900000066", "双料小王", "1", "2");
        final HomeActivity home = AppHost.open(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertTrue(profile(home) instanceof ProfileManageFragment);
        click(profile(home).getView(), R.id.bt_change);
        // The fragment is replaced only after the backend answers, so the test waits for it before
        // checking the store and the preference.
        assertTrue(AppHost.waitUntil(() -> profile(home) instanceof ProfileBuyerFragment));
        assertEquals("2", s(user("13900000066"), "currentId"));
        assertEquals(2, SharedPreferencesHelper.getInstance().getInt("userChooseRole"));

        // A second click switches back, and both currentId and the preference return to 1.
        click(profile(home).getView(), R.id.bt_change);
        assertTrue(AppHost.waitUntil(() -> profile(home) instanceof ProfileManageFragment));
        assertEquals("1", s(user("13900000066"), "currentId"));
        assertEquals(1, SharedPreferencesHelper.getInstance().getInt("userChooseRole"));
    }

    /** An account without the other role: the backend's refusal is shown and the role stays. */
    @Test
    public void switchWithoutTheRoleIsRefused() throws Exception {
        signedIn("13900000077", "只是导购", "1");
        final HomeActivity home = AppHost.open(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        click(profile(home).getView(), R.id.bt_change);
        // The account holds only role 1, so the backend refuses; its message is shown, and both
        // the fragment and the preference keep the guider role.
        assertTrue(AccountSteps.toast("没有该身份"));
        assertTrue(profile(home) instanceof ProfileManageFragment);
        assertEquals(1, SharedPreferencesHelper.getInstance().getInt("userChooseRole"));
    }
}
