/*
 * Robolectric tests that drive the commodity edit form and the activity sign-up screen against the
 * in-process stub backend, and then check what the backend stored. They cover publishing, editing
 * stored commodity 201, the form's own refusals, a failed upload that stays queued, and the
 * sign-up price and stock dialogs. The backend is started once for the class, and the database is
 * reset before each test, so every test starts from the same seeded commodities. Sending is
 * asynchronous, so results are read by polling `BackendServer.store()` through `waitFor` rather
 * than right after the click.
 */
package com.ixvonor.cmssellers.commodity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.AddCommoditySpecsActivity;
import com.ixvonor.cmssellers.ui.ClassifyActivity;
import com.ixvonor.cmssellers.ui.EditCommodityActivity;
import com.ixvonor.cmssellers.ui.Organize2SignInfoDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stubs.backend.BackendServer;

import static com.ixvonor.cmssellers.commodity.CommodityEditSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommodityEditTest {

    /**
     * The stub backend is started once for the whole class; only the database is reset per test.
     */
    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    public void fresh() throws Exception {
        // Resetting before every test keeps the `storedCommodities` counts and the seeded record
        // 201 identical whatever ran before.
        freshDatabase();
    }

    @Test
    public void publish() throws Exception {
        // Logs in as the guider account used by all these tests and lands on the edit form; the
        // guider role is what later makes the commodity code required.
        EditCommodityActivity form = openFormFromHome("13800000001", "guider123");
        addPicture(form);
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.recycle_view_picture)).getAdapter().getItemCount());
        // `pickCategory` returns the category screen it opened, so that `fillSpecs` can fill the
        // specs there before the screen closes.
        Activity classify = pickCategory(form);
        fillSpecs(classify);
        assertTrue("category screen closes with the specs", classify.isFinishing());
        // The two specs filled on the category screen come back as two child rows of `ll_spec`.
        assertEquals(2, ((android.view.ViewGroup) form.findViewById(R.id.ll_spec)).getChildCount());
        ((EditText) form.findViewById(R.id.et_commodity_name)).setText("冰丝短袖T恤");
        ((EditText) form.findViewById(R.id.et_commodity_description)).setText("夏季新款冰丝面料，清凉透气");
        ((EditText) form.findViewById(R.id.et_commodity_code)).setText("6901234500011");
        click(form.findViewById(R.id.bt_send_commodity));
        // The new record's id is unknown, so the whole collection is scanned for a record with
        // this name that also has `commodityPic`; the name alone would pass before the picture
        // upload finished.
        assertTrue("the commodity and its picture reach the backend", waitFor(() -> {
            for (com.google.gson.JsonElement e : BackendServer.store().collection("commodities")) {
                JsonObject c = e.getAsJsonObject();
                if ("冰丝短袖T恤".equals(c.get("commodityName").getAsString()) && c.has("commodityPic")) return true;
            }
            return false;
        }));
    }

    /**
     * Counted before and after a send, so an equal count proves that no record was added.
     */
    static int storedCommodities() {
        return BackendServer.store().collection("commodities").size();
    }

    /** The row menu's "edit" (CommodityAdapter) opens the form on a stored commodity; params and a picture are added. */
    @Test
    public void editLoadsAndSaves() throws Exception {
        Activity home = home("13800000001", "guider123");
        // Asks for the form on stored record 201, then `next` takes the intent that was started
        // and `AppHost.open` builds the form from it.
        EditCommodityActivity.startCopy(home, "201", false);
        final EditCommodityActivity form = AppHost.open(EditCommodityActivity.class, next(EditCommodityActivity.class));
        final EditText name = (EditText) form.findViewById(R.id.et_commodity_name);
        // The record loads asynchronously, so the test waits until both the name and the category
        // label show it; the category label only has to end with the leaf category's name.
        assertTrue("the stored commodity loads", waitFor(() -> "纯棉圆领T恤".equals(name.getText().toString())
                && ((TextView) form.findViewById(R.id.tv_category)).getText().toString().endsWith("T恤")));
        assertEquals(2, ((android.view.ViewGroup) form.findViewById(R.id.ll_spec)).getChildCount());

        // it has no pictures: sending is refused with its message
        int before = storedCommodities();
        click(form.findViewById(R.id.bt_send_commodity));
        // Record 201 has no pictures, so the send is refused with the picture message before any
        // other step runs.
        assertEquals(form.getString(R.string.tips_choose_pictures), ShadowToast.getTextOfLatestToast());

        // params: one per line in EditCommodityParamsActivity
        click(form.findViewById(R.id.ll_commodity_params));
        Intent paramsIntent = next(com.ixvonor.cmssellers.ui.EditCommodityParamsActivity.class);
        // The params screen is built on its own from the intent the form started, so its result
        // later has to be handed back to the form by hand.
        Activity params = AppHost.open(com.ixvonor.cmssellers.ui.EditCommodityParamsActivity.class, paramsIntent);
        ((EditText) params.findViewById(R.id.et_params)).setText("面料：纯棉\n产地：上海");
        shadowOf(params).clickMenuItem(R.id.item_save);
        // Passes the params screen's result code and data to the form's result handling, in the
        // way a finished child activity would.
        shadowOf(form).receiveResult(paramsIntent, shadowOf(params).getResultCode(), shadowOf(params).getResultIntent());
        // Once params are saved, the summary shows the default label and not the params
        // themselves.
        assertEquals(form.getString(R.string.text_commodity_param_default), ((TextView) form.findViewById(R.id.tv_commodity_params)).getText().toString());

        addPicture(form);
        name.setText("纯棉圆领T恤 2027款");
        click(form.findViewById(R.id.bt_send_commodity));
        assertTrue("the edit reaches the backend", waitFor(() -> {
            JsonObject c = BackendServer.store().byId("commodities", "201");
            return "纯棉圆领T恤 2027款".equals(c.get("commodityName").getAsString()) && c.has("commodityPic");
        }));
        JsonObject c = BackendServer.store().byId("commodities", "201");
        // Each line of the params box becomes one array element, kept in order: the two lines
        // typed above become a JSON array of exactly those two strings.
        assertEquals("[\"面料：纯棉\",\"产地：上海\"]", c.get("goodsParam").toString());
        assertEquals(before, storedCommodities());
        // A saved edit closes the form.
        assertTrue("an edit returns to the list", form.isFinishing());
    }

    /** The form's own checks: each shows its message and nothing is sent. */
    @Test
    public void checksStopTheSend() throws Exception {
        EditCommodityActivity form = openFormFromHome("13800000001", "guider123");
        int before = storedCommodities();
        // With an empty form, the name check comes first.
        click(form.findViewById(R.id.bt_send_commodity));
        assertEquals(form.getString(R.string.commodity_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_commodity_name)).setText("冰丝短袖T恤");
        ((EditText) form.findViewById(R.id.et_commodity_description)).setText("太短");
        click(form.findViewById(R.id.bt_send_commodity));
        // A short description is refused with the length message once a name is present.
        assertEquals(form.getString(R.string.commodity_description_len_error2), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_commodity_description)).setText("");
        click(form.findViewById(R.id.bt_send_commodity));
        // With the description cleared, the next refusal is the category one, so an empty
        // description passes this check.
        assertEquals(form.getString(R.string.commodity_category_empty), ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.tv_new_spec));
        // Adding a spec before a category exists shows the same category message.
        assertEquals("specs need a category first", form.getString(R.string.commodity_category_empty), ShadowToast.getTextOfLatestToast());
        Intent other;
        // Drains every started intent, so that none of them can be the specs screen.
        while ((other = shadowOf(form).getNextStartedActivity()) != null) {
            assertTrue(!other.getComponent().getClassName().endsWith("AddCommoditySpecsActivity"));
        }

        // send way: both ways off is refused and the dialog stays
        click(form.findViewById(R.id.ll_express_delivery));
        Dialog sendWay = ShadowDialog.getLatestDialog();
        click(sendWay.findViewById(R.id.tv_express));
        click(sendWay.findViewById(R.id.tv_self_pickup));
        click(withText(sendWay.getWindow().getDecorView(), form.getString(R.string.tips_sure)));
        assertEquals(form.getString(R.string.tips_select_send_way), ShadowToast.getTextOfLatestToast());
        // The refused dialog stays open, so the same dialog can be used again for the next click.
        assertTrue(sendWay.isShowing());
        click(sendWay.findViewById(R.id.tv_express));
        click(withText(sendWay.getWindow().getDecorView(), form.getString(R.string.tips_sure)));
        // With only express switched back on, the form's label changes to the express text.
        assertEquals(form.getString(R.string.text_can_express), ((TextView) form.findViewById(R.id.tv_express_delivery)).getText().toString());

        // with a category, the guider's commodity needs its code
        pickCategory(form);
        click(form.findViewById(R.id.bt_send_commodity));
        // Once a category is chosen, the guider's commodity is refused until it has a code.
        assertEquals(form.getString(R.string.commodity_code_empty), ShadowToast.getTextOfLatestToast());
        // the code can be scanned: a link is not a code
        click(form.findViewById(R.id.iv_scan_code));
        Intent scan = next(com.ixvonor.cmssellers.ui.CaptureActivity.class);
        // The scanner is started in commodity-code mode through this boolean extra.
        assertTrue(scan.getBooleanExtra("isScanCommodityCode", false));
        shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("id", "http://www.shop.example/c/1"));
        // A scanned link is dropped, so the code field stays empty.
        assertEquals("", ((EditText) form.findViewById(R.id.et_commodity_code)).getText().toString());
        click(form.findViewById(R.id.iv_scan_code));
        scan = next(com.ixvonor.cmssellers.ui.CaptureActivity.class);
        shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("id", "6901234500035"));
        // A plain scanned number is copied into the code field as it is.
        assertEquals("6901234500035", ((EditText) form.findViewById(R.id.et_commodity_code)).getText().toString());
        // timed shelving needs its up time
        click(form.findViewById(R.id.tv_choose_shelve));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_up_down));
        // Choosing timed shelving in the shelving dialog shows the row for the up and down times.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_choose_shelve).getVisibility());
        click(form.findViewById(R.id.bt_send_commodity));
        // Timed shelving without an up time is the refusal reached here.
        assertEquals(form.getString(R.string.toast_commodity_shelve_up), ShadowToast.getTextOfLatestToast());
        // None of the refused sends stored anything.
        assertEquals(before, storedCommodities());
    }

    /** A picture that is gone by the time the upload queue reaches it: the commodity stays queued and a notification leads to the list. */
    @Test
    public void failedUploadStaysQueuedAndNotifies() throws Exception {
        EditCommodityActivity form = openFormFromHome("13800000001", "guider123");
        addPicture(form);
        fillSpecs(pickCategory(form));
        ((EditText) form.findViewById(R.id.et_commodity_name)).setText("速干运动T恤");
        ((EditText) form.findViewById(R.id.et_commodity_code)).setText("6901234500028");
        // the cropped picture is removed from the device before sending
        for (String path : ((com.ixvonor.cmssellers.adapter.PictureAdapter) ((RecyclerView) form.findViewById(R.id.recycle_view_picture)).getAdapter()).getPictures()) {
            // The picture files are deleted after they were added, so the upload reaches a missing
            // file.
            new File(path).delete();
        }
        click(form.findViewById(R.id.bt_send_commodity));
        final android.app.NotificationManager nm = (android.app.NotificationManager) form.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The failure is reported through a system notification, which may arrive some time after
        // the click.
        assertTrue("failure notified", waitFor(() -> shadowOf(nm).getAllNotifications().size() > 0));
        android.app.Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("商品发布失败", shadowOf(n).getContentTitle().toString());
        assertEquals(com.ixvonor.cmssellers.ui.CommodityManageActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        boolean queued = false;
        for (com.ixvonor.cmssellers.bean.commodity.Commodity c : new com.ixvonor.cmssellers.dao.datahelper.SubmitCommodityDBHelper(form).getAllCommodities()) {
            // A record counts as still queued when it has this name and a status other than 3.
            queued |= "速干运动T恤".equals(c.commodityName) && c.status != 3;
        }
        assertTrue("kept in the commitCommodity table", queued);
        // the notification opens the commodity list, which shows the commodity that failed
        final Activity list = AppHost.open(com.ixvonor.cmssellers.ui.CommodityManageActivity.class, shadowOf(n.contentIntent).getSavedIntent());
        assertTrue("the list shows it", waitFor(() -> AppHost.screenText(list).contains("速干运动T恤")));
        // Besides the name, the list also shows the failed-upload label for it.
        assertTrue("with its failed upload", AppHost.screenText(list).contains("上传失败"));
    }

    /** Signing a commodity up for an activity: each spec asks for its activity price and count, showing its original price and stock. */
    @Test
    public void signUpSpecsAskActivityPriceAndCount() throws Exception {
        Activity home = home("13800000001", "guider123");
        // Opens the sign-up detail for record 201 with 1 as the second argument, through the
        // intent that `start` launches.
        Organize2SignInfoDetailActivity.start(home, "201", 1);
        final Activity sign = AppHost.open(Organize2SignInfoDetailActivity.class, next(Organize2SignInfoDetailActivity.class));
        final String setPrice = sign.getString(R.string.text_set_activity_price);
        // The spec rows load asynchronously; the set-price text appearing shows that they are on
        // screen.
        assertTrue(waitFor(() -> withText(sign.getWindow().getDecorView(), setPrice) != null));
        // the first spec's cells (size M)
        click(sign.findViewById(R.id.ll_activity_price));
        // The price dialog shows the spec's original price, 99.0, taken from the seeded record.
        assertEquals("原价99.0元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_stock_price)).getText().toString());
        click(sign.findViewById(R.id.ll_activity_stock));
        // The count dialog reuses the same text view to show the spec's current stock, 20.
        assertEquals("当前库存20件", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_stock_price)).getText().toString());
    }
}
