/*
 * Walks the coupon form's template flow across three screens. The form starts the template list
 * for a result, the list starts the editor, and the chosen template's text travels back to the
 * form. Each step is checked both on screen and in the couponTemplates store, since the list
 * reflects the store only after it reloads. Seeded template 631 loses its default flag when the
 * new template becomes the default, and gets it back before the new template is deleted.
 */
package com.ixvonor.cmssellers.coupon;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.EditTemplateActivity;
import com.ixvonor.cmssellers.ui.TemplateListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * COUPON-TEMPLATE: the coupon form's "选择模板" opens TemplateListActivity; a template is written in
 * EditTemplateActivity, set as the default, picked into the form, and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTemplateTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void writesSetsDefaultPicksAndDeletesATemplate() throws Exception {
        Activity form = CouponCreateTest.openForm();
        CouponCreateTest.press(form.findViewById(R.id.tv_use_limit_template));
        Intent listIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(TemplateListActivity.class.getName(), listIntent.getComponent().getClassName());
        // The list is opened for type 2, and the stored template asserted below carries the same
        // type.
        assertEquals(2, listIntent.getIntExtra("type", 0));
        final Activity list = AppHost.open(TemplateListActivity.class, listIntent);
        assertEquals("使用限制模板", list.getTitle().toString());
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(list).contains("单笔满200元可用，不与其他优惠同享")));
        assertTrue(!AppHost.screenText(list).contains("到店出示券码"));

        // "新建" opens the editor; an empty text is refused, a written one is stored
        shadowOf(list).clickMenuItem(R.id.item_new);
        Activity edit = CouponSteps.follow(list);
        assertTrue(edit instanceof EditTemplateActivity);
        // Saving while the text field is still empty must be refused with a toast, before anything
        // reaches the store.
        shadowOf(edit).clickMenuItem(R.id.item_save);
        assertTrue(CouponSteps.toastIs("请输入模板内容"));
        ((EditText) edit.findViewById(R.id.et_template_content)).setText("仅限周一至周五使用");
        shadowOf(edit).clickMenuItem(R.id.item_save);
        assertTrue(AppHost.waitUntil(() -> !templates("仅限周一至周五使用").isEmpty()));
        final JsonObject t = templates("仅限周一至周五使用").get(0);
        // The new template is stamped with the seller's shop 101 and the list's type 2.
        assertEquals("101", t.get("shopId").getAsString());
        assertEquals("2", t.get("type").getAsString());
        assertTrue(CouponSteps.dialogShows("模板保存成功"));
        CouponSteps.pressDialog("确定");
        // Confirming the success dialog finishes the editor. The list then reloads and shows the
        // new text.
        assertTrue(edit.isFinishing());
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(list).contains("仅限周一至周五使用")));

        // set as default: the shop's earlier default of this type is no longer one
        CouponSteps.press(CouponListTest.row(list, "仅限周一至周五使用").findViewById(R.id.tv_set_default));
        // Only one template per shop and type is the default, so setting the new one clears 631.
        assertTrue(AppHost.waitUntil(() -> "1".equals(t.get("isDefault").getAsString())));
        assertEquals("0", BackendServer.store().byId("couponTemplates", "631").get("isDefault").getAsString());

        // picking a template hands its text back to the form
        CouponSteps.press(CouponSteps.settledRow(() -> CouponListTest.row(list, "仅限周一至周五使用")).findViewById(R.id.cv_template));
        assertTrue(list.isFinishing());
        // The form and the list are separate Robolectric activities. The list's result is
        // therefore handed to the form by hand through receiveResult, which calls the form's
        // onActivityResult.
        shadowOf(form).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("仅限周一至周五使用", ((TextView) form.findViewById(R.id.et_coupon_content)).getText().toString());

        // the first template made the default again, then the new one deleted after the confirm
        final Activity again = AppHost.open(TemplateListActivity.class, listIntent);
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(again).contains("仅限周一至周五使用")));
        CouponSteps.press(CouponListTest.row(again, "单笔满200元可用，不与其他优惠同享").findViewById(R.id.tv_set_default));
        assertTrue(AppHost.waitUntil(() -> "1".equals(BackendServer.store().byId("couponTemplates", "631").get("isDefault").getAsString())));
        assertEquals("0", t.get("isDefault").getAsString());
        CouponSteps.press(CouponSteps.settledRow(() -> CouponListTest.row(again, "仅限周一至周五使用")).findViewById(R.id.iv_delete));
        // The template is removed only after 确定 in the confirm dialog: first from the store, then
        // from the list.
        CouponSteps.pressDialog("确定");
        assertTrue(AppHost.waitUntil(() -> templates("仅限周一至周五使用").isEmpty()));
        assertTrue(AppHost.waitUntil(() -> !AppHost.screenText(again).contains("仅限周一至周五使用")));
    }

    /**
     * Matches by exact content, so an empty result means no template has that text.
     */
    static List<JsonObject> templates(String content) {
        return BackendServer.store().where("couponTemplates", "content", content);
    }
}
