/*
 * Checks customer grouping against the customers and customerGroups records. It moves customer 722
 * between groups from its information screen, and adds, renames and deletes groups on the manage
 * screen. Group 701 (未分组) is the default, which cannot be deleted, and 702 (老顾客) is the other
 * seeded group. Each test restores both groups and customer 722's group in a finally block, since
 * every test in the class shares the store. Lists are read through the RecyclerView inside the
 * SuperRecyclerView, and every backend answer is awaited with waitUntil.
 */
package com.ixvonor.cmssellers.customer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.GroupManageActivity;
import com.ixvonor.cmssellers.ui.MoveCustomerToAnotherGroupActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CUSTOMER-MOVE-GROUP and CUSTOMER-GROUPS: moving a customer, and adding, renaming and deleting groups. */
@RunWith(RobolectricTestRunner.class)
public class CustomerGroupTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static JsonObject customer(String id) {
        // Returns the stored record, which the tests also change directly.
        return BackendServer.store().byId("customers", id);
    }

    private static List<JsonObject> groups() {
        // All groups of user 1, which the counts below compare against.
        return BackendServer.store().where("customerGroups", "userId", "1");
    }

    @Test
    public void customerMovesToAnotherGroup() throws Exception {
        try {
            Activity info = CustomerInfoTest.info("722", "未分组");
            info.findViewById(R.id.ll_group).performClick();
            Intent next = shadowOf(info).getNextStartedActivity();
            assertEquals(MoveCustomerToAnotherGroupActivity.class.getName(), next.getComponent().getClassName());
            // The customer's current group id travels in belongGroupId, so the move screen can
            // recognise the same group.
            assertEquals("701", next.getStringExtra("belongGroupId"));

            // the group the customer is in is not sent again
            final Activity same = AppHost.open(MoveCustomerToAnotherGroupActivity.class, next);
            final RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView) same.findViewById(R.id.rcv_group_list)).getRecyclerView();
            assertTrue(AppHost.waitUntil(() -> com.ixvonor.cmssellers.UiSteps.text(list).contains("老顾客")));
            CustomerSteps.tap(com.ixvonor.cmssellers.UiSteps.row(list, "未分组"));
            assertEquals(same.getString(R.string.belong_this_group), ShadowToast.getTextOfLatestToast());
            // Picking the current group still closes the screen, after the belong_this_group
            // toast.
            assertTrue(same.isFinishing());

            final Activity move = AppHost.open(MoveCustomerToAnotherGroupActivity.class, next);
            final RecyclerView list2 = ((com.malinskiy.superrecyclerview.SuperRecyclerView) move.findViewById(R.id.rcv_group_list)).getRecyclerView();
            assertTrue(AppHost.waitUntil(() -> com.ixvonor.cmssellers.UiSteps.text(list2).contains("老顾客")));
            CustomerSteps.tap(com.ixvonor.cmssellers.UiSteps.row(list2, "老顾客"));
            // The move screen closes only after the backend answers, so its finishing is awaited.
            assertTrue(AppHost.waitUntil(move::isFinishing));
            assertEquals(move.getString(R.string.move_goup_success), ShadowToast.getTextOfLatestToast());
            // The store now holds 702; the finally block sets it back to 701.
            assertEquals("702", customer("722").get("groupId").getAsString());
            // the information screen shows the new group
            assertTrue(AppHost.waitUntil(() -> AppHost.screenText(info).contains("老顾客")));
        } finally {
            customer("722").addProperty("groupId", "701");
        }
    }

    /** Types a name into the group dialog and presses its confirm button. */
    private static void typeGroup(Activity a, String name) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_new_group)).setText(name);
        CustomerSteps.pressDialog(a.getString(R.string.tips_sure));
    }

    @Test
    public void groupsAreAddedRenamedAndDeleted() throws Exception {
        // Group 702's record is kept so the rename can be read from it and its name restored
        // afterwards.
        JsonObject old = BackendServer.store().byId("customerGroups", "702");
        try {
            AppHost.login("13800000001", "guider123");
            final Activity manage = AppHost.open(GroupManageActivity.class, new Intent());
            final RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView) manage.findViewById(R.id.rcv_group_list)).getRecyclerView();
            // This is an exact text comparison, so any group left over from an earlier test would
            // fail here.
            assertTrue(AppHost.waitUntil(() -> com.ixvonor.cmssellers.UiSteps.text(list).equals("未分组\n老顾客\n")));

            // add: an empty name and a name over 9 characters are refused and nothing is sent
            CustomerSteps.tap(manage.findViewById(R.id.tv_add_group));
            typeGroup(manage, "");
            assertEquals(manage.getString(R.string.not_modify), ShadowToast.getTextOfLatestToast());
            // Ten characters, one over the limit of 9.
            typeGroup(manage, "一二三四五六七八九十");
            assertEquals(manage.getString(R.string.group_name_limite), ShadowToast.getTextOfLatestToast());
            assertEquals(2, groups().size());
            // a name the backend already has: its answer is shown, nothing is added
            typeGroup(manage, "老顾客");
            assertTrue(AppHost.waitUntil(() -> "分组已存在".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(2, groups().size());
            // the screen reloads twice (its own reload and the "refreshCustomerData" it posts); each answer clears the list
            final int[] answers = new int[1];
            // Each reload answer clears the list, which shows up as onItemRangeRemoved. Counting
            // those calls tells when both answers have arrived; reading earlier could catch the
            // list between the two reloads.
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    answers[0]++;
                }
            });
            CustomerSteps.tap(manage.findViewById(R.id.tv_add_group));
            typeGroup(manage, "周末会员");
            // hasPendingAdapterUpdates must also be false, so the rows match the adapter before
            // the text is read.
            assertTrue(AppHost.waitUntil(() -> answers[0] == 2 && !list.hasPendingAdapterUpdates()));
            assertEquals("未分组\n老顾客\n周末会员\n", com.ixvonor.cmssellers.UiSteps.text(list));
            assertEquals("添加分组成功", ShadowToast.getTextOfLatestToast());
            assertEquals(3, groups().size());

            // rename: the same name is refused, a new one is saved
            CustomerSteps.tap(CustomerSteps.withText(list, "老顾客"));
            typeGroup(manage, "老顾客");
            assertEquals(manage.getString(R.string.not_modify), ShadowToast.getTextOfLatestToast());
            typeGroup(manage, "熟客");
            assertTrue(AppHost.waitUntil(() -> com.ixvonor.cmssellers.UiSteps.text(list).equals("未分组\n熟客\n周末会员\n")));
            // The rename shows up in the record held in old.
            assertEquals("熟客", old.get("name").getAsString());

            // delete: the default group stays; another one goes after the confirm
            CustomerSteps.tap(com.ixvonor.cmssellers.UiSteps.settledRow(() -> com.ixvonor.cmssellers.UiSteps.row(list, "未分组")).findViewById(R.id.iv_delete));
            assertEquals(manage.getString(R.string.default_group_can_not_delete), ShadowToast.getTextOfLatestToast());
            // Customer 722 is put into the new group first, so the delete's move of that group's
            // customers to 701 can be checked.
            for (JsonObject g : groups()) {
                if ("周末会员".equals(g.get("name").getAsString())) customer("722").add("groupId", g.get("id"));
            }
            CustomerSteps.tap(com.ixvonor.cmssellers.UiSteps.row(list, "周末会员").findViewById(R.id.iv_delete));
            CustomerSteps.pressDialog(manage.getString(R.string.tips_sure));
            assertTrue(AppHost.waitUntil(() -> com.ixvonor.cmssellers.UiSteps.text(list).equals("未分组\n熟客\n")));
            assertEquals(2, groups().size());
            // its customers go to the default group
            assertEquals("701", customer("722").get("groupId").getAsString());
        } finally {
            old.addProperty("name", "老顾客");
            customer("722").addProperty("groupId", "701");
            // Removes every group the test added, keeping only 701 and 702.
            for (JsonObject g : groups()) {
                if (!"701".equals(g.get("id").getAsString()) && !"702".equals(g.get("id").getAsString())) {
                    BackendServer.store().remove("customerGroups", g.get("id").getAsString());
                }
            }
        }
    }
}
