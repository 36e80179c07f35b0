/*
 * Shows a list of ShopMall entries and, when showStreetStore is set, puts one street store row
 * before them at position 0. getItemViewType picks the row kind from the position, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder shifts the position back by
 * the street offset before it reads a data item. Choosing a mall reports its data index through
 * the RecyclerViewListener. Choosing the street store finishes the hosting Activity with a result.
 */
package com.ixvonor.cmssellers.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.ShopMall;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShopListAdapter extends BaseRecyclerViewAdapter<ShopMall> {

    /**
     * Only the ordinals are used, as the int view types that getItemViewType returns and
     * onCreateViewHolder tests.
     */
    public enum SHOP_LIST_STYLE {
        ITEM_TYPE_STREET, ITEM_TYPE_SHOP_LIST
    }

    // when set, position 0 shows the street store row
    protected boolean showStreetStore = false;

    public void setShowStreetStore(boolean showStreetStore) {
        this.showStreetStore = showStreetStore;
    }

    public ShopListAdapter(Context context) {
        super(context);
    }

    /**
     * This listener must be set before any mall row is tapped, because chooseMall calls it
     * directly.
     */
    private RecyclerViewListener listener;

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SHOP_LIST_STYLE.ITEM_TYPE_SHOP_LIST.ordinal()) {
            View v = layoutInflater.inflate(R.layout.item_choose_brand, parent, false);
            return new MallListViewHolder(v, this);
        }
        // Any view type other than the shop list ordinal gets the street store layout.
        View v = layoutInflater.inflate(R.layout.item_street_store, parent, false);
        return new StreetStoreViewHolder(v, this);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MallListViewHolder) {
            // Example: with the street row shown, adapter position 3 reads data item 2. Without
            // it, the same position reads item 3.
            int index = position - (showStreetStore ? 1 : 0);
            ((MallListViewHolder) holder).bind(getItem(index));
        }
    }


    @Override
    public int getItemCount() {
        // The extra street row is counted here, but no data item stands behind it.
        return super.getItemCount() + (showStreetStore ? 1 : 0);
    }

    protected static class StreetStoreViewHolder extends RecyclerView
            .ViewHolder {
        CircleImageView streetLogo;
        LinearLayout streetStoreLayout;
        ShopListAdapter adapter;

        public StreetStoreViewHolder(View itemView, ShopListAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

        /**
         * Sends the street store title and id "0" back as the result, then closes the screen. The
         * cast requires the adapter's context to be an Activity.
         */
        void chooseStreetStore() {

            Intent intent = new Intent();
            intent.putExtra("title",
                    adapter.mContext.getString(R.string.street_store));
            intent.putExtra("id", "0");
            ((Activity) adapter.mContext).setResult(Activity.RESULT_OK, intent);
            ((Activity) adapter.mContext).finish();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showStreetStore && position == 0) {
            return SHOP_LIST_STYLE.ITEM_TYPE_STREET.ordinal();
        }
        return SHOP_LIST_STYLE.ITEM_TYPE_SHOP_LIST.ordinal();

    }

    protected static class MallListViewHolder extends RecyclerView.ViewHolder {

        CircleImageView logo;

        TextView nameView;

        TextView tagView;

        ShopListAdapter adapter;

        public MallListViewHolder(View itemView, ShopListAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }

        public void bind(ShopMall mall) {
            // A null mall leaves the recycled views showing whatever they showed before.
            if (mall == null) {
                return;
            }
            if (StringHelper.isNotEmpty(mall.logo)) {
                Picasso.with(adapter.mContext)
                        .load(mall.logo)
                        .placeholder(R.drawable.ic_default)
                        .into(logo);
            } else {
                // Cancelling first keeps an earlier Picasso load for this recycled view from
                // overwriting the default image.
                Picasso.with(adapter.mContext).cancelRequest(logo);
                logo.setImageResource(R.drawable.ic_default);
            }
            // An empty name keeps the text the view already held.
            if (StringHelper.isNotEmpty(mall.name)) {
                nameView.setText(mall.name);
            }
            String tag = "";
            if (StringHelper.isNotEmpty(mall.label)) {
                tag += mall.label;
            }

            // Example: label "A", type "mall" and shopOwn "B" give "A B". A non-mall with no label
            // and district "C" gives " C", with a leading space.
            if ("mall".equals(mall.type)) {
                if (StringHelper.isNotEmpty(mall.shopOwn)) {
                    tag += " " + mall.shopOwn;
                }
            } else {
                if (StringHelper.isNotEmpty(mall.businessDistrict)) {
                    tag += " " + mall.businessDistrict;
                }
            }

            tagView.setText(tag);
        }

        void chooseMall() {
            // getPosition is an adapter position, so subtracting the street offset turns it into
            // the data index, the same way onBindViewHolder does.
            adapter.listener.onCountChanged(getPosition() - (adapter
                    .showStreetStore ? 1 : 0));
        }
    }
}
