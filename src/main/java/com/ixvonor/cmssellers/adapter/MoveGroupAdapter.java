/*
 * Lists customer groups so a customer can be moved into one, with a check icon on the group the
 * customer is already in. The caller sets customerId and currentGroupId before the list is bound.
 * A tap on the current group shows a notice and finishes the screen. A tap on any other group
 * shows a loading dialog and sends a move request through a MoveGroupController that is created on
 * first use. The controller's callback dismisses the dialog, shows a toast, and on success posts
 * two refresh events on EventBus and finishes. mContext is cast to Activity throughout, so the
 * adapter needs an Activity context.
 */
package com.ixvonor.cmssellers.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.customer.CustomerGroup;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.customer.MoveGroupController;
import com.ixvonor.cmssellers.param.MoveGroupParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class MoveGroupAdapter extends BaseRecyclerViewAdapter<CustomerGroup> {
    /**
     * Compared with each group id to decide whether to show the check icon and whether a tap sends
     * a request at all.
     */
    private String currentGroupId;
    private String customerId;
    /**
     * Stays null until the first move request, so getMoveController returns null before any move
     * has been tried.
     */
    private MoveGroupController moveController;

    public MoveGroupAdapter(Context context) {
        super(context);
    }

    public void setCurrentGroupId(String currentGroupId) {
        this.currentGroupId = currentGroupId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public MoveGroupController getMoveController(){
        return  moveController;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params set on the XML root are not applied and
        // RecyclerView supplies its defaults.
        return new MoveGroupViewHolder(layoutInflater.inflate(R.layout.item_move_group, null, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MoveGroupViewHolder) {
            ((MoveGroupViewHolder) holder).bindGroup();
        }
    }

    /**
     * Non-static, so the holder reads items, currentGroupId, customerId and moveController of the
     * enclosing adapter directly.
     */
    public class MoveGroupViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView selectedView;

        MoveGroupAdapter adapter;

        public MoveGroupViewHolder(View view, MoveGroupAdapter adapter) {
            super(view);
            ButterKnife.inject(this, view);
            this.adapter = adapter;
        }

        private void bindGroup() {
            // The group is read at the holder's current position rather than at the position
            // passed to onBindViewHolder.
            CustomerGroup group = items.get(getPosition());
            if (group != null) {
                if (StringHelper.isNotEmpty(group.name)) {
                    nameView.setText(group.name);
                } else {
                    nameView.setText("");
                }

                // When the id is empty, the check icon keeps whatever visibility it had from its
                // previous bind.
                if (StringHelper.isNotEmpty(group.id)) {
                    // For example, with currentGroupId "g1" the row for group "g1" shows the icon
                    // and the row for "g2" hides it.
                    if (group.id.equals(currentGroupId)) {
                        selectedView.setVisibility(View.VISIBLE);
                    } else {
                        selectedView.setVisibility(View.GONE);
                    }
                }

            }
        }

        void onMoveGroup() {
            CustomerGroup group = items.get(getPosition());
            if (group != null && StringHelper.isNotEmpty(group.id)) {
                // The customer already belongs to this group, so no request is sent and the screen
                // simply closes after the toast.
                if (group.id.equals(currentGroupId)) {
                    ToastHelper.showBriefToast((Activity) mContext, mContext.getString(R.string.belong_this_group));
                    ((Activity) mContext).finish();
                } else {
                    //执行移动操作
                    requestMove();
                }

            }
        }

        private void requestMove() {
            // The controller is built with the callback of the first holder that calls this method
            // and is then reused, so every later result goes to that holder's handleResult, which
            // uses only adapter state.
            if (moveController == null) {
                moveController = new MoveGroupController(callback);
            }
            // The loading dialog is shown before the request, and both callback paths dismiss it.
            ProgressDialogHelper.showDefaultLoading(mContext);
            moveController.moveGroup(buildMoveParam());
        }


        /**
         * customerId must already be set on the adapter, since it is copied into the request as it
         * stands.
         */
        private MoveGroupParam buildMoveParam() {
            CustomerGroup group = items.get(getPosition());
            MoveGroupParam moveGroupParam = new MoveGroupParam();
            moveGroupParam.customerId = customerId;
            moveGroupParam.targetGroupId = group.id;
            return moveGroupParam;
        }
        private UiDisplayListener<DefaultBaseModel> callback = new UiDisplayListener<DefaultBaseModel>() {
            @Override
            public void onDataLoaded(DefaultBaseModel result) {
                handleResult(result);
            }

            @Override
            public void onError(boolean isProgrammerError, RetrofitError error) {
                // Errors of either kind end the same way: the dialog is dismissed and the generic
                // server_error text is shown.
                ProgressDialogHelper.dismissCurrent();
                ToastHelper.showToastText((Activity) mContext, mContext.getString(R.string.server_error));
            }
        };

        /**
         * A null result only dismisses the dialog. On success, the toast, the two refresh events
         * and finish run in that order.
         */
        public void handleResult(DefaultBaseModel result) {
            ProgressDialogHelper.dismissCurrent();
            if (result != null) {
                if (result.success) {
                    ToastHelper.showBriefToast((Activity) mContext, mContext.getString(R.string.move_goup_success));
                    EventBus.getDefault().post("refreshCustomerInfoData");
                    EventBus.getDefault().post("refreshCustomerData");
                    ((Activity) mContext).finish();
                } else {
                    // The server's own message replaces the generic error text when it is
                    // non-empty.
                    String messageText = mContext.getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(result.message)) {
                        messageText = result.message;
                    }
                    ToastHelper.showToastText((Activity) mContext, messageText);
                }
            }
        }
    }
}
