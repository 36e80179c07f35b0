/*
 * Robolectric tests of the order screens, run from a guider login against the backend store. Most
 * tests make a fresh order with newOrder, open a screen on it with open or next, and drive it with
 * click, type and pressDialog. They then read the result back from the store with stored, or from
 * a toast with toastIs. Screens chain through started intents: next() takes an intent the current
 * screen started and opens that activity. Dialog buttons and list rows are found by their text
 * through withText, and the QR scanner is fed a generated frame through showToCamera.
 */
package com.ixvonor.cmssellers.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.AdultsShowActivity;
import com.ixvonor.cmssellers.ui.CaptureActivity;
import com.ixvonor.cmssellers.ui.EditReceiveAddressActivity;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.ExpressDetailActivity;
import com.ixvonor.cmssellers.ui.ExpressListActivity;
import com.ixvonor.cmssellers.ui.ModifyOrderFeeActivity;
import com.ixvonor.cmssellers.ui.ModifyPriceShowcaseActivity;
import com.ixvonor.cmssellers.ui.OrderModifyPrice2Activity;
import com.ixvonor.cmssellers.ui.QuickModifyPriceActivity;
import com.ixvonor.cmssellers.ui.SmallTicketDetailActivity;
import com.ixvonor.cmssellers.ui.OrderDetailActivity;
import com.ixvonor.cmssellers.ui.OrderManageActivity;
import com.ixvonor.cmssellers.ui.OrderSendActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order jobs from the guider's login: the order list (home tab 2) and its tabs, the detail and
 * what its buttons lead to (cancel, close, ship, price change with quick change and discount,
 * express edit with a scanned number, express tracking, receiver address, small ticket, refusing
 * a refund when shipping), the complaint screen's refund; then the checks these rest on.
 * Each test makes its own orders in the backend stand-in's store.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /**
     * Runs before every test: it re-arms the click guard, then logs in and keeps the intent of the
     * screen the login opened.
     */
    @Before
    public void login() throws Exception {
        // butterknife's click guard is re-armed by a main-looper task; a test that failed mid-click
        // leaves it disarmed for the next test's looper
        java.lang.reflect.Field guard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        home = AppHost.login("13800000001", "guider123");
    }

    /** The screen the guider's login opens (HomeActivity). */
    private Intent home;

    /** A new order of the guider in the given state (a copy of seeded order 501, one T-shirt), as stored. */
    static JsonObject newOrder(String status) {
        // Printing order 501 to JSON text and parsing it back gives a separate deep copy, so edits
        // to the new order leave 501 unchanged.
        JsonObject o = new JsonParser().parse(BackendServer.store().byId("orders", "501").toString()).getAsJsonObject();
        // With id removed, the insert gives the object a new id, which the lines below read back.
        o.remove("id");
        o.addProperty("status", status);
        BackendServer.store().insert("orders", o);
        // Order number, express record and sub-order id are all derived from the new id. For
        // example, id 512 gives T512, E512 and sub-order 5121, so orders from different tests
        // never share them.
        o.addProperty("orderNo", "T" + o.get("id").getAsString());
        o.addProperty("expressOrderInfoId", "E" + o.get("id").getAsString());
        o.getAsJsonArray("sonOrderList").get(0).getAsJsonObject().addProperty("sonOrderId", o.get("id").getAsString() + "1");
        return o;
    }

    /**
     * Reads a field of the order as the store holds it now, as a string; the order must still
     * exist.
     */
    static String stored(JsonObject order, String field) {
        return BackendServer.store().byId("orders", order.get("id").getAsString()).get(field).getAsString();
    }

    /**
     * Extras are name/value pairs; for example, open(X, "id", "501") puts id=501. An odd count
     * fails with an index error on the last name.
     */
    static <T extends Activity> T open(Class<T> cls, String... extras) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return AppHost.open(cls, i);
    }

    /** Opens the screen the activity started last, with the intent it started it with. */
    static Activity next(Activity from) throws Exception {
        // The intent is consumed, so a second call returns another intent or null. If nothing was
        // started, getComponent on the null fails.
        Intent i = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        return AppHost.open(cls, i);
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly. It returns null if
     * none matches, so callers that click the result need the text to be on screen.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View f = withText(((ViewGroup) v).getChildAt(k), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks a view and lets the main looper run (butterknife's click guard re-arms there). */
    static void click(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the row of an express company in ExpressListActivity once the list has loaded. */
    static void pickExpress(final Activity list, String name) throws Exception {
        // The row text is awaited first, because the company list loads asynchronously. The found
        // TextView is then climbed to its ll_contentView ancestor, the view that takes the row
        // click.
        assertTrue(AppHost.waitUntil(() -> withText(list.getWindow().getDecorView(), name) != null));
        View v = withText(list.getWindow().getDecorView(), name);
        while (v.getId() != R.id.ll_contentView) v = (View) v.getParent();
        click(v);
        // Picking a company finishes the list and hands the choice back to the opener. The wait's
        // result is not asserted; the caller checks the chosen name instead.
        AppHost.waitUntil(() -> list.isFinishing());
    }

    /** Types into a field the way a user does: the field has the focus. */
    static void type(View field, String text) {
        // The price tests use this, not setText alone, before reading totals the screen
        // recalculates from the typed fields.
        field.requestFocus();
        ((EditText) field).setText(text);
    }

    /** The scanning camera (stand-in) sees a code of the text. */
    static void showToCamera(String text) throws Exception {
        // Encodes text as a 240 by 240 QR matrix and copies it into an ARGB bitmap, black where a
        // module is set. It then hands the bitmap to CameraManager as the next preview frame for
        // the capture screen to decode.
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Row-major layout: pixel (x, y) sits at y * width + x, matching the stride passed
                // to setPixels.
                pixels[y * m.getWidth() + x] = m.get(x, y) ? android.graphics.Color.BLACK : android.graphics.Color.WHITE;
            }
        }
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(m.getWidth(), m.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        frame.setPixels(pixels, 0, m.getWidth(), 0, 0, m.getWidth(), m.getHeight());
        com.zxing.camera.CameraManager.setNextFrame(frame);
    }

    /** Presses the button of the dialog shown last. */
    static void pressDialog(String button) {
        // Only the most recent dialog is searched, so call this right after the click that shows
        // it. A button text that is not found passes null to click and fails.
        Dialog d = ShadowDialog.getLatestDialog();
        click(withText(d.getWindow().getDecorView(), button));
    }

    static boolean toastIs(String text) throws Exception {
        // Only the latest toast is compared, so a toast with the same text left by an earlier step
        // would pass without a new one.
        return AppHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderListShowsOrdersAndOpensOne() throws Exception {
        // A status-2 order appears on the first tab of the order list, as the refresh test below
        // also relies on.
        JsonObject paid = newOrder("2");
        // home, then its order tab
        final Activity a = AppHost.open(HomeActivity.class, home);
        // htv_order switches home to its order tab.
        click(a.findViewById(R.id.htv_order));
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(a).contains(paid.get("orderNo").getAsString())));
        // The order-number text is found, then climbed to ll_order_detail, the clickable row.
        View row = withText(a.getWindow().getDecorView(), "订单号：" + paid.get("orderNo").getAsString());
        while (row.getId() != R.id.ll_order_detail) row = (View) row.getParent();
        click(row);
        // The row starts OrderDetailActivity with the order id as extra, not the order number.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(paid.get("id").getAsString(), detail.getStringExtra("id"));
    }

    @Test
    public void orderDetailShowsTheOrder() throws Exception {
        // Order 501 is already in the store with its number, receiver, address and goods.
        final Activity a = open(OrderDetailActivity.class, "id", "501");
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(a).contains("O20261210001")));
        String s = AppHost.screenText(a);
        assertTrue(s, s.contains("小红 13900000001") && s.contains("南京西路100号") && s.contains("纯棉圆领T恤"));
    }

    @Test
    public void cancelPaidOrder() throws Exception {
        JsonObject o = newOrder("2");
        final Activity a = open(OrderDetailActivity.class, "id", o.get("id").getAsString());
        // Waiting for ll_handle makes sure tv_left and tv_right act on the loaded order.
        AppHost.waitUntil(() -> a.findViewById(R.id.ll_handle).getVisibility() == View.VISIBLE);
        // On a paid order (status 2), tv_left cancels after a confirm dialog, and the order ends
        // in status 5.
        click(a.findViewById(R.id.tv_left));
        pressDialog("确定");
        assertTrue(toastIs("订单已取消"));
        assertEquals("5", stored(o, "status"));
    }

    @Test
    public void closeUnpaidOrder() throws Exception {
        JsonObject o = newOrder("1");
        final Activity a = open(OrderDetailActivity.class, "id", o.get("id").getAsString());
        AppHost.waitUntil(() -> a.findViewById(R.id.ll_handle).getVisibility() == View.VISIBLE);
        // On an unpaid order (status 1), the same button closes it. The order ends in status 5
        // with closeType 1, and some toast is shown.
        click(a.findViewById(R.id.tv_left));
        pressDialog("确定");
        assertTrue(AppHost.waitUntil(() -> "5".equals(stored(o, "status"))));
        assertEquals("1", stored(o, "closeType"));
        assertTrue(AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
    }

    @Test
    public void shipOrderWithExpress() throws Exception {
        JsonObject o = newOrder("2");
        final Activity detail = open(OrderDetailActivity.class, "id", o.get("id").getAsString());
        AppHost.waitUntil(() -> detail.findViewById(R.id.ll_handle).getVisibility() == View.VISIBLE);
        // On a paid order, tv_right opens the ship screen.
        click(detail.findViewById(R.id.tv_right));
        Activity send = next(detail);
        assertTrue(send instanceof OrderSendActivity);
        // The ship screen checks its inputs in order: the express company first, then the waybill
        // number.
        click(send.findViewById(R.id.btn_send));
        assertTrue(toastIs("请选择快递公司"));

        click(send.findViewById(R.id.tv_express_name));
        final Activity list = next(send);
        assertTrue(list instanceof ExpressListActivity);
        pickExpress(list, "圆通速递");
        assertEquals("圆通速递", ((TextView) send.findViewById(R.id.tv_express_name)).getText().toString());

        click(send.findViewById(R.id.btn_send));
        assertTrue(toastIs("请输入运单号"));
        ((EditText) send.findViewById(R.id.et_express_number)).setText("YT9876543210");
        click(send.findViewById(R.id.btn_send));
        assertTrue(toastIs("发货成功"));
        assertEquals("3", stored(o, "status"));
        assertEquals("YT9876543210", stored(o, "expressBillId"));
        // The company picked by name is stored together with its code, YTO for this one.
        assertEquals("YTO", stored(o, "expressId"));
    }

    /** An order shipped with 顺丰 (status 3), as the detail screen shows it. */
    static Activity shippedOrderDetail(JsonObject o) throws Exception {
        // The shipping fields are written into the stored order before the detail loads, so the
        // screen shows it as shipped with this waybill.
        BackendServer.store().byId("orders", o.get("id").getAsString()).addProperty("deliverTime", "2026-12-12 10:00:00");
        BackendServer.store().byId("orders", o.get("id").getAsString()).addProperty("expressBillId", "SF1111");
        BackendServer.store().byId("orders", o.get("id").getAsString()).addProperty("expressName", "顺丰速运");
        final Activity a = open(OrderDetailActivity.class, "id", o.get("id").getAsString());
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(a).contains("SF1111")));
        return a;
    }

    @Test
    public void editExpressOfShippedOrder() throws Exception {
        JsonObject o = newOrder("3");
        Activity detail = shippedOrderDetail(o);
        // On a shipped order, tv_modify_fee opens the express edit screen.
        click(detail.findViewById(R.id.tv_modify_fee));
        Activity edit = next(detail);
        assertTrue(edit instanceof ModifyOrderFeeActivity);
        ((EditText) edit.findViewById(R.id.edt_express_number)).setText("");
        // With the waybill number cleared, apply is refused.
        click(edit.findViewById(R.id.btn_apply));
        assertTrue(toastIs("请输入运单号"));

        click(edit.findViewById(R.id.tv_express_name));
        pickExpress(next(edit), "中通快递");
        // the waybill number is scanned
        click(edit.findViewById(R.id.img_scan));
        // The scan is started for a result with isScanExpressNumber set, and the capture screen is
        // opened with that same intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(edit).getNextStartedActivityForResult();
        assertTrue(scan.intent.getBooleanExtra("isScanExpressNumber", false));
        final CaptureActivity capture = AppHost.open(CaptureActivity.class, scan.intent);
        android.view.SurfaceView preview = (android.view.SurfaceView) capture.findViewById(R.id.preview_view);
        // Robolectric's fake surface does not call back on its own, so surfaceCreated is invoked
        // on every registered callback. That starts the camera path before a frame is shown.
        for (android.view.SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        showToCamera("ZT555");
        // Decoding a frame finishes the capture screen. Its result code and intent are then
        // delivered to the edit screen by hand.
        assertTrue(AppHost.waitUntil(() -> capture.isFinishing()));
        shadowOf(edit).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("ZT555", ((EditText) edit.findViewById(R.id.edt_express_number)).getText().toString());
        click(edit.findViewById(R.id.btn_apply));
        assertTrue(toastIs("物流信息修改成功"));
        assertEquals("ZT555", stored(o, "expressBillId"));
        assertEquals("中通快递", stored(o, "expressName"));
        // Express name and code are stored together, ZTO for the company picked.
        assertEquals("ZTO", stored(o, "expressId"));
    }

    @Test
    public void trackExpressOfOrder() throws Exception {
        // Order 503 is already stored as shipped with a waybill, and the tracking screen loads its
        // route steps.
        final Activity detail = open(OrderDetailActivity.class, "id", "503");
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(detail).contains("SF1234567890")));
        click(detail.findViewById(R.id.ll_express_info));
        final Activity track = next(detail);
        assertTrue(track instanceof ExpressDetailActivity);
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(track).contains("已签收")));
        String s = AppHost.screenText(track);
        assertTrue(s, s.contains("派送中") && s.contains("SF1234567890"));
    }

    @Test
    public void editReceiverAddress() throws Exception {
        JsonObject o = newOrder("2");
        final Activity detail = open(OrderDetailActivity.class, "id", o.get("id").getAsString());
        // The address link becomes visible only after the order has loaded.
        AppHost.waitUntil(() -> detail.findViewById(R.id.tv_modify_address).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.tv_modify_address));
        Activity edit = next(detail);
        assertTrue(edit instanceof EditReceiveAddressActivity);
        // The edit screen opens prefilled with the current receiver.
        assertEquals("小红", ((EditText) edit.findViewById(R.id.met_name_input)).getText().toString());
        ((EditText) edit.findViewById(R.id.met_name_input)).setText("");
        // An empty name is refused before any request is sent.
        click(edit.findViewById(R.id.bt_commit));
        assertTrue(toastIs("收货人姓名不能为空"));

        ((EditText) edit.findViewById(R.id.met_name_input)).setText("王芳");
        ((EditText) edit.findViewById(R.id.met_phone_input)).setText("13911112222");
        ((EditText) edit.findViewById(R.id.et_detail_address)).setText("淮海中路8号");
        click(edit.findViewById(R.id.bt_commit));
        assertTrue(AppHost.waitUntil(() -> "王芳".equals(stored(o, "consignee"))));
        assertEquals("13911112222", stored(o, "phone"));
        assertEquals("淮海中路8号", stored(o, "address"));
        // Only name, phone and street were typed, so the stored districtName keeps its value.
        assertEquals("静安区", stored(o, "districtName"));
    }

    /** The price screen of a new unpaid order of two T-shirts (2 x 79 + postage 10), reached from its detail. */
    static Activity priceScreen(JsonObject o) throws Exception {
        // Re-fetches the stored order and sets two pieces on its sub-order before the detail
        // opens. That gives goods of 2 x 79 = 158, and 168 in all with postage 10.
        o = BackendServer.store().byId("orders", o.get("id").getAsString());
        o.getAsJsonArray("sonOrderList").get(0).getAsJsonObject().addProperty("num", "2");
        final String id = o.get("id").getAsString();
        final Activity detail = open(OrderDetailActivity.class, "id", id);
        AppHost.waitUntil(() -> detail.findViewById(R.id.ll_handle).getVisibility() == View.VISIBLE);
        // On an unpaid order, tv_right opens the price screen instead of the ship screen.
        click(detail.findViewById(R.id.tv_right));
        final Activity price = next(detail);
        assertTrue(price instanceof OrderModifyPrice2Activity);
        // The screen is ready once it shows the order number, T followed by the id.
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(price).contains("T" + id)));
        return price;
    }

    @Test
    public void modifyPriceOfUnpaidOrder() throws Exception {
        JsonObject o = newOrder("1");
        Activity price = priceScreen(o);
        // the first time, the showcase explains the screen
        assertEquals(ModifyPriceShowcaseActivity.class.getName(), shadowOf(price).getNextStartedActivity().getComponent().getClassName());
        type(price.findViewById(R.id.edt_input_price), "150");
        type(price.findViewById(R.id.edt_input_express), "8");
        // 150 for the goods plus 8 postage makes 158.00.
        assertEquals("合计:¥158.00", ((TextView) price.findViewById(R.id.tv_cal_sumPrice)).getText().toString());
        click(price.findViewById(R.id.bt_sure));
        pressDialog("确定修改");
        assertTrue(toastIs("修改成功"));
        // The goods price of 150 is spread over the two pieces as 75.00 each, and the total of
        // 158.00 is stored on the order.
        assertEquals("75.00", BackendServer.store().byId("orders", o.get("id").getAsString())
                .getAsJsonArray("sonOrderList").get(0).getAsJsonObject().get("commodityCurrentPrice").getAsString());
        assertEquals("158.00", stored(o, "totalPrice"));
    }

    @Test
    public void quickModifyPriceSharesNewTotal() throws Exception {
        JsonObject o = newOrder("1");
        final Activity price = priceScreen(o);
        // Drops the showcase intent so next() below receives the quick-change screen.
        shadowOf(price).getNextStartedActivity();
        click(price.findViewById(R.id.tv_modify));
        Activity quick = next(price);
        assertTrue(quick instanceof QuickModifyPriceActivity);
        click(quick.findViewById(R.id.fl_sure));
        assertTrue(toastIs("请输入修改后的价格"));
        // a lone point is no price
        click(quick.findViewById(R.id.fl_dot));
        click(quick.findViewById(R.id.fl_sure));
        assertTrue(toastIs(quick.getString(R.string.tips_input_normal_sum_price)));
        // fl_clean clears the lone point, so the keypad then reads 1, 2, 0 as 120.
        click(quick.findViewById(R.id.fl_clean));
        click(quick.findViewById(R.id.fl_1));
        click(quick.findViewById(R.id.fl_2));
        click(quick.findViewById(R.id.fl_0));
        click(quick.findViewById(R.id.fl_sure));
        // A valid price closes the quick screen at once and passes the new total back to the price
        // screen.
        assertTrue(quick.isFinishing());
        // 120 in all, postage 10 kept: the T-shirts come to 110
        assertTrue(AppHost.waitUntil(() -> "110.00".equals(((EditText) price.findViewById(R.id.edt_input_price)).getText().toString())));
        click(price.findViewById(R.id.bt_sure));
        pressDialog("确定修改");
        assertTrue(toastIs("修改成功"));
        // The whole total of 120.00 is stored, postage included.
        assertEquals("120.00", stored(o, "totalPrice"));
    }

    @Test
    public void uploadSmallTicketOfFinishedOrder() throws Exception {
        JsonObject o = newOrder("4");
        final Activity detail = open(OrderDetailActivity.class, "id", o.get("id").getAsString());
        // ll_xiao_piao shows only for this status-4 order, and ll_ticket opens the ticket screen.
        assertTrue(AppHost.waitUntil(() -> detail.findViewById(R.id.ll_xiao_piao).getVisibility() == View.VISIBLE));
        click(detail.findViewById(R.id.ll_ticket));
        final Activity ticket = next(detail);
        assertTrue(ticket instanceof SmallTicketDetailActivity);
        assertTrue(AppHost.waitUntil(() -> ticket.findViewById(R.id.ll_btn).getVisibility() == View.VISIBLE));
        click(ticket.findViewById(R.id.bt_submit));
        // Submitting with no picture is refused.
        assertTrue(toastIs("请至少上传一张图片"));

        // the add slot, then "from the album", then the album answers one photo
        click(ticket.findViewById(R.id.iv_picture));
        // Item 1 of the source chooser is the album, which is started for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(ticket).getNextStartedActivityForResult().intent;
        // A small real JPEG is written to a temp file so the screen has an image path to read. The
        // album's answer carries that path in select_result.
        java.io.File photo = java.io.File.createTempFile("ticket", ".jpg");
        java.io.FileOutputStream out = new java.io.FileOutputStream(photo);
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(ticket).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        click(ticket.findViewById(R.id.bt_submit));
        // The submit uploads the picture and then shows a MaterialDialog; its 确定 closes the
        // screen.
        assertTrue(AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.afollestad.materialdialogs.MaterialDialog));
        pressDialog("确定");
        assertTrue(ticket.isFinishing());
        JsonObject stored = BackendServer.store().byId("orders", o.get("id").getAsString());
        // After the upload, the order's ticketStatus is 1, and the picture URL has the host,
        // smallTicket folder and T-number form the pattern below requires.
        assertEquals("1", stored.get("ticketStatus").getAsString());
        String pic = stored.getAsJsonArray("ticketPicList").get(0).getAsString();
        assertTrue(pic, pic.matches("http://.*\\.b0\\.upaiyun\\.com//smallTicket/T\\d+/.*\\.jpg"));
    }

    @Test
    public void shippingOrderWithRefundRequestRefusesTheRefundFirst() throws Exception {
        JsonObject o = newOrder("2");
        // The refund request is put on the stored sub-order: status 1, refund status 2 and an
        // application id.
        JsonObject son = BackendServer.store().byId("orders", o.get("id").getAsString())
                .getAsJsonArray("sonOrderList").get(0).getAsJsonObject();
        son.addProperty("sonOrderStatus", "1");
        son.addProperty("refundStatus", "2");
        son.addProperty("applicationId", "R" + o.get("id").getAsString());
        final Activity detail = open(OrderDetailActivity.class, "id", o.get("id").getAsString());
        AppHost.waitUntil(() -> detail.findViewById(R.id.ll_handle).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.tv_right));
        pressDialog("确定");
        // Shipping such an order first refuses the refund: the sub-order goes to status 0 and its
        // refund status to 4.
        assertTrue(AppHost.waitUntil(() -> "0".equals(son.get("sonOrderStatus").getAsString())));
        assertEquals("4", son.get("refundStatus").getAsString());
        // no ship screen while the refund stood
        Intent next;
        // Drains every intent the detail started and checks that none of them is the ship screen.
        while ((next = shadowOf(detail).getNextStartedActivity()) != null) {
            assertTrue(!OrderSendActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    // ---- the rules the order jobs rest on

    @Test
    public void listTabsFollowStatusAndReloadOnTheRefreshEvent() throws Exception {
        // A status-1 order belongs to a later tab, so it is absent from the first tab the manager
        // opens on.
        JsonObject unpaid = newOrder("1");
        final Activity a = open(OrderManageActivity.class);
        AppHost.waitUntil(() -> AppHost.screenText(a).contains("订单号"));
        assertTrue(!AppHost.screenText(a).contains(unpaid.get("orderNo").getAsString()));
        final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) a.findViewById(R.id.view_pager);
        // Page index 1 lists the unpaid orders.
        pager.setCurrentItem(1);
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(a).contains(unpaid.get("orderNo").getAsString())));
        // an unpaid row offers the price change
        View row = withText(a.getWindow().getDecorView(), "订单号：" + unpaid.get("orderNo").getAsString());
        while (row.getId() != R.id.ll_order_detail) row = (View) row.getParent();
        // tv_modify sits in the row's parent, beside ll_order_detail rather than inside it.
        click(((View) row.getParent()).findViewById(R.id.tv_modify));
        Intent price = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderModifyPrice2Activity.class.getName(), price.getComponent().getClassName());
        // The price screen gets the order number, not the id, as its id extra.
        assertEquals(unpaid.get("orderNo").getAsString(), price.getStringExtra("id"));

        // an order paid meanwhile shows on the pending tab once a screen posts the refresh event
        pager.setCurrentItem(0);
        // Back on page 0, the test waits for its 待发货 label before adding a new order.
        AppHost.waitUntil(() -> AppHost.screenText(a).contains("待发货"));
        JsonObject paid = newOrder("2");
        // The list does not reload on its own, so the order added after loading stays hidden until
        // the event is posted.
        assertTrue(!AppHost.screenText(a).contains(paid.get("orderNo").getAsString()));
        // Posting ORDER_REFRESH_EVENT on the default EventBus makes the list reload.
        de.greenrobot.event.EventBus.getDefault().post(OrderManageActivity.ORDER_REFRESH_EVENT);
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(a).contains(paid.get("orderNo").getAsString())));
    }

    @Test
    public void serverRefusalIsShownAndNothingChanges() throws Exception {
        JsonObject o = newOrder("2");
        final Activity a = open(OrderDetailActivity.class, "id", o.get("id").getAsString());
        AppHost.waitUntil(() -> a.findViewById(R.id.ll_handle).getVisibility() == View.VISIBLE);
        // the buyer's payment was returned on another device meanwhile
        BackendServer.store().byId("orders", o.get("id").getAsString()).addProperty("status", "5");
        click(a.findViewById(R.id.tv_left));
        pressDialog("确定");
        assertTrue(toastIs("取消订单失败"));
        // The refused cancel leaves closeReason as it was.
        assertEquals("", stored(o, "closeReason"));
    }

    @Test
    public void receiverPhoneMustHaveElevenDigits() throws Exception {
        JsonObject o = newOrder("2");
        // The screen is opened directly with extras, and province is three names joined by |.
        final Activity edit = open(EditReceiveAddressActivity.class, "name", "小红", "phone", "13900000001",
                "province", "上海市|上海市|静安区", "address", "南京西路100号", "orderNum", o.get("orderNo").getAsString());
        ((EditText) edit.findViewById(R.id.met_phone_input)).setText("1391111222");
        // Ten digits are reported as too short.
        click(edit.findViewById(R.id.bt_commit));
        assertTrue(toastIs("手机号不足11位"));
        ((EditText) edit.findViewById(R.id.met_phone_input)).setText("139111122223");
        click(edit.findViewById(R.id.bt_commit));
        // Twelve digits get a different message, and the stored phone never changes.
        assertTrue(toastIs("请输入正确的手机号"));
        assertEquals("13900000001", stored(o, "phone"));
    }

    @Test
    public void refundOnBuyersComplaint() throws Exception {
        // Complaint state is set on the new order's sub-order: status 3, refund status 2, a
        // comment, and waiting and remaining times.
        JsonObject o = newOrder("3");
        JsonObject son = o.getAsJsonArray("sonOrderList").get(0).getAsJsonObject();
        son.addProperty("sonOrderStatus", "3");
        son.addProperty("refundStatus", "2");
        son.addProperty("applicationId", "R" + o.get("id").getAsString());
        son.addProperty("safeguardComment", "商品有破损");
        son.addProperty("safeguardWaitingTime", "3");
        son.addProperty("safeguardRemainTime", "2");
        // The complaint screen is opened with the sub-order id; for example, 5121 for order 512.
        final Activity a = open(AdultsShowActivity.class, "id", son.get("sonOrderId").getAsString());
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(a).contains("商品有破损")));
        String s = AppHost.screenText(a);
        assertTrue(s, s.contains("小红") && s.contains("13900000001") && s.contains("79"));
        // The order_refund menu item, once confirmed, grants the refund: refund status 3 and
        // sub-order status 2.
        shadowOf(a).clickMenuItem(R.id.order_refund);
        pressDialog("确定");
        assertTrue(AppHost.waitUntil(() -> "3".equals(son.get("refundStatus").getAsString())));
        assertEquals("2", son.get("sonOrderStatus").getAsString());
    }

    @Test
    public void orderWithoutAddressShipsWithoutExpress() throws Exception {
        JsonObject o = newOrder("2");
        // With an empty address, the ship screen hides ll_express and ships without a company or
        // waybill.
        o.addProperty("address", "");
        final Activity detail = open(OrderDetailActivity.class, "id", o.get("id").getAsString());
        AppHost.waitUntil(() -> detail.findViewById(R.id.ll_handle).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.tv_right));
        Activity send = next(detail);
        assertEquals(View.GONE, send.findViewById(R.id.ll_express).getVisibility());
        click(send.findViewById(R.id.btn_send));
        assertTrue(toastIs("发货成功"));
        assertEquals("3", stored(o, "status"));
    }

    @Test
    public void discountOfASubOrderGivesItsNewPrice() throws Exception {
        Activity price = priceScreen(newOrder("1"));
        // 8 (80 %) of 2 x 79
        type(price.findViewById(R.id.edt_input_dikou), "8");
        // 158 x 0.8 = 126.4 goes into the price field unpadded, while the total label adds postage
        // 10 and shows two decimals, 136.40.
        assertEquals("126.4", ((EditText) price.findViewById(R.id.edt_input_price)).getText().toString());
        assertEquals("合计:¥136.40", ((TextView) price.findViewById(R.id.tv_cal_sumPrice)).getText().toString());
    }
}
