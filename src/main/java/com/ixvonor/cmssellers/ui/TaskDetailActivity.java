/*
 * Displays a task's name, content, reward, validity dates and a tinted line leading to its
 * agreement. The data comes either from a parcelled TaskDetailModel or, given only an id, from
 * TaskDetailController; both paths end in showDetail. Tapping the agreement line passes the held
 * model to TaskAgreementActivity, which uses it to show the agreement and to join.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.model.DefaultV2Bean;
import com.ixvonor.cmssellers.model.TaskDetailModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.TaskDetailController;
import com.ixvonor.cmssellers.param.TaskDetailParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;

import retrofit.RetrofitError;

public class TaskDetailActivity extends BaseActionBarActivity {

    TextView tvTaskName;
    TextView tvTaskContent;
    TextView tvTaskReward;
    TextView tvTaskAgreement;
    TextView tvValidityPeriod;
    private String taskId;
    private TaskDetailModel taskDetail;
    private TaskDetailController taskDetailController;

    /**
     * Passing the model lets loadData skip the network fetch.
     */
    public static void startWithData(Context context, TaskDetailModel taskDetailModel) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("data", taskDetailModel);
        context.startActivity(intent);
    }

    public static void startWithId(Context context, String id) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        ButterKnife.inject(this);
        taskId = getIntent().getStringExtra("id");
        // Unlike TaskAgreementActivity, this screen does not fill taskId from the model, so
        // buildParam has an id only when the id extra was supplied.
        taskDetail = getIntent().getParcelableExtra("data");
        loadData();
    }

    /**
     * Shows the passed model if it has data; otherwise it fetches by a non-empty taskId behind a
     * loading dialog. With neither, the screen stays unfilled.
     */
    private void loadData() {
        if (taskDetail != null && taskDetail.data != null) {
            showDetail();
        } else if (!StringHelper.isEmpty(taskId)) {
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

        // Every outcome dismisses the dialog. Only checkError decides success here, and the result
        // goes straight to showDetail. On failure the server's meta message is toasted, or the
        // generic server error text when meta is absent.
        private void handleResult(DefaultV2Bean<TaskDetailModel> data) {
            ProgressDialogHelper.dismissCurrent();
            if (data.checkError()) {
                taskDetail = data.result;
                showDetail();
            } else {
                String msg = getString(R.string.server_error);
                if (data.meta != null) {
                    msg = data.meta.msg;
                }
                ToastHelper.showToastText(TaskDetailActivity.this, msg);
            }
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (isNetWorkError) {
                ToastHelper.showBriefToast(TaskDetailActivity.this, getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(TaskDetailActivity.this, getString(R.string.server_error));
            }
        }
    };

    private void showDetail() {
        tvTaskContent.setText(taskDetail.data.content);
        tvTaskName.setText(taskDetail.data.name);
        tvTaskReward.setText(taskDetail.data.rewardContent);
        // The agreement title is inserted into a format string, then everything from index 3 to
        // the end is tinted with the accent color. For example, a 12-character tip is colored over
        // indices 3 to 11; a tip shorter than 3 characters would make setSpan throw.
        String tip = String.format(getString(R.string.text_task_detail_string2), taskDetail.data.agreeTitle);
        SpannableString spannableString = new SpannableString(tip);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.accent));
        spannableString.setSpan(span, 3, tip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTaskAgreement.setText(spannableString);
        // startAt and endAt are turned into long values, formatted as yyyy.MM.dd, and passed as
        // the validity string's two format arguments.
        tvValidityPeriod.setText(String.format(getString(R.string.validity), Utils.formatDate(Long.valueOf(taskDetail.data.startAt).longValue(), "yyyy.MM.dd"), Utils.formatDate(Long.valueOf(taskDetail.data.endAt).longValue(), "yyyy.MM.dd")));
    }

    private TaskDetailParam buildParam() {
        TaskDetailParam param = new TaskDetailParam();
        param.id = taskId;
        return param;
    }


    /**
     * Hands over the held model rather than taskId; TaskAgreementActivity takes its id from the
     * model's data.id.
     */
    public void openAgreement() {
        TaskAgreementActivity.startWithData(TaskDetailActivity.this, taskDetail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener keeps a late response from updating this destroyed activity.
        if (taskDetailController != null) {
            taskDetailController.setListener(null);
        }
    }
}
