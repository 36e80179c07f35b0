/*
 * Shows verification history as a flat list of DataItem rows under sticky headers. The create
 * methods supply child and spacer holders to the multiple-item base adapter, with zero header
 * items and one spacer. StickyRecyclerHeadersAdapter calls getHeaderId to group consecutive rows
 * under one header and onBindHeaderViewHolder to fill that header. Each child row is bound with
 * the adapter's current type.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.fragment.coupon.CouponVerifyHistory2Fragment;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class CouponVerifyHistory2Adapter extends BaseMultipleItemAdapter<CouponVerifyHistory2Fragment.DataItem> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Read on every child bind, so a change only affects rows bound after it.
     */
    public int type;

    public void setType(int type) {
        this.type = type;
    }

    public CouponVerifyHistory2Adapter(Context context) {
        super(context);
        headerCount = 0;
        spaceCount = 1;
    }

    @Override
    public RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        // Child rows reuse CouponVerifyHistoryChildAdapter's holder and item layout rather than a
        // holder of their own.
        return new CouponVerifyHistoryChildAdapter.CouponVerifyHistoryChildHolder(layoutInflater.inflate(R.layout.item_coupon_verify_history, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder createSpaceViewHolder(ViewGroup parent) {
        final View view = layoutInflater.inflate(R.layout.include_bottom_space_view, parent, false);
        return new CommodityAdapter.SpaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only child rows are bound, and spacer holders are left untouched.
        if (viewHolder instanceof CouponVerifyHistoryChildAdapter.CouponVerifyHistoryChildHolder) {
            ((CouponVerifyHistoryChildAdapter.CouponVerifyHistoryChildHolder) viewHolder).bind(getItem(position), type);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Consecutive rows with the same index share one header, and a null item gets -1. Example:
        // rows whose index is 0, 0, 1 produce two headers, over the first two rows and over the
        // third.
        return getItem(position) == null ? -1 : getItem(position).index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Header rows are inflated from the parent's context rather than through the adapter's
        // layoutInflater.
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewholder).bind(getItem(position));
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView dateText;

        TextView countText;

        Context mContext;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            ButterKnife.inject(this, itemView);
        }

        /**
         * The header is filled from the DataItem at its own position. When count is empty the text
         * is cleared explicitly, so a recycled header never shows another group's count.
         */
        public void bind(CouponVerifyHistory2Fragment.DataItem group) {
            if (group == null)
                return;
            StringHelper.setTextOrEmpty(dateText, group.yearMonth);
            if (StringHelper.isNotEmpty(group.count)) {
                StringHelper.setTextOrEmpty(countText, String.format(mContext.getString(R.string.verify_code_count_format), group.count));
            } else {
                countText.setText("");
            }
        }
    }

}
