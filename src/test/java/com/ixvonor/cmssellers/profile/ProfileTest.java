/*
 * Robolectric tests that log in as a guider or a buyer, open HomeActivity, and drive its side-menu
 * fragment and home page. Each test then checks the screens the clicks start, the toasts, and the
 * addresses encoded in the QR codes. The AppHost backend is set up once per class, and clicks are
 * released before each test. menu and page look their views up again on every call instead of
 * holding on to them. Logging in queues the guide screen as a started activity, so tests that do
 * not check the guide clear that queue before counting screens.
 */
package com.ixvonor.cmssellers.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.fragment.home.HomeBuyerFragment;
import com.ixvonor.cmssellers.fragment.home.HomeGuiderFragment;
import com.ixvonor.cmssellers.fragment.profile.ProfileBuyerFragment;
import com.ixvonor.cmssellers.fragment.profile.ProfileManageFragment;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.MyBarCodeInfoActivity;
import com.ixvonor.cmssellers.ui.PersonGuidePageActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.view.DragLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static com.ixvonor.cmssellers.profile.ProfileSteps.click;
import static com.ixvonor.cmssellers.profile.ProfileSteps.next;
import static com.ixvonor.cmssellers.profile.ProfileSteps.qr;
import static com.ixvonor.cmssellers.profile.ProfileSteps.simpleName;
import static com.ixvonor.cmssellers.profile.ProfileSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * PROFILE (the side menu of both roles with the first-time guide), MY-QR, SHOP-QR and BUYER-QR:
 * reached from the login as a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    public void freshClicks() throws Exception {
        AppHost.releaseClicks();
    }

    /**
     * Hands the intent that login returns to AppHost.open, so HomeActivity starts with whatever
     * extras the login put in it.
     */
    private static HomeActivity home(String phone, String password) throws Exception {
        Intent next = AppHost.login(phone, password);
        return AppHost.open(HomeActivity.class, next);
    }

    /**
     * Throws a NullPointerException if no fragment sits in fl_left_menu or its view is not created
     * yet.
     */
    private static View menu(FragmentActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_left_menu).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the home tab's page (the side menu has views of the same ids). */
    private static View page(FragmentActivity home) {
        // The tab host sits in R.id.container. Its child fragments are searched for the first
        // guider or buyer home page.
        Fragment tabs = home.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeGuiderFragment || f instanceof HomeBuyerFragment) return f.getView();
        }
        throw new AssertionError("no home page");
    }

    @Test
    public void guiderMenuAfterTheGuideOpensItsScreens() throws Exception {
        final HomeActivity home = home("13800000001", "guider123");
        // a single-role guider sees the guide first; leaving it answers 4369
        ShadowActivity.IntentForResult guide = shadowOf(home).getNextStartedActivityForResult();
        // The first started-for-result intent after login must be the guide, sent with request
        // code 4368.
        assertEquals(PersonGuidePageActivity.class.getName(), guide.intent.getComponent().getClassName());
        assertEquals(4368, guide.requestCode);
        Activity page = AppHost.open(PersonGuidePageActivity.class, guide.intent);
        // A click anywhere on the guide's container finishes it with result code 4369.
        click(page, R.id.fl_container);
        assertEquals(4369, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());

        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_left_menu) instanceof ProfileManageFragment);
        assertTrue(AppHost.waitUntil(() -> "小明导购".equals(text(menu(home), R.id.tv_name))));
        assertEquals("13800000001", text(menu(home), R.id.tv_phone));
        assertEquals(View.VISIBLE, menu(home).findViewById(R.id.tv_change_buyer).getVisibility());
        // Delivers the guide's result back to home by hand, because the two activities are not
        // linked in a real task.
        shadowOf(home).receiveResult(guide.intent, 4369, null);
        // the guide was still to be shown: "become a buyer" stays hidden
        assertEquals(View.GONE, menu(home).findViewById(R.id.tv_change_buyer).getVisibility());
        // the menu slid in the first time shows "become a buyer" once, with its showcase
        android.support.v7.widget.Toolbar bar = (android.support.v7.widget.Toolbar) home.findViewById(R.id.tool_bar);
        // Clicks every ImageButton child of the toolbar. The test relies on one of them opening
        // the drawer.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        }
        DragLayout drag = (DragLayout) home.findViewById(R.id.drag_layout);
        // With no drawing pass in Robolectric, computeScroll is called directly on each of 60
        // frames of 16 ms (960 ms of looper time). This advances the DragLayout until it reaches
        // the Open status.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drag.computeScroll();
        }
        assertEquals(DragLayout.Status.Open, drag.getStatus());
        assertEquals(View.VISIBLE, menu(home).findViewById(R.id.tv_change_buyer).getVisibility());
        // The default true passed here means an absent key would fail the assertion; the pref must
        // have been written as false.
        assertFalse(SharedPreferencesHelper.getInstance().getBoolean("firstGuiderShow", true));

        click(menu(home), R.id.tv_help);
        // Each next(home) takes the started intent out of the queue, so every following click is
        // checked against its own screen.
        Intent help = next(home);
        assertEquals("HelpCenterActivity", simpleName(help));
        assertTrue(help.getStringExtra("url").contains("faq/index.html?type=1"));
        click(menu(home), R.id.tv_feed_back);
        assertEquals("FeedBackActivity", simpleName(next(home)));
        click(menu(home), R.id.tv_contact_service);
        assertEquals("ContactCustomerServiceActivity", simpleName(next(home)));
        click(menu(home), R.id.tv_setting);
        assertEquals("PersonSettingActivity", simpleName(next(home)));
        click(menu(home), R.id.fl_invite_downLoad);
        Intent invite = next(home);
        assertEquals("InviteDownLoadManageActivity", simpleName(invite));
        // The invite screen receives the id and the download address as string extras.
        assertEquals("582931", invite.getStringExtra("id"));
        assertEquals("http://www.sellers.example/download", invite.getStringExtra("url"));
    }

    /** An account not yet verified gets the certification hint instead of its QR code. */
    @Test
    public void unverifiedGuiderGetsTheHintInsteadOfTheCode() throws Exception {
        final HomeActivity home = home("13800000001", "guider123");
        // Drops the queued guide intent, so the null check at the end proves that the QR click
        // started nothing.
        shadowOf(home).clearNextStartedActivities();
        assertTrue(AppHost.waitUntil(() -> "小明导购".equals(text(menu(home), R.id.tv_name))));
        // Set only after the menu shows the name, just before the click that should read it.
        SharedPreferencesHelper.getInstance().putString("accountStatus", "2");
        click(menu(home), R.id.iv_bar_code);
        assertTrue(toast(home.getString(R.string.toast_commit_clerk)));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void myCodeAndShopCodeCarryTheirAddresses() throws Exception {
        final HomeActivity home = home("13800000001", "guider123");
        // Without clearing, next(home) would return the queued guide instead of the code screen.
        shadowOf(home).clearNextStartedActivities();
        assertTrue(AppHost.waitUntil(() -> "小明导购".equals(text(menu(home), R.id.tv_name))));
        // MY-QR
        click(menu(home), R.id.iv_bar_code);
        Intent mine = next(home);
        assertEquals("1", mine.getStringExtra("id"));
        Activity code = AppHost.open(MyBarCodeInfoActivity.class, mine);
        assertEquals("小明导购", ((TextView) code.findViewById(R.id.tv_nick_name)).getText().toString());
        // The code screen's QR is read back from its bitmap and must hold this guider's address,
        // id 1.
        assertEquals("http://www.sellers.example/shopGuideInfo/1", qr((ImageView) code.findViewById(R.id.iv_bar_code)));
        // SHOP-QR: the home page's code popup
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(home).contains("优衣库久光店")));
        click(page(home), R.id.iv_bar_code_bg);
        // The popup is not part of the activity's views, so it is read through the application
        // shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("http://www.mall.example/shopInfo/m101", qr((ImageView) popup.getContentView().findViewById(R.id.iv_bar_code)));
    }

    @Test
    public void buyerMenuShowsTagsAndBuyerCode() throws Exception {
        // the buyer's device keeps the role chosen before (ROLE-CHOOSE); login sends it as identity
        SharedPreferencesHelper.getInstance().putInt("userChooseRole", 2);
        final HomeActivity home = home("13800000002", "buyer123");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_left_menu) instanceof ProfileBuyerFragment);
        assertTrue(AppHost.waitUntil(() -> "买手小李".equals(text(menu(home), R.id.tv_name))));
        ViewGroup tags = (ViewGroup) menu(home).findViewById(R.id.ll_brand);
        // The brand tags are added as children of ll_brand. The first child must carry the buyer's
        // first tag.
        assertEquals("美妆", ((TextView) tags.getChildAt(0)).getText().toString());
        // a single-role buyer has no role switch
        assertEquals(View.GONE, menu(home).findViewById(R.id.bt_change).getVisibility());
        shadowOf(home).clearNextStartedActivities();
        click(menu(home), R.id.ll_profile);
        Intent account = next(home);
        assertEquals("AccountManageActivity", simpleName(account));
        // A default of 0 makes a missing type extra fail against the expected 1.
        assertEquals(1, account.getIntExtra("type", 0));
        // BUYER-QR: the buyer home's code popup
        assertTrue(AppHost.waitUntil(() -> {
            click(page(home), R.id.iv_bar_code_bg);
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        }));
        // Fetched again because the lambda's popup is local to it. The latest popup is the one the
        // wait saw showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("http://www.mall.example/buyer/2", qr((ImageView) popup.getContentView().findViewById(R.id.iv_bar_code)));
    }
}
