/*
 * Lists after-sale service descriptions, tracking which row is checked by the user and which is
 * marked as the default on the server. Holder taps reach onActionClick with codes -1 (choose), -2
 * (set default), -3 (edit) and -4 (delete). Choose changes checkedPosition locally, and edit opens
 * the editing screen with the item. Set default and delete record the row in operatePosition, show
 * a loading dialog and send a request. The listener later calls handleSetDefault or handleDelete,
 * which adjust the positions, refresh rows and post an AddCommodityAfterSaleEvent with code 3 or
 * 2. onDestroy detaches both listeners from their controllers.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.holder.BaseRecyclerViewHolder;
import com.ixvonor.cmssellers.event.AddCommodityAfterSaleEvent;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.AfterSaleDeleteController;
import com.ixvonor.cmssellers.network.controller.commodity.AfterSaleSetDefaultController;
import com.ixvonor.cmssellers.param.AfterSaleSetDefaultParam;
import com.ixvonor.cmssellers.param.IdParam;
import com.ixvonor.cmssellers.param.ServiceDescriptionParam;
import com.ixvonor.cmssellers.ui.EditCommodityAfterSaleActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.RetrofitError;

/**
 * 售后服务管理列表适配器
 */


public class CommodityAfterListAdapter extends BaseRecyclerViewAdapter2<ServiceDescriptionParam> {

    /**
     * Index of the checked row in the adapter items, or -1 when nothing is checked.
     */
    private int checkedPosition = -1;
    /**
     * Index of the row marked as default, or -1 when there is none.
     */
    private int defaultPosition = -1;
    /**
     * Row of the most recent set-default or delete action. The confirm dialog and the response
     * handlers read it later, not at the time of the tap.
     */
    private int operatePosition;

    private AfterSaleDeleteController deleteController;
    private AfterSaleSetDefaultController setDefaultController;

    /**
     * 删除回调
     */
    private UiDisplayListener<V2BaseModel> deleteListener = new UiDisplayListener<V2BaseModel>() {
        @Override
        public void onDataLoaded(V2BaseModel data) {
            // A successful reply is handled by handleDelete, which also dismisses the loading
            // dialog.
            handleDelete(data);
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            // The loading dialog shown by requestDelete is dismissed before the error toast, so it
            // does not stay on screen after a failed request.
            ProgressDialogHelper.dismissCurrent();
            if (isNetWorkError) {
                ToastHelper.showWarning(mContext, mContext.getString(R.string.network_not_available));
            } else {
                ToastHelper.showMessage(mContext, mContext.getString(R.string.server_error));
            }
        }
    };

    /**
     * 处理设置默认回调的数据
     */
    private UiDisplayListener<V2BaseModel> setDefaultListener = new UiDisplayListener<V2BaseModel>() {
        @Override
        public void onDataLoaded(V2BaseModel data) {
            handleSetDefault(data);
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            // Failure handling matches the delete listener: dismiss the loading dialog, then
            // choose the network or server message.
            ProgressDialogHelper.dismissCurrent();
            if (isNetWorkError) {
                ToastHelper.showWarning(mContext, mContext.getString(R.string.network_not_available));
            } else {
                ToastHelper.showMessage(mContext, mContext.getString(R.string.server_error));
            }
        }
    };

    /**
     * 计算选中项和默认项的位置，未传入选中项时以默认项为选中项
     */
    public void refreshPositions(List<ServiceDescriptionParam> list, ServiceDescriptionParam checkedData) {
        // Both positions are reset before the scan, so values from an earlier list cannot carry
        // over when nothing matches.
        defaultPosition = -1;
        checkedPosition = -1;
        int position = 0;
        for (ServiceDescriptionParam param : list) {
            // With no checked item passed in, the first default row becomes both checked and
            // default, and the scan stops there. For example, [A, B(default), C] gives 1 and 1. If
            // no row is a default, both positions stay -1.
            if (checkedData == null) {
                if (param.isSetDefault()) {
                    checkedPosition = position;
                    defaultPosition = position;
                    return;
                }
            } else {
                // With a checked item, the whole list is scanned. The row with the same id becomes
                // checked, and a later default row overrides an earlier one. If the id is absent,
                // checkedPosition stays -1.
                if (param.id == checkedData.id) {
                    checkedPosition = position;
                }
                if (param.isSetDefault()) {
                    defaultPosition = position;
                }
            }

            position++;
        }
    }

    public CommodityAfterListAdapter(Context context) {
        super(context);
        viewType = 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CommodityAfterListHolder(layoutInflater.inflate(R.layout.item_commodity_after_sale, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both positions are passed to the holder on every bind, so recycled rows redraw their
        // check and default state from the adapter's fields.
        if (holder instanceof CommodityAfterListHolder) {
            ((CommodityAfterListHolder) holder).bind(getItem(position), position, checkedPosition, defaultPosition);
        }
    }

    /**
     * 获取选中的售后描述
     */
    public ServiceDescriptionParam getCheckedItem() {
        // Returns null when nothing is checked, so callers must handle the no-selection case.
        if (checkedPosition != -1) {
            return getItem(checkedPosition);
        } else {
            return null;
        }
    }

    @Override
    public void onActionClick(int action, int position) {
        // Choose toggles the check. Tapping the checked row clears it, and tapping another row
        // moves it. For example, with row 2 checked, tapping row 5 refreshes rows 2 and 5.
        if (action == -1) {//选择
            if (checkedPosition == -1) {//之前什么也没有选
                checkedPosition = position;
                notifyItemChanged(checkedPosition);
            } else if (checkedPosition == position) {//点击了之前已经选择了的
                checkedPosition = -1;
                notifyItemChanged(position);
            } else {//点击了别的
                int oldPosition = checkedPosition;
                checkedPosition = position;
                notifyItemChanged(oldPosition);
                notifyItemChanged(checkedPosition);
            }
        } else if (action == -2) {//设置默认操作
            // setDefault uses operatePosition together with defaultPosition to decide whether this
            // tap sets or cancels the default.
            operatePosition = position;
            setDefault(getItem(operatePosition));
        } else if (action == -3) {//编辑
            Intent intent = new Intent(mContext, EditCommodityAfterSaleActivity.class);
            // The whole item is passed as the "data" extra, so ServiceDescriptionParam must be
            // storable in an Intent.
            intent.putExtra("data", getItem(position));
            mContext.startActivity(intent);
        } else if (action == -4) {//删除
            operatePosition = position;
            // The dialog cannot be dismissed by tapping outside it. The positive button deletes
            // the item at operatePosition as it stands when the user confirms.
            new MaterialDialog.Builder(mContext)
                    .title(R.string.tips_sure_delete)
                    .content(R.string.tips_delete_after_sale)
                    .positiveText(R.string.tips_sure)
                    .negativeText(R.string.cancel)
                    .cancelable(false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            requestDelete(getItem(operatePosition).id);
                        }
                    })
                    .show();
        }
    }

    /**
     * 删除以后的操作
     */
    private void handleDelete(V2BaseModel response) {
        // Dismisses the loading dialog first. A null response or null meta shows no message and
        // changes nothing.
        ProgressDialogHelper.dismissCurrent();
        if (response != null && response.meta != null) {
            if (response.meta.isSuccess()) {
                ToastHelper.showMessage(mContext, "删除成功");
                // The event is posted before removeItem, so getItem(operatePosition) still returns
                // the deleted item.
                EventBus.getDefault().post(new AddCommodityAfterSaleEvent(2, getItem(operatePosition)));
                //删除项之后的位置前移
                if (operatePosition == checkedPosition) {
                    checkedPosition = -1;
                } else if (checkedPosition > operatePosition) {
                    checkedPosition--;
                }
                if (operatePosition == defaultPosition) {
                    defaultPosition = -1;
                } else if (defaultPosition > operatePosition) {
                    defaultPosition--;
                }
                removeItem(operatePosition);
            } else {
                // The server's message is preferred, with a fixed failure text used when it is
                // empty.
                String errorString = StringHelper.isNotEmpty(response.meta.msg) ? response.meta.msg : "删除失败";
                ToastHelper.showMessage(mContext, errorString);
            }
        }
    }

    /**
     * 设置默认以后的操作
     */
    private void handleSetDefault(V2BaseModel response) {
        ProgressDialogHelper.dismissCurrent();
        if (response != null && response.meta != null) {
            if (response.meta.isSuccess()) {
                // The same three-way toggle as choosing: set a new default, cancel the current
                // one, or move it from the old row to the operated row while refreshing both.
                if (defaultPosition == -1) {//之前没有默认
                    defaultPosition = operatePosition;
                    notifyItemChanged(defaultPosition);
                } else if (defaultPosition == operatePosition) {
                    defaultPosition = -1;
                    notifyItemChanged(operatePosition);
                } else {
                    int oldPosition = defaultPosition;
                    defaultPosition = operatePosition;
                    notifyItemChanged(oldPosition);
                    notifyItemChanged(defaultPosition);
                }
                // The toast follows the resulting state, so -1 here means the request cancelled
                // the default.
                if (defaultPosition != -1) {
                    ToastHelper.showMessage(mContext, "设置默认成功");
                } else {
                    ToastHelper.showMessage(mContext, "默认取消成功");
                }
                // Posted after the positions update, with the item that was set or unset.
                EventBus.getDefault().post(new AddCommodityAfterSaleEvent(3, getItem(operatePosition)));
            } else {
                // On failure the positions are unchanged. If the operated row equals the current
                // default, the request was a cancel attempt, and the fallback text says so.
                String defaultString = defaultPosition != operatePosition ? "设置默认失败" : "默认取消失败";
                String errorString = StringHelper.isNotEmpty(response.meta.msg) ? response.meta.msg : defaultString;
                ToastHelper.showMessage(mContext, errorString);
            }
        }
    }

    private void requestDelete(int id) {
        // The controller is created on first use and then reused, always with the same
        // deleteListener.
        if (deleteController == null) {
            deleteController = new AfterSaleDeleteController(deleteListener);
        }
        IdParam param = new IdParam();
        // The id is sent as a string. For example, id 15 becomes "15".
        param.id = "" + id;
        ProgressDialogHelper.showDefaultLoading(mContext);
        deleteController.deleteAfterSale(param);
    }

    private void setDefault(ServiceDescriptionParam descriptionParam) {
        if (setDefaultController == null) {
            setDefaultController = new AfterSaleSetDefaultController(setDefaultListener);
        }
        AfterSaleSetDefaultParam param = new AfterSaleSetDefaultParam();
        param.id = "" + descriptionParam.id;
        // The flag is 0 when the operated row is already the default (cancel) and 1 otherwise. For
        // example, with default at 2, tapping row 2 sends 0 and tapping row 3 sends 1.
        param.isDefault = operatePosition == defaultPosition ? 0 : 1;
        ProgressDialogHelper.showDefaultLoading(mContext);
        setDefaultController.setDefaultAfterSale(param);
    }

    /**
     * Only controllers that were actually created are touched. Their listeners are set to null so
     * the adapter's callbacks are detached from them.
     */
    public void onDestroy() {
        //删除
        if (deleteController != null) {
            deleteController.setListener(null);
        }
        //设置默认
        if (setDefaultController != null) {
            setDefaultController.setListener(null);
        }
    }


    public static class CommodityAfterListHolder extends BaseRecyclerViewHolder<ServiceDescriptionParam> {

        View wideLine;
        TextView tvName;
        TextView tvContent;
        ImageView imgChoose;
        TextView tvSetDefault;

        /**
         * ButterKnife.inject fills the view fields and wires the row's click handlers declared in
         * this holder.
         */
        public CommodityAfterListHolder(View itemView, BaseRecyclerViewAdapter2<ServiceDescriptionParam> aAdapter) {
            super(itemView, aAdapter);
            ButterKnife.inject(this, itemView);
        }

        public void bind(ServiceDescriptionParam descriptionParam, int position, int checkedPos, int defaultPos) {
            //最上的线
            ViewHelper.setViewGoneOrVisible(wideLine, position == 0);

            // The check icon reflects checkedPos, and the default label's icon and text both
            // reflect defaultPos. The two states are independent, so a row can be both checked and
            // default.
            imgChoose.setImageResource(position == checkedPos ? R.drawable.ic_check_check : R.drawable.ic_check_uncheck);
            tvSetDefault.setCompoundDrawablesWithIntrinsicBounds(position == defaultPos ? R.drawable.ic_checkbox_check_bg : R.drawable.ic_checkbox_uncheck_bg, 0, 0, 0);
            tvSetDefault.setText(position == defaultPos ? R.string.set_defaulted : R.string.set_default);

            bindText(descriptionParam);
        }

        /**
         * 绑定文本数据
         */
        public void bindText(ServiceDescriptionParam descriptionParam) {
            tvName.setText(descriptionParam.remark);
            tvContent.setText(descriptionParam.content);
        }

        void onChoose() {
            // Each handler forwards its action code with the row's current layout position, and
            // onActionClick decides what happens.
            adapter.onActionClick(-1, getLayoutPosition());
        }

        void onSetDefault() {
            adapter.onActionClick(-2, getLayoutPosition());
        }

        void onEdit() {
            adapter.onActionClick(-3, getLayoutPosition());
        }

        void onDel() {
            adapter.onActionClick(-4, getLayoutPosition());
        }

    }
}
