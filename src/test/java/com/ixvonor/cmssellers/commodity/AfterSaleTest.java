/*
 * Tests the after-sale description list that the commodity form opens. The first test adds a
 * description in the edit screen and applies it back to the form. The second marks a description
 * as default, deletes it, and then restores the seeded data. Each test resets the app's static
 * database helper and event bus, then logs in as the guider. Results are checked both on screen
 * and in the backend's serviceDescriptions collection, through the row and stored helpers defined
 * here.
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
import com.ixvonor.cmssellers.UiSteps;
import com.ixvonor.cmssellers.ui.CommodityAfterSaleListActivity;
import com.ixvonor.cmssellers.ui.EditCommodityActivity;
import com.ixvonor.cmssellers.ui.EditCommodityAfterSaleActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static com.ixvonor.cmssellers.commodity.CommodityEditSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AFTERSALE: the form's after-sale text, from the seller's list of descriptions. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    public void fresh() throws Exception {
        // Runs before every test, because each Robolectric test gets a new application that must
        // not reuse the previous test's database helper or event bus.
        freshDatabase();
    }

    static RecyclerView rows(Activity list) {
        // The screen's list is a SuperRecyclerView; the inner RecyclerView is the one that holds
        // the adapter and the row views.
        return ((com.malinskiy.superrecyclerview.SuperRecyclerView) list.findViewById(R.id.recycle_view)).getRecyclerView();
    }

    /** The row of the list showing that name, laid out. */
    static View row(Activity list, String name) {
        RecyclerView rv = rows(list);
        // Robolectric lays nothing out by itself, so the recycler is measured and given a
        // 1000x4000 box to create its rows. Only rows that fit in that box are searched, and null
        // means no shown row has that name.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) return rv.getChildAt(i);
        }
        return null;
    }

    static JsonObject stored(String remark) {
        // Returns the first stored description whose remark equals the argument, or null. The
        // delete check relies on that null.
        for (JsonElement e : BackendServer.store().collection("serviceDescriptions")) {
            if (remark.equals(e.getAsJsonObject().get("remark").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    static CommodityAfterSaleListActivity openList(EditCommodityActivity form) throws Exception {
        // The click starts the list screen; next() takes its intent from the application's started
        // screens, and the helper then waits for at least one description in the adapter.
        click(form.findViewById(R.id.ll_commodity_aftersale));
        final CommodityAfterSaleListActivity list = AppHost.open(CommodityAfterSaleListActivity.class, next(CommodityAfterSaleListActivity.class));
        assertTrue("descriptions listed", waitFor(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getItemCount() > 0));
        return list;
    }

    @Test
    public void addAndChooseAfterSaleText() throws Exception {
        final EditCommodityActivity form = openFormFromHome("13800000001", "guider123");
        // a new commodity starts with the seller's default description
        assertTrue(waitFor(() -> ((TextView) form.findViewById(R.id.tv_commodity_aftersale)).getText().length() > 0));
        final CommodityAfterSaleListActivity list = openList(form);

        shadowOf(list).clickMenuItem(R.id.action_new);
        final Activity edit = AppHost.open(EditCommodityAfterSaleActivity.class, next(EditCommodityAfterSaleActivity.class));
        final EditText content = (EditText) edit.findViewById(R.id.edt_content);
        assertTrue("the preset text is offered", waitFor(() -> content.getText().length() > 0));
        shadowOf(edit).clickMenuItem(R.id.item_next);
        // With no name entered, saving must show the remark-name hint and leave the editor open.
        assertEquals(edit.getString(R.string.hint_input_remark_name), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.edt_name)).setText("包邮退换");
        content.setText("签收后15天内可无理由退换，来回运费由店铺承担");
        shadowOf(edit).clickMenuItem(R.id.item_next);
        assertTrue("saved", waitFor(edit::isFinishing));
        // Once it has a name and content, the editor finishes and the backend stores the content
        // under that remark.
        assertEquals("签收后15天内可无理由退换，来回运费由店铺承担", stored("包邮退换").get("content").getAsString());

        assertTrue("the list shows it", waitFor(() -> row(list, "包邮退换") != null));
        // Tapping the row selects it, and apply must close the list and write the chosen name into
        // the form's after-sale field.
        click(row(list, "包邮退换").findViewById(R.id.ll_item));
        click(list.findViewById(R.id.btn_apply));
        assertTrue(list.isFinishing());
        assertEquals("包邮退换", ((TextView) form.findViewById(R.id.tv_commodity_aftersale)).getText().toString());
    }

    @Test
    public void setDefaultAndDelete() throws Exception {
        // a description of the seller's own to work on (the seeded default is put back after)
        JsonObject own = new JsonObject();
        own.addProperty("userId", "1");
        own.addProperty("remark", "节日说明");
        own.addProperty("content", "节假日期间发货顺延，售后照常");
        own.addProperty("isDefault", 0);
        // The finally block reads the id that the store put on this object during the insert.
        BackendServer.store().insert("serviceDescriptions", own);
        try {
            EditCommodityActivity form = openFormFromHome("13800000001", "guider123");
            final CommodityAfterSaleListActivity list = openList(form);
            assertTrue(waitFor(() -> row(list, "节日说明") != null));
            click(row(list, "节日说明").findViewById(R.id.tv_set_default));
            assertTrue("default set", waitFor(() -> "1".equals(stored("节日说明").get("isDefault").getAsString())));
            // Record 762 is the seeded default; making another description the default must set
            // its flag to 0.
            assertEquals("only one default", "0", BackendServer.store().byId("serviceDescriptions", "762").get("isDefault").getAsString());

            // The row is found again through UiSteps.settledRow rather than reusing the view from
            // before the default change.
            click(UiSteps.settledRow(() -> row(list, "节日说明")).findViewById(R.id.tv_del));
            Dialog confirm = ShadowDialog.getLatestDialog();
            // Delete asks for confirmation in a dialog, and its sure button is found by its text
            // in the dialog's view tree.
            click(withText(confirm.getWindow().getDecorView(), list.getString(R.string.tips_sure)));
            assertTrue("deleted", waitFor(() -> stored("节日说明") == null));
            assertTrue(waitFor(() -> row(list, "节日说明") == null));
        } finally {
            // Runs even when an assertion fails, so later tests see the seeded state: the inserted
            // record is gone and 762 is the default again.
            BackendServer.store().remove("serviceDescriptions", own.get("id").getAsString());
            BackendServer.store().byId("serviceDescriptions", "762").addProperty("isDefault", 1);
        }
    }
}
