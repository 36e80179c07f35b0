/*
 * Lists commodities that can be picked for display, each row showing a picture, name, price, sold
 * and stock counts and a check box. The selection lives in one static WindowChooseInfo that is
 * shared by all holders and adapters and reset whenever a new adapter is built. bind reads the
 * check state and drawable for its commodity from that shared selection. A tap runs toggleCheck,
 * which removes the commodity from the selection or adds it, and adding is allowed only while the
 * count passed in through setSelectCount is at least 3.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.WindowChooseInfo;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastUtils;
import com.squareup.picasso.Picasso;

public class DisplayAdapter extends BaseRecyclerViewAdapter<Commodity> {
    /**
     * This count is supplied by the owner via setSelectCount and is not derived from chooseInfo.
     */
    private int selectCount = 0;

    public DisplayAdapter(Context context){
        super(context);
        // Because chooseInfo is static, building a new adapter wipes the selection left by any
        // earlier one.
        DisplayHolder.chooseInfo.init();
    }

    public void setSelectCount(int count){
        selectCount = count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new DisplayHolder(layoutInflater.inflate(R.layout.item_window_display_list,
                null,false),this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof DisplayHolder){
            ((DisplayHolder)viewHolder).bind(position);
        }
    }

    public boolean isMinimumCountReached() {
        // For example, a count of 2 returns false, and toggleCheck then shows the
        // text_no_three_no_add toast instead of selecting.
        return selectCount >= 3;
    }

    public static class DisplayHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView nameText;
        TextView priceText;
        TextView salesText;
        CheckBox checkBox;

        private final DisplayAdapter adapter;
        public static WindowChooseInfo chooseInfo = new WindowChooseInfo();
        /**
         * Holds the commodity last bound, which toggleCheck uses, so bind must run before a click
         * reaches toggleCheck.
         */
        private Commodity commodity;

        public DisplayHolder(View itemView,DisplayAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this,itemView);
        }

        public void bind(int position) {
            commodity = adapter.getItemOrNull(position);
            if (commodity != null){
                // Only a non-empty first picture URL is loaded. Otherwise any pending load for
                // this recycled ImageView is cancelled so it cannot land later over the default
                // image.
                if (commodity.commodityPicList != null && commodity.commodityPicList.size() > 0 &&
                        StringHelper.isNotEmpty(commodity.commodityPicList.get(0))){
                    Picasso.with(adapter.mContext).load(commodity.commodityPicList.get(0))
                            .placeholder(R.drawable.ic_pic_default).into(image);
                }else{
                    Picasso.with(adapter.mContext).cancelRequest(image);
                    image.setImageResource(R.drawable.ic_pic_default);
                }

                checkBox.setButtonDrawable(chooseInfo.getCurrentResourceId(commodity.commodityId));
                checkBox.setChecked(chooseInfo.hasCheck(commodity.commodityId));
                nameText.setText(commodity.commodityName);
                priceText.setText(String.format(adapter.mContext.getString(R.string.commodity_price_format),
                        commodity.commodityCurrentPrice));
                String sold = String.format(adapter.mContext.getString(R.string.commodity_sold_format),
                        commodity.commoditySold);
                String stock = String.format(adapter.mContext.getString(R.string.commodity_stock_format),
                        commodity.commodityStock);
                salesText.setText(sold.concat("    ").concat(stock));
            }
        }

        void toggleCheck(){
            // Unchecking always succeeds and then refreshes every row, so each row re-reads its
            // state and drawable from chooseInfo after the removal.
            if (checkBox.isChecked()){
                checkBox.setChecked(false);
                chooseInfo.cancelChooseItem(commodity.commodityId);
                adapter.notifyDataSetChanged();
            }else{
                if (adapter.isMinimumCountReached()) {
                    // A false return from addChooseItem means the item was not added, which is
                    // reported with the text_no_than_three toast.
                    if (chooseInfo.addChooseItem(commodity.commodityId)){
                        // The drawable follows the selection size after adding. For example, with
                        // two already chosen, the third pick gives size 3 and ic_check_bg3, while
                        // any other size keeps the current drawable.
                        switch (chooseInfo.getChooseItem().size()){
                            case 1:
                                checkBox.setButtonDrawable(R.drawable.ic_check_bg1);
                                break;
                            case 2:
                                checkBox.setButtonDrawable(R.drawable.ic_check_bg2);
                                break;
                            case 3:
                                checkBox.setButtonDrawable(R.drawable.ic_check_bg3);
                                break;
                        }

                        checkBox.setChecked(true);
                    }else{
                        ToastUtils.showCustomToastRes(adapter.mContext,R.string.text_no_than_three);
                    }
                } else {
                    ToastUtils.showCustomToastRes(adapter.mContext, R.string.text_no_three_no_add);
                }
            }
        }
    }
}
