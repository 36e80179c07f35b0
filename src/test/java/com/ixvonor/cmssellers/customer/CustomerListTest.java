/*
 * Robolectric tests of the guider's customer list, reached two ways: the second page of the home
 * screen's message tab, and the standalone customer management screen. Both wait until the
 * ExpandableListView adapter holds the backend data, then read the flattened screen text through
 * UiSteps. The first test goes from expanding a group to the intents started by a row tap, a long
 * press and the two header buttons. The second test moves a customer to another group in the store
 * and posts the refresh event that the list reloads on.
 */
package com.ixvonor.cmssellers.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;

import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.fragment.customer.CustomerManageFragment;
import com.ixvonor.cmssellers.ui.CustomerInformationActivity;
import com.ixvonor.cmssellers.ui.CustomerManageActivity;
import com.ixvonor.cmssellers.ui.CustomerRemarkActivity;
import com.ixvonor.cmssellers.ui.GroupManageActivity;
import com.ixvonor.cmssellers.ui.SendMessageHelperActivity;
import com.ixvonor.cmssellers.ui.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CUSTOMER-LIST: the guider's customers grouped under sticky group headers, on the message tab. */
@RunWith(RobolectricTestRunner.class)
public class CustomerListTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void messageTabShowsCustomersByGroup() throws Exception {
        // login returns the intent to open next, which here is the home screen.
        Intent next = AppHost.login("13800000001", "guider123");
        final Activity home = AppHost.open(HomeActivity.class, next);
        home.findViewById(R.id.htv_message).performClick();
        // Idling the main looper lets the tab switch and its fragment transactions finish before
        // the page is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final View page = CustomerSteps.customerPage((FragmentActivity) home);
        // the message tab's second page is the customer list
        final ExpandableListView list = (ExpandableListView) page.findViewById(R.id.expandablelist);
        // The adapter is set only after data arrives, and the fixture gives exactly two groups.
        assertTrue(AppHost.waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2));
        String screen = com.ixvonor.cmssellers.UiSteps.text(list);
        // Each group header shows its name and then its count, so "未分组\n1\n" is one customer under
        // that header. Only the first group is expanded, so customer 721, in the second group,
        // must not show yet.
        assertTrue(screen, screen.contains("未分组\n1\n") && screen.contains("小刚") && screen.contains("老顾客\n1\n"));
        assertTrue(screen, !screen.contains("小红"));
        // the second group opens on a tap, and a customer's row opens the customer
        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(com.ixvonor.cmssellers.UiSteps.text(list).contains("小红"));
        com.ixvonor.cmssellers.UiSteps.row(list, "小红").performClick();
        Intent info = shadowOf(home).getNextStartedActivity();
        // Earlier activities may still be queued, so intents are skipped until the information
        // screen's intent comes up.
        while (info != null && !CustomerInformationActivity.class.getName().equals(info.getComponent().getClassName())) {
            info = shadowOf(home).getNextStartedActivity();
        }
        assertEquals("721", info.getStringExtra("id"));

        // a long press offers the remark name
        com.ixvonor.cmssellers.UiSteps.row(list, "小刚").performLongClick();
        // The long press shows a dialog. Confirming it starts the remark form for customer 722.
        CustomerSteps.pressDialog(home.getString(R.string.tips_sure));
        Intent remark = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomerRemarkActivity.class.getName(), remark.getComponent().getClassName());
        assertEquals("722", remark.getStringExtra("id"));

        // the header opens group management and the mass-message helper
        CustomerSteps.tap(page.findViewById(R.id.tv_group_manage));
        // Each header button starts its own activity, read here straight from the started-activity
        // queue.
        assertEquals(GroupManageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        CustomerSteps.tap(page.findViewById(R.id.tv_bulk_assistant));
        assertEquals(SendMessageHelperActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerScreenListsGroupsAndReloadsOnChange() throws Exception {
        AppHost.login("13800000001", "guider123");
        final Activity screen = AppHost.open(CustomerManageActivity.class, new Intent());
        final ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandablelist);
        assertTrue(AppHost.waitUntil(() -> com.ixvonor.cmssellers.UiSteps.text(list).contains("小刚")));
        // a customer moved elsewhere (the move and remark screens post "refreshCustomerData")
        com.google.gson.JsonObject c = stubs.backend.BackendServer.store().byId("customers", "721");
        // Moving 721 from group 702 to group 701 should make the ungrouped header count two. The
        // finally block moves it back to 702.
        c.addProperty("groupId", "701");
        try {
            // The list is expected to refetch on this event string alone, since nothing else here
            // asks it to reload.
            de.greenrobot.event.EventBus.getDefault().post("refreshCustomerData");
            assertTrue(AppHost.waitUntil(() -> com.ixvonor.cmssellers.UiSteps.text(list).contains("未分组\n2\n")));
        } finally {
            c.addProperty("groupId", "702");
        }
    }
}
