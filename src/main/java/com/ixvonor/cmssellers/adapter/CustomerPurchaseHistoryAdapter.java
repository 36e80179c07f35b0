/*
 * Shows a customer's purchase orders in a RecyclerView. Each row holds the order date, time and
 * total, plus a nested three-column grid of the order's commodities. Each holder builds its own
 * grid manager and detail adapter once in its constructor. bindData then looks up its item through
 * the outer adapter by position and refills that detail adapter. Injection has to come before the
 * layout manager setup because the nested view is null until then.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.customer.BuyCommodityList;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.view.PictureGridLayoutManager;

public class CustomerPurchaseHistoryAdapter extends BaseRecyclerViewAdapter<BuyCommodityList> {

    public CustomerPurchaseHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new PurchaseHistoryViewHolder(layoutInflater.inflate(R.layout.item_purchase_history, null, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PurchaseHistoryViewHolder) {
            PurchaseHistoryViewHolder purchaseHistoryViewHolder = (PurchaseHistoryViewHolder) holder;
            // No item is passed here; the holder fetches its own item from the adapter by
            // position.
            purchaseHistoryViewHolder.bindData();
        }
    }

    public class PurchaseHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView dateView;

        TextView timeView;

        TextView priceView;

        RecyclerView mRecyclerView;

        CustomerPurchaseHistoryAdapter adapter;
        PurchaseHistoryCommodityDetailAdapter detailAdapter;

        public PurchaseHistoryViewHolder(View itemView, CustomerPurchaseHistoryAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
            // The nested commodity grid uses three columns.
            mRecyclerView.setLayoutManager(new PictureGridLayoutManager(mContext, 3));
            detailAdapter = new PurchaseHistoryCommodityDetailAdapter(mContext);
        }

        private void bindData() {
            BuyCommodityList commodityList = adapter.getItem(getPosition());
            if (commodityList != null) {
                // createAt is split by character position. For a 19-character value, characters 0
                // to 9 become the date and 11 to 18 the time, skipping the separator at index 10.
                // A value of 11 characters or fewer sets neither view.
                if (StringHelper.isNotEmpty(commodityList.createAt) && commodityList.createAt.length() > 11) {
                    dateView.setText(commodityList.createAt.substring(0, 10));
                    timeView.setText(commodityList.createAt.substring(11, commodityList.createAt.length()));
                }
                // An empty total leaves the price view with its previous text.
                if (StringHelper.isNotEmpty(commodityList.totalAmount)) {
                    priceView.setText(String.format(mContext.getString(R.string.purchase_history_order_price), commodityList.totalAmount));
                }

                // A null or empty detail list leaves the nested grid showing whatever it held
                // before.
                if (commodityList.orderDetailVOList != null && commodityList.orderDetailVOList.size() > 0) {
                    // Clearing before appending stops a reused holder from piling up items from
                    // rows it showed earlier.
                    detailAdapter.clearItems();
                    detailAdapter.appendItems(commodityList.orderDetailVOList);
                    mRecyclerView.setAdapter(detailAdapter);
                }
            }
        }
    }
}
