/*
 * Robolectric tests for picking a commodity category from the edit form and filling in its specs.
 * The first test picks a category through a helper, checks that the server's first-level
 * categories were cached in the local table and that the form shows the picked path. It then opens
 * the specs screen from the intent the form started and steps through its checks in order: missing
 * size, missing original price, then success, which closes the specs and category screens and adds
 * spec rows to the form. The second test picks a category without columns and expects a refusal
 * toast, no specs screen and an empty category on the form.
 */
package com.ixvonor.cmssellers.commodity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.Classify;
import com.ixvonor.cmssellers.dao.datahelper.ClassifyFirstDataHelper;
import com.ixvonor.cmssellers.ui.AddCommoditySpecsActivity;
import com.ixvonor.cmssellers.ui.ClassifyActivity;
import com.ixvonor.cmssellers.ui.EditCommodityActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ixvonor.cmssellers.commodity.CommodityEditSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CATEGORY-PICK (ClassifyActivity with its cache in DataProvider) and COMMODITY-SPECS (AddCommoditySpecsActivity). */
@RunWith(RobolectricTestRunner.class)
public class CategoryPickTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    public void fresh() throws Exception {
        // A fresh database for each test means the cache check cannot pass on rows left by the
        // other test.
        freshDatabase();
    }

    @Test
    public void pickCategoryThenSpecs() throws Exception {
        EditCommodityActivity form = openFormFromHome("13800000001", "guider123");
        Activity classify = pickCategory(form);
        // the server's categories are kept in the firstClassify table
        boolean cached = false;
        // Scans every cached first-level row; the |= keeps the flag true once 服装 has been seen,
        // whatever its position.
        for (Classify c : new ClassifyFirstDataHelper(RuntimeEnvironment.getApplication()).getAllClassify()) {
            cached |= "服装".equals(c.categoryName);
        }
        assertTrue("first-level categories cached", cached);
        // The form shows the three picked levels joined with >.
        assertEquals("服装>T恤>短袖T恤", ((TextView) form.findViewById(R.id.tv_category)).getText().toString());

        // Robolectric only records started intents, so the specs screen is opened by hand from the
        // one the form started.
        Activity specs = AppHost.open(AddCommoditySpecsActivity.class, next(AddCommoditySpecsActivity.class));
        final ViewGroup contain = (ViewGroup) specs.findViewById(R.id.ll_contain);
        // The spec blocks load asynchronously; index 0 is the size block and index 1 the block
        // that takes 黑色 below.
        assertTrue(waitFor(() -> contain.getChildAt(1) instanceof com.ixvonor.cmssellers.view.AddCommoditySpecView));
        // the required size is missing
        shadowOf(specs).clickMenuItem(R.id.item_new);
        assertEquals("尺码" + specs.getString(R.string.tip_must_not_null), ShadowToast.getTextOfLatestToast());
        // a custom size that was checked once and then deleted no longer counts
        addSpecValue(specs, 0, "特大");
        shadowOf(specs).clickMenuItem(R.id.item_new);
        // The size grid's item 0 is expected to be 特大, the value just added; a fresh view is taken
        // from its adapter to reach the delete icon.
        GridView sizes = (GridView) contain.getChildAt(0).findViewById(R.id.rcv_spec);
        click(sizes.getAdapter().getView(0, null, sizes).findViewById(R.id.iv_delete));
        shadowOf(specs).clickMenuItem(R.id.item_new);
        // The same size toast after the delete shows the removed value no longer satisfies the
        // size check.
        assertEquals("尺码" + specs.getString(R.string.tip_must_not_null), ShadowToast.getTextOfLatestToast());
        addSpecValue(specs, 0, "S");
        addSpecValue(specs, 0, "XL");
        // the original price is missing
        shadowOf(specs).clickMenuItem(R.id.item_new);
        // With sizes present, the next check is the original price, and the screen must stay open
        // while it fails.
        assertEquals(specs.getString(R.string.commodity_old_price_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(specs.isFinishing());
        ((EditText) specs.findViewById(R.id.et_commodity_origin_price)).setText("59");
        addSpecValue(specs, 1, "黑色");
        shadowOf(specs).clickMenuItem(R.id.item_new);
        // With the price and a colour set, saving finishes the specs screen.
        assertTrue(specs.isFinishing());
        assertTrue("the category screen closes with the specs", classify.isFinishing());
        ViewGroup rows = (ViewGroup) form.findViewById(R.id.ll_spec);
        // Two spec rows are expected from the two sizes S and XL with the one colour.
        assertEquals(2, rows.getChildCount());
        assertTrue(AppHost.screenText(form).contains("XL"));
    }

    @Test
    public void categoryWithoutColumnsIsRefused() throws Exception {
        EditCommodityActivity form = openFormFromHome("13800000001", "guider123");
        click(form.findViewById(R.id.ll_category));
        final ClassifyActivity classify = AppHost.open(ClassifyActivity.class, next(ClassifyActivity.class));
        final ExpandableListView groups = (ExpandableListView) classify.findViewById(R.id.expand_list_view);
        assertTrue(waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 0
                && groups.getExpandableListAdapter().getChildrenCount(0) > 0));
        // Builds the first group's first child view straight from the adapter, not from the
        // laid-out list.
        View child = groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups);
        ((GridView) child.findViewById(R.id.gv_child)).performItemClick(null, 1, 1);
        assertEquals(classify.getString(R.string.classify_not_online), ShadowToast.getTextOfLatestToast());
        Intent other;
        // Drains every intent the category screen started, so none of them, in any order, may be
        // the specs screen.
        while ((other = shadowOf(classify).getNextStartedActivity()) != null) {
            assertFalse(other.getComponent().getClassName().endsWith("AddCommoditySpecsActivity"));
        }
        // The refused pick leaves the form's category empty.
        assertEquals("", ((TextView) form.findViewById(R.id.tv_category)).getText().toString());
    }
}
