/*
 * Shows commodities for a single choice. Each row has a check box, picture, name, price, id and
 * model number. Each Commodity's isSelected flag holds its row's checked state, and
 * selectedPosition holds the index of the single chosen row. A tap on a row goes through
 * onCheckToggle, which clears any earlier choice, moves selectedPosition, tells the listener, and
 * flips the tapped item's flag.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

/**
 * 商品选择列表适配器
 */
public class ChooseCommodityAdapter extends BaseRecyclerViewAdapter<Commodity> {
    OnItemChooseListener itemChooseListener;
    /**
     * -1 means no row is chosen; any other value is the index of the chosen item.
     */
    public int selectedPosition = -1;

    public ChooseCommodityAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without a parent, so its root layout params come from the inflater
        // rather than from the RecyclerView.
        return new ChooseCommodityHolder(layoutInflater.inflate(R.layout.item_choose_commodity_list, null, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ChooseCommodityHolder) {
            ((ChooseCommodityHolder) viewHolder).bind(i);
        }
    }

    @Override
    public void clearItems() {
        super.clearItems();
        // Once the items are gone, the old index points at nothing, so it is reset to -1.
        selectedPosition = -1;
    }

    public void setItemChooseListener(OnItemChooseListener listener) {
        itemChooseListener = listener;
    }

    /**
     * Receives the chosen commodity's id, or an empty string when the current choice is removed.
     */
    public static interface OnItemChooseListener {
        void onCommodityChosen(String commodityId);
    }

    public static class ChooseCommodityHolder extends RecyclerView.ViewHolder {
        private final ChooseCommodityAdapter adapter;
        private Commodity commodity;
        CheckBox checkBox;
        ImageView commodityImage;
        TextView commodityNameText;
        TextView priceText;
        TextView commodityIdText;
        TextView modelNoText;
        LinearLayout detailLayout;

        public ChooseCommodityHolder(View itemView, ChooseCommodityAdapter adapter1) {
            super(itemView);
            adapter = adapter1;
            ButterKnife.inject(this, itemView);
        }

        public void bind(int position) {
            // The item is kept in the holder so onCheckToggle can change it later. A null item
            // leaves the row's views unchanged.
            commodity = adapter.getItemOrNull(position);

            if (commodity != null) {
                // Only the first picture is shown, and only when the list has at least one entry
                // and that entry has text.
                if (commodity.commodityPicList != null && commodity.commodityPicList.size() > 0 && StringHelper.isNotEmpty(commodity.commodityPicList.get(0))) {
                    Picasso.with(adapter.mContext).load(commodity.commodityPicList.get(0))
                            .placeholder(R.drawable.ic_pic_default).into(commodityImage);
                } else {
                    // Any pending Picasso load for this ImageView is cancelled before the default
                    // picture is set, so an older load cannot replace it later.
                    Picasso.with(adapter.mContext).cancelRequest(commodityImage);
                    commodityImage.setImageResource(R.drawable.ic_pic_default);
                }
                checkBox.setChecked(commodity.isSelected);
                commodityNameText.setText(commodity.commodityName);
                priceText.setText(String.format(adapter.mContext.getString(R.string.commodity_price_format),
                        commodity.commodityCurrentPrice));
                commodityIdText.setText(String.format(adapter.mContext.getString(R.string.commodity_id_format),
                        commodity.commodityId));
                modelNoText.setText(String.format(adapter.mContext.getString(R.string.commodity_style_format),
                        commodity.commodityModelNo));
            }

        }

        /**
         * Reads the check box before changing anything, so newState is really the old state. For
         * example, if row 3 is chosen and row 5 (unchecked) is tapped, row 3 is unflagged and
         * refreshed, selectedPosition becomes 5, and the listener gets row 5's id. Tapping row 5
         * again sets selectedPosition to -1 and sends "".
         */
        void onCheckToggle() {
            boolean newState = checkBox.isChecked();
            // Clearing the earlier choice only when a row is being checked keeps at most one item
            // flagged at a time.
            if (!newState && adapter.selectedPosition != -1) {
                adapter.getItemOrNull(adapter.selectedPosition).isSelected = false;
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
            adapter.selectedPosition = newState ? -1 : getLayoutPosition();

            if(adapter.itemChooseListener != null) {
                adapter.itemChooseListener.onCommodityChosen(newState ? "" : commodity.commodityId);
            }
            // The flag and the check box are flipped together, so the next bind of this row shows
            // the same state.
            commodity.isSelected = !commodity.isSelected;
            checkBox.setChecked(commodity.isSelected);
        }
    }
}
