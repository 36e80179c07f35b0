/*
 * Checks that an activity of type 7 leads into the commodity sign-up screens rather than the
 * coupon ones. The test seeds the activity into the store and walks the path list, detail, sign-up
 * info, then the add cell. That cell opens the commodity chooser, which must load the shop's
 * commodities. Each step uses follow to take the screen the previous press started and checks its
 * class.
 */
package com.ixvonor.cmssellers.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.ChooseCommodityActivity;
import com.ixvonor.cmssellers.ui.Organize2SignDetailActivity;
import com.ixvonor.cmssellers.ui.Organize2SignInfoActivity;
import com.ixvonor.cmssellers.ui.OrganizeSignActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertTrue;

/**
 * ACTIVITY-ENROLL-COMMODITY, as far as its own code goes: an activity of type 7 opens the
 * commodity sign-up screens, whose "add" cell opens the shop's commodities to choose from.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizeSignEnrollTest {

    @BeforeClass
    public static void backend() {
        // Runs once for the class, so the activity seeded below stays in the store for any later
        // test.
        AppHost.backend();
    }

    @Test
    public void aCommodityActivityOpensItsSignUpScreens() throws Exception {
        JsonObject a = new JsonObject();
        a.addProperty("name", "年货节商品报名");
        // activityType 7 is the type that routes to the Organize2 screens; the coupon activities
        // elsewhere use other types.
        a.addProperty("activityType", 7);
        a.addProperty("activityRule", "报名商品参加年货节");
        a.addProperty("startAt", "2027-01-10 00:00:00");
        a.addProperty("endAt", "2027-01-20 23:59:59");
        a.addProperty("createAt", "2026-12-14 00:00:00");
        BackendServer.store().insert("activities", a);

        Steps.loginGuider();
        final Activity list = AppHost.open(OrganizeSignActivity.class, Steps.intent(OrganizeSignActivity.class));
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(list).contains("年货节商品报名")));
        Steps.press(Steps.row(list, "年货节商品报名").findViewById(R.id.ll_item));
        Activity detail = Steps.follow(list);
        assertTrue(detail instanceof Organize2SignDetailActivity);

        // The detail's confirm button moves on to the sign-up info screen, with no dialog shown in
        // between.
        Steps.press(detail.findViewById(R.id.btn_sure));
        Activity info = Steps.follow(detail);
        assertTrue(info instanceof Organize2SignInfoActivity);
        RecyclerView grid = com.ixvonor.cmssellers.UiSteps.find(info.findViewById(R.id.recycle_view_pick), RecyclerView.class);
        // The grid fills after the screen opens, so the test polls until it has five cells.
        assertTrue(AppHost.waitUntil(() -> grid.getChildCount() == 5));
        // The fifth cell, at index 4, is the add cell that opens the commodity chooser.
        Steps.press(grid.getChildAt(4).findViewById(R.id.iv_img));
        final Activity choose = Steps.follow(info);
        assertTrue(choose instanceof ChooseCommodityActivity);
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(choose).contains("亚麻衬衫")));
    }
}
