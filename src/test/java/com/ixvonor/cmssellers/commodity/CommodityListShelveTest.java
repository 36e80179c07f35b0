/*
 * Robolectric tests of shelving, batch shelving and deleting on the home screen's commodity tab,
 * checked against the stub backend's stored `commodityStatus`. Each test logs in through a fresh
 * `CommodityListScreens`, reaches a list fragment, and works the row menu or the batch screen by
 * clicking views found by their text. Requests are asynchronous, so backend state, toasts and list
 * contents are awaited with `AppHost.waitUntil`. The screens that were opened are torn down after
 * every test; the backend is started once for the class.
 */
package com.ixvonor.cmssellers.commodity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.gson.JsonParser;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.UiSteps;
import com.ixvonor.cmssellers.fragment.commodity.AllCommodityFragment;
import com.ixvonor.cmssellers.fragment.commodity.SalesCommodityFragment;
import com.ixvonor.cmssellers.fragment.commodity.ShelvesCommodityFragment;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.ShelveCommodityManageActivity;
import com.ixvonor.cmssellers.fragment.commodity.ShelveCommodityManageFragment;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static com.ixvonor.cmssellers.commodity.CommodityListScreens.assertNoDialog;
import static com.ixvonor.cmssellers.commodity.CommodityListScreens.clickInDialog;
import static com.ixvonor.cmssellers.commodity.CommodityListScreens.fragment;
import static com.ixvonor.cmssellers.commodity.CommodityListScreens.names;
import static com.ixvonor.cmssellers.commodity.CommodityListScreens.row;
import static com.ixvonor.cmssellers.commodity.CommodityListScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * COMMODITY-SHELVE, COMMODITY-BATCH-SHELVE and COMMODITY-DELETE from the home screen's commodity
 * tab, and the row menu's permission and stock rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CommodityListShelveTest {

    /**
     * JUnit makes a new instance for every test, so each test gets its own list of opened screens.
     */
    private final CommodityListScreens screens = new CommodityListScreens();

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @After
    public void closeScreens() throws Exception {
        // Tears the screens down after every test, so none of them is left registered on the event
        // bus.
        screens.close();
    }

    /**
     * In these tests "1" is a commodity on the shelves and "0" one off them, as the take-off test
     * shows; an unknown id throws, because `byId` returns null for it.
     */
    private static String status(String id) {
        return BackendServer.store().byId("commodities", id).get("commodityStatus").getAsString();
    }

    /** The commodity tab's list sorted by sales: the seeded commodities come first there. */
    private SalesCommodityFragment salesList(HomeActivity home) throws Exception {
        // Switches the tab to the sales ordering, then waits for a seeded name, because the list
        // loads asynchronously.
        home.findViewById(R.id.tv_sale_num).performClick();
        SalesCommodityFragment sales = fragment(home, SalesCommodityFragment.class);
        assertTrue(AppHost.waitUntil(() -> names(sales).contains("亚麻衬衫")));
        return sales;
    }

    @Test
    public void takeOffAndPutBackOnTheShelvesFromTheRowMenu() throws Exception {
        HomeActivity home = screens.commodityTab();
        SalesCommodityFragment all = salesList(home);
        // Seeded record 202 starts on the shelves.
        assertEquals("1", status("202"));

        // `layout_add` opens the row menu; the dialog entries are then clicked by their text.
        row(all, "修身牛仔裤").findViewById(R.id.layout_add).performClick();
        clickInDialog("下架");
        clickInDialog("确认");
        // The status change is awaited because the request runs after the confirm click.
        assertTrue(AppHost.waitUntil(() -> "0".equals(status("202"))));
        // the list reloads and the row's menu now offers shelving
        row(all, "修身牛仔裤").findViewById(R.id.layout_add).performClick();
        clickInDialog("上架");
        clickInDialog("确认");
        assertTrue(AppHost.waitUntil(() -> "1".equals(status("202"))));
    }

    @Test
    public void zeroStockOrNoGoodsPermissionShelvesNothing() throws Exception {
        HomeActivity home = screens.commodityTab();
        SalesCommodityFragment all = salesList(home);

        row(all, "亚麻衬衫").findViewById(R.id.layout_add).performClick();
        clickInDialog("上架");
        // Record 204 has zero stock, so shelving is refused with a toast, no confirm dialog opens,
        // and its status stays "0".
        assertEquals("商品库存为0", ShadowToast.getTextOfLatestToast());
        assertNoDialog();
        assertEquals("0", status("204"));

        // A permission list without goods management makes the menu button refuse before any
        // dialog opens.
        SharedPreferencesHelper.getInstance().putString("permission", "COUPON_MGR,COUPON_VFY");
        row(all, "修身牛仔裤").findViewById(R.id.layout_add).performClick();
        assertEquals("您没有管理商品的权限", ShadowToast.getTextOfLatestToast());
        assertNoDialog();
        assertEquals("1", status("202"));
    }

    @Test
    public void batchShelvePutsThePickedCommoditiesOnTheShelves() throws Exception {
        HomeActivity home = screens.commodityTab();
        salesList(home);
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.tool_bar);
        // The batch menu item only has to be visible while the commodity tab is showing.
        assertTrue("the commodity tab offers batch shelving",
                toolbar.getMenu().findItem(R.id.item_much_shelve).isVisible());
        shadowOf(home).clickMenuItem(R.id.item_much_shelve);
        // This is the batch screen's intent, because `commodityTab` already drained the intents
        // the home screen started on its own.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ShelveCommodityManageActivity.class.getName(), next.getComponent().getClassName());
        ShelveCommodityManageActivity shelve = screens.open(ShelveCommodityManageActivity.class, next);
        ShelveCommodityManageFragment page = fragment(shelve, ShelveCommodityManageFragment.class);
        // the offered commodities, and only those
        assertTrue(names(page).toString(), names(page).contains("羊毛针织开衫"));
        assertFalse(names(page).contains("修身牛仔裤"));

        View apply = shelve.findViewById(R.id.btn_apply);
        // Each press on a row toggles whether it is picked, and apply is enabled only while
        // something is picked; three presses leave the row picked.
        assertFalse("nothing picked yet", apply.isEnabled());
        View wool = row(page, "羊毛针织开衫");
        UiSteps.press(wool);
        assertTrue(apply.isEnabled());
        UiSteps.press(wool);
        assertFalse("picked and dropped again", apply.isEnabled());
        UiSteps.press(wool);

        UiSteps.press(apply);
        // On success record 203 goes on the shelves, the batch screen closes, and a success toast
        // is shown.
        assertTrue(AppHost.waitUntil(() -> "1".equals(status("203"))));
        assertTrue(AppHost.waitUntil(shelve::isFinishing));
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchShelveFailureShowsTheCountAndKeepsTheScreen() throws Exception {
        // A record that is offered for shelving but has zero stock, off the shelves and under the
        // seeded shop, so batch shelving it fails.
        final String id = insert("{\"userId\":\"1\",\"shopId\":\"101\",\"brandId\":\"B1\","
                + "\"commodityName\":\"羊绒围巾\",\"commodityStatus\":0,\"commoditySold\":\"2\",\"commodityStock\":\"0\","
                + "\"offerShelves\":true,\"commodityCurrentPrice\":\"129\",\"commodityPubDate\":\"2026-12-07 10:00:00\"}");
        HomeActivity home = screens.commodityTab();
        // The default tab's list is used here; the sales ordering is not needed to find the new
        // record.
        AllCommodityFragment all = fragment(home, AllCommodityFragment.class);
        assertTrue(AppHost.waitUntil(() -> names(all).contains("羊绒围巾")));
        shadowOf(home).clickMenuItem(R.id.item_much_shelve);
        ShelveCommodityManageActivity shelve = screens.open(ShelveCommodityManageActivity.class, shadowOf(home).getNextStartedActivity());
        ShelveCommodityManageFragment page = fragment(shelve, ShelveCommodityManageFragment.class);

        UiSteps.press(row(page, "羊绒围巾"));
        UiSteps.press(shelve.findViewById(R.id.btn_apply));
        // After apply the failed record leaves the page, and a dialog reports one failure while
        // the screen stays open.
        assertTrue(AppHost.waitUntil(() -> !names(page).contains("羊绒围巾")));
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        assertNotNull(withText(failed.getWindow().getDecorView(), "有1件商品上架失败"));
        assertFalse(shelve.isFinishing());
        // The failed record is still off the shelves in the backend.
        assertEquals("0", status(id));
    }

    /**
     * Returns the id that the store assigned to the inserted record.
     */
    private static String insert(String json) {
        return BackendServer.store().insert("commodities", new JsonParser().parse(json).getAsJsonObject())
                .get("id").getAsString();
    }

    @Test
    public void deleteFromTheShelvesListAfterConfirming() throws Exception {
        // A record on the shelves with stock, so it appears in the shelves list.
        final String id = insert("{\"userId\":\"1\",\"shopId\":\"101\",\"brandId\":\"B1\","
                + "\"commodityName\":\"帆布托特包\",\"commodityStatus\":1,\"commoditySold\":\"0\",\"commodityStock\":\"6\","
                + "\"commodityCurrentPrice\":\"59\",\"commodityPubDate\":\"2026-12-08 10:00:00\"}");

        HomeActivity home = screens.commodityTab();
        home.findViewById(R.id.tv_shelves_commodity).performClick();
        ShelvesCommodityFragment shelves = fragment(home, ShelvesCommodityFragment.class);
        assertTrue(AppHost.waitUntil(() -> names(shelves).contains("帆布托特包")));

        row(shelves, "帆布托特包").findViewById(R.id.layout_add).performClick();
        clickInDialog("删除");
        clickInDialog("取消");
        // Cancelling in the confirm dialog leaves the record stored.
        assertTrue("cancelled: still stored", BackendServer.store().byId("commodities", id) != null);

        row(shelves, "帆布托特包").findViewById(R.id.layout_add).performClick();
        clickInDialog("删除");
        clickInDialog("确定");
        // Confirming removes the record, then the success toast shows and the row leaves the list,
        // each awaited in turn.
        assertTrue(AppHost.waitUntil(() -> BackendServer.store().byId("commodities", id) == null));
        assertTrue(AppHost.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppHost.waitUntil(() -> !names(shelves).contains("帆布托特包")));
        assertNull(BackendServer.store().byId("commodities", id));
    }
}
