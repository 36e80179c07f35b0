/*
 * Lists a seller's live streams in a RecyclerView and lets the seller open or delete one. bindData
 * fills the title, collection count and address, a status badge chosen from type, the joined brand
 * names and up to three product pictures. Tapping a row opens EditLiveActivity in modify mode with
 * the item passed as an extra. Tapping the delete area asks for confirmation, then sends the
 * delete through a DeleteLiveController that all rows of the adapter share and that is created on
 * first use. The delete area is shown only for ended streams. On success the string
 * "refreshLiveManageList" is posted on the default EventBus.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.live.LiveListDetail;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.live.DeleteLiveController;
import com.ixvonor.cmssellers.ui.EditLiveActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class LiveManageAdapter extends BaseRecyclerViewAdapter<LiveListDetail>{
    private DeleteLiveController deleteController;
    public LiveManageAdapter(Context context) {
        super(context);
    }
    /**
     * Returns null until the first delete has been started from a row.
     */
    public DeleteLiveController getDeleteController() {
        return deleteController;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveListViewHolder(layoutInflater.inflate(R.layout.item_live_list,
                parent,false),this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveListViewHolder) {
            ((LiveListViewHolder)holder).bindData(getItem(position));
        }
    }

    /**
     * Static, so it reaches mContext, getItem and deleteController through the adapter reference
     * passed to the constructor.
     */
    public static class LiveListViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvCollectionCount;
        TextView tvAddress;
        TextView tvType;
        TextView tvBrandName;
        LinearLayout llCommodityPic;
        LinearLayout llDeleteLive;
        private LiveManageAdapter adapter;
        public LiveListViewHolder(View itemView,LiveManageAdapter mAdapter) {
            super(itemView);
            adapter= mAdapter;
            ButterKnife.inject(this,itemView);
        }

        private void bindData(final LiveListDetail detail) {
            if(detail != null) {
                tvTitle.setText(detail.title);
                tvCollectionCount.setText(detail.collectionNum);
                tvAddress.setText(detail.address);
                // Only "2" makes the delete area visible. A non-empty type other than 0, 1 or 2
                // leaves the badge and the delete area as they were.
                if(StringHelper.isNotEmpty(detail.type)) {
                    //0未开始1进行中2已结束
                    if("0".equals(detail.type)) {
                        tvType.setBackgroundResource(R.drawable.live_ready_background);
                        tvType.setText(R.string.text_live_ready);
                        tvType.setTextColor(adapter.mContext.getResources().getColor(R.color.white));
                        llDeleteLive.setVisibility(View.GONE);
                    } else if("1".equals(detail.type)) {
                        tvType.setBackgroundResource(R.drawable.live_ready_background);
                        tvType.setText(R.string.text_live_underway);
                        tvType.setTextColor(adapter.mContext.getResources().getColor(R.color.white));
                        llDeleteLive.setVisibility(View.GONE);
                    } else if("2".equals(detail.type)) {
                        tvType.setBackgroundResource(R.drawable.live_underline_background);
                        tvType.setText(R.string.text_live_underline);
                        tvType.setTextColor(adapter.mContext.getResources().getColor(R.color.white));
                        llDeleteLive.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty type shows the ended badge but keeps delete hidden, and this branch
                    // does not set the text colour.
                    tvType.setBackgroundResource(R.drawable.live_underline_background);
                    tvType.setText(R.string.text_live_underline);
                    llDeleteLive.setVisibility(View.GONE);
                }

                // 设置品牌名称
                if(detail.brandNames != null && detail.brandNames.length > 0) {
                    // Each name gets a trailing comma and the last comma is cut off: for example
                    // {"A","B"} builds "A,B," and then "A,B".
                    String brand = "";
                    for (String name : detail.brandNames) {
                        brand = brand + name + ",";
                    }
                    if(brand.contains(",")) {
                        brand = brand.substring(0,brand.length() - 1);
                    }
                    tvBrandName.setText(brand);
                } else {
                    tvBrandName.setText("");
                }

                // Pictures from an earlier binding of this recycled holder are removed before new
                // ones are added.
                llCommodityPic.removeAllViews();
                // 商品图片
                if(detail.commodityList != null && detail.commodityList.size()>0) {
                    llCommodityPic.setVisibility(View.VISIBLE);
                    int size = detail.commodityList.size();
                    // At most three pictures are shown: for example, five commodities show only
                    // the first three.
                    int end = size > 3 ? 3:size;
                    for(int i=0;i<end;i++) {
                        // The view is inflated without a parent, so getLayoutParams can return
                        // null; the check below creates params in that case.
                        ImageView ivPic = (ImageView) LayoutInflater.from(adapter.mContext).inflate(R.layout.item_evaluate_picture,null,false);
                        ivPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        if(StringHelper.isNotEmpty(detail.commodityList.get(i).commodityPic)) {
                            Picasso.with(adapter.mContext).load(detail.commodityList.get(i).commodityPic)
                                    .placeholder(R.drawable.ic_default_pic)
                                    .error(R.drawable.ic_default_pic)
                                    .into(ivPic);
                        } else {
                            Picasso.with(adapter.mContext).cancelRequest(ivPic);
                            ivPic.setImageResource(R.drawable.ic_default_pic);
                        }
                        int width = Utils.getScreenWidth(adapter.mContext);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ivPic.getLayoutParams();
                        if(params == null) {
                            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                        // Each picture is square with side (screen width − 48dp) / 3. The margins
                        // are 5dp left and right and 8 raw pixels top and bottom. For example, if
                        // 48dp is 144px on a 1080px screen, each side is 312px.
                        params.width = (width - Utils.dip2px(adapter.mContext,48))/3;
                        params.height = params.width;
                        params.setMargins(Utils.dip2px(adapter.mContext,5),8,Utils.dip2px(adapter.mContext,5),8);
                        params.gravity = Gravity.CENTER_VERTICAL;
                        ivPic.setLayoutParams(params);
                        llCommodityPic.addView(ivPic);
                    }
                } else {
                    llCommodityPic.setVisibility(View.GONE);
                }
            }
        }
        void openLiveDetail() {
            // The item is put in the "data" extra together with its type and modifyLive set to
            // true. The extras class loader is set to LiveListDetail's so that the extras can be
            // unpacked with that class available.
            if(adapter.getItem(getPosition()) != null) {
                Intent intent = new Intent(adapter.mContext,EditLiveActivity.class);
                intent.putExtra("modifyLive",true);
                intent.putExtra("type",adapter.getItem(getPosition()).type);
                intent.setExtrasClassLoader(LiveListDetail.class.getClassLoader());
                intent.putExtra("data",adapter.getItem(getPosition()));
                adapter.mContext.startActivity(intent);
            }
        }
        void showDeleteDialog() {
            // The item is captured when the dialog opens, so the delete uses that item even if the
            // list changes while the dialog is shown. Items without a liveId get no dialog.
            final LiveListDetail detail = adapter.getItem(getLayoutPosition());
            if(detail != null && StringHelper.isNotEmpty(detail.liveId)) {
                new MaterialDialog.Builder(adapter.mContext)
                        .title(R.string.title_delete_live)
                        .content(R.string.tips_delete_live)
                        .negativeText(R.string.cancel)
                        .negativeColor(adapter.mContext.getResources()
                                .getColor(R.color.secondary_text))
                        .positiveText(R.string.delete)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.dismiss();
                                // The dialog is dismissed before the delete starts, and the delete
                                // then shows its own loading dialog.
                                deleteLive(detail);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
        private void deleteLive(final LiveListDetail detail) {
            // The controller keeps the listener of the holder that created it, so later deletes
            // from other rows report to that listener. Because handleDeleteResult only uses
            // adapter fields, every row's result is handled the same way.
            if(adapter.deleteController == null) {
                adapter.deleteController = new DeleteLiveController(deleteListener);
            }
            // The loading dialog is dismissed in both onDataLoaded and onError.
            ProgressDialogHelper.showDefaultLoading(adapter.mContext);
            adapter.deleteController.submitDelete(detail.liveId);
        }
        private UiDisplayListener<V2BaseModel> deleteListener = new UiDisplayListener<V2BaseModel>() {
            @Override
            public void onDataLoaded(V2BaseModel data) {
                handleDeleteResult(data);
            }

            public void handleDeleteResult(V2BaseModel model) {
                ProgressDialogHelper.dismissCurrent();
                // A null model or meta only closes the loading dialog, and no toast is shown.
                if(model != null && model.meta != null) {
                    // An errno of 0 counts as success. Any other errno shows the server's msg, or
                    // the server_error text when msg is empty.
                    if(model.meta.errno == 0) {
                        // On success a plain string event is posted, so subscribers must match
                        // "refreshLiveManageList" exactly to reload the list.
                        String message = adapter.mContext.getResources().getString(R.string.tips_delete_success);
                        ToastHelper.showToastText(adapter.mContext,message);
                        // 刷新直播列表
                        EventBus.getDefault().post("refreshLiveManageList");
                    } else {
                        String defaultMsg = adapter.mContext.getResources().getString(R.string.server_error);
                        String msg = StringHelper.isNotEmpty(model.meta.msg) ? model.meta.msg:defaultMsg;
                        ToastHelper.showToastText(adapter.mContext,msg);
                    }
                }
            }

            @Override
            public void onError(boolean isLoadingDialogShow, RetrofitError error) {
                // A network error only closes the loading dialog and shows no message.
                ProgressDialogHelper.dismissCurrent();
            }
        };

    }
}
