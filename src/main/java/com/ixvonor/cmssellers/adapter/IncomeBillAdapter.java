/*
 * Shows a seller's income bills as a RecyclerView list. Each row shows a status label on a badge
 * coloured by status, the date, the amount, the order number and a strip of product thumbnails. A
 * tap on the row or on any thumbnail opens IncomeBillDetailActivity for that bill. The adapter
 * declares no header rows and one bottom spacer row, and only content rows are bound with data.
 * The holder looks up its own item again at click time rather than keeping the one it was bound
 * with.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.SonOrderList;
import com.ixvonor.cmssellers.fragment.income.TradeBaseFragment;
import com.ixvonor.cmssellers.model.IncomeBillModel;
import com.ixvonor.cmssellers.ui.IncomeBillDetailActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

public class IncomeBillAdapter extends BaseMultipleItemAdapter<IncomeBillModel.IncomeBillData> {

    public IncomeBillAdapter(Context context) {
        super(context);
        // onCreateHeaderView returns null, so headerCount has to stay 0 unless that method is
        // given a real holder.
        headerCount = 0;
        bottomCount = 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
        return  new IncomeBillViewHolder(layoutInflater.inflate(R.layout
                .item_income_bill,
                parent,false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
        // The bottom row reuses CommodityAdapter.SpaceViewHolder around an empty spacer layout. It
        // is never filled, because onBindViewHolder only handles IncomeBillViewHolder.
        return new CommodityAdapter.SpaceViewHolder(layoutInflater.inflate(R.layout
                .include_bottom_space_view,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check skips the bottom spacer holder, whose position has no
        // IncomeBillData behind it.
        if (holder instanceof IncomeBillViewHolder) {
            ((IncomeBillViewHolder)holder).bindData(getItem(position));
        }
    }

    /**
     * A non-static inner class, so it can use the adapter's mContext, layoutInflater and
     * getItemOrNull directly.
     */
    class IncomeBillViewHolder extends RecyclerView.ViewHolder {
         TextView tvDealStatus;
         TextView tvDealDate;
         TextView tvIncomeMoney;
         TextView tvOrderNumber;
         LinearLayout llPic;

        IncomeBillViewHolder(View itemView) {
            super(itemView);
            // inject fills the five view fields and sets the row click listener, and bindData
            // relies on those fields being non-null.
            ButterKnife.inject(this, itemView);
        }

        public void bindData(final IncomeBillModel.IncomeBillData data) {
            // When the data is non-null, each text field is written on every bind, even as "" when
            // its value is empty, so a recycled row does not keep another bill's text.
            if(data != null) {

                if(StringHelper.isNotEmpty(data.status)) {
                    tvDealStatus.setText(TradeBaseFragment.getStatusText(data.status));

                    // mutate() gives this TextView its own copy of the background drawable state,
                    // so recolouring it does not recolour other rows that share the same shape
                    // resource. The cast requires the background to be a GradientDrawable.
                    GradientDrawable myGrad = (GradientDrawable)tvDealStatus.getBackground().mutate();
                    myGrad.setColor(mContext.getResources()
                            .getColor(TradeBaseFragment.getStatusColor(data.status)));
                } else {
                    tvDealStatus.setText("");
                }

                if(StringHelper.isNotEmpty(data.amount)) {
                    // The amount string is put into tips_heji_format unchanged: for example
                    // "12.50" appears as "12.50", with no rounding or number parsing here.
                    tvIncomeMoney.setText(String.format(mContext.getString(R
                            .string.tips_heji_format),data.amount));
                } else {
                    tvIncomeMoney.setText("");
                }

                if(StringHelper.isNotEmpty(data.date)) {
                    tvDealDate.setText(data.date);
                } else {
                    tvDealDate.setText("");
                }

                if(StringHelper.isNotEmpty(data.orderNum)) {
                    tvOrderNumber.setText(String.format(mContext.getString(R.string
                            .order_number_format),data.orderNum));
                } else {
                    tvOrderNumber.setText("");
                }

                // Old thumbnails are removed first so a recycled row does not keep pictures
                // from earlier bills.
                llPic.removeAllViews();
                // One thumbnail is added per sub-order, in list order; a null or empty list leaves
                // the strip empty after the clear above.
                if(data.sonOrderList != null && data.sonOrderList.size() > 0) {
                    for (SonOrderList sonOrder: data.sonOrderList) {
                        // llPic is passed as the parent only so the layout params are resolved;
                        // attachToRoot is false and the view is added explicitly below.
                        ImageView ivPic = (ImageView)layoutInflater.inflate(R.layout.item_pic,llPic,false);
                        if(StringHelper.isNotEmpty(sonOrder.commodityPic)) {
                            // The tag records the image source: the URL, or the default drawable's
                            // id as a string when there is no URL.
                            ivPic.setTag(sonOrder.commodityPic);
                            Picasso.with(mContext).load(sonOrder.commodityPic)
                                    .placeholder(R.drawable.ic_pic_default)
                                    .into(ivPic);
                        } else {
                            ivPic.setTag(String.valueOf(R.drawable.ic_pic_default));
                            ivPic.setImageResource(R.drawable.ic_pic_default);
                        }
                        // The thumbnails take their own clicks, so each one forwards to openDetail
                        // and behaves like a tap on the row.
                        ivPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openDetail();
                            }
                        });
                        llPic.addView(ivPic);
                    }
                }
            }
        }

        void openDetail() {
            // The position is read at click time instead of using the object captured in bindData,
            // so the click opens the bill the row shows now. When no item comes back, nothing is
            // opened.
            final IncomeBillModel.IncomeBillData data = getItemOrNull(getLayoutPosition());
            if(data != null) {
                Intent intent = new Intent();
                intent.setClass(mContext,IncomeBillDetailActivity.class);
                // The detail screen receives the order number under "id" and the order id under
                // "orderId".
                intent.putExtra("id",data.orderNum);
                intent.putExtra("orderId",data.orderId);
                mContext.startActivity(intent);
            }
        }
    }
}
