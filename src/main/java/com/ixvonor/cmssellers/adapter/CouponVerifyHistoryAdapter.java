/*
 * Lists verification history as one row per day, with a date over a nested RecyclerView of that
 * day's entries. createChildViewHolder builds a holder that owns its own
 * CouponVerifyHistoryChildAdapter. onBindViewHolder reformats the day's date and replaces the
 * inner adapter's items with the day's list. createSpaceViewHolder supplies the single bottom
 * spacer row.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.CouponVerifyHistoryModel;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.view.PictureLinearLayoutManager;

import java.text.SimpleDateFormat;

public class CouponVerifyHistoryAdapter extends BaseMultipleItemAdapter<CouponVerifyHistoryModel.CouponVerifyHistoryDataList> {

    public CouponVerifyHistoryAdapter(Context context) {
        super(context);
        spaceCount = 1;
    }

    @Override
    public RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        return new CouponVerifyHistoryHolder(layoutInflater.inflate(R.layout.item_coupon_verify_history_list, parent, false), this);
    }

    @Override
    public RecyclerView.ViewHolder createSpaceViewHolder(ViewGroup parent) {
        final View view = layoutInflater.inflate(R.layout.include_bottom_space_view, parent, false);
        return new CommodityAdapter.SpaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CouponVerifyHistoryHolder) {
            CouponVerifyHistoryHolder holder = (CouponVerifyHistoryHolder) viewHolder;
            CouponVerifyHistoryModel.CouponVerifyHistoryDataList dataList = getItem(position);
            if (dataList == null)
                return;
            // The date is only rewritten when non-empty, so an empty date leaves a recycled row's
            // previous text.
            if (StringHelper.isNotEmpty(dataList.date)) {
                holder.dateText.setText(formatTime(dataList.date));
            }
            if (dataList.list != null && dataList.list.size() > 0) {
                // clearItems runs before appendItems so a recycled holder does not pile another
                // day's entries on top of this one's.
                holder.childAdapter.clearItems();
                holder.childAdapter.appendItems(dataList.list);
            }
        }
    }

    /**
     * Reparses text from yyyy-MM-dd HH:mm:ss into yyyy/MM/dd. Empty input is returned as is. Text
     * that fails to parse is logged and returned unchanged, so odd server dates still display in
     * their raw form.
     */
    private String formatTime(String oldTime) {
        final SimpleDateFormat newFormatter = new SimpleDateFormat("yyyy/MM/dd");
        final SimpleDateFormat oldParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (StringHelper.isNotEmpty(oldTime)) {
            try {
                oldTime = newFormatter.format(oldParser.parse(oldTime));
            } catch (Exception e) {
                LogUtils.d("formatTime", e.toString());
            }
        }
        return oldTime;
    }

    /**
     * A non-static inner class, so mContext in the constructor is the enclosing adapter's field.
     * The child adapter and layout manager are created once per holder and reused when the row is
     * recycled.
     */
    public class CouponVerifyHistoryHolder extends RecyclerView.ViewHolder {

        TextView dateText;

        RecyclerView childList;

        private CouponVerifyHistoryAdapter adapter;
        CouponVerifyHistoryChildAdapter childAdapter;

        CouponVerifyHistoryHolder(View view, CouponVerifyHistoryAdapter adapter) {
            super(view);
            // Injection has to come first, because childList is null until ButterKnife assigns it.
            ButterKnife.inject(this, view);
            this.adapter = adapter;
            childAdapter = new CouponVerifyHistoryChildAdapter(mContext);
            childList.setLayoutManager(new PictureLinearLayoutManager(mContext));
            childList.setAdapter(childAdapter);
        }
    }

}
