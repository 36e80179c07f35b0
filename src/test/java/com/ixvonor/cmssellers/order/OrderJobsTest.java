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
import com.ixvonor.cmssellers.ui.EditReceiveAddressActivity;
import com.ixvonor.cmssellers.ui.ExpressDetailActivity;
import com.ixvonor.cmssellers.ui.ExpressListActivity;
import com.ixvonor.cmssellers.ui.ModifyOrderFeeActivity;
import com.ixvonor.cmssellers.ui.ModifyPriceShowcaseActivity;
import com.ixvonor.cmssellers.ui.OrderModifyPrice2Activity;
import com.ixvonor.cmssellers.ui.QuickModifyPriceActivity;
import com.ixvonor.cmssellers.ui.OrderDetailActivity;
import com.ixvonor.cmssellers.ui.OrderManageActivity;
import com.ixvonor.cmssellers.ui.OrderSendActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list, the order detail and what the detail's buttons do, from the guider's login. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    public void login() throws Exception {
        // butterknife's click guard is re-armed by a main-looper task; a test that failed mid-click
        // leaves it disarmed for the next test's looper
        java.lang.reflect.Field guard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        AppHost.login("13800000001", "guider123");
    }

    /** A new order of the guider in the given state, copied from seeded order 501; answers its id. */
    static JsonObject newOrder(String status) {
        JsonObject o = new JsonParser().parse(BackendServer.store().byId("orders", "501").toString()).getAsJsonObject();
        o.remove("id");
        o.addProperty("status", status);
        BackendServer.store().insert("orders", o);
        o.addProperty("orderNo", "T" + o.get("id").getAsString());
        o.addProperty("expressOrderInfoId", "E" + o.get("id").getAsString());
        return o;
    }

    static String stored(JsonObject order, String field) {
        return BackendServer.store().byId("orders", order.get("id").getAsString()).get(field).getAsString();
    }

    static <T extends Activity> T open(Class<T> cls, String... extras) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return AppHost.open(cls, i);
    }

    /** Opens the screen the activity started last, with the intent it started it with. */
    static Activity next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        return AppHost.open(cls, i);
    }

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
        assertTrue(AppHost.waitUntil(() -> withText(list.getWindow().getDecorView(), name) != null));
        View v = withText(list.getWindow().getDecorView(), name);
        while (v.getId() != R.id.ll_contentView) v = (View) v.getParent();
        click(v);
        AppHost.waitUntil(() -> list.isFinishing());
    }

    /** Presses the button of the dialog shown last. */
    static void pressDialog(String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        click(withText(d.getWindow().getDecorView(), button));
    }

    static boolean toastIs(String text) throws Exception {
        return AppHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderListShowsEachTabsOrders() throws Exception {
        final Activity a = open(OrderManageActivity.class);
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(a).contains("O20261210001")));
    }

    @Test
    public void orderDetailShowsTheOrder() throws Exception {
        final Activity a = open(OrderDetailActivity.class, "id", "501");
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(a).contains("O20261210001")));
        String s = AppHost.screenText(a);
        assertTrue(s, s.contains("小红 13900000001") && s.contains("南京西路100号") && s.contains("纯棉圆领T恤"));
    }

    @Test
    public void cancelPaidOrder() throws Exception {
        JsonObject o = newOrder("2");
        final Activity a = open(OrderDetailActivity.class, "id", o.get("id").getAsString());
        AppHost.waitUntil(() -> a.findViewById(R.id.ll_handle).getVisibility() == View.VISIBLE);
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
        click(a.findViewById(R.id.tv_left));
        pressDialog("确定");
        assertTrue(AppHost.waitUntil(() -> "5".equals(stored(o, "status"))));
        assertEquals("1", stored(o, "closeType"));
    }

    @Test
    public void shipOrderWithExpress() throws Exception {
        JsonObject o = newOrder("2");
        final Activity detail = open(OrderDetailActivity.class, "id", o.get("id").getAsString());
        AppHost.waitUntil(() -> detail.findViewById(R.id.ll_handle).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.tv_right));
        Activity send = next(detail);
        assertTrue(send instanceof OrderSendActivity);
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
        assertEquals("YTO", stored(o, "expressId"));
    }

    /** An order shipped with 顺丰 (status 3), as the detail screen shows it. */
    static Activity shippedOrderDetail(JsonObject o) throws Exception {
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
        click(detail.findViewById(R.id.tv_modify_fee));
        Activity edit = next(detail);
        assertTrue(edit instanceof ModifyOrderFeeActivity);
        ((EditText) edit.findViewById(R.id.edt_express_number)).setText("");
        click(edit.findViewById(R.id.btn_apply));
        assertTrue(toastIs("请输入运单号"));

        click(edit.findViewById(R.id.tv_express_name));
        pickExpress(next(edit), "中通快递");
        ((EditText) edit.findViewById(R.id.edt_express_number)).setText("ZT555");
        click(edit.findViewById(R.id.btn_apply));
        assertTrue(toastIs("物流信息修改成功"));
        assertEquals("ZT555", stored(o, "expressBillId"));
        assertEquals("中通快递", stored(o, "expressName"));
        assertEquals("ZTO", stored(o, "expressId"));
    }

    @Test
    public void trackExpressOfOrder() throws Exception {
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
        AppHost.waitUntil(() -> detail.findViewById(R.id.tv_modify_address).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.tv_modify_address));
        Activity edit = next(detail);
        assertTrue(edit instanceof EditReceiveAddressActivity);
        assertEquals("小红", ((EditText) edit.findViewById(R.id.met_name_input)).getText().toString());
        ((EditText) edit.findViewById(R.id.met_name_input)).setText("");
        click(edit.findViewById(R.id.bt_commit));
        assertTrue(toastIs("收货人姓名不能为空"));

        ((EditText) edit.findViewById(R.id.met_name_input)).setText("王芳");
        ((EditText) edit.findViewById(R.id.met_phone_input)).setText("13911112222");
        ((EditText) edit.findViewById(R.id.et_detail_address)).setText("淮海中路8号");
        click(edit.findViewById(R.id.bt_commit));
        assertTrue(AppHost.waitUntil(() -> "王芳".equals(stored(o, "consignee"))));
        assertEquals("13911112222", stored(o, "phone"));
        assertEquals("淮海中路8号", stored(o, "address"));
        assertEquals("静安区", stored(o, "districtName"));
    }

    /** The price screen of a new unpaid order of two T-shirts (2 x 79 + postage 10), reached from its detail. */
    static Activity priceScreen(JsonObject o) throws Exception {
        o = BackendServer.store().byId("orders", o.get("id").getAsString());
        o.getAsJsonArray("sonOrderList").get(0).getAsJsonObject().addProperty("num", "2");
        final String id = o.get("id").getAsString();
        final Activity detail = open(OrderDetailActivity.class, "id", id);
        AppHost.waitUntil(() -> detail.findViewById(R.id.ll_handle).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.tv_right));
        final Activity price = next(detail);
        assertTrue(price instanceof OrderModifyPrice2Activity);
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(price).contains("T" + id)));
        return price;
    }

    @Test
    public void modifyPriceOfUnpaidOrder() throws Exception {
        JsonObject o = newOrder("1");
        Activity price = priceScreen(o);
        // the first time, the showcase explains the screen
        assertEquals(ModifyPriceShowcaseActivity.class.getName(), shadowOf(price).getNextStartedActivity().getComponent().getClassName());
        ((EditText) price.findViewById(R.id.edt_input_price)).setText("150");
        ((EditText) price.findViewById(R.id.edt_input_express)).setText("8");
        click(price.findViewById(R.id.bt_sure));
        pressDialog("确定修改");
        assertTrue(toastIs("修改成功"));
        assertEquals("75.00", BackendServer.store().byId("orders", o.get("id").getAsString())
                .getAsJsonArray("sonOrderList").get(0).getAsJsonObject().get("commodityCurrentPrice").getAsString());
        assertEquals("158.00", stored(o, "totalPrice"));
    }

    @Test
    public void quickModifyPriceSharesNewTotal() throws Exception {
        JsonObject o = newOrder("1");
        final Activity price = priceScreen(o);
        shadowOf(price).getNextStartedActivity();
        click(price.findViewById(R.id.tv_modify));
        Activity quick = next(price);
        assertTrue(quick instanceof QuickModifyPriceActivity);
        click(quick.findViewById(R.id.fl_sure));
        assertTrue(toastIs("请输入修改后的价格"));
        click(quick.findViewById(R.id.fl_1));
        click(quick.findViewById(R.id.fl_2));
        click(quick.findViewById(R.id.fl_0));
        click(quick.findViewById(R.id.fl_sure));
        assertTrue(quick.isFinishing());
        // 120 in all, postage 10 kept: the T-shirts come to 110
        assertTrue(AppHost.waitUntil(() -> "110.00".equals(((EditText) price.findViewById(R.id.edt_input_price)).getText().toString())));
        click(price.findViewById(R.id.bt_sure));
        pressDialog("确定修改");
        assertTrue(toastIs("修改成功"));
        assertEquals("120.00", stored(o, "totalPrice"));
    }
}
