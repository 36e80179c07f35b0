/*
 * Robolectric test of the buyer's fans list on the second page of the message tab. It stores the
 * buyer role before login and injects an incoming IM message from a fan. It then opens the home
 * screen and checks that the fan's row shows that message as its last one. Tapping the row must
 * open a chat whose id is the fan's IM id.
 */
package com.ixvonor.cmssellers.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.TextMessageBody;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.fragment.acount.UserFansListFragment;
import com.ixvonor.cmssellers.fragment.home.MessageManageFragment;
import com.ixvonor.cmssellers.im.ui.ChatMessageActivity;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FANS-LIST: the buyer's fans on the message tab, each with the last chat message. */
@RunWith(RobolectricTestRunner.class)
public class FansListTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void buyerSeesFansWithLastMessage() throws Exception {
        // the buyer's device keeps the role chosen before; login signs in the buyer
        SharedPreferencesHelper.getInstance().putInt("userChooseRole", 2);
        Intent next = AppHost.login("13800000002", "buyer123");
        // a fan wrote to the buyer
        EMChatManager.getInstance().receiveMessage("im9001", new TextMessageBody("请问还有货吗"), null);
        // The message arrives before the home screen opens, so the list's first load already
        // includes it.
        final Activity home = AppHost.open(HomeActivity.class, next);
        CustomerSteps.tap(home.findViewById(R.id.htv_message));
        MessageManageFragment tab = com.ixvonor.cmssellers.UiSteps.find((FragmentActivity) home, MessageManageFragment.class);
        ((ViewPager) tab.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        // Idling after setCurrentItem creates the fans page fragment and its view.
        shadowOf(Looper.getMainLooper()).idle();
        View page = com.ixvonor.cmssellers.UiSteps.find((FragmentActivity) home, UserFansListFragment.class).getView();
        final RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView) page.findViewById(R.id.recycle_view)).getRecyclerView();
        assertTrue(AppHost.waitUntil(() -> com.ixvonor.cmssellers.UiSteps.text(list).contains("小红")));
        // The fan's name and the last message text come on consecutive lines of the row.
        assertTrue(com.ixvonor.cmssellers.UiSteps.text(list), com.ixvonor.cmssellers.UiSteps.text(list).contains("小红\n请问还有货吗\n"));

        // a fan's row opens the chat with that fan
        shadowOf(home).clearNextStartedActivities();
        CustomerSteps.tap(com.ixvonor.cmssellers.UiSteps.row(list, "小红").findViewById(R.id.ll_detail));
        // The queue was cleared just before the tap, so the next started intent is the chat's.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("im9001", chat.getStringExtra("id"));
    }
}
