/*
 * Tests how a buyer attaches a shop to a commodity and how the shop screens behave. Publishing
 * without a shop is refused. After a shop is picked from the list, the commodity must reach the
 * backend with that shop, and the shop must be kept locally as a recent one that the search screen
 * offers. Other tests cover reporting a missing shop, keyword search with its empty-keyword check,
 * and the city filter. pickFirstShop and pickCity drive the list and the filter popup the way a
 * user's taps would.
 */
package com.ixvonor.cmssellers.commodity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.ShopMall;
import com.ixvonor.cmssellers.dao.datahelper.AssociateShopDataHelper;
import com.ixvonor.cmssellers.ui.AssociateShopActivity;
import com.ixvonor.cmssellers.ui.EditCommodityActivity;
import com.ixvonor.cmssellers.ui.SearchAssociateShopActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static com.ixvonor.cmssellers.commodity.CommodityEditSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ASSOCIATE-SHOP: a buyer's commodity names the shop it is sold in. */
@RunWith(RobolectricTestRunner.class)
public class AssociateShopTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    public void fresh() throws Exception {
        freshDatabase();
    }

    static RecyclerView list(Activity screen) {
        // The shop screens wrap their list in a SuperRecyclerView; the inner RecyclerView carries
        // the adapter and the rows.
        return ((com.malinskiy.superrecyclerview.SuperRecyclerView) screen.findViewById(R.id.recycle_view)).getRecyclerView();
    }

    /** Picks the first shop of a shop list screen, as a tap on its row. */
    static void pickFirstShop(final Activity screen) throws Exception {
        // The wait guards against an empty or unset adapter. The manual measure and layout then
        // create the rows, since Robolectric does not lay out the view on its own.
        assertTrue("shops listed", waitFor(() -> list(screen).getAdapter() != null && list(screen).getAdapter().getItemCount() > 0));
        RecyclerView rv = list(screen);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // Only child 0 is tapped, so the test depends on the backend listing shop 101 first.
        click(rv.getChildAt(0).findViewById(R.id.ll_shop_list));
    }

    @Test
    public void buyerPublishesWithAShop() throws Exception {
        EditCommodityActivity form = openFormFromHome("13800000002", "buyer123");
        addPicture(form);
        fillSpecs(pickCategory(form));
        ((EditText) form.findViewById(R.id.et_commodity_name)).setText("日本代购保温杯");
        ((EditText) form.findViewById(R.id.et_postage)).setText("12");
        // Counted now so that the final check can prove the publish added exactly one commodity.
        int before = BackendServer.store().collection("commodities").size();
        click(form.findViewById(R.id.bt_send_commodity));
        // Publishing with everything filled in except the shop must stop at this toast.
        assertEquals(form.getString(R.string.toast_please_select_shop), ShadowToast.getTextOfLatestToast());

        click(form.findViewById(R.id.ll_shop_name));
        AssociateShopActivity shops = AppHost.open(AssociateShopActivity.class, next(AssociateShopActivity.class));
        pickFirstShop(shops);
        assertTrue("a pick closes the list", shops.isFinishing());
        // The pick closes the list and writes the shop's name and its mall in brackets into the
        // form.
        assertEquals("优衣库久光店(上海久光百货)", ((TextView) form.findViewById(R.id.tv_shop_name)).getText().toString());

        click(form.findViewById(R.id.bt_send_commodity));
        // Polls the commodities collection for the new name and checks its shop id 101, isSpot 1
        // and a picture field. It stays false until that record appears.
        assertTrue("published with the shop", waitFor(() -> {
            for (JsonElement e : BackendServer.store().collection("commodities")) {
                JsonObject c = e.getAsJsonObject();
                if ("日本代购保温杯".equals(c.get("commodityName").getAsString())) {
                    return "101".equals(c.get("shopId").getAsString()) && "1".equals(c.get("isSpot").getAsString())
                            && c.has("commodityPic");
                }
            }
            return false;
        }));
        assertEquals(before + 1, BackendServer.store().collection("commodities").size());
        // the shop is kept among the recent shops
        boolean recent = false;
        // Reads the shops kept on the device under "2" and looks for shop 101 among them.
        for (ShopMall shop : new AssociateShopDataHelper(RuntimeEnvironment.getApplication(), "2").getAllShops()) {
            recent |= "101".equals(shop.id);
        }
        assertTrue("recent shop stored", recent);
        // the shop search offers it among the recent shops
        click(form.findViewById(R.id.ll_shop_name));
        AssociateShopActivity again = AppHost.open(AssociateShopActivity.class, next(AssociateShopActivity.class));
        // The search field sits in the action bar's custom view, and tapping it starts the search
        // screen.
        click(again.getSupportActionBar().getCustomView().findViewById(R.id.et_search_content));
        final SearchAssociateShopActivity search = AppHost.open(SearchAssociateShopActivity.class, next(SearchAssociateShopActivity.class));
        assertTrue("recent shop offered", waitFor(() -> AppHost.screenText(search).contains("优衣库久光店")));
    }

    @Test
    public void searchAndReportMissingShop() throws Exception {
        Activity home = home("13800000002", "buyer123");
        // Opened straight from the home screen with an explicit intent, so no commodity form is
        // involved.
        AssociateShopActivity shops = AppHost.open(AssociateShopActivity.class, new android.content.Intent(home, AssociateShopActivity.class));
        // not found: the shop name is required
        shadowOf(shops).clickMenuItem(R.id.item_new);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_mall_name)).setText("上海久光百货");
        click(withText(dialog.getWindow().getDecorView(), shops.getString(R.string.commit)));
        assertEquals(shops.getString(R.string.tips_please_input_shop_name), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_shop_name)).setText("无印良品久光店");
        click(withText(dialog.getWindow().getDecorView(), shops.getString(R.string.commit)));
        // Once the shop name is filled in, the commit sends the report, shows the not-found toast
        // and adds the name to the backend's missingShops.
        assertTrue("reported", waitFor(() -> shops.getString(R.string.toast_not_find_shop).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(BackendServer.store().collection("missingShops").toString().contains("无印良品久光店"));

        // search by keyword
        click(shops.findViewById(R.id.tl_shop).getRootView().findViewById(R.id.et_search_content));
        SearchAssociateShopActivity search = AppHost.open(SearchAssociateShopActivity.class, next(SearchAssociateShopActivity.class));
        EditText keyword = (EditText) search.getSupportActionBar().getCustomView().findViewById(R.id.et_search_content);
        click(search.getSupportActionBar().getCustomView().findViewById(R.id.img_search));
        // Searching with an empty keyword must only show a toast. The keyword is filled in
        // afterwards.
        assertEquals(search.getString(R.string.search_key_empty), ShadowToast.getTextOfLatestToast());
        keyword.setText("优衣库");
        click(search.getSupportActionBar().getCustomView().findViewById(R.id.img_search));
        pickFirstShop(search);
        // Picking a search result must close the search screen.
        assertTrue(search.isFinishing());
    }

    /** The city filter: another city has none of the seeded shops, the seller's city has them again. */
    @Test
    public void cityFilterNarrowsTheList() throws Exception {
        Activity home = home("13800000002", "buyer123");
        final AssociateShopActivity shops = AppHost.open(AssociateShopActivity.class, new android.content.Intent(home, AssociateShopActivity.class));
        // The initial load must finish first; otherwise a count of zero after the city change
        // would prove nothing.
        assertTrue(waitFor(() -> list(shops).getAdapter() != null && list(shops).getAdapter().getItemCount() > 0));
        pickCity(shops, "北京市");
        assertTrue("no shop in 北京", waitFor(() -> list(shops).getAdapter().getItemCount() == 0));
        pickCity(shops, "上海市");
        assertTrue("the 上海 shop again", waitFor(() -> list(shops).getAdapter().getItemCount() > 0));
        // The chosen city is also stored in the preferences under chooseCity.
        assertEquals("上海市", com.ixvonor.cmssellers.utils.SharedPreferencesHelper.getInstance().getString("chooseCity"));
    }

    /** Opens the city filter's popup and taps that city. */
    static void pickCity(Activity screen, String city) throws Exception {
        // A one-element array, because the lambda cannot assign a captured local variable.
        final android.widget.ListView[] cities = new android.widget.ListView[1];
        assertTrue("cities offered", waitFor(() -> {
            // On each poll the filter is tapped to open its popup. If the city list is still
            // empty, the popup's content view is clicked and the next poll tries again.
            click(screen.findViewById(R.id.ll_city));
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            cities[0] = ((com.ixvonor.cmssellers.view.filter.PopFilterView) popup.getContentView()).getLvFirst();
            if (cities[0].getAdapter() != null && cities[0].getAdapter().getCount() > 0) return true;
            popup.getContentView().performClick();
            return false;
        }));
        for (int i = 0; i < cities[0].getAdapter().getCount(); i++) {
            // Each adapter row is built with getView so that its text can be matched. The matching
            // row is then clicked with its position as both position and id.
            View row = cities[0].getAdapter().getView(i, null, cities[0]);
            if (withText(row, city) != null) {
                cities[0].performItemClick(row, i, i);
                // Lets the main looper run the work that the selection posts before the caller
                // checks the list.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no row shows that exact city name.
        throw new AssertionError(city + " not offered");
    }
}
