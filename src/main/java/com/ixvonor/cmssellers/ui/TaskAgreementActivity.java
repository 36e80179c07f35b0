/*
 * Shows a task's agreement text and lets the user join the task. Given only an id, it fetches the
 * detail through TaskDetailController; given a parcelled TaskDetailModel, it shows that at once.
 * The load and join paths share taskDetail and taskId. On a successful join, the held model, if
 * any, is marked received and handed to TaskDetailActivity, then a refresh event is posted and
 * this screen closes. onDestroy detaches both controllers' listeners.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.model.DefaultV2Bean;
import com.ixvonor.cmssellers.model.TaskDetailModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.TaskDetailController;
import com.ixvonor.cmssellers.network.controller.TaskJoinController;
import com.ixvonor.cmssellers.param.TaskDetailParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class TaskAgreementActivity extends BaseActionBarActivity {

    Button btnConfirm;
    TextView tvDetail;

    private String taskId;
    private TaskDetailController taskDetailController;
    private TaskDetailModel taskDetail;
    private TaskJoinController taskJoinController;

    /**
     * Passes only the id, so onCreate must fetch the detail before anything is shown.
     */
    public static void startWithId(Context context, String taskId) {
        Intent intent = new Intent(context, TaskAgreementActivity.class);
        intent.putExtra("id", taskId);
        context.startActivity(intent);
    }

    /**
     * Passes the full model; its data.id also becomes taskId when no id extra is present.
     */
    public static void startWithData(Context context, TaskDetailModel taskDetailModel) {
        Intent intent = new Intent(context, TaskAgreementActivity.class);
        intent.putExtra("data", taskDetailModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_agreement);
        // Views must be bound before loadData, since showDetail can run directly from it.
        ButterKnife.inject(this);
        taskId = getIntent().getStringExtra("id");
        taskDetail = getIntent().getParcelableExtra("data");
        // This fallback gives joinTask an id when the screen is started via startWithData; for
        // example, data.id 42 gives taskId "42".
        if (StringHelper.isEmpty(taskId) && taskDetail != null && taskDetail.data != null) {
            taskId = String.valueOf(taskDetail.data.id);
        }
        loadData();
    }

    /**
     * Prefers the passed model and fetches only when the model lacks data and taskId is non-empty.
     * If neither holds, nothing loads and the views keep their layout defaults.
     */
    private void loadData() {
        if (taskDetail != null && taskDetail.data != null) {
            showDetail();
        } else if (!StringHelper.isEmpty(taskId)) {
            // Created once on first use and reused afterwards.
            if (taskDetailController == null) {
                taskDetailController = new TaskDetailController(detailListener);
            }
            ProgressDialogHelper.showDefaultLoading(this);
            taskDetailController.loadDetail(buildParam());
        }
    }

    private UiDisplayListener<DefaultV2Bean<TaskDetailModel>> detailListener = new UiDisplayListener<DefaultV2Bean<TaskDetailModel>>() {
        @Override
        public void onDataLoaded(DefaultV2Bean<TaskDetailModel> data) {
            handleResult(data);
        }

        // Every outcome dismisses the loading dialog first. Only a response that passes checkError
        // and has a non-null result replaces taskDetail. Otherwise the server's meta message is
        // toasted, or the generic server error text when meta is absent.
        private void handleResult(DefaultV2Bean<TaskDetailModel> data) {
            ProgressDialogHelper.dismissCurrent();
            if (data.checkError() && data.result != null) {
                taskDetail = data.result;
                showDetail();
            } else {
                String msg = getString(R.string.server_error);
                if (data.meta != null) {
                    msg = data.meta.msg;
                }
                ToastHelper.showToastText(TaskAgreementActivity.this, msg);
            }
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (isNetWorkError) {
                ToastHelper.showBriefToast(TaskAgreementActivity.this, getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(TaskAgreementActivity.this, getString(R.string.server_error));
            }
        }
    };

    /**
     * Needs taskDetail.data to be non-null, which both callers check. The button's visibility
     * follows hasReceive, and an ended task gets a disabled button relabelled as ended.
     */
    private void showDetail() {
        ViewHelper.setViewGoneOrVisible(btnConfirm, taskDetail.data.hasReceive());
        if (taskDetail.data.isEnd()) {
            btnConfirm.setEnabled(false);
            btnConfirm.setText(getText(R.string.text_have_end));
        }
        tvDetail.setText(taskDetail.data.agreeContent);
    }

    private TaskDetailParam buildParam() {
        TaskDetailParam param = new TaskDetailParam();
        param.id = taskId;
        return param;
    }

    /**
     * The join request carries the id from buildParam, which is taskId as read from the "id"
     * extra, or else the passed model's id.
     */
    public void joinTask() {
        // Created on first use like the detail controller; onDestroy clears its listener.
        if (taskJoinController == null) {
            taskJoinController = new TaskJoinController(joinListener);
        }
        ProgressDialogHelper.showDefaultLoading(this);
        taskJoinController.join(buildParam());
    }

    private UiDisplayListener<V2BaseModel> joinListener = new UiDisplayListener<V2BaseModel>() {
        @Override
        public void onDataLoaded(V2BaseModel data) {
            handleModel(data);
        }

        // Acts only on a non-null response whose meta reports success; otherwise the dialog closes
        // with no message. setHasReceive runs before startWithData, so TaskDetailActivity receives
        // the already-updated model.
        private void handleModel(V2BaseModel data) {
            ProgressDialogHelper.dismissCurrent();
            if (data != null && data.meta.isSuccess()) {
                if (taskDetail != null && taskDetail.data != null) {
                    taskDetail.data.setHasReceive();
                    ViewHelper.setViewGoneOrVisible(btnConfirm, taskDetail.data.hasReceive());
                    TaskDetailActivity.startWithData(TaskAgreementActivity.this, taskDetail);
                }
                EventBus.getDefault().post("taskRefresh");
                TaskAgreementActivity.this.finish();
            }
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (isNetWorkError) {
                ToastHelper.showBriefToast(TaskAgreementActivity.this, getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(TaskAgreementActivity.this, getString(R.string.server_error));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listeners keeps late network callbacks from touching this destroyed
        // activity's views and dialogs.
        if (taskJoinController != null) {
            taskJoinController.setListener(null);
        }
        if (taskDetailController != null) {
            taskDetailController.setListener(null);
        }
    }
}
