/*
 * Shows a seller's commodity list in a RecyclerView with three row kinds: listed commodities,
 * commodities still being submitted, and an optional bottom spacer. getItemViewType picks the kind
 * from the item's status and the spacer flag, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder passes the item to the holder's bind. Holders reach the adapter's context,
 * items, list type, listener and shared delete controller through a reference to it. The list type
 * given to the constructor decides which actions the add and recommend dialogs offer, and shelve
 * choices are reported through the listener set by setListener.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.dao.datahelper.SubmitCommodityDBHelper;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.DeleteCommodityController;
import com.ixvonor.cmssellers.param.commodity.DeleteCommodityParam;
import com.ixvonor.cmssellers.share.param.ShareParam;
import com.ixvonor.cmssellers.share.view.ShareDialogView;
import com.ixvonor.cmssellers.ui.EditCommodityActivity;
import com.ixvonor.cmssellers.ui.MessagesCenterActivity;
import com.ixvonor.cmssellers.ui.RecommendCommodityActivity;
import com.ixvonor.cmssellers.ui.WebDetailActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class CommodityAdapter extends BaseRecyclerViewAdapter<Commodity> {
    /**
     * Which list the adapter serves. ALL, SALES and STOCK share one set of dialog actions and
     * SHELVES gets another, as showAddDialog and showRecommendDialog switch on it.
     */
    public enum COMMODITY_TYPE {
        ALL,
        SALES,
        STOCK,
        SHELVES
    }

    /**
     * Row kinds whose ordinals serve as the integer view types, so getItemViewType and
     * onCreateViewHolder must compare against the same ordinals.
     */
    public enum COMMODITY_ITEM_TYPE {
        ITEM_TYPE_COMMIT_COMMODITY,
        ITEM_TYPE_COMMODITY,
        ITEM_TYPE_SPACE
    }

    /**
     * Holder for the bottom spacer row; onBindViewHolder skips it because it shows no item data.
     */
    public static class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Row for a commodity with status 3, or for a null item. It adds add, edit, recommend and
     * detail actions to the base fields, and the dialogs it opens depend on the adapter's list
     * type.
     */
    static class CommodityViewHolder extends BaseCommodityViewHolder {
        /**
         * The dialog this holder showed last. Handlers inside a dialog read this field only when
         * clicked, which is why they can be wired before the dialog is built and assigned here.
         */
        private MaterialDialog dialog;

        /**
         * Receives the result of the server delete started by confirmDelete. The success path and
         * the error path both start by dismissing the loading dialog that confirmDelete showed.
         */
        private UiDisplayListener<V2BaseModel> deleteListener = new UiDisplayListener<V2BaseModel>() {
            @Override
            public void onDataLoaded(V2BaseModel model) {
                handleModel(model);
            }

            public void handleModel(V2BaseModel model) {
                ProgressDialogHelper.dismissCurrent();
                // A missing model or meta counts as failure, and errno 0 is the only success. For
                // example, errno 0 shows the success toast, while errno 5 with an empty msg falls
                // back to the generic error text.
                if (model != null && model.meta != null) {
                    if (model.meta.errno == 0) {
                        // The adapter does not remove the row itself here; it only shows the toast
                        // and posts the refresh event.
                        ToastHelper.showToastText(adapter.mContext, adapter.mContext.getResources().getString(R.string.tips_delete_success));
                        //刷新上架界面和销售中界面
                        EventBus.getDefault().post("refreshShelvesCommodityFragment");
                    } else {
                        String errorMsg = adapter.mContext.getResources()
                                .getString(R.string.error_message);
                        // A non-empty server message replaces the generic error text.
                        if (StringHelper.isNotEmpty(model.meta.msg)) {
                            errorMsg = model.meta.msg;
                        }
                        ToastHelper.showToastText(
                                adapter.mContext, errorMsg);
                    }
                } else {
                    ToastHelper.showToastText(
                            adapter.mContext, adapter.mContext.getResources()
                                    .getString(R.string.error_message));
                }
            }

            @Override
            public void onError(boolean isCache, RetrofitError error) {
                ProgressDialogHelper.dismissCurrent();
                ToastHelper.showToastText(
                        adapter.mContext, adapter.mContext.getResources()
                                .getString(R.string.error_message));
            }
        };

        CommodityViewHolder(View itemView, CommodityAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void bind(Commodity item) {
            super.bind(item);
            if (item != null) {
                //只有状态为 1 的商品可以推荐
                if (item.commodityStatus == 1) {
                    recommendText.setTextColor(adapter.mContext.getResources().getColor(R.color.secondary_text));
                    recommendText.setEnabled(true);
                    shareIcon.setImageDrawable(adapter.mContext.getResources().getDrawable(R.drawable.recommend_commodity));
                } else {
                    recommendText.setTextColor(adapter.mContext.getResources().getColor(R.color.hint_text_color));
                    recommendText.setEnabled(false);
                    shareIcon.setImageDrawable(adapter.mContext.getResources().getDrawable(R.drawable.recommend_commodity_uncheck));
                }
            }
        }

        /**
         * Opens the row's action sheet after a permission check. It reuses the recommend dialog
         * layout: the link row becomes a create-by-copy action, and the first row becomes a shelve
         * action whose label and behavior depend on the list type and status. Every action checks
         * permission again when clicked, not only when the sheet opened.
         */
        void showAddDialog() {
            if (!Utils.hasGoodsManagePermission()) {
                ToastHelper.showToastText(adapter.mContext, adapter.mContext.getString(R.string.tips_commodity_manage_not_right));
            } else {
                // getLayoutPosition gives the row's current position, so the holder resolves the
                // item it shows now rather than one from an earlier layout.
                Commodity commodity = adapter.getItem(getLayoutPosition());
                if (commodity != null) {
                    View rootView = LayoutInflater.from(adapter.mContext).inflate(R.layout.item_select_recommend_dialog, null, false);
                    FrameLayout baseRecommendLayout = (FrameLayout) rootView.findViewById(R.id.fl_commodity_bar_code);
                    TextView baseRecommendText = (TextView) rootView.findViewById(R.id.tv_commodity_bar_code);

                    TextView createText = (TextView) rootView.findViewById(R.id.tv_commodity_link);
                    createText.setText(R.string.text_new_create_commodity);
                    FrameLayout createLayout = (FrameLayout) rootView.findViewById(R.id.fl_commodity_link);

                    FrameLayout deleteLayout = (FrameLayout) rootView.findViewById(R.id.fl_commodity_delete);

                    // Copies this commodity into a new one through the edit screen, passing true;
                    // openEdit opens the same screen with false.
                    createLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!Utils.hasGoodsManagePermission()) {
                                ToastHelper.showToastText(adapter.mContext, adapter.mContext.getString(R.string.tips_commodity_manage_not_right));
                            } else {
                                Commodity commodity = adapter.getItem(getLayoutPosition());
                                if (commodity != null && StringHelper.isNotEmpty(commodity.commodityId)) {
                                    EditCommodityActivity.startCopy(adapter.mContext, commodity.commodityId, true);
                                }
                                // The sheet closes only when permission is granted; without it the
                                // toast appears and the sheet stays open.
                                dialog.dismiss();
                            }
                        }
                    });

                    // Only the four list types are handled. The SHELVES branch hides the shelve
                    // row and shows the delete row instead.
                    switch (adapter.commodityType) {
                        case ALL:
                        case SALES:
                        case STOCK:
                            deleteLayout.setVisibility(View.GONE);
                            // Status 1 or 3 labels the first row with the shelves text and reports
                            // code 0 on click. Any other status uses the added text and goes
                            // through tryShelve, which needs stock above zero. Example: status 2
                            // with stock 0 shows the stock-zero toast and the listener is not
                            // called.
                            if (commodity.commodityStatus == 1 || commodity.commodityStatus == 3) {
                                baseRecommendText.setText(R.string.shelves);
                                baseRecommendLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!Utils.hasGoodsManagePermission()) {
                                            ToastHelper.showToastText(adapter.mContext, adapter.mContext.getString(R.string.tips_commodity_manage_not_right));
                                        } else {
                                            // The listener is dereferenced without a check, so
                                            // setListener must have been called before the sheet
                                            // can be used.
                                            adapter.listener.onValueChanged(0, getPosition());
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            } else {
                                baseRecommendText.setText(R.string.added);
                                baseRecommendLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!Utils.hasGoodsManagePermission()) {
                                            ToastHelper.showToastText(adapter.mContext, adapter.mContext.getString(R.string.tips_commodity_manage_not_right));
                                        } else {
                                            tryShelve(getLayoutPosition());
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                            break;
                        case SHELVES:
                            baseRecommendLayout.setVisibility(View.GONE);
                            deleteLayout.setVisibility(View.VISIBLE);

                            baseRecommendText.setText(R.string.added);
                            baseRecommendLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!Utils.hasGoodsManagePermission()) {
                                        ToastHelper.showToastText(adapter.mContext, adapter.mContext.getString(R.string.tips_commodity_manage_not_right));
                                    } else {
                                        tryShelve(getLayoutPosition());
                                        dialog.dismiss();
                                    }
                                }
                            });

                            deleteLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The sheet closes before the confirmation dialog appears, so
                                    // only one dialog is on screen.
                                    dialog.dismiss();
                                    if (Utils.hasGoodsManagePermission()) {
                                        new MaterialDialog.Builder(adapter.mContext)
                                                .content(R.string.tips_delete_commodity)
                                                .negativeText(adapter.mContext.getResources().getString(R.string.cancel))
                                                .positiveText(adapter.mContext.getResources().getString(R.string.tips_sure))
                                                .callback(new MaterialDialog.ButtonCallback() {
                                                    @Override
                                                    public void onPositive(MaterialDialog dialog) {
                                                        super.onPositive(dialog);
                                                        // Only the positive button starts the server delete;
                                                        // the negative button just closes the dialog.
                                                        confirmDelete();

                                                    }

                                                    @Override
                                                    public void onNegative(MaterialDialog dialog) {
                                                        super.onNegative(dialog);
                                                    }
                                                }).show();
                                    } else {
                                        // Without permission, the delete row closes the sheet and
                                        // shows the no-permission message, which differs from the
                                        // text the other actions use.
                                        ToastHelper.showToastRes(adapter.mContext, R.string.no_permission);
                                    }
                                }
                            });
                            break;
                    }

                    // A sheet still open from an earlier tap on this row is closed before the
                    // field is replaced, so it does not stay on screen with nothing referencing
                    // it.
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    dialog = new MaterialDialog.Builder(adapter.mContext)
                            .title("")
                            .negativeText(adapter.mContext.getString(R.string.cancel))
                            .customView(rootView, false).cancelable(true)
                            .callback(new MaterialDialog.ButtonCallback() {

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }
                            }).show();
                }
            }
        }

        /**
         * Asks the listener to shelve, with code 1, only when stock is positive. The stock string
         * must parse as an integer: "3" passes, "0" shows the stock-zero toast, and an empty or
         * non-numeric value throws NumberFormatException. Callers pass getLayoutPosition, so the
         * reported position matches the item checked here.
         */
        private void tryShelve(int position) {
            Commodity item = adapter.getItem(getLayoutPosition());
            if (item != null) {
                if (Integer.valueOf(item.commodityStock) > 0) {
                    adapter.listener.onValueChanged(1, position);
                } else {
                    ToastHelper.showBriefToast(adapter.mContext, adapter.mContext.getString(R.string.tips_commodity_stock_zero));
                }
            }
        }

        /**
         * Starts the server delete for this row's commodity. The controller lives on the adapter
         * and is created on first use with the listener of the holder that created it, so later
         * deletes from other rows report through that same listener. This works because the
         * listener only uses the adapter's context. The loading dialog is shown before the request
         * so the listener has a dialog to dismiss.
         */
        private void confirmDelete() {
            if (adapter.deleteController == null) {
                adapter.deleteController = new DeleteCommodityController(deleteListener);
            }
            ProgressDialogHelper.showDefaultLoading(adapter.mContext);
            //设置数据，开始获取数据
            adapter.deleteController.setCommodityParam(buildDeleteParam());
        }

        /**
         * Builds the request from the item at the row's current position; when there is no item,
         * commodityId keeps its default value.
         */
        private DeleteCommodityParam buildDeleteParam() {
            DeleteCommodityParam param = new DeleteCommodityParam();
            if (adapter.getItem(getLayoutPosition()) != null) {
                param.commodityId = adapter.getItem(getLayoutPosition()).commodityId;
            }
            return param;
        }

        /**
         * Opens the edit screen for this commodity after a permission check; a missing item or an
         * empty id does nothing.
         */
        void openEdit() {
            if (!Utils.hasGoodsManagePermission()) {
                ToastHelper.showToastText(adapter.mContext, adapter.mContext.getString(R.string.tips_commodity_manage_not_right));
            } else {
                Commodity commodity = adapter.getItem(getLayoutPosition());
                if (commodity != null && StringHelper.isNotEmpty(commodity.commodityId)) {
                    EditCommodityActivity.startCopy(adapter.mContext, commodity.commodityId, false);
                }
            }

        }

        /**
         * Offers recommendation options only in ALL, SALES and STOCK lists and only for status 1;
         * for SHELVES or any other status the tap does nothing. Three options are wired: the bar
         * code screen, sending through the messaging screen, and sharing.
         */
        void showRecommendDialog() {
            // Read once and kept final, so the option handlers act on the commodity that was
            // tapped even if the row rebinds before the user chooses.
            final Commodity commodity = adapter.getItem(getLayoutPosition());
            if (commodity != null) {
                switch (adapter.commodityType) {
                    case ALL:
                    case SALES:
                    case STOCK:
                        if (commodity.commodityStatus == 1) {
                            View rootView = LayoutInflater.from(adapter.mContext).inflate(R.layout.item_select_recommend_dialog, null, false);
                            FrameLayout recommendCommodityFrameLayout = (FrameLayout) rootView.findViewById(R.id.fl_commodity_bar_code);
                            FrameLayout recommendIMFrameLayout = (FrameLayout) rootView.findViewById(R.id.fl_commodity_link);
                            FrameLayout shareCommodityFrameLayout = (FrameLayout) rootView.findViewById(R.id.fl_commodity_share);
                            ViewHelper.setViewGoneOrVisible(shareCommodityFrameLayout, false);

                            TextView recommendCommodityView = (TextView) rootView.findViewById(R.id.tv_commodity_bar_code);
                            TextView recommendIMMoreView = (TextView) rootView.findViewById(R.id.tv_commodity_link);
                            TextView shareCommodityMoreView = (TextView) rootView.findViewById(R.id.tv_commodity_share);

                            // The shared layout's rows are relabeled for the three recommendation
                            // options.
                            recommendCommodityView.setText(R.string.recommend_my_commodity_bar_code);
                            recommendIMMoreView.setText(R.string.recommend_my_commodity_link);
                            shareCommodityMoreView.setText(R.string.text_share_commodity);

                            recommendCommodityFrameLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the bar code screen with the id extra only when the id
                                    // is non-empty; the dialog closes either way.
                                    if (StringHelper.isNotEmpty(commodity.commodityId)) {
                                        Intent intent = new Intent(adapter.mContext, RecommendCommodityActivity.class);
                                        intent.putExtra("id", commodity.commodityId);
                                        adapter.mContext.startActivity(intent);
                                    }
                                    dialog.dismiss();
                                }
                            });
                            /*
                            注册了IM登录了，可以使用IM推送给客户
                             */
                            recommendIMFrameLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (Utils.isImLoggedIn()) {
                                        // The commodity goes to the messages screen as JSON in
                                        // shared preferences under commodityInfo, and the intent
                                        // carries isNeedSendMsg set to true.
                                        SharedPreferencesHelper.getInstance().putString("commodityInfo", commodity.toJson());
                                        Intent intent = new Intent(adapter.mContext, MessagesCenterActivity.class);
                                        intent.putExtra("isNeedSendMsg", true);
                                        adapter.mContext.startActivity(intent);
                                    } else {
                                        //tips：没有登录IM，去登录一下
                                        ToastHelper.showBriefToast(adapter.mContext, adapter.mContext.getString(R.string.tips_im_login));
                                        // Without a push service the user only sees the toast.
                                        // With one, the pending flag is set before login starts.
                                        if (AppApplication.getInstance().getPushService() != null) {
                                            AppApplication.getInstance().getPushService().setImLoginPending(true);
                                            AppApplication.getInstance().getPushService().loginIM();
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            });
                            /*
                            分享
                             */
                            shareCommodityFrameLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Sharing opens its own dialog, and this selection dialog is
                                    // then closed.
                                    shareCommodity(commodity);
                                    dialog.dismiss();
                                }
                            });
                            dialog = new MaterialDialog.Builder(adapter.mContext)
                                    .title(adapter.mContext.getString(R.string.select_recommend_way))
                                    .negativeText(adapter.mContext.getString(R.string.cancel))
                                    .customView(rootView, false).cancelable(true)
                                    .callback(new MaterialDialog.ButtonCallback() {

                                        @Override
                                        public void onNegative(MaterialDialog dialog) {
                                            super.onNegative(dialog);
                                        }
                                    }).show();
                        }
                        break;
                }
            }
        }

        /**
         * Opens the share dialog with the commodity name as the title. The description falls back
         * to the default share text when it is empty.
         */
        private void shareCommodity(Commodity item) {
            ShareParam shareParam = new ShareParam();
            shareParam.title = item.commodityName;
            shareParam.description = StringHelper.isNotEmpty(item.commodityDescription) ? item.commodityDescription : adapter.mContext.getString(R.string.text_commodity_share);
            shareParam.linkUrl = item.commodityPicList != null && item.commodityPicList.size() > 0 ? item.commodityPicList.get(0) : "";
            shareParam.imageUrl = String.format("http://mall.example/html/shop/wechat_mall/goods/detail.html?id=%1$s", item.commodityId);
            ShareDialogView shareDialogView = new ShareDialogView(adapter.mContext);
            shareDialogView.showDialog(shareParam);
        }

        /**
         * Opens the web detail page for this commodity with share extras and the share menu turned
         * on. The description falls back to the default share text, and the picture falls back to
         * an empty string when the list is null or empty. A missing item or an empty id opens
         * nothing.
         */
        void openDetail() {
            Commodity item = adapter.getItem(getLayoutPosition());
            if (item != null && StringHelper.isNotEmpty(item.commodityId)) {
                Intent intent = new Intent(adapter.mContext, WebDetailActivity.class);
                intent.putExtra("url", String.format("http://mall.example/html/shop/wechat_mall/goods/detail.html?id=%1$s", item.commodityId));
                intent.putExtra("shareTitle", item.commodityName);
                intent.putExtra("shareDec", StringHelper.isNotEmpty(item.commodityDescription) ? item.commodityDescription : adapter.mContext.getString(R.string.text_commodity_share));
                intent.putExtra("sharePic", item.commodityPicList != null && item.commodityPicList.size() > 0 ? item.commodityPicList.get(0) : "");
                intent.putExtra("isShowShareMenu", true);
                adapter.mContext.startActivity(intent);
            }
        }

        /**
         * Filled by the view injector; bind sets the recommend text's color and enabled state and
         * swaps the share icon.
         */
        TextView recommendText;
        ImageView shareIcon;
    }

    /**
     * Row for a commodity whose submission has not finished. Its actions use the local submission
     * database and the push service, not the server delete used by listed rows.
     */
    static class CommitCommodityViewHolder extends BaseCommodityViewHolder {

        CommitCommodityViewHolder(View itemView, CommodityAdapter adapter) {
            super(itemView, adapter);
        }

        /**
         * getItemViewType sends null items to the listed row kind, so a null item does not reach
         * this bind.
         */
        @Override
        protected void bind(Commodity item) {
            super.bind(item);
            // Statuses 0 and 1 set the same visibility flags and differ only in the status text.
            // Statuses 2 and 4 flip all three flags and show the failure text in red. Any other
            // status keeps the status text and visibility left from the recycled row, although
            // progress is still updated.
            if (item.status == 0) {
                ViewHelper.setViewGoneOrVisible(deleteText, true);
                ViewHelper.setViewGoneOrVisible(recommitText, true);
                ViewHelper.setViewGoneOrVisible(progressText, false);

                statusText.setText(R.string.tips_upload_commodity_wait);
                statusText.setTextColor(adapter.mContext.getResources().getColor(R.color.color_blue));
            } else if (item.status == 1) {
                ViewHelper.setViewGoneOrVisible(deleteText, true);
                ViewHelper.setViewGoneOrVisible(recommitText, true);
                ViewHelper.setViewGoneOrVisible(progressText, false);

                statusText.setText(R.string.tips_uploading);
                statusText.setTextColor(adapter.mContext.getResources().getColor(R.color.color_blue));
            } else if (item.status == 2 || item.status == 4) {
                ViewHelper.setViewGoneOrVisible(deleteText, false);
                ViewHelper.setViewGoneOrVisible(recommitText, false);
                ViewHelper.setViewGoneOrVisible(progressText, true);

                statusText.setText(R.string.tips_upload_commodity_fail);
                statusText.setTextColor(adapter.mContext.getResources().getColor(R.color.red_color));
            }
            // Progress is shown as a percentage; for example, progress 45 gives "45%".
            progressText.setText(String.valueOf(item.progress) + "%");
        }

        /**
         * Status line; bind sets its text and color from item.status.
         */
        TextView statusText;

        /**
         * Deletes an unfinished submission locally after confirmation. The record is removed from
         * the submission database by commodity id, and the row is removed from the adapter. No
         * server request is made. A missing item or an empty id does nothing.
         */
        void onDeleteClick() {
            final Commodity commodity = adapter.getItem(getLayoutPosition());
            if (commodity != null && StringHelper.isNotEmpty(commodity.commodityId)) {
                String title = adapter.mContext.getString(R.string.dialog_delete_commodity_title);
                String message = adapter.mContext.getString(R.string.dialog_delete_commodity_message);
                new AlertDialog.Builder(adapter.mContext).setTitle(title)
                        .setMessage(message)
                        .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 删除DB中的记录
                                SubmitCommodityDBHelper helper = new SubmitCommodityDBHelper(
                                        adapter.mContext.getApplicationContext());
                                // The database record is removed first, then the adapter row. The
                                // position is read again at click time because rows may have moved
                                // while the dialog was open.
                                helper.deleteById(commodity.commodityId);
                                adapter.removeItem(getLayoutPosition());
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        }

        /**
         * Resubmits an unfinished commodity. Status 4 is not resubmitted directly; instead the
         * user is offered the edit screen with the commodity's upload picture list. Every other
         * status is reset and submitted again.
         */
        void onRecommitClick() {
            final Commodity commodity = adapter.getItem(getLayoutPosition());
            if (commodity != null) {
                if (commodity.status == 4) {
                    // 提示去编辑商品图片
                    String content = adapter.mContext
                            .getString(R.string.dialog_commodity_picture_error);
                    new AlertDialog.Builder(adapter.mContext)
                            .setMessage(content)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.edit_text, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The dialog closes before the edit screen starts, and the
                                    // screen gets the id and the upload picture list so the
                                    // pictures can be edited.
                                    EditCommodityActivity.startWithData(adapter.mContext,
                                            commodity.commodityId, commodity.uploadCommodityPicList);
                                }
                            }).create().show();
                } else {
                    // 直接重新上传
                    commodity.status = 0;
                    // Together with the status reset above, progress and the picture error flag
                    // are cleared before submitting and before notifyItemChanged, so the rebind
                    // shows status 0 at once. Example: a failed item at status 2 and 60% becomes
                    // status 0 at 0%.
                    commodity.progress = 0;
                    commodity.isPictureError = false;
                    // 重新提交商品
                    if (AppApplication.getInstance().getPushService() != null) {
                        // Without a push service the fields are still reset and the row redrawn,
                        // but nothing is submitted.
                        AppApplication.getInstance().getPushService().submitCommodity(commodity, true);
                    }
                    // 原始位置的更新进度条
                    adapter.notifyItemChanged(getLayoutPosition());
                }
            }
        }

        /**
         * Delete and recommit buttons and the progress text; the view injector fills them together
         * with statusText.
         */
        TextView deleteText;
        TextView recommitText;
        TextView progressText;
    }

    /**
     * Shared base for both commodity rows: it holds the adapter and fills the common fields. The
     * constructor injects views through the ButterKnife injectors, so every layout used with these
     * holders must contain the base ids.
     */
    static class BaseCommodityViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holders are static classes, so this field is their only route to the adapter's
         * context, items, list type, listener and delete controller.
         */
        protected CommodityAdapter adapter;

        BaseCommodityViewHolder(View itemView, CommodityAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

        /**
         * Fills the common fields from item; a null item leaves every field as the recycled row
         * had it. Each optional field is shown or hidden in both branches, so a recycled row does
         * not keep the previous item's visibility.
         */
        protected void bind(Commodity item) {
            if (item != null) {
                // Only the first picture is loaded, and only when it is a non-empty string;
                // otherwise the default picture is set directly.
                if (item.commodityPicList != null
                        && item.commodityPicList.size() > 0
                        && StringHelper
                        .isNotEmpty(item.commodityPicList.get(0))) {
                    Picasso.with(adapter.mContext)
                            .load(item.commodityPicList.get(0))
                            .placeholder(R.drawable.ic_pic_default)
                            .into(pictureImage);
                } else {
                    pictureImage
                            .setImageResource(R.drawable.ic_pic_default);
                }
                // The spot icon shows only when the stored userChooseRole is 2 and isSpot is the
                // string "1"; any other role hides it.
                int userRole = SharedPreferencesHelper.getInstance().getInt(
                        "userChooseRole");
                if (userRole == 2) {
                    if ("1".equals(item.isSpot))
                        spotIcon.setVisibility(View.VISIBLE);
                    else
                        spotIcon.setVisibility(View.GONE);
                } else {
                    spotIcon.setVisibility(View.GONE);
                }

                // The span colors the first two characters of each formatted label, so each format
                // result must be at least two characters long or setSpan throws.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                        adapter.mContext.getResources().getColor(R.color.secondary_text));
                nameText.setText(item.commodityName);

                String content;
                SpannableStringBuilder contentBuilder;
                if (StringHelper.isNotEmpty(item.commodityCurrentPrice)) {
                    ViewHelper.setViewGoneOrVisible(priceText, false);
                    priceText.setText(String.format(adapter.mContext
                            .getString(R.string.commodity_price_format), item.commodityCurrentPrice));
                } else {
                    ViewHelper.setViewGoneOrVisible(priceText, true);
                }
                if (StringHelper.isNotEmpty(item.commoditySold)) {
                    ViewHelper.setViewGoneOrVisible(salesText, false);
                    content = String.format(adapter.mContext
                            .getString(R.string.commodity_sold_format), item.commoditySold);
                    contentBuilder = new SpannableStringBuilder(content);
                    contentBuilder.setSpan(colorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    salesText.setText(contentBuilder);
                } else {
                    ViewHelper.setViewGoneOrVisible(salesText, true);
                }
                if (StringHelper.isNotEmpty(item.commodityStock)) {
                    ViewHelper.setViewGoneOrVisible(stockText, false);
                    content = String.format(adapter.mContext
                            .getString(R.string.commodity_stock_format), item.commodityStock);
                    contentBuilder = new SpannableStringBuilder(content);
                    contentBuilder.setSpan(colorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stockText.setText(contentBuilder);
                } else {
                    ViewHelper.setViewGoneOrVisible(stockText, true);
                }
                if (StringHelper.isNotEmpty(item.commodityPubDate)) {
                    ViewHelper.setViewGoneOrVisible(dateText, false);
                    // Drops the first five characters of the date string; a non-empty value
                    // shorter than five characters throws StringIndexOutOfBoundsException.
                    String date = item.commodityPubDate.substring(5, item.commodityPubDate.length());
                    content = String.format(adapter.mContext
                            .getString(R.string.pub_date_format), date);
                    contentBuilder = new SpannableStringBuilder(content);
                    contentBuilder.setSpan(colorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dateText.setText(contentBuilder);
                } else {
                    ViewHelper.setViewGoneOrVisible(dateText, true);
                }
                // Commission shows only when it parses as a number above zero: "0.00" hides it,
                // "1.5" shows it, and a non-numeric string throws NumberFormatException.
                if (StringHelper.isNotEmpty(item.commodityCommission)
                        && Double.valueOf(item.commodityCommission) > 0) {
                    ViewHelper.setViewGoneOrVisible(commissionText, false);
                    commissionText
                            .setText(String.format(adapter.mContext
                                    .getString(R.string.commodity_commission), item.commodityCommission));
                } else {
                    ViewHelper.setViewGoneOrVisible(commissionText, true);
                }
            }
        }

        /**
         * Common row views, filled by the base injector and cleared by its reset.
         */
        ImageView pictureImage;
        TextView nameText;
        TextView priceText;
        TextView salesText;
        TextView stockText;
        TextView dateText;
        TextView commissionText;
        ImageView spotIcon;
    }

    /**
     * When true, one spacer row is added after the items.
     */
    protected boolean showBottomSpace = false;

    /**
     * Receives shelve requests from the action sheet as a code and a position; setListener sets
     * it.
     */
    private CommodityListener listener;
    /**
     * The constructor replaces this with the given type, and both dialogs switch on it.
     */
    private COMMODITY_TYPE commodityType = COMMODITY_TYPE.ALL;
    /**
     * Created on first use by confirmDelete on any row and shared by all rows after that.
     */
    private DeleteCommodityController deleteController;

    /**
     * type selects the dialog actions rows offer; a null type would make the switch statements in
     * the dialogs throw NullPointerException.
     */
    public CommodityAdapter(Context context, COMMODITY_TYPE type) {
        super(context);
        this.commodityType = type;
    }

    public void setListener(CommodityListener listener) {
        this.listener = listener;
    }

    /**
     * Changing this changes getItemCount and the last row's type, but the adapter does not notify
     * itself here.
     */
    public void setShowBottomSpace(boolean show) {
        showBottomSpace = show;
    }

    /**
     * Clears the listener on the delete controller, which a row created and which points at this
     * adapter. The owning screen should call this when it is destroyed.
     */
    public void onDestroy() {
        if (deleteController != null) {
            deleteController.setListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == COMMODITY_ITEM_TYPE.ITEM_TYPE_COMMODITY.ordinal()) {
            View convertView = layoutInflater.inflate(R.layout.item_commodity, parent, false);
            viewHolder = new CommodityViewHolder(convertView, this);
        } else if (viewType == COMMODITY_ITEM_TYPE.ITEM_TYPE_COMMIT_COMMODITY.ordinal()) {
            View convertView = layoutInflater.inflate(R.layout.item_commodity_commit, parent, false);
            viewHolder = new CommitCommodityViewHolder(convertView, this);
        } else {
            View convertView = layoutInflater.inflate(R.layout.include_bottom_space_view, parent, false);
            viewHolder = new SpaceViewHolder(convertView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommodityViewHolder) {
            CommodityViewHolder commodityHolder = (CommodityViewHolder) holder;
            commodityHolder.bind(getItem(position));
        } else if (holder instanceof CommitCommodityViewHolder) {
            CommitCommodityViewHolder commitCommodityHolder = (CommitCommodityViewHolder) holder;
            commitCommodityHolder.bind(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        // 底部留白占一个位置
        return size + 0 + (showBottomSpace ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (showBottomSpace && position == getItemCount() - 1) {
            type = COMMODITY_ITEM_TYPE.ITEM_TYPE_SPACE.ordinal();
        } else {
            // 状态为 3 的商品按普通商品显示，其余为提交中的商品
            Commodity commodity = getItem(position);
            if (commodity == null || commodity.status == 3) {
                type = COMMODITY_ITEM_TYPE.ITEM_TYPE_COMMODITY.ordinal();
            } else {
                type = COMMODITY_ITEM_TYPE.ITEM_TYPE_COMMIT_COMMODITY.ordinal();
            }
        }
        return type;
    }

}
