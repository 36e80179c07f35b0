/*
 * Lists commodities with the first picture, name, price, sales, stock and a sticky toggle per row,
 * keeping items with sortBy 1 at the head. On a sticky tap the holder flips sortBy and moves the
 * item to the head or the tail through the base adapter's remove, insert and add calls. It then
 * re-sorts the unpinned items after the pinned run by update date, newest first. Taps on the
 * detail area go to the listener with the row's layout position.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.Comparator;

/**
 * EditLiveCommodityAdapter
 */
public class EditLiveCommodityAdapter extends BaseRecyclerViewAdapter<Commodity> {
    /**
     * Receives detail taps; while null, taps are ignored.
     */
    private RecyclerViewListener listener;

    /**
     * Constructor
     *
     * @param context Context entry
     */
    public EditLiveCommodityAdapter(Context context) {
        super(context);
    }

    /**
     * setRecyclerViewListener
     *
     * @param listener RecyclerViewListener
     */
    public void setRecyclerViewListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditLiveCommodityViewHolder(layoutInflater.inflate(R.layout.item_edit_live_commodity,
                parent, false),
                this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EditLiveCommodityViewHolder) {
            ((EditLiveCommodityViewHolder) holder).bindCommodity(getItem(position), position);
        }
    }

    /**
     * EditLiveCommodityViewHolder
     */
    public static class EditLiveCommodityViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;
        ImageView spotIcon;
        TextView nameView;
        TextView priceView;
        TextView salesView;
        TextView stockView;
        TextView dateView;
        TextView stickyView;

        /**
         * Gives the static holder the adapter's context, items and listener.
         */
        EditLiveCommodityAdapter adapter;

        /**
         * Constructor
         *
         * @param itemView itemView
         * @param adapter  EditLiveCommodityAdapter
         */
        public EditLiveCommodityViewHolder(View itemView, EditLiveCommodityAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

        /**
         * bindCommodity
         *
         * @param commodity iCommodity
         * @param position position
         */
        private void bindCommodity(Commodity commodity, int position) {
            // A null commodity leaves the row's views as its previous binding left them.
            if (commodity != null) {
                // 设置图片
                if (commodity.commodityPicList != null
                        && commodity.commodityPicList.size() > 0
                        && StringHelper.isNotEmpty(commodity.commodityPicList.get(0))) {
                    // Only the first entry of the picture list is loaded.
                    Picasso.with(adapter.mContext)
                            .load(commodity.commodityPicList.get(0))
                            .placeholder(R.drawable.ic_pic_default)
                            .into(pictureView);
                } else {
                    // Cancelling stops an earlier Picasso load for this recycled view from
                    // replacing the default image.
                    Picasso.with(adapter.mContext).cancelRequest(pictureView);
                    pictureView.setImageResource(R.drawable.ic_pic_default);
                }
                // 设置现货标签
                int role = SharedPreferencesHelper.getInstance().getInt("userChooseRole");
                // This branch makes the icon visible only when the stored role equals 2 and isSpot
                // is "1".
                if (role == 2) {
                    if ("1".equals(commodity.isSpot)) {
                        spotIcon.setVisibility(View.VISIBLE);
                    } else {
                        spotIcon.setVisibility(View.GONE);
                    }
                } else {
                    spotIcon.setVisibility(View.GONE);
                }

                spotIcon.setVisibility(View.GONE);
                // One span is shared by the sales, stock and date texts. Each use colors
                // characters 0 and 1, so each formatted string must be at least two characters
                // long or setSpan throws.
                ForegroundColorSpan labelColorSpan =
                        new ForegroundColorSpan(adapter.mContext.getResources().getColor(R.color.secondary_text));
                // 设置标题
                nameView.setText(commodity.commodityName);
                // 设置售价
                if (StringHelper.isNotEmpty(commodity.commodityCurrentPrice)) {
                    // In each of the four sections below, the flag is false when the field has
                    // text and true when it is blank.
                    ViewHelper.setViewGoneOrVisible(priceView, false);
                    priceView.setText(String.format(
                            adapter.mContext.getString(R.string.commodity_price_format),
                            commodity.commodityCurrentPrice));
                } else {
                    ViewHelper.setViewGoneOrVisible(priceView, true);
                }
                // 设置销量
                if (StringHelper.isNotEmpty(commodity.commoditySold)) {
                    ViewHelper.setViewGoneOrVisible(salesView, false);
                    String description = String.format(
                            adapter.mContext.getString(R.string.commodity_sold_format),
                            commodity.commoditySold);
                    SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder(description);
                    spannableStrBuilder.setSpan(labelColorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    salesView.setText(spannableStrBuilder);
                } else {
                    ViewHelper.setViewGoneOrVisible(salesView, true);
                }
                // 设置库存
                if (StringHelper.isNotEmpty(commodity.commodityStock)) {
                    ViewHelper.setViewGoneOrVisible(stockView, false);
                    String description = String.format(
                            adapter.mContext.getString(R.string.commodity_stock_format),
                            commodity.commodityStock);
                    SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder(description);
                    spannableStrBuilder.setSpan(labelColorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stockView.setText(spannableStrBuilder);
                } else {
                    ViewHelper.setViewGoneOrVisible(stockView, true);
                }
                // 设置发布日期
                if (StringHelper.isNotEmpty(commodity.commodityPubDate)) {
                    ViewHelper.setViewGoneOrVisible(dateView, false);
                    // Drops the first five characters of the date, so a shorter date string throws
                    // StringIndexOutOfBoundsException.
                    String description = String.format(
                            adapter.mContext.getString(R.string.pub_date_format),
                            commodity.commodityPubDate.substring(5, commodity.commodityPubDate.length()));
                    SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder(description);
                    spannableStrBuilder.setSpan(labelColorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dateView.setText(spannableStrBuilder);
                } else {
                    ViewHelper.setViewGoneOrVisible(dateView, true);
                }

                ViewHelper.setViewGoneOrVisible(dateView, true);
                ViewHelper.setViewGoneOrVisible(stickyView, false);

                // sortBy 1 shows the cancel label in gray; any other value shows the sticky label
                // in the accent color.
                if (commodity.sortBy == 1) {
                    stickyView.setText(R.string.label_cancel_sticky);
                    stickyView.setTextColor(adapter.mContext.getResources().getColor(R.color.color_999999));
                    stickyView.setBackgroundResource(R.drawable.shape_rectangle_gray_frame);
                } else {
                    stickyView.setText(R.string.label_sticky_top);
                    stickyView.setTextColor(adapter.mContext.getResources().getColor(R.color.accent));
                    stickyView.setBackgroundResource(R.drawable.shape_rectangle_red_frame);
                }
            }
        }

        /**
         * Reports the tapped row's layout position to the listener, if one is set.
         */
        void onCommodityClick() {
            if (adapter.listener != null) {
                adapter.listener.onCountChanged(getLayoutPosition());
            }
        }

        /**
         * onStickyClick
         */
        void onStickyClick() {
            // Read at tap time, so it reflects moves made since the row was bound.
            int position = getLayoutPosition();

            int count = adapter.getItemCount();
            // The head row toggles in place. If it is the only row, or it becomes pinned, it is
            // just redrawn. If it becomes unpinned, it moves to the tail and the unpinned run is
            // re-sorted.
            if (position == 0) {
                Commodity commodity = adapter.getItem(0);
                commodity.sortBy = commodity.sortBy == 1 ? 0 : 1;

                if (count == 1) {
                    adapter.notifyItemChanged(position);
                } else {
                    if (commodity.sortBy == 0) {
                        adapter.removeItem(0);
                        adapter.addItem(commodity);
                        sortStickyItems();
                    } else {
                        adapter.notifyItemChanged(0);
                    }
                }
            } else {
                Commodity iCommodity = adapter.getItem(position);
                // For any other row, pinning moves it to index 0 and unpinning moves it to the
                // tail, and then the unpinned run is re-sorted. With sortBy [1,0,0], tapping row 2
                // gives [1,1,0], with the new pin at index 0.
                if (iCommodity.sortBy == 0) {
                    iCommodity.sortBy = 1;

                    adapter.removeItem(position);
                    adapter.insertItem(iCommodity, 0); // 插入列表头部
                } else {
                    iCommodity.sortBy = 0;

                    adapter.removeItem(position);
                    adapter.addItem(iCommodity);
                }

                sortStickyItems();
            }
        }

        /**
         * sortStickyItems
         */
        private void sortStickyItems() {
            // 查找第一个非置顶商品的位置
            int position = 0;
            int count = adapter.getItemCount();
            // Finds the first pinned item directly followed by an unpinned one; the unpinned run
            // starts just after it. For sortBy [1,1,0,0] the loop stops at index 1, giving
            // position 2. If there is no such pair in a non-empty list, position stays 0 and the
            // whole list is sorted.
            for (int index = 0; index < count; index++) {
                Commodity commodity = adapter.getItem(index);
                if (commodity.sortBy == 1) {
                    Commodity nextCommodity = adapter.getItem(index + 1);
                    if (nextCommodity != null && nextCommodity.sortBy == 0) {
                        position = index + 1;
                        break;
                    }
                }
            }

            // 按更新时间倒序重新排序该位置之后的商品
            if (position != count) {
                // Sorts the range from position to the end by updateDateForSort. The values are
                // compared as text through String.valueOf, so the order is lexicographic.
                Collections.sort(adapter.getItems().subList(position, count),
                        new Comparator() {
                            @Override
                            public int compare(Object lhs, Object rhs) {
                                return compareUpdateDate((Commodity) lhs, (Commodity) rhs);
                            }

                            public int compareUpdateDate(Commodity iCommodity1, Commodity iCommodity2) {
                                // Comparing the second against the first gives descending order.
                                return String.valueOf(iCommodity2.updateDateForSort)
                                        .compareTo(String.valueOf(iCommodity1.updateDateForSort));
                            }
                        });

                // A full refresh follows, since the sort can move any row in the range.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
