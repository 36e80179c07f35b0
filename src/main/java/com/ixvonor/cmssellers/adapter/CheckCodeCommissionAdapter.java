/*
 * Lists the income earned from verified coupon codes. Each row shows the status, date, amount,
 * coupon title, code and source. The base multiple-item adapter chooses between item rows and a
 * bottom space row using the type codes set in the constructor. Only item rows are filled with
 * data, through bindData. Tapping a row reads the item at the holder's current position and opens
 * the commission detail screen for its code.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.fragment.income.TradeBaseFragment;
import com.ixvonor.cmssellers.model.CheckCodeCommissionModel;
import com.ixvonor.cmssellers.ui.income.ScanCouponCommissionDetailActivity;
import com.ixvonor.cmssellers.utils.StringHelper;

/**
 * 查账管理－验证码收益适配器
 */
public class CheckCodeCommissionAdapter extends BaseMultipleItemAdapter<CheckCodeCommissionModel.CheckCodeDetailList> {

    /**
     * itemType 0 and spaceType 1 are the view-type codes the base adapter uses to decide which
     * create method builds each row.
     */
    public CheckCodeCommissionAdapter(Context context) {
        super(context);
        itemType = 0;
        spaceType = 1;
    }

    @Override
    public RecyclerView.ViewHolder createSpaceViewHolder(ViewGroup parent) {
        // The bottom spacer reuses CommodityAdapter's space holder, so the two lists share the
        // same padding row.
        return new CommodityAdapter.SpaceViewHolder(layoutInflater.inflate(R.layout.include_bottom_space_view, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) {
        // Returns null, so no separate holder is made for an empty list.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new CheckCodeCommissionViewHolder(layoutInflater.inflate(
                R.layout.item_checkcode_commission, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of other types, such as the spacer, are not bound and keep their inflated
        // layout.
        if (holder instanceof CheckCodeCommissionViewHolder) {
            ((CheckCodeCommissionViewHolder) holder).bindData(getItem(position));
        }
    }

    class CheckCodeCommissionViewHolder extends RecyclerView.ViewHolder {
        TextView dealStatusText;
        TextView dealDateText;
        TextView incomeMoneyText;
        TextView couponTitleText;
        TextView couponCodeText;
        TextView couponFromText;

        CheckCodeCommissionViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        /**
         * Each field is written even when its value is empty, so a recycled row never shows text
         * left from a previous item. A null item leaves every view unchanged.
         */
        public void bindData(CheckCodeCommissionModel.CheckCodeDetailList checkCodeDetailList) {
            if (checkCodeDetailList != null) {
                if (StringHelper.isNotEmpty(checkCodeDetailList.status)) {
                    dealStatusText.setText(TradeBaseFragment.getStatusText(checkCodeDetailList.status));
                    // The background must be a GradientDrawable or the cast fails. mutate() gives
                    // this view its own drawable state, so recolouring one status badge does not
                    // recolour other views that share the same background resource.
                    GradientDrawable gradientDrawable = (GradientDrawable) dealStatusText.getBackground().mutate();
                    gradientDrawable.setColor(mContext.getResources().getColor(TradeBaseFragment.getStatusColor(checkCodeDetailList.status)));
                } else {
                    dealStatusText.setText("");
                }

                if (StringHelper.isNotEmpty(checkCodeDetailList.from)) {
                    couponFromText.setText(checkCodeDetailList.from);
                } else {
                    couponFromText.setText("");
                }

                if (StringHelper.isNotEmpty(checkCodeDetailList.amount)) {
                    // The amount string goes into the commodity_commission format resource; for
                    // example, "12.50" fills that template's placeholder.
                    incomeMoneyText.setText(String.format(mContext.getString(R.string.commodity_commission), checkCodeDetailList.amount));
                } else {
                    incomeMoneyText.setText("");
                }

                if (StringHelper.isNotEmpty(checkCodeDetailList.date)) {
                    dealDateText.setText(checkCodeDetailList.date);
                } else {
                    dealDateText.setText("");
                }

                if (StringHelper.isNotEmpty(checkCodeDetailList.title)) {
                    couponTitleText.setText(checkCodeDetailList.title);
                } else {
                    couponTitleText.setText("");
                }

                if (StringHelper.isNotEmpty(checkCodeDetailList.code)) {
                    couponCodeText.setText(checkCodeDetailList.code);
                } else {
                    couponCodeText.setText("");
                }
            }
        }

        /**
         * getLayoutPosition gives the row's current place in the list, so the tap opens the item
         * now shown rather than the one bound first. A null item opens nothing.
         */
        void openDetail() {
            CheckCodeCommissionModel.CheckCodeDetailList model = getItem(getLayoutPosition());
            if (model != null) {
                ScanCouponCommissionDetailActivity.start(mContext, model.code);
            }
        }
    }
}
