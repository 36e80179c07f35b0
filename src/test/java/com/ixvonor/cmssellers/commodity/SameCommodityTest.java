/*
 * Checks the copy-same-style path of the commodity edit form. A number search from the form lists
 * stored commodities, the first result's detail opens, and its copy button fills the form. Every
 * test starts with freshDatabase and uses the steps imported from CommodityEditSteps.
 * openSameDetail is static and package-visible, so other classes in the package can reuse the
 * path. When the form already holds typed input, copying asks for confirmation first.
 */
package com.ixvonor.cmssellers.commodity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.EditCommodityActivity;
import com.ixvonor.cmssellers.ui.SameCommodityDetailActivity;
import com.ixvonor.cmssellers.ui.SearchSameCommodityActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ixvonor.cmssellers.commodity.CommodityEditSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** SAME-COMMODITY: a stored commodity with the same number is copied into the form. */
@RunWith(RobolectricTestRunner.class)
public class SameCommodityTest {

    @BeforeClass
    public static void backend() {
        // The backend is started once for the class, while fresh runs before each test.
        AppHost.backend();
    }

    @Before
    public void fresh() throws Exception {
        freshDatabase();
    }

    /** From the form's "copy same style": searches the number and opens the first result's detail. */
    static SameCommodityDetailActivity openSameDetail(EditCommodityActivity form, String number) throws Exception {
        click(form.findViewById(R.id.tv_copy_same));
        // The search screen is opened by the test from the intent that the form's button started.
        final SearchSameCommodityActivity search = AppHost.open(SearchSameCommodityActivity.class, next(SearchSameCommodityActivity.class));
        // The search field and button are in the action bar's custom view, not in the content
        // layout, so they are found through getCustomView.
        View bar = search.getSupportActionBar().getCustomView();
        ((EditText) bar.findViewById(R.id.et_search_content)).setText(number);
        click(bar.findViewById(R.id.tv_search));
        final View results = search.findViewById(R.id.fl_commodity);
        // Polls until the result list has an adapter with at least one item; the view is looked up
        // again on each poll.
        assertTrue("same-style commodities found", waitFor(() -> {
            RecyclerView rv = ((com.malinskiy.superrecyclerview.SuperRecyclerView) results.findViewById(R.id.recycle_view)).getRecyclerView();
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        }));
        RecyclerView rv = ((com.malinskiy.superrecyclerview.SuperRecyclerView) results.findViewById(R.id.recycle_view)).getRecyclerView();
        // Robolectric does not lay this list out by itself here, so it is measured and laid out by
        // hand; without that there is no child row for getChildAt(0) to return.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        click(rv.getChildAt(0).findViewById(R.id.ll_commodity_info));
        final SameCommodityDetailActivity detail = AppHost.open(SameCommodityDetailActivity.class, next(SameCommodityDetailActivity.class));
        // The detail counts as loaded once the name is non-empty and at least one spec view
        // exists.
        assertTrue("detail loads", waitFor(() -> ((TextView) detail.findViewById(R.id.tv_commodity_name)).getText().length() > 0
                && ((android.view.ViewGroup) detail.findViewById(R.id.ll_spec)).getChildCount() > 0));
        return detail;
    }

    @Test
    public void copySameStyleIntoForm() throws Exception {
        EditCommodityActivity form = openFormFromHome("13800000001", "guider123");
        SameCommodityDetailActivity detail = openSameDetail(form, "690123456789");
        String name = ((TextView) detail.findViewById(R.id.tv_commodity_name)).getText().toString();
        // On an untouched form, copy needs no confirmation: the detail finishes at once, the
        // success toast shows, and the form takes the name and a number beginning with the
        // searched one.
        click(detail.findViewById(R.id.bt_copy));
        assertTrue(detail.isFinishing());
        assertEquals(form.getString(R.string.copy_commodity_success), ShadowToast.getTextOfLatestToast());
        assertEquals(name, ((EditText) form.findViewById(R.id.et_commodity_name)).getText().toString());
        assertTrue(((EditText) form.findViewById(R.id.et_commodity_number)).getText().toString().startsWith("690123456789"));
    }

    @Test
    public void copyOverTypedInputAsksFirst() throws Exception {
        EditCommodityActivity form = openFormFromHome("13800000001", "guider123");
        ((EditText) form.findViewById(R.id.et_commodity_name)).setText("我的商品");
        SameCommodityDetailActivity detail = openSameDetail(form, "690123456789");
        click(detail.findViewById(R.id.bt_copy));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Cancel keeps the detail open and the typed name; a second copy followed by the confirm
        // button then replaces that name.
        click(withText(confirm.getWindow().getDecorView(), form.getString(R.string.cancel)));
        assertFalse(detail.isFinishing());
        assertEquals("我的商品", ((EditText) form.findViewById(R.id.et_commodity_name)).getText().toString());
        click(detail.findViewById(R.id.bt_copy));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.tips_sure)));
        assertTrue(detail.isFinishing());
        assertFalse("我的商品".equals(((EditText) form.findViewById(R.id.et_commodity_name)).getText().toString()));
    }
}
