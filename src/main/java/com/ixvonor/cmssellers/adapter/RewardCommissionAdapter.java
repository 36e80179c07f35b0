/*
 * Shows reward-commission records as a list ending in a bottom spacer row.
 * BaseMultipleItemAdapter, using the view type codes set in the constructor, asks this class for
 * item and footer holders. Each item holder fills its status, source, amount and date from one
 * DetailList entry, and opens the incentive-commission detail screen on tap.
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
import com.ixvonor.cmssellers.model.MyAwardCommissionModel;
import com.ixvonor.cmssellers.ui.income.IncentiveCommissionDetailActivity;
import com.ixvonor.cmssellers.utils.StringHelper;

public class RewardCommissionAdapter extends BaseMultipleItemAdapter<MyAwardCommissionModel.DetailList> {
    public RewardCommissionAdapter(Context context) {
        super(context);
        // View type codes kept in fields of the base adapter.
        typeHeader = 0;
        typeItem = 1;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new RewardCommissionViewHolder(layoutInflater.inflate(R.layout.item_reward_commission, parent, false), this);
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        // The footer reuses CommodityAdapter's spacer holder and needs no binding, so
        // onBindViewHolder binds only item rows.
        return new CommodityAdapter.SpaceViewHolder(layoutInflater.inflate(R.layout.include_bottom_space_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RewardCommissionViewHolder) {
            ((RewardCommissionViewHolder) holder).bind(getItem(position));
        }
    }


    class RewardCommissionViewHolder extends RecyclerView.ViewHolder {
        TextView statusView;
        TextView infoView;

        TextView moneyView;
        TextView dateView;
        RewardCommissionAdapter adapter;

        RewardCommissionViewHolder(View itemView, RewardCommissionAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }


        public void bind(MyAwardCommissionModel.DetailList list) {
            // A null entry leaves the row untouched. Otherwise each text view is set or cleared to
            // an empty string, so a recycled row shows none of its previous record's text.
            if (null != list) {
                if (StringHelper.isNotEmpty(list.status)) {
                    statusView.setText(TradeBaseFragment.getStatusText(list.status));
                    // mutate gives this view its own drawable state, so recolouring the status
                    // badge does not change other views sharing the same background resource.
                    GradientDrawable drawable = (GradientDrawable) statusView.getBackground().mutate();
                    drawable.setColor(adapter.mContext.getResources().getColor(TradeBaseFragment.getStatusColor(list.status)));
                } else {
                    statusView.setText("");
                }

                if (StringHelper.isNotEmpty(list.from)) {
                    infoView.setText(list.from);
                } else {
                    infoView.setText("");
                }
                if (StringHelper.isNotEmpty(list.amount)) {
                    // The amount is placed into the commodity_commission format string.
                    moneyView.setText(String.format(adapter.mContext.getString(R.string.commodity_commission), list.amount));
                } else {
                    moneyView.setText("");
                }
                if (StringHelper.isNotEmpty(list.date)) {
                    dateView.setText(list.date);
                } else {
                    dateView.setText("");
                }
            }

        }

        void onDetailClick() {
            // Opens the detail screen only when the base adapter returns an item for this layout
            // position.
            if (null != adapter.getItem(getLayoutPosition())) {
                IncentiveCommissionDetailActivity.start(adapter.mContext,adapter.getItem(getLayoutPosition()));
            }

        }
    }
}
