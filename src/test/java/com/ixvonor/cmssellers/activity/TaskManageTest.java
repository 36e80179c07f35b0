/*
 * Robolectric tests that drive the task screens against the stub backend, each logged in as the
 * guider. Two paths join task 901 and finish by counting its rows in the store's taskJoins table:
 * one goes from the list through the agreement to the detail, the other goes from the detail's
 * agreement link back to the detail. The third test opens an id the server lacks and expects its
 * message as a toast. The backend is set up once for the class, and the store is reset before each
 * test so that each count starts from the seeded rows.
 */
package com.ixvonor.cmssellers.activity;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.cmssellers.AppHost;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.TaskAgreementActivity;
import com.ixvonor.cmssellers.ui.TaskDetailActivity;
import com.ixvonor.cmssellers.ui.TaskManageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** TASK: the task list from the home grid, a task's agreement, joining it, then its detail. */
@RunWith(RobolectricTestRunner.class)
public class TaskManageTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test opens a screen, since every test talks to this backend.
        AppHost.backend();
    }

    /** Each test joins task 901, so each starts with the seeded store. */
    @Before
    public void freshStore() {
        // Without the reset, whichever join test ran second would find two rows for task 901 and
        // its count of 1 would fail.
        BackendServer.reset();
    }

    @Test
    public void joinsAnOpenTaskThroughItsAgreement() throws Exception {
        Steps.loginGuider();
        final Activity list = AppHost.open(TaskManageActivity.class, Steps.intent(TaskManageActivity.class));
        // The seeded task is looked for under 可参加, and its row appears only after the list loads,
        // hence the wait that follows.
        Steps.click(list, "可参加");
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(list).contains("本周推荐5件新品")));
        Steps.press(Steps.row(list, "本周推荐5件新品"));
        // The screen started from the list is expected to be the agreement for the tapped row.
        final Activity agreement = Steps.follow(list);
        assertTrue(agreement instanceof TaskAgreementActivity);
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(agreement).contains("领取任务即同意按要求完成任务")));
        Steps.press(agreement.findViewById(R.id.btn_confirm));
        final Activity detail = Steps.follow(agreement);
        assertTrue(detail instanceof TaskDetailActivity);
        // Confirming must both start the detail and finish the agreement.
        assertTrue(agreement.isFinishing());
        // Exactly one join row for 901, written by the confirm press.
        assertEquals(1, BackendServer.store().where("taskJoins", "taskId", "901").size());
    }

    @Test
    public void joinsATaskThroughTheAgreementOpenedFromItsDetail() throws Exception {
        Steps.loginGuider();
        android.content.Intent i = Steps.intent(TaskDetailActivity.class);
        i.putExtra("id", "901");
        final Activity detail = AppHost.open(TaskDetailActivity.class, i);
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(detail).contains("本周推荐5件新品")));
        Steps.press(detail.findViewById(R.id.tv_task_agreement));
        final Activity agreement = Steps.follow(detail);
        assertTrue(AppHost.waitUntil(() -> AppHost.screenText(agreement).contains("领取任务即同意按要求完成任务")));
        Steps.press(agreement.findViewById(R.id.btn_confirm));
        // Started from the detail, confirming is only expected to close the agreement, so no next
        // screen is followed.
        assertTrue(AppHost.waitUntil(() -> agreement.isFinishing()));
        assertEquals(1, BackendServer.store().where("taskJoins", "taskId", "901").size());
    }

    @Test
    public void aTaskThatIsGoneShowsTheServersMessage() throws Exception {
        Steps.loginGuider();
        android.content.Intent i = Steps.intent(TaskDetailActivity.class);
        i.putExtra("id", "999");
        AppHost.open(TaskDetailActivity.class, i);
        // Id 999 is not seeded, so the server's 任务不存在 message must appear as a toast; no content
        // is checked.
        assertTrue(Steps.toastIs("任务不存在"));
    }
}
