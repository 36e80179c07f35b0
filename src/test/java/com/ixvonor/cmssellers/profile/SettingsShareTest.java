/*
 * Drives the profile-area screens under Robolectric against the backend's store: each test starts
 * a screen with the intent its caller builds, acts on it through the ProfileSteps helpers (clicks,
 * typing, dialog taps), then checks toasts, started intents, views and the records the store
 * holds. AppHost.backend runs once for the class and login before every test, so every screen
 * opens signed in. count and last read BackendServer.store() directly, proving that a submit
 * reached the store or was held back. Because JUnit sets no test order, records a test adds are
 * removed in a finally block, so the other tests still find no newer version.
 */
package com.ixvonor.cmssellers.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.ShopMall;
import com.ixvonor.cmssellers.c2c.wxapi.WXEntryActivity;
import com.ixvonor.cmssellers.dao.datahelper.AssociateShopDataHelper;
import com.ixvonor.cmssellers.fragment.profile.InviteDownLoadFragment2;
import com.ixvonor.cmssellers.share.param.ShareParam;
import com.ixvonor.cmssellers.ui.ContactCustomerServiceActivity;
import com.ixvonor.cmssellers.ui.EditWeiBoContentActivity;
import com.ixvonor.cmssellers.ui.FeedBackActivity;
import com.ixvonor.cmssellers.ui.HelpCenterActivity;
import com.ixvonor.cmssellers.ui.InviteDownLoadManageActivity;
import com.ixvonor.cmssellers.ui.PersonSettingActivity;
import com.ixvonor.cmssellers.ui.PictureDetailActivity;
import com.ixvonor.cmssellers.ui.UpdateAppVersionActivity;
import com.ixvonor.cmssellers.ui.WebDetailActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.view.ArcProgress;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubs.backend.BackendServer;

import static com.ixvonor.cmssellers.profile.ProfileSteps.click;
import static com.ixvonor.cmssellers.profile.ProfileSteps.dialogClick;
import static com.ixvonor.cmssellers.profile.ProfileSteps.dialogText;
import static com.ixvonor.cmssellers.profile.ProfileSteps.next;
import static com.ixvonor.cmssellers.profile.ProfileSteps.qrShown;
import static com.ixvonor.cmssellers.profile.ProfileSteps.simpleName;
import static com.ixvonor.cmssellers.profile.ProfileSteps.toast;
import static com.ixvonor.cmssellers.profile.ProfileSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SETTINGS, UPDATE-APP, FEEDBACK, CONTACT-SERVICE, HELP and WEB, INVITE-DOWNLOAD and SHARE, each
 * opened with the intent its caller in the profile menu (or the app) builds, after a login.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsShareTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Before
    public void signedIn() throws Exception {
        // Runs before each test, so each screen opens as this account; the feedback screen's name
        // field starts out holding this login's number.
        AppHost.login("13800000001", "guider123");
    }

    private static <T extends Activity> T open(Class<T> cls) throws Exception {
        // Builds the same bare intent a caller without extras would; tests needing extras build
        // their own intent and call AppHost.open directly.
        return AppHost.open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private static int count(String coll) {
        // Reads the size straight from the store, so a check sees whether a submit was stored
        // whatever the screen shows.
        return BackendServer.store().collection(coll).size();
    }

    private static JsonObject last(String coll) {
        // Walks the collection into a list so it can be indexed, and takes the last element as the
        // newest record; on an empty collection get(-1) throws, so call it only after a submit has
        // stored one.
        ArrayList<JsonElement> all = new ArrayList<>();
        for (JsonElement e : BackendServer.store().collection(coll)) all.add(e);
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void settingsClearTheCacheAndFindNoNewerVersion() throws Exception {
        // Stores one shop through the helper under key "1" first, so that clearing the cache has
        // something to remove; the size check of 1 fixes the start state.
        AssociateShopDataHelper recent = new AssociateShopDataHelper(RuntimeEnvironment.getApplication(), "1");
        ShopMall shop = new ShopMall();
        shop.id = "301";
        shop.name = "优衣库久光店";
        recent.insertIfAbsent(shop);
        assertEquals(1, recent.getAllShops().size());

        Activity settings = open(PersonSettingActivity.class);
        assertEquals("V2.4.0", ((TextView) settings.findViewById(R.id.tv_update_version)).getText().toString());
        click(settings, R.id.tv_clear_cache);
        // Confirms the clear dialog by its button text; the toast and the helper's now-empty list
        // show the stored shop went with the cache.
        dialogText(settings.getString(R.string.confirm));
        assertEquals(settings.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, recent.getAllShops().size());

        click(settings, R.id.tv_update_version);
        // With no newer version in the store the screen only toasts and starts nothing, which is
        // why the download test removes the version it adds.
        assertTrue(toast(settings.getString(R.string.no_updata_version)));
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    /** The backend names a newer version's file it serves; the update screen downloads it all. */
    @Test
    public void newerVersionIsDownloadedFromTheAddressTheBackendNames() throws Exception {
        JsonObject file = new JsonObject();
        // Serves about 300 lines under the same path that appAddress names below, so the update
        // screen has real bytes to download and its progress can reach 100%.
        file.addProperty("path", "/download/cmssellers-2.5.0.apk");
        StringBuilder apk = new StringBuilder();
        for (int i = 0; i < 300; i++) apk.append("cmssellers 2.5.0 release build ").append(i).append('\n');
        file.addProperty("content", apk.toString());
        BackendServer.store().insert("files", file);
        JsonObject version = new JsonObject();
        // Treated as newer than the installed build, as the UpdateAppVersionActivity started in
        // downloadOrCancel shows.
        version.addProperty("versionCode", 250);
        version.addProperty("appAddress", "/download/cmssellers-2.5.0.apk");
        // The Java literal holds a backslash followed by n, not a newline; the screen must turn it
        // into a real line break, which downloadOrCancel checks.
        version.addProperty("instruction", "1.新增邀请下载\\n2.修复已知问题");
        BackendServer.store().insert("appVersions", version);
        try {
            downloadOrCancel();
        } finally {
            // The ids were set on the JsonObjects by insert; removing in finally keeps them out of
            // the other tests even when a check fails.
            BackendServer.store().remove("appVersions", version.get("id").getAsString());
            BackendServer.store().remove("files", file.get("id").getAsString());
        }
    }

    private static void downloadOrCancel() throws Exception {
        Activity settings = open(PersonSettingActivity.class);
        click(settings, R.id.tv_update_version);
        // The intent settings started; it is opened twice below, once to download and once to
        // cancel.
        Intent update = next(settings);
        assertEquals("UpdateAppVersionActivity", simpleName(update));
        Activity screen = AppHost.open(UpdateAppVersionActivity.class, update);
        assertEquals("1.新增邀请下载\n2.修复已知问题", ((TextView) screen.findViewById(R.id.tv_instruction_content)).getText().toString());
        click(screen, R.id.tv_sure);
        // The sure button must already be disabled right after the press, before the download has
        // finished.
        assertFalse(screen.findViewById(R.id.tv_sure).isEnabled());
        // The arc lives in the download dialog, not in the screen's own layout, so it is found
        // through the latest dialog.
        final ArcProgress progress = (ArcProgress) ShadowDialog.getLatestDialog().findViewById(R.id.progress);
        // Polls until the arc draws 100%, since the download finishes asynchronously; a false from
        // waitUntil fails the test here.
        assertTrue(AppHost.waitUntil(() -> "100%".equals(shownText(progress))));
        // the bytes are not an app signed as this one: nothing is installed, the file is removed
        assertTrue(AppHost.waitUntil(() -> !new java.io.File(Environment.getExternalStorageDirectory(), "UpdateRelease.apk").exists()));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // cancelling instead leaves the screen
        Activity again = AppHost.open(UpdateAppVersionActivity.class, update);
        click(again, R.id.tv_cancel);
        assertTrue(again.isFinishing());
    }

    /** The percentage the arc draws in its middle. */
    private static String shownText(android.view.View view) {
        // A bare Canvas is enough, since Robolectric's shadow records draw calls instead of
        // rendering pixels.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        ShadowCanvas shown = shadowOf(canvas);
        // Takes the first text drawn; with none drawn yet it gives "" instead of throwing, so the
        // waitUntil condition stays false and polling goes on.
        return shown.getTextHistoryCount() == 0 ? "" : shown.getDrawnTextEvent(0).text;
    }

    @Test
    public void feedbackIsCheckedThenSent() throws Exception {
        Activity feedback = open(FeedBackActivity.class);
        assertEquals("13800000001", ((TextView) feedback.findViewById(R.id.et_name)).getText().toString());
        // Counted after the screen opens, so the later comparisons count only this test's submits.
        int before = count("feedbacks");
        click(feedback, R.id.btn_commit);
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        // Non-empty but short content passes the empty check yet fails a content check with its
        // own toast; neither attempt stores anything.
        type(feedback, R.id.et_content, "太慢了");
        click(feedback, R.id.btn_commit);
        assertEquals(feedback.getString(R.string.feedback_content_error), ShadowToast.getTextOfLatestToast());
        assertEquals(before, count("feedbacks"));

        // The contact is changed away from the login's number so that the store and the
        // preferences can be shown to take the typed value.
        type(feedback, R.id.et_name, "13911112222");
        type(feedback, R.id.et_content, "订单列表加载有点慢，希望能按日期筛选订单");
        click(feedback, R.id.btn_commit);
        assertTrue(toast(feedback.getString(R.string.feedback_commit_success)));
        assertEquals(before + 1, count("feedbacks"));
        assertEquals("订单列表加载有点慢，希望能按日期筛选订单", last("feedbacks").get("suggestContent").getAsString());
        assertEquals("13911112222", last("feedbacks").get("contactNum").getAsString());
        // A sent contact is kept under userContact; the contact-request test overwrites the same
        // key.
        assertEquals("13911112222", SharedPreferencesHelper.getInstance().getString("userContact"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void contactServiceIsCheckedThenSent() throws Exception {
        Activity contact = open(ContactCustomerServiceActivity.class);
        int before = count("contactRequests");
        // Content goes in first with name and contact empty: each click toasts only the first
        // missing field, name before contact.
        type(contact, R.id.et_content, "想开通优品商家，请联系我");
        click(contact, R.id.btn_apply);
        assertEquals(contact.getString(R.string.feedback_name_empty), ShadowToast.getTextOfLatestToast());
        type(contact, R.id.et_name, "王小明");
        click(contact, R.id.btn_apply);
        assertEquals(contact.getString(R.string.feedback_contact_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, count("contactRequests"));
        // The counter shows the typed length over a limit of 300; the content typed above is 12
        // characters, its comma included.
        assertEquals("12/300", ((TextView) contact.findViewById(R.id.tv_tips)).getText().toString());

        type(contact, R.id.et_contact, "wangxm@shop.example");
        click(contact, R.id.btn_apply);
        assertTrue(toast(contact.getString(R.string.thanks)));
        // Taken after the success toast, when the new request is the last record in the
        // collection.
        JsonObject sent = last("contactRequests");
        assertEquals(before + 1, count("contactRequests"));
        assertEquals("王小明", sent.get("name").getAsString());
        assertEquals("wangxm@shop.example", sent.get("contact").getAsString());
        assertEquals("想开通优品商家，请联系我", sent.get("content").getAsString());
        // The screen sends its type as the string "2".
        assertEquals("2", sent.get("type").getAsString());
        // The contact from this screen replaces whatever userContact held before.
        assertEquals("wangxm@shop.example", SharedPreferencesHelper.getInstance().getString("userContact"));
    }

    @Test
    public void helpWebAndPicturePagesShowTheirAddresses() throws Exception {
        String faq = "http://h5.m.helpdesk.example/faq/index.html?type=1";
        Activity help = AppHost.open(HelpCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpCenterActivity.class).putExtra("url", faq));
        // Robolectric's WebView shadow records the last URL loaded, proving the page loads the url
        // extra unchanged.
        assertEquals(faq, shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());

        Activity web = AppHost.open(WebDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebDetailActivity.class)
                .putExtra("url", "http://www.mall.example/shopInfo/m101").putExtra("title", "优衣库久光店"));
        assertEquals("http://www.mall.example/shopInfo/m101", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The title extra becomes the activity title.
        assertEquals("优衣库久光店", web.getTitle().toString());
        Menu menu = new RoboMenu(web);
        web.onCreateOptionsMenu(menu);
        // Without isShowShareMenu the menu stays empty; the share test sets it to true and finds
        // action_share.
        assertEquals(0, menu.size());

        ArrayList<String> pictures = new ArrayList<>();
        pictures.add("http://img.shop.example/a.jpg");
        pictures.add("http://img.shop.example/b.jpg");
        Activity picture = AppHost.open(PictureDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), PictureDetailActivity.class)
                .putStringArrayListExtra("data", pictures).putExtra("id", 1));
        ViewPager pager = (ViewPager) picture.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /** SHARE from the web page's menu: WeChat has no client here, Weibo goes through its edit screen. */
    @Test
    public void shareToWechatAndWeibo() throws Exception {
        Activity web = AppHost.open(WebDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebDetailActivity.class)
                .putExtra("url", "http://www.mall.example/shopInfo/m101").putExtra("isShowShareMenu", true)
                .putExtra("shareTitle", "优衣库久光店").putExtra("shareDec", "本周末全场满300减50"));
        Menu menu = new RoboMenu(web);
        web.onCreateOptionsMenu(menu);
        // Selecting the share item opens a dialog whose targets dialogClick taps by view id.
        web.onOptionsItemSelected(menu.findItem(R.id.action_share));
        dialogClick(R.id.tv_wechat);
        // ShareSDK's Platform here reports WechatClientNotExistException for names starting with
        // Wechat, so the screen only toasts.
        assertTrue(toast(web.getString(R.string.wechat_client_inavailable)));
        // Selected again to open a new share dialog for the Weibo choice.
        web.onOptionsItemSelected(menu.findItem(R.id.action_share));
        dialogClick(R.id.tv_sina_weibo);
        Intent weibo = next(web);
        assertEquals("EditWeiBoContentActivity", simpleName(weibo));
        // Weibo does not share at once: it starts the edit screen with a ShareParam under data
        // carrying the share title.
        assertEquals("优衣库久光店", ((ShareParam) weibo.getParcelableExtra("data")).title);

        Activity edit = AppHost.open(EditWeiBoContentActivity.class, weibo);
        String text = ((TextView) edit.findViewById(R.id.met_content)).getText().toString();
        // The prefilled text starts with title, colon, description and "..." and ends with the
        // page url; the message argument prints the actual text on failure.
        assertTrue(text, text.startsWith("优衣库久光店:本周末全场满300减50...") && text.endsWith("http://www.mall.example/shopInfo/m101"));
        type(edit, R.id.met_content, "");
        click(edit, R.id.bt_submit);
        // An empty text is held back with the default-tips toast before anything is shared.
        assertEquals(edit.getString(R.string.share_default_tips), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.met_content, "优衣库久光店周末满300减50，快来看看");
        click(edit, R.id.bt_submit);
        assertTrue(toast(edit.getString(R.string.share_success)));
        assertTrue(edit.isFinishing());
    }

    /** WeChat answers a share by starting WXEntryActivity, which shows the result and closes. */
    @Test
    public void wechatResultsShowTheirToasts() throws Exception {
        // Codes and texts pair by index, each code expecting the toast at the same position.
        int[] codes = {0, -2, -3, -5};
        int[] texts = {R.string.share_success, R.string.share_cancel, R.string.share_fail, R.string.weixin_share_unsupport};
        for (int i = 0; i < codes.length; i++) {
            // Each pass opens a new entry screen with the command type and error code extras it
            // reads as a share response.
            Activity entry = AppHost.open(WXEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                    .putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", codes[i]));
            assertEquals(entry.getString(texts[i]), ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
    }

    @Test
    public void inviteShowsTheDownloadCodeAndShares() throws Exception {
        // id becomes the invite code shown on the page, and url the address carried by the first
        // page's QR image.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteDownLoadManageActivity.class)
                .putExtra("id", "582931").putExtra("url", "http://www.sellers.example/download")
                .putExtra("shopUrl", "http://www.mall.example/download");
        final FragmentActivity invite = AppHost.open(InviteDownLoadManageActivity.class, intent);
        // the code is drawn off the main thread and shown when ready
        assertTrue(AppHost.waitUntil(() -> {
            // The fragment and its view may not exist yet when polling starts, hence the null
            // checks before reading the image.
            InviteDownLoadFragment2 first = firstInvite(invite);
            return first != null && first.getView() != null
                    && "http://www.sellers.example/download".equals(qrShown((ImageView) first.getView().findViewById(R.id.img_my_qrcode)));
        }));
        // Safe to dereference here because the wait above only succeeds once firstInvite found the
        // fragment with its view.
        android.view.View page = firstInvite(invite).getView();
        assertEquals("582931", ((TextView) page.findViewById(R.id.tv_my_invite_code)).getText().toString());

        click(page, R.id.btn_apply);
        // Friends group is a WeChat target, so the same no-client toast follows.
        dialogClick(R.id.tv_friends_group);
        assertTrue(toast(invite.getString(R.string.wechat_client_inavailable)));
        click(page, R.id.tv_down_load);
        Intent help = next(invite);
        assertEquals("WebDetailActivity", simpleName(help));
        // Only the help page path and id are checked, not the host.
        assertTrue(help.getStringExtra("url").contains("faq/detail.html?id=36"));
    }

    private static InviteDownLoadFragment2 firstInvite(FragmentActivity a) {
        // Several InviteDownLoadFragment2 pages exist; the one with type 1 in its arguments is
        // taken as the first, and only once it is added, so polling sees null until then.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof InviteDownLoadFragment2 && f.getArguments().getInt("type") == 1 && f.isAdded()) {
                return (InviteDownLoadFragment2) f;
            }
        }
        return null;
    }
}
