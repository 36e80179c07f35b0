/*
 * Tests the shop notice list and the notice editor under Robolectric, seeding notices as JSON
 * records straight into the backend store. The list is opened the way the home screen opens it, on
 * the published page, and other pages are reached by tapping their tab text. The status field
 * decides the page: the seeded 2 shows as published, 3 shows on the expired tab, and a newly
 * submitted notice is stored as 1 and shows on the pending tab. Each test checks the screen text
 * and then the store's record, such as its status, its date form, its picture list, or that it is
 * gone.
 */
package com.ixvonor.cmssellers.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.EditNotice2Activity;
import com.ixvonor.cmssellers.ui.NoticeListActivity;
import com.ixvonor.cmssellers.ui.PictureDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NOTICE-LIST and NOTICE-EDIT: the shop's notices as the home notice row opens them (published
 * page first), a picture opened, a notice deleted; a new notice written and sent to approval.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {

    @BeforeClass
    public static void backend() {
        // Runs once for the class, so a notice seeded or created by one test can still be in the
        // store for the tests after it.
        AppHost.backend();
    }

    /** The list as HomeGuiderFragment.openNoticeList starts it. */
    static Activity openList() throws Exception {
        Steps.loginGuider();
        Intent i = Steps.intent(NoticeListActivity.class);
        // The integer extra "id" is set to 1 just as the home screen's opener sets it.
        i.putExtra("id", 1);
        return AppHost.open(NoticeListActivity.class, i);
    }

    @Test
    public void showsPublishedNoticesOpensAPictureAndDeletes() throws Exception {
        JsonObject n = new JsonObject();
        n.addProperty("shopMId", "m101");
        n.addProperty("userId", "1");
        n.addProperty("content", "新品到店，欢迎试穿");
        n.addProperty("beginTime", "2026-12-12 00:00:00");
        n.addProperty("endTime", "2026-12-30 23:59:59");
        n.addProperty("createTime", "2026-12-11 09:00:00");
        n.addProperty("praiseCount", 0);
        // Status 2 puts the notice on the published page, which is the page the list opens to.
        n.addProperty("status", 2);
        JsonArray pics = new JsonArray();
        pics.add(new JsonPrimitive("http://127.0.0.1:1/notice/a.jpg"));
        n.add("picList", pics);
        // insert gives the object an id in place; this test later reads that id back from n
        // itself.
        BackendServer.store().insert("notices", n);

        final Activity list = openList();
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(list).contains("新品到店，欢迎试穿")));
        // The validity line shows only the date parts of the begin and end times, with the time of
        // day dropped.
        assertTrue(AppHost.screenText(list).contains("有效期：2026-12-12 - 2026-12-30"));

        ViewGroup images = (ViewGroup) Steps.row(list, "新品到店，欢迎试穿").findViewById(R.id.ll_img_list);
        Steps.press(images.getChildAt(0));
        // nextStarted reads the intent the picture press asked for; the screen is opened
        // explicitly, with that intent, on the line after next.
        Intent picture = Steps.nextStarted(list);
        assertEquals(PictureDetailActivity.class.getName(), picture.getComponent().getClassName());
        // The detail screen gets the picture's address as the "url" string extra, unchanged from
        // picList.
        assertEquals("http://127.0.0.1:1/notice/a.jpg", picture.getStringExtra("url"));
        AppHost.open(PictureDetailActivity.class, picture);

        String id = n.get("id").getAsString();
        Steps.press(Steps.row(list, "新品到店，欢迎试穿").findViewById(R.id.tv_del));
        // Deletion waits for the confirm dialog, so nothing is removed until it is pressed.
        Steps.pressDialog("确定");
        assertTrue(Steps.toastIs("删除公告成功!"));
        // byId gives null once the record has been removed from the store.
        assertNull(BackendServer.store().byId("notices", id));
        // After the delete the list reloads and shows a published notice already in the store,
        // which proves the reload happened.
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(list).contains("本周末全场满300减50")));
        assertTrue(!AppHost.screenText(list).contains("新品到店，欢迎试穿"));
    }

    @Test
    public void writesANoticeThatGoesToApproval() throws Exception {
        final Activity list = openList();
        shadowOf(list).clickMenuItem(R.id.action_new);
        final Activity edit = Steps.follow(list);
        assertTrue(edit instanceof EditNotice2Activity);

        // empty content: its message, nothing sent
        int before = BackendServer.store().coll("notices").size();
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, BackendServer.store().coll("notices").size());

        // an expression in the text: refused the same way
        ((EditText) edit.findViewById(R.id.met_content)).setText("会员日\uD83D\uDE00");
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        assertEquals(edit.getString(R.string.forbid_input_expression), ShadowToast.getTextOfLatestToast());
        assertEquals(before, BackendServer.store().coll("notices").size());

        ((EditText) edit.findViewById(R.id.met_content)).setText("会员日全场八折");
        Steps.addPicture(edit, R.id.cv_choosePicture);
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        // A valid submit first asks for confirmation, and nothing is sent until it is pressed.
        Steps.pressDialog("没问题");
        assertTrue(AppHost.waitUntil(edit::isFinishing));
        JsonObject saved = BackendServer.store().where("notices", "content", "会员日全场八折").get(0);
        // the picture went through getYunKey and the upload stand-in; the notice keeps its address
        assertTrue(saved.toString(), saved.getAsJsonArray("picList").get(0).getAsString().startsWith("http"));
        // A new notice is stored with status 1, which places it on the pending-approval page.
        assertEquals("1", saved.get("status").getAsString());
        // The begin time is stored as a date only: a yyyy-MM-dd value is 10 characters long.
        assertEquals(10, saved.get("beginTime").getAsString().length());

        // Tapping the pending tab's text switches the list to that page, where the new notice must
        // appear.
        Steps.click(list, "待审核");
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(list).contains("会员日全场八折")));
    }

    @Test
    public void anExpiredNoticeEditedAgainBecomesANewNotice() throws Exception {
        JsonObject n = new JsonObject();
        n.addProperty("shopMId", "m101");
        n.addProperty("userId", "1");
        n.addProperty("content", "双十一预售开始");
        n.addProperty("beginTime", "2026-11-01 00:00:00");
        n.addProperty("endTime", "2026-11-11 23:59:59");
        n.addProperty("createTime", "2026-10-30 09:00:00");
        n.addProperty("praiseCount", 5);
        // Status 3 places the notice on the expired page, which must be picked by its tab.
        n.addProperty("status", 3);
        BackendServer.store().insert("notices", n);

        final Activity list = openList();
        Steps.click(list, "已过期");
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(list).contains("双十一预售开始")));
        Steps.press(Steps.row(list, "双十一预售开始").findViewById(R.id.tv_modify));
        Intent again = Steps.nextStarted(list);
        // Editing an expired notice starts the editor with isBand set to true.
        assertTrue(again.getBooleanExtra("isBand", false));
        final Activity edit = AppHost.open(EditNotice2Activity.class, again);
        assertEquals("双十一预售开始", ((EditText) edit.findViewById(R.id.met_content)).getText().toString());
        ((EditText) edit.findViewById(R.id.met_content)).setText("双十二预售开始");
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        assertTrue(AppHost.waitUntil(edit::isFinishing));
        // the expired notice stays as it was; the new one waits for approval
        assertEquals("双十一预售开始", BackendServer.store().byId("notices", n.get("id").getAsString()).get("content").getAsString());
        JsonObject created = BackendServer.store().where("notices", "content", "双十二预售开始").get(0);
        assertEquals("1", created.get("status").getAsString());
        // The new notice takes its begin date from the expired one, cut to the date part.
        assertEquals("2026-11-01", created.get("beginTime").getAsString());
    }
}
