/*
 * Shows a list of customer groups and lets the user rename or delete each one from its row. The
 * adapter inflates rows into GroupViewHolder, which reads its CustomerGroup from the adapter by
 * its current position. Tapping the name opens an edit dialog, and tapping the delete icon opens a
 * confirmation dialog. Each confirmed action builds a new controller, stores it in the adapter's
 * field, shows a loading dialog and sends the request. Results dismiss the loading dialog and show
 * a toast, and on success they post "refreshCustomerData" on the default EventBus so listeners can
 * reload the list.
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.customer.CustomerGroup;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.customer.GroupManageDeleteController;
import com.ixvonor.cmssellers.network.controller.customer.GroupManageEditController;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class GroupManageAdapter extends BaseRecyclerViewAdapter<CustomerGroup> {
    /**
     * Each edit or delete request replaces these. The getters return the controller of the latest
     * request, or null before the first one.
     */
    private GroupManageEditController editController;
    private GroupManageDeleteController deleteController;

    public GroupManageEditController getEditController() {
        return editController;
    }

    public GroupManageDeleteController getDeleteController() {
        return deleteController;
    }

    public GroupManageAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row is not attached here; the RecyclerView adds it
        // later.
        View view = layoutInflater.inflate(R.layout.item_group_manage_list, null, false);
        return new GroupViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only GroupViewHolder rows are bound; any other holder type is left untouched.
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupVH = (GroupViewHolder) holder;
            groupVH.bindData();

        }
    }

    /**
     * This is an inner, non-static class, so it can read the adapter's mContext and write its
     * controller fields directly; owner points to that same adapter.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        ImageView ivDelete;
        TextView tvGroupName;
        /**
         * Holds the text accepted in the edit dialog so buildEditedGroup can read it after the
         * dialog closes.
         */
        String newGroupName;
        GroupManageAdapter owner;

        public GroupViewHolder(View itemView, GroupManageAdapter owner) {
            super(itemView);
            this.owner = owner;
            ButterKnife.inject(this, itemView);
        }

        public void bindData() {
            // Reads the item at the holder's current position. A null group or an empty name
            // leaves the TextView's current text unchanged.
            CustomerGroup myGroup = owner.getItem(getPosition());
            if (myGroup != null && StringHelper.isNotEmpty(myGroup.name)) {
                tvGroupName.setText(myGroup.name);
            }
        }

        void onDeleteClick() {
            // Position 0 is treated as the default group and cannot be deleted, so a toast is
            // shown instead of the dialog.
            if (getPosition() == 0) {
                ToastHelper.showBriefToast((Activity) owner.mContext, owner.mContext.getString(R.string.default_group_can_not_delete));
            } else {
                new MaterialDialog.Builder(owner.mContext)
                        .content(mContext.getString(R.string.delete_group_move_default))
                        .title(mContext.getString(R.string.delet_group))
                        .negativeText(owner.mContext.getString(R.string.cancel))
                        .positiveText(owner.mContext.getString(R.string.tips_sure))
                        .callback(new MaterialDialog.ButtonCallback() {

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                //Perform basic delete action here.
                                deleteGroup();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                            }
                        })
                        .backgroundColor(mContext.getResources().getColor(R.color.white))
                        .show();
            }
        }

        private void deleteGroup() {
            // A fresh listener and controller are made for each delete. The loading dialog is
            // shown before the request is sent, and both result paths call dismissCurrent, so it
            // closes on success, on server failure and on network failure alike.
            deleteController = new GroupManageDeleteController(new UiDisplayListener<DefaultBaseModel>() {
                @Override
                public void onDataLoaded(DefaultBaseModel data) {
                    deleteResult(data);
                }

                @Override
                public void onError(boolean isNetWorkError, RetrofitError error) {
                    ProgressDialogHelper.dismissCurrent();
                    // isNetWorkError picks the brief network toast; any other failure shows the
                    // generic server-error text.
                    if (isNetWorkError) {
                        ToastHelper.showBriefToast((Activity) mContext, mContext.getString(R.string.network_not_available));
                    } else {
                        ToastHelper.showToastText((Activity) mContext, mContext.getString(R.string.server_error));
                    }
                }

                public void deleteResult(DefaultBaseModel data) {
                    ProgressDialogHelper.dismissCurrent();
                    // A null response or success false counts as failure. The server's message is
                    // shown when present, and otherwise the generic server-error string.
                    if (data != null && data.success) {
                        ToastHelper.showBriefToast((Activity) owner.mContext, "删除分组成功");
                        // This plain string event is the only refresh signal; the adapter does not
                        // remove the row itself.
                        EventBus.getDefault().post("refreshCustomerData");
                    } else {
                        String error = mContext.getString(R.string.server_error);
                        if (data != null && StringHelper.isNotEmpty(data.message)) {
                            error = data.message;
                        }
                        ToastHelper.showToastText((Activity) mContext, error);
                    }
                }
            });
            //1.show loading dialog.
            ProgressDialogHelper.showDefaultLoading(owner.mContext);
            //2.send delete group request.
            deleteController.deleteGroups(buildDeleteIds());
        }

        private String[] buildDeleteIds() {
            // Sends a one-element array holding the id of the group at the holder's current
            // position.
            return new String[]{owner.getItem(getPosition()).id};
        }

        void onEditClick() {
            // Reuses the add-group dialog layout, with its et_new_group field prefilled with the
            // current name.
            View view = ((Activity) owner.mContext).getLayoutInflater().inflate(R.layout.dialog_add_group, null);
            final MaterialEditText etNewGroup = (MaterialEditText) view.findViewById(R.id.et_new_group);
            String oldName = owner.getItem(getPosition()).name;
            // A null name becomes an empty string so that setText and setSelection get valid
            // input.
            if (oldName == null) {
                oldName = "";
            }
            final String oldGroupName = oldName;
            etNewGroup.setText(oldName);
            // Puts the cursor after the last character; for a four-letter name that is position 4.
            etNewGroup.setSelection(oldName.length());
            // autoDismiss(false) keeps the dialog open after a positive tap, so invalid input
            // leaves it showing for correction. Only a valid save or cancel dismisses it.
            new MaterialDialog.Builder(owner.mContext).title(mContext.getString(R.string.edit_group))
                    .positiveText(mContext.getString(R.string.tips_sure))
                    .negativeText(mContext.getString(R.string.cancel))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Empty input does nothing, and the dialog stays open.
                            if (StringHelper.isNotEmpty(StringHelper.getEditTextString(etNewGroup))) {
                                // The checks run in order: an unchanged name is rejected first,
                                // then a name longer than 9 characters. For example, a
                                // 10-character new name gets the length toast, while a 9-character
                                // one is sent.
                                newGroupName = StringHelper.getEditTextString(etNewGroup);
                                //edit group
                                if (newGroupName.equals(oldGroupName)) {
                                    ToastHelper.showBriefToast((Activity) owner.mContext, mContext.getString(R.string.not_modify));
                                } else if (newGroupName.length() > 9) {
                                    ToastHelper.showBriefToast((Activity) owner.mContext, mContext.getString(R.string.group_name_limite));
                                } else {
                                    // The dialog closes right after the request starts; the result
                                    // arrives later through the listener.
                                    editGroup();
                                    dialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            dialog.dismiss();
                        }
                    }).customView(view, false).autoDismiss(false)
                    .backgroundColor(owner.mContext.getResources().getColor(R.color.white))
                    .show();
        }

        private void editGroup() {
            // Works like deleteGroup: a new controller for each edit, a loading dialog shown
            // before the request and dismissed on every result path, and the same refresh event on
            // success.
            editController = new GroupManageEditController(new UiDisplayListener<DefaultBaseModel>() {
                @Override
                public void onDataLoaded(DefaultBaseModel data) {
                    editResult(data);
                }

                @Override
                public void onError(boolean isNetWorkError, RetrofitError error) {
                    ProgressDialogHelper.dismissCurrent();
                    if (isNetWorkError) {
                        ToastHelper.showBriefToast((Activity) mContext, mContext.getString(R.string.network_not_available));
                    } else {
                        ToastHelper.showToastText((Activity) mContext, mContext.getString(R.string.server_error));
                    }
                }

                public void editResult(DefaultBaseModel data) {
                    ProgressDialogHelper.dismissCurrent();
                    if (data != null && data.success) {
                        ToastHelper.showBriefToast((Activity) owner.mContext, "编辑分组成功");
                        EventBus.getDefault().post("refreshCustomerData");
                    } else {
                        String error = mContext.getString(R.string.server_error);
                        if (data != null && StringHelper.isNotEmpty(data.message)) {
                            error = data.message;
                        }
                        ToastHelper.showToastText((Activity) mContext, error);
                    }
                }
            });
            //1.show loading dialog.
            ProgressDialogHelper.showDefaultLoading(owner.mContext);
            //2.send edit group request.
            editController.editGroup(buildEditedGroup());
        }

        private CustomerGroup buildEditedGroup() {
            // Builds a new CustomerGroup carrying only the new name and the id of the group at the
            // current position; its other fields keep their defaults.
            CustomerGroup group = new CustomerGroup();
            group.name = newGroupName;
            group.id = owner.getItem(getPosition()).id;
            return group;
        }
    }
}
