/*
 * Drives the home screen under Robolectric against the backend stub. Each test logs a seeded user
 * in through the login form, opens the HomeActivity that the login intent names, and waits for a
 * marker text before it asserts anything. The helpers read what the screen shows: the visible
 * TextViews of a subtree, the texts of the grid's adapter items, and the home tab's own page. The
 * click helper idles the main looper after each click so that debounced listeners accept the next
 * one. Tests that change a seeded user in BackendServer's store put the old field values back in
 * finally blocks, because every test shares that store.
 */
package com.ixvonor.cmssellers.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.event.BottomCountEvent;
import com.ixvonor.cmssellers.fragment.home.HomeBuyerFragment;
import com.ixvonor.cmssellers.fragment.home.HomeGuiderFragment;
import com.ixvonor.cmssellers.ui.EditCommodityActivity;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.NoticeListActivity;
import com.ixvonor.cmssellers.ui.WebDetailActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.view.DragLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import java.time.Duration;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HOME-FRAME, HOME-GUIDER and HOME-BUYER: the home screen that login opens, its four tabs and
 * release button, the guider's shop, grid and counts, the badges, and the buyer's home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test of the class, so all tests meet the same store; that is why
        // each change to a user is undone in a finally block.
        AppHost.backend();
    }

    private static JsonObject user(String id) {
        // The tests rely on changes made through the returned object reaching what the backend
        // answers next.
        return BackendServer.store().byId("users", id);
    }

    /** Logs in through the form and opens the screen the login opens, until it shows the marker. */
    private static Activity home(String phone, String password, final String marker) throws Exception {
        Intent next = AppHost.login(phone, password);
        // Checking the target before opening the same intent means any extras the login put on it
        // reach the home screen unchanged.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        final Activity home = AppHost.open(HomeActivity.class, next);
        // The page data arrives asynchronously, and waiting for a text that only the loaded page
        // shows keeps later assertions from reading an empty page; the marker is also the failure
        // message.
        assertTrue(marker, AppHost.waitUntil(() -> AppHost.screenText(home).contains(marker)));
        return home;
    }

    /**
     * Appends each visible TextView's text plus a newline, depth first, and a hidden group skips
     * its whole subtree; a tab showing its label and a count of 3 gives label, newline, "3",
     * newline, and only the label line when the badge view is not visible.
     */
    private static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Joins the adapter's item texts, each followed by a comma, in adapter order, so three items
     * give "a,b,c,"; it reads the adapter rather than the laid-out children and casts every item
     * to HomeGuiderFragment.HomeItem.
     */
    private static String grid(Activity home) {
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            sb.append(((HomeGuiderFragment.HomeItem) grid.getAdapter().getItem(i)).text).append(',');
        }
        return sb.toString();
    }

    /** The view of the home tab's page (the side menu has views of the same ids). */
    private static View page(Activity home) {
        // The fragment in R.id.container holds the tabs as child fragments, and the first guider
        // or buyer home fragment among them supplies the page.
        Fragment tabs = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeGuiderFragment || f instanceof HomeBuyerFragment) return f.getView();
        }
        throw new AssertionError("no home page");
    }

    private static void click(Activity home, int id) throws Exception {
        View v = home.findViewById(id);
        // These three ids also exist in the side menu, where the activity's findViewById could
        // find them first, so they are looked up inside the home page instead.
        if (id == R.id.tv_announcement || id == R.id.civ_logo || id == R.id.iv_bar_code_bg) v = page(home).findViewById(id);
        v.performClick();
        // lets the debounced click listeners take the next click
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guiderHomeShowsShopNoticeGridAndCounts() throws Exception {
        final Activity home = home("13800000001", "guider123", "优衣库久光店");
        String screen = AppHost.screenText(home);
        assertTrue(screen, screen.contains("上海市静安区南京西路1618号-B1-05"));
        assertTrue(screen, screen.contains("本周末全场满300减50"));
        // With the seeded permissions all six tiles show in this fixed order;
        // gridFollowsThePermissions checks that the list shrinks when rights are taken away.
        assertEquals("资金管理,优惠券管理,券码验证,活动报名,任务管理,直播管理,", grid(home));
        // three tiles a row, as the grid's adapter sizes them
        GridView tiles = (GridView) home.findViewById(R.id.gridview);
        // Tiles 0 and 2 share a top while tile 3 starts lower, so each row holds exactly three
        // tiles.
        assertEquals(tiles.getChildAt(0).getTop(), tiles.getChildAt(2).getTop());
        assertTrue(tiles.getChildAt(3).getTop() > tiles.getChildAt(0).getTop());
        // Loading the shop also stores its mid in shared preferences under userShopMid.
        assertEquals("m101", SharedPreferencesHelper.getInstance().getString("userShopMid"));
        int waiting = 0;
        // The expected badge counts this seller's orders with status "2", taken from the store so
        // that it follows the seed; the check that follows rules out zero, which would leave no
        // badge to compare.
        for (JsonObject o : BackendServer.store().where("orders", "sellerId", "1")) {
            if ("2".equals(o.get("status").getAsString())) waiting++;
        }
        assertTrue(waiting > 0);
        final String badge = "订单\n" + waiting + "\n";
        // The counts come from their own request after the page loads, hence the wait.
        assertTrue(AppHost.waitUntil(() -> badge.equals(text(home.findViewById(R.id.htv_order)))));

        // the notice opens the notice list, the shop opens its page, the code shows its popup
        shadowOf(home).clearNextStartedActivities();
        // Starts left over from loading were cleared just above, so the next started intent is the
        // one this click caused.
        click(home, R.id.tv_announcement);
        Intent notices = shadowOf(home).getNextStartedActivity();
        assertEquals(NoticeListActivity.class.getName(), notices.getComponent().getClassName());
        // The notice list gets id 1, read with 0 as the default so that a missing extra also
        // fails.
        assertEquals(1, notices.getIntExtra("id", 0));
        click(home, R.id.civ_logo);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("m101"));
        click(home, R.id.iv_bar_code_bg);
        // Popup windows are tracked by the application's shadow, not the activity's, so the latest
        // one is read there.
        PopupWindow code = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(code != null && code.isShowing());
    }

    @Test
    public void gridFollowsThePermissions() throws Exception {
        // The seeded permission string is saved so that the finally block can restore it even if
        // the assertion fails.
        String permission = user("1").get("permission").getAsString();
        user("1").addProperty("permission", "COUPON_MGR,ACTIVITY_LIVE");
        try {
            Activity home = home("13800000001", "guider123", "优衣库久光店");
            // Two permission codes yield three tiles, still in the grid's fixed order, so the grid
            // does not map one code to one tile.
            assertEquals("优惠券管理,任务管理,直播管理,", grid(home));
        } finally {
            user("1").addProperty("permission", permission);
        }
    }

    @Test
    public void tabsSwitchAndReleaseOpensTheEditor() throws Exception {
        Activity home = home("13800000001", "guider123", "优衣库久光店");
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        TextView title = (TextView) home.findViewById(R.id.tv_title);
        View commodityTypes = home.findViewById(R.id.ll_commodity_type);

        // Each tab click moves the pager to that tab's index (message 1, order 2, commodity 3,
        // home 0) and sets the toolbar title, and the active tab is marked as selected.
        click(home, R.id.htv_message);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("消息", title.getText().toString());
        assertTrue(home.findViewById(R.id.htv_message).isSelected());

        click(home, R.id.htv_order);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("订单管理", title.getText().toString());

        click(home, R.id.htv_commodity);
        assertEquals(3, pager.getCurrentItem());
        // On the commodity tab the title is hidden and the commodity type switch takes its place;
        // going home hides the switch again.
        assertEquals(View.VISIBLE, commodityTypes.getVisibility());
        assertEquals(View.GONE, title.getVisibility());
        // the toolbar's commodity types switch the tab's page (CommodityEvent)
        click(home, R.id.tv_display_window);
        assertTrue(home.findViewById(R.id.cwv_commodity).isShown());
        assertTrue(home.findViewById(R.id.tv_display_window).isSelected());
        click(home, R.id.tv_commodity_manage);
        assertTrue(!home.findViewById(R.id.cwv_commodity).isShown());

        click(home, R.id.htv_home);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, commodityTypes.getVisibility());

        // the toolbar's menu button slides the profile menu in (DragLayout)
        android.support.v7.widget.Toolbar bar = (android.support.v7.widget.Toolbar) home.findViewById(R.id.tool_bar);
        // The navigation button has no id, so it is found as the toolbar's ImageButton child.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        }
        DragLayout drag = (DragLayout) home.findViewById(R.id.drag_layout);
        // Sixty 16 ms steps, about a second, give the slide time to settle; computeScroll is
        // called by hand after each step because no draw pass runs it here.
        for (int i = 0; i < 60; i++) {
            // the frames Android would draw: each one moves the sliding content on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drag.computeScroll();
        }
        assertEquals(DragLayout.Status.Open, drag.getStatus());

        click(home, R.id.htv_center);
        Intent next = shadowOf(home).getNextStartedActivity();
        // The release click may start other activities before the editor, so started intents are
        // drained until the editor's intent appears or none remain.
        while (next != null && !EditCommodityActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertTrue("release opens the commodity editor", next != null);
    }

    @Test
    public void unverifiedAccountStaysOnHomeAndReleaseNeedsGoodsRight() throws Exception {
        String permission = user("1").get("permission").getAsString();
        // Status 2 marks the account as unverified; the finally block sets it back to 1 and
        // restores the permission.
        user("1").addProperty("status", 2);
        user("1").addProperty("permission", "COUPON_MGR");
        try {
            Activity home = home("13800000001", "guider123", "优衣库久光店");
            ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
            click(home, R.id.htv_order);
            // An unverified account is refused the order tab: the pager stays on home and a toast
            // explains why.
            assertEquals(0, pager.getCurrentItem());
            assertEquals(home.getString(R.string.toast_commit_clerk), ShadowToast.getTextOfLatestToast());

            // Writing accountStatus "1" straight into preferences makes the release click reach
            // the goods-right check, which COUPON_MGR alone does not pass.
            SharedPreferencesHelper.getInstance().putString("accountStatus", "1");
            click(home, R.id.htv_center);
            assertEquals(home.getString(R.string.label_commodity_manage_not_right), ShadowToast.getTextOfLatestToast());
        } finally {
            user("1").addProperty("status", 1);
            user("1").addProperty("permission", permission);
        }
    }

    @Test
    public void badgesFollowBottomCountEvent() throws Exception {
        final Activity home = home("13800000001", "guider123", "优衣库久光店");
        // the counts of getMyOrderCount arrive first
        assertTrue(AppHost.waitUntil(() -> !"订单\n".equals(text(home.findViewById(R.id.htv_order)))));
        String order = text(home.findViewById(R.id.htv_order));
        BottomCountEvent message = new BottomCountEvent();
        message.messageCount = 3;
        EventBus.getDefault().post(message);
        // An event that sets only messageCount changes only the message badge; the order badge
        // keeps the value it had before.
        assertEquals("消息\n3\n", text(home.findViewById(R.id.htv_message)));
        assertEquals("a count left out keeps its badge", order, text(home.findViewById(R.id.htv_order)));

        BottomCountEvent counts = new BottomCountEvent();
        counts.commodityCount = 150;
        counts.messageCount = 0;
        EventBus.getDefault().post(counts);
        // 150 is over 99, so it shows as "99+", and a count of 0 hides the message badge, leaving
        // only the label line.
        assertEquals("商品\n99+\n", text(home.findViewById(R.id.htv_commodity)));
        assertEquals("消息\n", text(home.findViewById(R.id.htv_message)));
    }

    @Test
    public void buyerHomeShowsBuyerIndex() throws Exception {
        // the buyer's device keeps the role chosen before (ROLE-CHOOSE); login sends it as identity
        SharedPreferencesHelper.getInstance().putInt("userChooseRole", 2);
        final Activity home = home("13800000002", "buyer123", "专注日韩美妆代购");
        String screen = AppHost.screenText(home);
        assertTrue(screen, screen.contains("买手小李"));
        assertTrue(screen, screen.contains("专注日韩美妆代购"));
        // The chosen role survives the login.
        assertEquals(2, SharedPreferencesHelper.getInstance().getInt("userChooseRole"));
        assertTrue(SharedPreferencesHelper.getInstance().getString("buyerInfo").contains("买手小李"));

        // the intro: an empty one is refused without sending, a typed one is saved and shown
        String intro = user("2").get("userDesc").getAsString();
        try {
            // On the buyer's page the same view id opens the intro dialog, prefilled with the
            // current intro.
            click(home, R.id.tv_announcement);
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText content = (EditText) dialog.findViewById(R.id.met_content);
            assertEquals("专注日韩美妆代购", content.getText().toString());
            content.setText("");
            dialog.findViewById(R.id.tv_save).performClick();
            assertEquals(home.getString(R.string.tips_input_content_empty), ShadowToast.getTextOfLatestToast());
            // A toast refuses the empty text and the store still holds the old intro, which shows
            // that nothing was sent.
            assertEquals(intro, user("2").get("userDesc").getAsString());

            content.setText("韩国直邮，每周上新");
            dialog.findViewById(R.id.tv_save).performClick();
            assertTrue(AppHost.waitUntil(() -> AppHost.screenText(home).contains("韩国直邮，每周上新")));
            // After saving, the page shows the new text, the store holds it, and the dialog has
            // closed.
            assertEquals("韩国直邮，每周上新", user("2").get("userDesc").getAsString());
            assertTrue(!dialog.isShowing());
        } finally {
            user("2").addProperty("userDesc", intro);
        }
    }
}
