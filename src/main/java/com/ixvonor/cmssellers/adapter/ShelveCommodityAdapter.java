/*
 * Lists commodities for shelving, each row with a selection check box. bind fills the image, name,
 * price, sales, stock, publish date and commission, and hides each view whose value is empty. A
 * spot marker is shown only for a stored role of 2. Selection lives in each Commodity's isSelected
 * flag. Toggling a row flips the flag, redraws the check box and calls onActionClick, which scans
 * all items and reports 1 to the listener if any item is selected and 0 otherwise.
 * getSelectedCommodities collects the flagged items.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.holder.BaseRecyclerViewHolder;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Shelve commodity adapter.
 */
public class ShelveCommodityAdapter extends BaseRecyclerViewAdapter2<Commodity> {
    /**
     * Null until setClickListener is called; while null, selection changes are not reported.
     */
    private OnRecyclerViewClickListener clickListener = null;

    public void setClickListener(OnRecyclerViewClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Instantiates a new Shelve commodity adapter.
     *
     * @param context the context
     */
    public ShelveCommodityAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // Inflates the shelve layout, not the base one, so item_shelve_commodity_view must hold
        // the base row ids as well as check_box and ll_item_base.
        return new ShelveCommodityHolder(layoutInflater.inflate(ShelveCommodityHolder.layoutId, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShelveCommodityHolder) {
            ShelveCommodityHolder shelveCommodityHolder = (ShelveCommodityHolder) holder;
            shelveCommodityHolder.bind(getItem(position));
        }
    }

    /**
     * 获取选中的商品
     */
    public List<Commodity> getSelectedCommodities() {
        // Returns a new list in item order, empty when nothing is selected. The entries are the
        // adapter's own Commodity objects, so changing their flags changes the adapter's
        // selection.
        List<Commodity> selectedCommodities = new ArrayList<>();
        for (Commodity commodity : items) {
            if (commodity.isSelected) {
                selectedCommodities.add(commodity);
            }
        }
        return selectedCommodities;
    }

    /**
     * Both arguments are ignored; the result depends only on the current flags. For example, with
     * three items and one selected the listener gets 1, and after that item is deselected it gets
     * 0. The scan stops at the first selected item.
     */
    @Override
    public void onActionClick(int actionType, int action) {
        boolean hasSelection = false;
        for (Commodity commodity : items) {
            if (commodity.isSelected) {
                hasSelection = true;
                break;
            }
        }
        if (clickListener != null) {
            clickListener.onItemClick(hasSelection ? 1 : 0);
        }
    }

    /**
     * The type Base commodity holder.
     */
    public static class BaseCommodityHolder extends BaseRecyclerViewHolder<Commodity> {
        public static int layoutId = R.layout.item_base_commodity_view;
        ImageView imageView;
        TextView nameView;
        TextView priceView;
        TextView salesView;
        TextView stockView;
        TextView dateView;
        TextView commissionView;

        ImageView spotView;

        /**
         * Instantiates a new Base commodity holder.
         *
         * @param itemView the item view
         * @param adapter  the adapter
         */
        public BaseCommodityHolder(View itemView, BaseRecyclerViewAdapter2 adapter) {
            super(itemView, adapter);
            ButterKnife.inject(this, itemView);
        }

        public void bind(Commodity data) {
            if (data != null) {
                // Only the first picture is used. A null list, an empty list or an empty first URL
                // shows the default image instead. The pending Picasso request is cancelled first
                // so that an earlier load into this recycled ImageView cannot replace the default.
                if (data.commodityPicList != null && data.commodityPicList.size() > 0 && StringHelper.isNotEmpty(data.commodityPicList.get(0))) {
                    Picasso.with(mContext).load(data.commodityPicList.get(0)).placeholder(R.drawable.ic_pic_default).into(this.imageView);
                } else {
                    Picasso.with(mContext).cancelRequest(this.imageView);
                    this.imageView.setImageResource(R.drawable.ic_pic_default);
                }


                // The role is read from shared preferences on every bind. The marker shows only
                // when the role is 2 and isSpot is "1"; every other combination hides it.
                if (SharedPreferencesHelper.getInstance().getInt("userChooseRole") == 2) {
                    if ("1".equals(data.isSpot)) {
                        spotView.setVisibility(View.VISIBLE);
                    } else {
                        spotView.setVisibility(View.GONE);
                    }
                } else {
                    spotView.setVisibility(View.GONE);
                }

                // One span is shared by the sales, stock and date texts. It colours the first two
                // characters of each formatted string, so each format must yield at least two
                // characters or setSpan throws.
                ForegroundColorSpan salesStyledSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.secondary_text));
                // The name is set without a check, so an absent name leaves the view blank rather
                // than hidden.
                nameView.setText(data.commodityName);
                //价格
                if (StringHelper.isNotEmpty(data.commodityCurrentPrice)) {
                    ViewHelper.setViewGoneOrVisible(priceView, false);
                    priceView.setText(String.format(mContext.getString(R.string.commodity_price_format), data.commodityCurrentPrice));
                } else {
                    ViewHelper.setViewGoneOrVisible(priceView, true);
                }
                //销量  sold
                if (StringHelper.isNotEmpty(data.commoditySold)) {
                    ViewHelper.setViewGoneOrVisible(salesView, false);
                    String salesString = String.format(mContext.getString(R.string.commodity_sold_format), data.commoditySold);
                    SpannableStringBuilder salesSpannableString = new SpannableStringBuilder(salesString);
                    salesSpannableString.setSpan(salesStyledSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    salesView.setText(salesSpannableString);
                } else {
                    ViewHelper.setViewGoneOrVisible(salesView, true);
                }
                //库存
                if (StringHelper.isNotEmpty(data.commodityStock)) {
                    ViewHelper.setViewGoneOrVisible(stockView, false);
                    String stockString = String.format(mContext.getString(R.string.commodity_stock_format), data.commodityStock);
                    SpannableStringBuilder stockSpannableString = new SpannableStringBuilder(stockString);
                    stockSpannableString.setSpan(salesStyledSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stockView.setText(stockSpannableString);
                } else {
                    ViewHelper.setViewGoneOrVisible(stockView, true);
                }
                //上架时间
                if (StringHelper.isNotEmpty(data.commodityPubDate)) {
                    ViewHelper.setViewGoneOrVisible(dateView, false);
                    // substring(5) drops the first five characters of the publish date before
                    // formatting. A value shorter than five characters throws
                    // StringIndexOutOfBoundsException.
                    String dateString = String.format(mContext.getString(R.string.pub_date_format), data.commodityPubDate.substring(5, data.commodityPubDate.length()));
                    SpannableStringBuilder dateSpannableString = new SpannableStringBuilder(dateString);
                    dateSpannableString.setSpan(salesStyledSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dateView.setText(dateSpannableString);
                } else {
                    ViewHelper.setViewGoneOrVisible(dateView, true);
                }
                //佣金
                if (StringHelper.isNotEmpty(data.commodityCommission) && Double.valueOf(data.commodityCommission) > 0) {
                    ViewHelper.setViewGoneOrVisible(commissionView, false);
                    commissionView.setText(String.format(mContext.getString(R.string.commodity_commission), data.commodityCommission));
                } else {
                    ViewHelper.setViewGoneOrVisible(commissionView, true);
                }
            }
        }
    }

    /**
     * The type Shelve commodity holder.
     */
    public static class ShelveCommodityHolder extends BaseCommodityHolder {
        /**
         * Hides the base class's layoutId, so this holder's adapter inflates the shelve layout.
         */
        public static int layoutId = R.layout.item_shelve_commodity_view;
        CheckBox checkBox;

        /**
         * Instantiates a new Shelve commodity holder.
         *
         * @param itemView the item view
         * @param adapter  the adapter
         */
        public ShelveCommodityHolder(View itemView, BaseRecyclerViewAdapter2 adapter) {
            super(itemView, adapter);
            // Registered once per holder. A tap on the box itself runs the same toggle path as a
            // row click.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    toggleSelection();
                }
            });
        }

        @Override
        public void bind(Commodity data) {
            super.bind(data);
            if (data != null) {
                // The mark is drawn from the item's flag rather than from the check box's checked
                // state, so a recycled row shows the selection of the item it now holds.
                checkBox.setButtonDrawable(data.isSelected ? R.drawable.ic_check_focus : R.drawable.ic_check_normal);
            }
        }

        void toggleSelection() {
            // The position is read at click time, so the toggle applies to the item currently
            // shown in this row.
            int position = getLayoutPosition();
            Commodity data = adapter.getItem(position);
            if (data != null) {
                data.isSelected = !data.isSelected;
                updateSelection(data, data.isSelected, position);
            }
        }

        /**
         * Stores the flag, redraws the check box mark, then tells the adapter with action type 0
         * and the row position. ShelveCommodityAdapter's onActionClick ignores both values and
         * recomputes the selection from all items.
         */
        private void updateSelection(Commodity commodity, boolean isSelected, int position) {
            if (commodity != null) {
                commodity.isSelected = isSelected;
                checkBox.setButtonDrawable(commodity.isSelected ? R.drawable.ic_check_focus : R.drawable.ic_check_normal);
                adapter.onActionClick(0, position);
            }
        }
    }
}
