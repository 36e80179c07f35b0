/*
 * Drives the live-show screens under Robolectric against the backend store that AppHost starts,
 * then checks both the latest toast and what the store holds. Each test logs in as a guider, opens
 * the live list or the edit form, fills the name, start and end days and commodities, and presses
 * apply. The edit form checks the name, then the start time, then the end order, then the
 * commodities, and it sends nothing until all four pass. Records are looked up by their unique
 * names, and counts are taken before acting, so no test relies on an empty store.
 */
package com.ixvonor.cmssellers.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.EditLiveActivity;
import com.ixvonor.cmssellers.ui.LiveManageActivity;
import com.ixvonor.cmssellers.ui.SelectCommodityActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ixvonor.cmssellers.UiSteps.find;

/** LIVE: a new live show from the live list: name, times, commodities picked, published. */
@RunWith(RobolectricTestRunner.class)
public class LiveManageTest {

    @BeforeClass
    public static void backend() {
        // Runs once for the whole class rather than before each test, so store contents made by
        // one test can still be there when the next one runs.
        AppHost.backend();
    }

    /** Picks a day (days from today) in the date-time dialog the row opens, and confirms. */
    static void pickDay(Activity a, int rowId, int days) {
        // The press opens the dialog, so the latest alert dialog is the one this row just showed;
        // nothing else may open a dialog in between.
        Steps.press(a.findViewById(rowId));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The day is relative to today, so a start of one day ahead always passes the
        // not-in-the-past rule; Calendar.add rolls the month and year over, so the 31st plus 1
        // gives the 1st of the next month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        DatePicker p = find(d.getWindow().getDecorView(), DatePicker.class);
        // Calendar.MONTH is zero-based, and so is the month that DatePicker.updateDate takes, so
        // the value passes straight through.
        p.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive button's listener posted, so the row's
        // chosen value is in place before the caller's next press.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }


    @Test
    public void publishesANewLiveWithPickedCommodities() throws Exception {
        Steps.loginGuider();
        // The list is opened first and kept, because the test returns to it after the edit form
        // finishes.
        final Activity list = AppHost.open(LiveManageActivity.class, Steps.intent(LiveManageActivity.class));
        Steps.press(list.findViewById(R.id.bt_new_live));
        final Activity edit = Steps.follow(list);
        // follow gives the screen that the new-live button started, and this must be the edit
        // form.
        assertTrue(edit instanceof EditLiveActivity);

        // no name: its message, nothing sent
        Steps.press(edit.findViewById(R.id.btn_apply));
        // With an empty name, the first check fails before any request is made.
        assertEquals("请输入直播名称", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.met_live_name)).setText("周末新品直播");
        // A start of tomorrow and an end the day after keeps the end after the start, so the order
        // check that the next test trips does not fire here.
        pickDay(edit, R.id.ll_start_date, 1);
        pickDay(edit, R.id.ll_end_date, 2);

        Steps.press(edit.findViewById(R.id.tv_live_choose_commodity));
        final Activity pick = Steps.follow(edit);
        assertTrue(pick instanceof SelectCommodityActivity);
        // The commodity list loads after the screen opens, so the test polls for the row's text
        // instead of reading it at once.
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(pick).contains("亚麻衬衫")));
        // A press on the row's detail area ticks that commodity; the commit below then passes the
        // ticked commodities back to the edit form.
        Steps.press(Steps.row(pick, "亚麻衬衫").findViewById(R.id.ll_commodity_detail));
        Steps.press(pick.findViewById(R.id.bt_commit));
        // Commit finishes the picker, which puts the edit form back on top with the commodity
        // attached.
        assertTrue(AppHost.waitUntil(pick::isFinishing));

        Steps.press(edit.findViewById(R.id.btn_apply));
        assertTrue(AppHost.waitUntil(edit::isFinishing));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // where returns every match, and get(0) takes the first; the name is only created here, so
        // one match is expected.
        JsonObject live = BackendServer.store().where("lives", "liveName", "周末新品直播").get(0);
        assertEquals("周末新品直播", live.get("liveName").getAsString());
        // The commodity is linked to the live through liveId, and 204 is the store id of the row
        // picked above.
        assertEquals("204", BackendServer.store().where("commodities", "liveId", live.get("id").getAsString()).get(0).get("id").getAsString());
        // The list screen shows the new live once the edit form has finished, so the test polls
        // for its name.
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(list).contains("周末新品直播")));

        // opened again from the list and taken off line through the menu
        Steps.press(Steps.row(list, "周末新品直播").findViewById(R.id.ll_live_list));
        final Activity again = Steps.follow(list);
        // Opening an existing live fills the form from the stored record, which shows in its name
        // field.
        assertEquals("周末新品直播", ((EditText) again.findViewById(R.id.met_live_name)).getText().toString());
        // In this screen the menu item with id item_new takes the live off line; it does not
        // create a new one.
        org.robolectric.Shadows.shadowOf(again).clickMenuItem(R.id.item_new);
        assertTrue(AppHost.waitUntil(again::isFinishing));
        assertEquals(again.getString(R.string.toast_under_line_success), ShadowToast.getTextOfLatestToast());
        // Going off line changes only the live's status, to 2; the next line shows the commodity
        // link is kept.
        assertEquals("2", BackendServer.store().byId("lives", live.get("id").getAsString()).get("status").getAsString());
        assertEquals("204", BackendServer.store().where("commodities", "liveId", live.get("id").getAsString()).get(0).get("id").getAsString());
    }

    @Test
    public void anEndBeforeTheStartIsRefusedAndNothingIsSent() throws Exception {
        Steps.loginGuider();
        Activity edit = AppHost.open(EditLiveActivity.class, Steps.intent(EditLiveActivity.class));
        // A count is taken first because earlier tests in this class may already have added lives.
        int before = BackendServer.store().coll("lives").size();
        ((EditText) edit.findViewById(R.id.met_live_name)).setText("新年直播");
        Steps.press(edit.findViewById(R.id.btn_apply));
        // The name is filled, so the next check fires: no start time has been picked.
        assertEquals("请选择直播开始时间", ShadowToast.getTextOfLatestToast());
        pickDay(edit, R.id.ll_start_date, 3);
        // A start three days ahead and an end one day ahead puts the end before the start, and
        // that is refused.
        pickDay(edit, R.id.ll_end_date, 1);
        Steps.press(edit.findViewById(R.id.btn_apply));
        assertEquals(edit.getString(R.string.tip_end_time_erro), ShadowToast.getTextOfLatestToast());
        // An end four days ahead now follows the start, so the only thing left to fail is the
        // empty commodity list.
        pickDay(edit, R.id.ll_end_date, 4);
        Steps.press(edit.findViewById(R.id.btn_apply));
        assertEquals(edit.getString(R.string.tip_live_commodity_null), ShadowToast.getTextOfLatestToast());
        // None of the refused presses reached the store.
        assertEquals(before, BackendServer.store().coll("lives").size());
    }

    @Test
    public void searchesCommoditiesToPick() throws Exception {
        Steps.loginGuider();
        final Activity edit = AppHost.open(EditLiveActivity.class, Steps.intent(EditLiveActivity.class));
        Steps.press(edit.findViewById(R.id.tv_live_choose_commodity));
        final Activity pick = Steps.follow(edit);
        // The search screen is opened from the picker's menu, so the picker stays underneath it.
        org.robolectric.Shadows.shadowOf(pick).clickMenuItem(R.id.item_search);
        final Activity search = Steps.follow(pick);
        assertTrue(search instanceof com.ixvonor.cmssellers.ui.SelectCommoditySearchActivity);
        // The keyword field and the search icon live in the action bar's custom view, not in the
        // content view, so they are found through getSupportActionBar.
        View bar = ((android.support.v7.app.AppCompatActivity) search).getSupportActionBar().getCustomView();

        // no keyword: its message, nothing searched
        Steps.press(bar.findViewById(R.id.img_search));
        // An empty keyword is refused before any search is made.
        assertEquals(search.getString(R.string.search_key_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) bar.findViewById(R.id.et_search_content)).setText("牛仔");
        Steps.press(bar.findViewById(R.id.img_search));
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(search).contains("修身牛仔裤")));
        // The keyword filters the list, so the shirt that the unfiltered picker shows does not
        // appear.
        assertTrue(!AppHost.screenText(search).contains("亚麻衬衫"));
        Steps.press(Steps.row(search, "修身牛仔裤").findViewById(R.id.ll_commodity_detail));
        // the row's click re-enables butterknife's clicks through a post on the row, which the list
        // rebinds at once; a device runs that post when the row is attached again
        AppHost.releaseClicks();
        Steps.press(search.findViewById(R.id.bt_commit));
        assertTrue(AppHost.waitUntil(search::isFinishing));
        // Committing in search also finishes the picker under it, so control returns straight to
        // the edit form.
        assertTrue(pick.isFinishing());

        // the live is published with the commodity picked in the search
        ((EditText) edit.findViewById(R.id.met_live_name)).setText("牛仔专场");
        pickDay(edit, R.id.ll_start_date, 1);
        pickDay(edit, R.id.ll_end_date, 2);
        Steps.press(edit.findViewById(R.id.btn_apply));
        // The latest toast is the failure message, so if the form does not finish it shows which
        // check refused the live.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHost.waitUntil(edit::isFinishing));
        JsonObject live = BackendServer.store().where("lives", "liveName", "牛仔专场").get(0);
        // 202 is the store id of the commodity picked through the search.
        assertEquals("202", BackendServer.store().where("commodities", "liveId", live.get("id").getAsString()).get(0).get("id").getAsString());
    }
}
