/*
 * Robolectric test of the mass-message flow, from the helper screen to the customer picker, the
 * edit form, and sending. next skips queued intents until it finds the wanted activity class, and
 * fails if the queue runs out. check finds a tree row's check box through the parent of the row's
 * label. After the send, the test reads the mass_message table through DbOpenHelper to see which
 * IM ids were used, then waits for the helper's history list to show the text.
 */
package com.ixvonor.cmssellers.customer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.im.db.DbOpenHelper;
import com.ixvonor.cmssellers.im.ui.EditMassMessageActivity;
import com.ixvonor.cmssellers.ui.SelectSendMessageCustomerActivity;
import com.ixvonor.cmssellers.ui.SendMessageHelperActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MASS-MESSAGE: customers picked, a text typed, sent through the IM and kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class MassMessageTest {

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    private static Intent next(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && !cls.getName().equals(i.getComponent().getClassName())) i = shadowOf(a).getNextStartedActivity();
        // The assertion fails with the activity's simple name when no intent for it was started.
        assertTrue("opens " + cls.getSimpleName(), i != null);
        return i;
    }

    /** The check box of the tree row that shows the name. */
    private static CheckBox check(View root, String name) {
        View label = CustomerSteps.withText(root, name);
        assertTrue(name, label != null);
        // This relies on the label and the check box sharing a direct parent in the row layout.
        return (CheckBox) ((ViewGroup) label.getParent()).findViewById(R.id.cb_check);
    }

    @Test
    public void messageGoesToPickedCustomersAndIntoHistory() throws Exception {
        AppHost.login("13800000001", "guider123");
        final Activity helper = AppHost.open(SendMessageHelperActivity.class, new Intent());
        helper.findViewById(R.id.bt_new_send).performClick();
        final Activity select = AppHost.open(SelectSendMessageCustomerActivity.class, next(helper, SelectSendMessageCustomerActivity.class));
        final View tree = select.findViewById(R.id.rl_customer_list);
        // The customer tree loads asynchronously, so the wait is for a known name before anything
        // is picked.
        assertTrue(AppHost.waitUntil(() -> com.ixvonor.cmssellers.UiSteps.text(tree).contains("小红")));

        // nobody picked: next only says so
        shadowOf(select).clickMenuItem(R.id.item_next);
        assertEquals(select.getString(R.string.tips_customer_empty), ShadowToast.getTextOfLatestToast());
        // peek leaves the queue as it is; null means the next action started no activity.
        assertTrue(shadowOf(select).peekNextStartedActivity() == null);

        // select all picks both; one taken off again leaves the other
        CustomerSteps.tap(select.findViewById(R.id.tv_select_all));
        assertTrue(check(tree, "小红").isChecked() && check(tree, "小刚").isChecked());
        // After select all, the button's text switches to the not_select_all string.
        assertEquals(select.getString(R.string.not_select_all), ((android.widget.TextView) select.findViewById(R.id.tv_select_all)).getText().toString());
        check(tree, "小刚").setChecked(false);
        // Only customer 721 stays checked, so the edit form must list that customer alone.
        shadowOf(select).clickMenuItem(R.id.item_next);
        final Activity edit = AppHost.open(EditMassMessageActivity.class, next(select, EditMassMessageActivity.class));
        String screen = AppHost.screenText(edit);
        assertTrue(screen, screen.contains("小红") && !screen.contains("小刚"));

        // an empty text is refused; a typed one is sent and kept
        CustomerSteps.tap(edit.findViewById(R.id.btn_send));
        assertEquals(edit.getString(R.string.tips_mass_message_empty), ShadowToast.getTextOfLatestToast());
        // An empty text shows the empty-message toast, and the form stays open for typing.
        assertTrue(!edit.isFinishing());
        ((EditText) edit.findViewById(R.id.et_chat_new_msg)).setText("冬季新品到店，欢迎来看");
        CustomerSteps.tap(edit.findViewById(R.id.btn_send));
        // The form has already finished when tap returns, since tap idles the main looper.
        assertTrue(edit.isFinishing());
        assertEquals(edit.getString(R.string.tips_send_mass_message_success), ShadowToast.getTextOfLatestToast());
        assertTrue("signed in to the IM", EMChatManager.getInstance().getCurrentUser() != null);
        try (Cursor c = DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT json FROM mass_message", null)) {
            // Exactly one history row must exist. It holds the picked customer's IM id and not the
            // unchecked customer's id.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertTrue(c.getString(0), c.getString(0).contains("im9001") && !c.getString(0).contains("im9002"));
        }
        // the history shows it (the form posts "refreshData")
        final RecyclerView history = ((com.malinskiy.superrecyclerview.SuperRecyclerView) helper.findViewById(R.id.rcv_send_history)).getRecyclerView();
        // The history refreshes asynchronously, on the event the form posts, so the check waits
        // for the text.
        assertTrue(AppHost.waitUntil(() -> com.ixvonor.cmssellers.UiSteps.text(history).contains("冬季新品到店，欢迎来看")));
    }
}
