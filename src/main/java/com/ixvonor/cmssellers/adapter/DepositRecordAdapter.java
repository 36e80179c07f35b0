/*
 * Lists withdrawal records (MyDrawDetailModel entries) in a RecyclerView, building item rows from
 * the deposit-record layout and adding a bottom spacer footer. Each row's holder fills the
 * account, amount, date and status text from one record and tints the status badge by status. On
 * click, a row looks its record up again and opens the withdrawal detail screen with that record's
 * drawId.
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
import com.ixvonor.cmssellers.model.MyDrawDetailModel;
import com.ixvonor.cmssellers.ui.income.WithdrawCashDetailActivity;
import com.ixvonor.cmssellers.utils.StringHelper;

public class DepositRecordAdapter extends BaseMultipleItemAdapter<MyDrawDetailModel.MyDrawDetailDetailList> {

    public DepositRecordAdapter(Context context){
        super(context);
        headerViewType = 0;
        itemViewType = 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new DepositRecordViewHolder(layoutInflater.inflate(R.layout.item_deposit_record,viewGroup,
                false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup) {
        return new CommodityAdapter.SpaceViewHolder(layoutInflater.inflate(R.layout.include_bottom_space_view
                ,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only record rows are bound, because the footer spacer has no data.
        if (viewHolder instanceof DepositRecordViewHolder){
            ((DepositRecordViewHolder)viewHolder).bind(getItem(i));
        }
    }

    class DepositRecordViewHolder extends RecyclerView.ViewHolder{

        TextView bankInfoText;
        TextView incomeMoneyText;
        TextView bankDateText;
        TextView dealStatusText;

        DepositRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }

        /**
         * Each empty field is set to "" rather than skipped, so a recycled row never shows the
         * previous record's text. A null item leaves the row exactly as it was.
         */
        public void bind(MyDrawDetailModel.MyDrawDetailDetailList item) {
            if (item != null){
                if (StringHelper.isNotEmpty(item.accountNo)){
                    bankInfoText.setText(item.accountNo);
                }else{
                    bankInfoText.setText("");
                }
                if (StringHelper.isNotEmpty(item.amount)){
                    // amount must be numeric text. For example, "12.5" is parsed to 12.5 and
                    // handed to the format string, while a non-numeric value makes parseDouble
                    // throw NumberFormatException.
                    incomeMoneyText.setText(String.format(mContext.getString(R.string.tips_deposit_record_format),
                            Double.parseDouble(item.amount)));
                }else{
                    incomeMoneyText.setText("");
                }
                if (StringHelper.isNotEmpty(item.date)){
                    bankDateText.setText(item.date);
                }else{
                    bankDateText.setText("");
                }
                if (StringHelper.isNotEmpty(item.status)){
                    dealStatusText.setText(TradeBaseFragment.getStatusText(item.status));

                    // The background must be a GradientDrawable or the cast fails. mutate() gives
                    // this view its own drawable state, so tinting one badge does not recolor
                    // other views that share the same drawable.
                    GradientDrawable bg = (GradientDrawable) dealStatusText.getBackground().mutate();
                    bg.setColor(mContext.getResources().getColor(
                            TradeBaseFragment.getStatusColor(item.status)));
                }else{
                    dealStatusText.setText("");
                }
            }
        }

        void onItemClick(){
            // The record is fetched by the row's current layout position at click time rather than
            // captured at bind time, so it still matches the row after items move.
            MyDrawDetailModel.MyDrawDetailDetailList item = getItem(getLayoutPosition());
            if (item != null){
                WithdrawCashDetailActivity.start(mContext,item.drawId);
            }
        }
    }
}
