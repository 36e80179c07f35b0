/*
 * Lists promotion commission records on BaseMultipleItemAdapter, with no header and one bottom
 * spacer row. Content rows are inflated as SpreadCommissionHolder and filled from
 * SpreadCommissionData. Their status text and badge color come from TradeBaseFragment. The bottom
 * row reuses CommodityAdapter's SpaceViewHolder. Tapping a row looks its record up again by layout
 * position and starts SpreadCommissionDetailActivity with that record's promotionId.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.fragment.income.TradeBaseFragment;
import com.ixvonor.cmssellers.model.SpreadCommissionModel;
import com.ixvonor.cmssellers.ui.SpreadCommissionDetailActivity;
import com.ixvonor.cmssellers.utils.StringHelper;

public class SpreadCommissionAdapter extends BaseMultipleItemAdapter<SpreadCommissionModel
        .SpreadCommissionData> {

    public SpreadCommissionAdapter(Context context) {
        super(context);
        // There are no header rows and one bottom row around the content, and onCreateHeaderView
        // returns null in line with the zero header count.
        headerCount = 0;
        bottomCount = 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
        View v = layoutInflater.inflate(R.layout.item_spread_commission, parent, false);
        return new SpreadCommissionHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
        final View v = layoutInflater.inflate(R.layout.include_bottom_space_view, parent, false);
        return new CommodityAdapter.SpaceViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only content rows carry data, so the bottom spacer falls through without binding.
        if (holder instanceof SpreadCommissionHolder) {
            ((SpreadCommissionHolder) holder).bind(getItem(position));
        }
    }


    /**
     * The class is not static, so the holder can use the adapter's mContext and getItemOrNull
     * directly.
     */
    class SpreadCommissionHolder extends RecyclerView.ViewHolder {
        TextView statusView;
        TextView dateView;
        TextView incomeView;
        TextView accountView;
        TextView labelView;

        SpreadCommissionHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        void openDetail() {
            final SpreadCommissionModel.SpreadCommissionData
                    data = getItemOrNull(getLayoutPosition());

            if (data != null) {
                Intent intent = new Intent(mContext, SpreadCommissionDetailActivity.class);
                intent.putExtra("id", data.promotionId);
                mContext.startActivity(intent);
            }
        }

        public void bind(SpreadCommissionModel.SpreadCommissionData data) {
            // A null record leaves the recycled row showing its previous content.
            if (data != null) {
                if (StringHelper.isNotEmpty(data.status)) {
                    // mutate gives this row its own copy of the background drawable, so recoloring
                    // the badge doesn't change the drawable that other rows share. The cast
                    // requires that background to be a GradientDrawable.
                    statusView.setText(TradeBaseFragment.getStatusText(data.status));
                    ((GradientDrawable) (statusView.getBackground().mutate()))
                            .setColor(mContext.getResources().getColor(TradeBaseFragment
                                    .getStatusColor(data.status)));
                } else {
                    // Each field is cleared when its value is empty, so a recycled row doesn't
                    // keep the previous record's text. The badge color is left as it was.
                    statusView.setText("");
                }
                if (StringHelper.isNotEmpty(data.amount)) {
                    incomeView.setText(String.format(mContext.getString(R.string
                                    .commodity_commission),
                            data.amount));
                } else {
                    incomeView.setText("");
                }
                if (StringHelper.isNotEmpty(data.date)) {
                    dateView.setText(data.date);
                } else {
                    dateView.setText("");
                }

                // Example: label "new" and title "Order" give "[new]Order". With no label the text
                // is just "Order", and with neither it is an empty string.
                String text = "";
                if (StringHelper.isNotEmpty(data.label)) {
                    text = "[" + data.label + "]";
                }
                if (StringHelper.isNotEmpty(data.title)) {
                    text = text + data.title;
                }
                accountView.setText(text);
            }
        }
    }

}
