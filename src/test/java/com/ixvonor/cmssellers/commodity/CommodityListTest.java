/*
 * Drives the commodity list screens under Robolectric against the stub backend. It checks the home
 * commodity tab's default order and its by-sales order, the keyword search, the management screen
 * and the brand drawer filter. Each test opens its screens through a CommodityListScreens holder,
 * which is closed after every test. The backend starts once for the whole class. Expected lists
 * are rebuilt from the backend store itself, so the assertions follow whatever the store holds.
 * Every asynchronous load is awaited with AppHost.waitUntil before any row is read.
 */
package com.ixvonor.cmssellers.commodity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;

import com.ixvonor.cmssellers.AppHost;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.UiSteps;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.fragment.commodity.AllCommodityFragment;
import com.ixvonor.cmssellers.fragment.commodity.BrandCategoryFragment;
import com.ixvonor.cmssellers.fragment.commodity.SalesCommodityFragment;
import com.ixvonor.cmssellers.ui.CommodityManageActivity;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.SearchCommodityActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ixvonor.cmssellers.commodity.CommodityListScreens.fragment;
import static com.ixvonor.cmssellers.commodity.CommodityListScreens.items;
import static com.ixvonor.cmssellers.commodity.CommodityListScreens.names;
import static com.ixvonor.cmssellers.commodity.CommodityListScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * COMMODITY-LIST and BRAND-FILTER from the login form on: home tab 3 with its sort tabs, the
 * keyword search, CommodityManageActivity, and the brand/shop drawer filtering the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CommodityListTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own holder of
     * opened screens, which closeScreens releases.
     */
    private final CommodityListScreens screens = new CommodityListScreens();

    /**
     * Runs once before any test in the class; the helpers below read the store this backend
     * serves.
     */
    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /**
     * Runs after each test even when an assertion failed, so the next test never starts with a
     * live activity left over.
     */
    @After
    public void closeScreens() throws Exception {
        screens.close();
    }

    @Test
    public void listShowsTheShopsCommoditiesNewestFirstAndSortsBySales() throws Exception {
        HomeActivity home = screens.commodityTab();
        AllCommodityFragment all = fragment(home, AllCommodityFragment.class);
        // waitUntil returns a boolean, and asserting it turns a timeout into a failure instead of
        // letting the test compare an empty list.
        assertTrue(AppHost.waitUntil(() -> !names(all).isEmpty()));
        // The expected list is cut to the length of what is shown, because the screen pages its
        // results and may show fewer than the store holds.
        assertEquals("newest first", newestOfShop(names(all).size()), names(all));

        // Switching the sort to sales shows a separate SalesCommodityFragment, which is then
        // looked up by class.
        home.findViewById(R.id.tv_sale_num).performClick();
        SalesCommodityFragment sales = fragment(home, SalesCommodityFragment.class);
        assertTrue(AppHost.waitUntil(() -> names(sales).contains("修身牛仔裤")));
        List<Commodity> bySales = items(sales);
        // Compares each neighbouring pair; commoditySold is a string parsed as an int, so a
        // non-numeric value fails with NumberFormatException rather than with the assertion
        // message.
        for (int i = 1; i < bySales.size(); i++) {
            assertTrue("sold, most first", Integer.parseInt(bySales.get(i - 1).commoditySold)
                    >= Integer.parseInt(bySales.get(i).commoditySold));
        }
        assertEquals("修身牛仔裤", bySales.get(0).commodityName); // sold 30
    }

    /** Names of the shop's commodities in the store, the last stored first. */
    private static List<String> newestOfShop(int count) {
        // Walks the stored commodities in stored order and inserts each match at the front, so the
        // result is reversed: stored A, B, C gives C, B, A. Only rows with userId 1 and shopId 101
        // count.
        List<String> out = new ArrayList<>();
        for (JsonElement e : BackendServer.store().collection("commodities")) {
            JsonObject c = e.getAsJsonObject();
            if ("1".equals(text(c, "userId")) && "101".equals(text(c, "shopId"))) {
                out.add(0, c.get("commodityName").getAsString());
            }
        }
        // Trims the list to count, but never past the matches: count 5 with 3 matches returns all
        // 3 instead of throwing.
        return out.subList(0, Math.min(count, out.size()));
    }

    private static String text(JsonObject o, String field) {
        // Gives null for a missing field or a JSON null; the literal-first equals calls above then
        // reject such rows instead of throwing.
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    @Test
    public void searchFindsByKeywordAndAnEmptyKeywordIsRefused() throws Exception {
        HomeActivity home = screens.commodityTab();
        // Robolectric only records the started intent, so the test checks its target and then
        // opens the search activity itself from that intent.
        home.findViewById(R.id.fl_search).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchCommodityActivity.class.getName(), next.getComponent().getClassName());
        SearchCommodityActivity search = screens.open(SearchCommodityActivity.class, next);

        // An empty keyword must produce the prompt toast and no result fragment at all.
        search.findViewById(R.id.img_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull("no result list is made", CommodityListScreens.find(search.getSupportFragmentManager(), AllCommodityFragment.class));

        ((EditText) search.findViewById(R.id.et_search_content)).setText("牛仔");
        search.findViewById(R.id.img_search).performClick();
        AllCommodityFragment result = fragment(search, AllCommodityFragment.class);
        assertTrue(AppHost.waitUntil(() -> !names(result).isEmpty()));
        assertEquals("[修身牛仔裤]", names(result).toString());
    }

    @Test
    public void commodityManageActivityListsTheCommodities() throws Exception {
        // The management screen is opened straight from an empty intent, after a login with the
        // guider account.
        AppHost.login("13800000001", "guider123");
        // as the upload-failure notification opens it
        CommodityManageActivity manage = screens.open(CommodityManageActivity.class, new Intent());
        AllCommodityFragment all = fragment(manage, AllCommodityFragment.class);
        assertTrue(AppHost.waitUntil(() -> !names(all).isEmpty()));
        // Uses the same newest-first rule as the home tab, cut to the number of rows shown.
        assertEquals(newestOfShop(names(all).size()), names(all));
        // the list's count goes to the title
        assertTrue(manage.getTitle().toString(), manage.getTitle().toString().startsWith("商品管理("));
    }

    @Test
    public void brandFilterNarrowsTheListAndClearAllWidensIt() throws Exception {
        HomeActivity home = screens.commodityTab();
        // The filter is tested on the by-sales list, so its fragment is the one watched for
        // reloads.
        home.findViewById(R.id.tv_sale_num).performClick();
        SalesCommodityFragment all = fragment(home, SalesCommodityFragment.class);
        // a shown page asks for the next one: the filter waits until the list took in its answers
        assertTrue(AppHost.waitUntil(() -> names(all).containsAll(Arrays.asList("羊毛针织开衫", "修身牛仔裤")) && !all.isRefreshing()));

        // Opens the brand/shop drawer; its fragment loads its choices from the backend, and the
        // test waits for two known entries before pressing anything.
        home.findViewById(R.id.ll_category).performClick();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        BrandCategoryFragment filter = fragment(home, BrandCategoryFragment.class);
        assertTrue(AppHost.waitUntil(() -> withText(filter.getView(), "无印良品") != null
                && withText(filter.getView(), "优衣库久光店") != null));
        // The drawer reports itself visible only after its slide has been stepped through.
        slide(drawer);
        assertTrue(drawer.isDrawerVisible(GravityCompat.END));
        View sure = filter.getView().findViewById(R.id.bt_sure);
        assertFalse("nothing picked, nothing to confirm", sure.isEnabled());

        // Picking a single brand is enough to enable the confirm button.
        UiSteps.press(withText(filter.getView(), "无印良品"));
        assertTrue(sure.isEnabled());
        sure.performClick();
        // The closing slide must also be run, or the drawer would still count as visible.
        slide(drawer);
        assertFalse("the drawer closes", drawer.isDrawerVisible(GravityCompat.END));
        // Waits for the filtered reload to finish: the commodity that does not match must be gone
        // and refreshing must be over before the remaining names are checked.
        assertTrue(AppHost.waitUntil(() -> !names(all).contains("羊毛针织开衫") && !all.isRefreshing()));
        assertTrue(names(all).toString(), names(all).containsAll(Arrays.asList("修身牛仔裤", "亚麻衬衫")));

        // Reopens the drawer and clears every pick; the list must widen again to include the
        // commodity the filter removed.
        home.findViewById(R.id.ll_category).performClick();
        slide(drawer);
        filter.getView().findViewById(R.id.bt_clear_all).performClick();
        assertTrue(AppHost.waitUntil(() -> names(all).contains("羊毛针织开衫") && names(all).contains("修身牛仔裤")));
    }

    /** Runs the drawer's slide: Robolectric draws no frames, which is where a drawer moves. */
    private static void slide(DrawerLayout drawer) {
        // Forty steps of 16 ms, about 640 ms of simulated time; each step is followed by
        // computeScroll, which advances the drawer's scroller.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }
}
