/*
 * Tests the display window and the recommend-order flow. The display window is a home-screen card
 * filled from commodities chosen in DisplayWindowListActivity. The recommend-order flow goes from
 * a commodity row to the QR code of the order it creates. As in the list tests, screens come from
 * a per-instance CommodityListScreens that is closed after each test. Saved results are checked by
 * reading or counting records in the stub backend's store. Activity hand-offs are seen as recorded
 * intents, and the test opens each next activity from that intent.
 */
package com.ixvonor.cmssellers.commodity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.UiSteps;
import com.ixvonor.cmssellers.adapter.DisplayAdapter;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.fragment.commodity.SalesCommodityFragment;
import com.ixvonor.cmssellers.fragment.commodity.RecommendCommodityFragment;
import com.ixvonor.cmssellers.fragment.home.DisplayWindowFragment;
import com.ixvonor.cmssellers.ui.CommodityBarCodeActivity;
import com.ixvonor.cmssellers.ui.DisplayWindowListActivity;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.RecommendCommodityActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.BackendServer;

import static com.ixvonor.cmssellers.commodity.CommodityListScreens.clickInDialog;
import static com.ixvonor.cmssellers.commodity.CommodityListScreens.fragment;
import static com.ixvonor.cmssellers.commodity.CommodityListScreens.names;
import static com.ixvonor.cmssellers.commodity.CommodityListScreens.recycler;
import static com.ixvonor.cmssellers.commodity.CommodityListScreens.row;
import static com.ixvonor.cmssellers.commodity.CommodityListScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * DISPLAY-WINDOW (the window card and DisplayWindowListActivity) and COMMODITY-RECOMMEND-ORDER
 * (a row's recommend menu, RecommendCommodityActivity, the order's QR code) from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CommodityListWindowTest {

    /**
     * A fresh holder for each test instance; closeScreens releases whatever it opened.
     */
    private final CommodityListScreens screens = new CommodityListScreens();

    @BeforeClass
    public static void backend() {
        // The stub backend starts once for the class, and the store read below belongs to it.
        AppHost.backend();
    }

    @After
    public void closeScreens() throws Exception {
        screens.close();
    }

    private static int galleryPosition(String id) {
        // Reads a commodity's window slot from the store; a record without the field reads as 0,
        // which is what a dropped commodity is expected to show.
        JsonElement p = BackendServer.store().byId("commodities", id).get("galleryPosition");
        return p == null ? 0 : p.getAsInt();
    }

    @Test
    public void windowPicksThreeCommoditiesInOrderAndTheCardShowsThem() throws Exception {
        HomeActivity home = screens.commodityTab();
        // Switches the home section to the window card, whose manage button starts the list
        // activity.
        home.findViewById(R.id.tv_display_window).performClick();
        DisplayWindowFragment window = fragment(home, DisplayWindowFragment.class);
        window.getView().findViewById(R.id.bt_manager).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DisplayWindowListActivity.class.getName(), next.getComponent().getClassName());
        DisplayWindowListActivity list = screens.open(DisplayWindowListActivity.class, next);
        // Waits for at least four laid-out rows, since the test taps positions 0 through 3.
        assertTrue(AppHost.waitUntil(() -> recycler(list.findViewById(R.id.recycler_view)).getChildCount() >= 4));

        // Keeps the adapter's items so the slot checks can go by commodity id rather than by row
        // text.
        List<Commodity> rows = ((DisplayAdapter) recycler(list.findViewById(R.id.recycler_view)).getAdapter()).getItems();
        // Picks 0, 2 and 1 take slots 1, 2 and 3, and a fourth pick is refused with a toast.
        // Tapping 2 again drops it, so 1 moves up to slot 2 and 3 takes the freed slot 3. The
        // result is 0 in slot 1, 1 in slot 2, 3 in slot 3, and 2 in no slot.
        pick(list, 0);
        pick(list, 2);
        pick(list, 1);
        pick(list, 3);
        assertEquals("a fourth is refused", "最多只能选择三个", ShadowToast.getTextOfLatestToast());
        pick(list, 2); // dropped: the third moves up to second
        pick(list, 3);

        // Saving ends with the activity finishing; only after that is the store expected to hold
        // the slots traced above.
        shadowOf(list).clickMenuItem(R.id.item_save);
        assertTrue(AppHost.waitUntil(list::isFinishing));
        assertEquals(1, galleryPosition(rows.get(0).commodityId));
        assertEquals(2, galleryPosition(rows.get(1).commodityId));
        assertEquals(3, galleryPosition(rows.get(3).commodityId));
        assertEquals(0, galleryPosition(rows.get(2).commodityId));

        // the card reloads on "windowDisplay" and shows the first slot's commodity
        TextView firstPrice = (TextView) window.getView().findViewById(R.id.tv_price1);
        // The stored minimum price is turned into a string and matched with contains, since the
        // price field may show more text around it.
        String price = String.valueOf(rows.get(0).commodityCPriceMin);
        assertTrue(AppHost.waitUntil(() -> firstPrice.getVisibility() == View.VISIBLE
                && firstPrice.getText().toString().contains(price)));
    }

    /** Taps the window list's row at that position (rows pick or drop their commodity). */
    private static void pick(DisplayWindowListActivity list, int position) throws Exception {
        // Looks up the row's holder by adapter position; the row must already be laid out, or
        // findViewHolderForAdapterPosition returns null and this line throws.
        RecyclerView rv = recycler(list.findViewById(R.id.recycler_view));
        UiSteps.press(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_detail));
    }

    @Test
    public void recommendOrderOpensTheOrdersQrCodeAndNeedsASpec() throws Exception {
        HomeActivity home = screens.commodityTab();
        home.findViewById(R.id.tv_sale_num).performClick();
        SalesCommodityFragment all = fragment(home, SalesCommodityFragment.class);
        assertTrue(AppHost.waitUntil(() -> names(all).contains("修身牛仔裤")));
        // The row's recommend button opens a dialog, and its QR-code item starts
        // RecommendCommodityActivity with the commodity id in the id extra.
        row(all, "修身牛仔裤").findViewById(R.id.ll_recommend).performClick();
        clickInDialog("推荐商品二维码");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RecommendCommodityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("id"));
        RecommendCommodityActivity recommend = screens.open(RecommendCommodityActivity.class, next);
        RecommendCommodityFragment page = fragment(recommend, RecommendCommodityFragment.class);
        // Waits for both the spec choice and the commodity name, so the page has finished loading
        // before any buy is tried.
        assertTrue(AppHost.waitUntil(() -> withText(page.getView(), "32") != null
                && "修身牛仔裤".contentEquals(((TextView) page.getView().findViewById(R.id.tv_commodity_name)).getText())));

        // Counts the stored orders first: the refused buy must leave the count unchanged, and the
        // accepted one appends its order at exactly this index.
        int orders = BackendServer.store().collection("orderModels").size();
        // Buying with no spec picked is refused with a toast before any request goes out.
        page.getView().findViewById(R.id.tv_detail_buy).performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        assertEquals("nothing sent", orders, BackendServer.store().collection("orderModels").size());

        UiSteps.press(withText(page.getView(), "32"));
        // the order's price can be lowered, never raised above the spec's price times the count
        shadowOf(recommend).clickMenuItem(R.id.item_deal);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText price = (EditText) dialog.findViewById(R.id.met_order_price);
        // 250 is above the spec price times the count, so confirming shows a toast and the dialog
        // stays open; 160 is accepted and closes the dialog.
        price.setText("250");
        clickInDialog("确认");
        assertEquals("价格不能超过当前总价", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        price.setText("160");
        clickInDialog("确认");
        assertFalse(dialog.isShowing());
        // Success is awaited through the next started activity; the new order must then carry spec
        // S6 and the lowered price.
        UiSteps.press(page.getView().findViewById(R.id.tv_detail_buy));
        assertTrue(AppHost.waitUntil(() -> shadowOf(recommend).peekNextStartedActivity() != null));
        assertTrue(ShadowToast.showedToast("订单创建成功"));
        // The order price is stored as a JSON number, so getAsString on 160 reads back as 160.0.
        JsonObject order = BackendServer.store().collection("orderModels").get(orders).getAsJsonObject();
        assertEquals("S6", order.getAsJsonArray("ordeDetailModel").get(0).getAsJsonObject().get("specId").getAsString());
        assertEquals("160.0", order.get("orderPrice").getAsString());

        // The activity started after the order is the barcode screen; its image must hold a real
        // bitmap and its text must include the commodity name.
        Intent qr = shadowOf(recommend).getNextStartedActivity();
        assertEquals(CommodityBarCodeActivity.class.getName(), qr.getComponent().getClassName());
        CommodityBarCodeActivity code = screens.open(CommodityBarCodeActivity.class, qr);
        ImageView image = (ImageView) code.findViewById(R.id.iv_bar_code);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertTrue(AppHost.screenText(code).contains("修身牛仔裤"));
    }
}
