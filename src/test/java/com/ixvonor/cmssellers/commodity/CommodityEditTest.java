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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommodityEditTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    /** Logs in as the guider and opens the form from the home screen's release button. */
    static EditCommodityActivity openFormFromHome() throws Exception {
        Intent homeIntent = AppHost.login("13800000001", "guider123");
        Activity home = Robolectric.buildActivity(Class.forName(homeIntent.getComponent().getClassName()).asSubclass(Activity.class), homeIntent).setup().get();
        AppHost.runStartedServices();
        home.findViewById(R.id.htv_center).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditCommodityActivity.class.getName(), edit.getComponent().getClassName());
        return AppHost.open(EditCommodityActivity.class, edit);
    }

    /** Adds a picture: the add slot, "从相册选择", the picker stand-in, then the crop result. */
    static void addPicture(Activity form) throws Exception {
        File dir = Files.createTempDirectory("gallery").toFile();
        File picture = new File(dir, "shirt.jpg");
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        System.setProperty("cmssellers.gallery.dir", dir.getPath());

        RecyclerView pictures = (RecyclerView) form.findViewById(R.id.recycle_view_picture);
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1000, 1000);
        pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.iv_picture).performClick();
        android.app.AlertDialog chooser = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(1);
        Intent pick = shadowOf(form).getNextStartedActivity();
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        ListView list = findList(picker.getWindow().getDecorView());
        list.performItemClick(null, 0, 0);
        ((android.view.ViewGroup) list.getParent()).getChildAt(1).performClick();
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Intent crop = shadowOf(form).getNextStartedActivity();
        Uri output = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        Files.copy(picture.toPath(), new File(output.getPath()).toPath());
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
    }

    static ListView findList(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** Picks 服装 > T恤 > 短袖T恤 on the category screen the form opens; answers the spec screen it opens. */
    static Activity pickCategory(Activity form) throws Exception {
        form.findViewById(R.id.ll_category).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(ClassifyActivity.class.getName(), intent.getComponent().getClassName());
        final ClassifyActivity classify = AppHost.open(ClassifyActivity.class, intent);
        final ExpandableListView groups = (ExpandableListView) classify.findViewById(R.id.expand_list_view);
        assertTrue("categories load", AppHost.waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() > 0
                && groups.getExpandableListAdapter().getChildrenCount(0) > 0));
        View child = groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups);
        GridView grid = (GridView) child.findViewById(R.id.gv_child);
        grid.performItemClick(null, 0, 0);
        return classify;
    }

    /** Types one value into a spec column through its add dialog. */
    static void addSpecValue(Activity specs, int column, String value) {
        android.view.ViewGroup contain = (android.view.ViewGroup) specs.findViewById(R.id.ll_contain);
        GridView grid = (GridView) contain.getChildAt(column).findViewById(R.id.rcv_spec);
        View add = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
        add.findViewById(R.id.tv_add_commodity_spec).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_commodity_spec)).setText(value);
        dialog.findViewById(R.id.tv_sure).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Fills the spec screen: sizes M and L, colour 白色, prices 99/79, stock 10; saves. */
    static void fillSpecs(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(AddCommoditySpecsActivity.class.getName(), intent.getComponent().getClassName());
        final AddCommoditySpecsActivity specs = AppHost.open(AddCommoditySpecsActivity.class, intent);
        final android.view.ViewGroup contain = (android.view.ViewGroup) specs.findViewById(R.id.ll_contain);
        assertTrue("spec columns shown", AppHost.waitUntil(() -> contain.getChildCount() >= 2
                && contain.getChildAt(1) instanceof com.ixvonor.cmssellers.view.AddCommoditySpecView));
        addSpecValue(specs, 0, "M");
        addSpecValue(specs, 0, "L");
        addSpecValue(specs, 1, "白色");
        ((EditText) specs.findViewById(R.id.et_commodity_origin_price)).setText("99");
        ((EditText) specs.findViewById(R.id.et_commodity_cru_price)).setText("79");
        ((EditText) specs.findViewById(R.id.et_commodity_stock)).setText("10");
        shadowOf(specs).clickMenuItem(R.id.item_new);
        assertTrue(specs.isFinishing());
    }

    @Test
    public void publish() throws Exception {
        EditCommodityActivity form = openFormFromHome();
        System.out.println("== form ==\n" + AppHost.screenText(form));
        addPicture(form);
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.recycle_view_picture)).getAdapter().getItemCount());
        Activity classify = pickCategory(form);
        fillSpecs(classify);
        assertTrue("category screen closes with the specs", classify.isFinishing());
        assertEquals(2, ((android.view.ViewGroup) form.findViewById(R.id.ll_spec)).getChildCount());
        ((EditText) form.findViewById(R.id.et_commodity_name)).setText("冰丝短袖T恤");
        ((EditText) form.findViewById(R.id.et_commodity_description)).setText("夏季新款冰丝面料，清凉透气");
        ((EditText) form.findViewById(R.id.et_commodity_code)).setText("6901234500011");
        System.out.println("== filled ==\n" + AppHost.screenText(form));
        form.findViewById(R.id.bt_send_commodity).performClick();
        assertTrue("the commodity and its picture reach the backend", AppHost.waitUntil(() -> {
            for (com.google.gson.JsonElement e : BackendServer.store().collection("commodities")) {
                JsonObject c = e.getAsJsonObject();
                if ("冰丝短袖T恤".equals(c.get("commodityName").getAsString()) && c.has("commodityPic")) return true;
            }
            return false;
        }));
        System.out.println("== stored ==\n" + BackendServer.store().collection("commodities"));
    }

    static int storedCommodities() {
        return BackendServer.store().collection("commodities").size();
    }

    /** The row menu's "edit" (CommodityAdapter) opens the form on a stored commodity; params and a picture are added. */
    @Test
    public void editLoadsAndSaves() throws Exception {
        Intent homeIntent = AppHost.login("13800000001", "guider123");
        Activity home = Robolectric.buildActivity(Class.forName(homeIntent.getComponent().getClassName()).asSubclass(Activity.class), homeIntent).setup().get();
        AppHost.runStartedServices();
        EditCommodityActivity.startCopy(home, "201", false);
        final EditCommodityActivity form = AppHost.open(EditCommodityActivity.class, shadowOf(home).getNextStartedActivity());
        final EditText name = (EditText) form.findViewById(R.id.et_commodity_name);
        assertTrue("the stored commodity loads", AppHost.waitUntil(() -> "纯棉圆领T恤".equals(name.getText().toString())
                && ((TextView) form.findViewById(R.id.tv_category)).getText().toString().endsWith("T恤")));
        assertEquals(2, ((android.view.ViewGroup) form.findViewById(R.id.ll_spec)).getChildCount());

        // it has no pictures: sending is refused with its message
        int before = storedCommodities();
        form.findViewById(R.id.bt_send_commodity).performClick();
        assertEquals(form.getString(R.string.tips_choose_pictures), ShadowToast.getTextOfLatestToast());

        // params: one per line in EditCommodityParamsActivity
        form.findViewById(R.id.ll_commodity_params).performClick();
        Intent paramsIntent = shadowOf(form).getNextStartedActivity();
        Activity params = AppHost.open(com.ixvonor.cmssellers.ui.EditCommodityParamsActivity.class, paramsIntent);
        ((EditText) params.findViewById(R.id.et_params)).setText("面料：纯棉\n产地：上海");
        shadowOf(params).clickMenuItem(R.id.item_save);
        shadowOf(form).receiveResult(paramsIntent, shadowOf(params).getResultCode(), shadowOf(params).getResultIntent());
        assertEquals(form.getString(R.string.text_commodity_param_default), ((TextView) form.findViewById(R.id.tv_commodity_params)).getText().toString());

        addPicture(form);
        name.setText("纯棉圆领T恤 2027款");
        form.findViewById(R.id.bt_send_commodity).performClick();
        assertTrue("the edit reaches the backend", AppHost.waitUntil(() -> {
            JsonObject c = BackendServer.store().byId("commodities", "201");
            return "纯棉圆领T恤 2027款".equals(c.get("commodityName").getAsString()) && c.has("commodityPic");
        }));
        JsonObject c = BackendServer.store().byId("commodities", "201");
        assertEquals("[\"面料：纯棉\",\"产地：上海\"]", c.get("goodsParam").toString());
        assertEquals(before, storedCommodities());
        assertTrue("an edit returns to the list", form.isFinishing());
    }

    /** The form's own checks: each shows its message and nothing is sent. */
    @Test
    public void checksStopTheSend() throws Exception {
        EditCommodityActivity form = openFormFromHome();
        int before = storedCommodities();
        form.findViewById(R.id.bt_send_commodity).performClick();
        assertEquals(form.getString(R.string.commodity_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_commodity_name)).setText("冰丝短袖T恤");
        ((EditText) form.findViewById(R.id.et_commodity_description)).setText("太短");
        form.findViewById(R.id.bt_send_commodity).performClick();
        assertEquals(form.getString(R.string.commodity_description_len_error2), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_commodity_description)).setText("");
        form.findViewById(R.id.bt_send_commodity).performClick();
        assertEquals(form.getString(R.string.commodity_category_empty), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_new_spec).performClick();
        assertEquals("specs need a category first", form.getString(R.string.commodity_category_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        assertEquals(before, storedCommodities());
    }
}
