/*
 * Shows malls or brands in a RecyclerView, each row with a round logo, a name and a keyTag line,
 * and reports taps on a row's choose icon by position. onCreateViewHolder inflates the row and
 * injects its views. onBindViewHolder picks mallLogo or brandLogo according to displayMode,
 * loading the image with Picasso or falling back to a default drawable. Each holder keeps a
 * reference to the adapter so that onChoose can reach itemClickListener.
 */
package com.ixvonor.cmssellers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.MallBrand;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 商城/品牌
 */
public class MallBrandListAdapter extends BaseRecyclerViewAdapter<MallBrand> {
    /**
     * Receives the tapped row's position through onCountChanged; while it is null, taps on the
     * choose icon do nothing.
     */
    private RecyclerViewListener itemClickListener;
    /**
     * As an int field it starts at 0, so mallLogo is used until the mode is changed.
     */
    private int displayMode; // 为0时显示商城logo，否则显示品牌logo



    protected MallBrandListAdapter() {
        super(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params, while RecyclerView itself adds the row later.
        return new MallListViewHolder(layoutInflater.inflate(R.layout.item_choose_brand, parent, false),
                this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A recycled holder still shows the previous row's image, so each branch either loads a
        // new URL or sets ic_default. For example, mode 0 with an empty mallLogo shows ic_default
        // even when brandLogo has a value.
        if (displayMode == 0) {
            if (StringHelper.isNotEmpty(items.get(position).mallLogo)) {
                Picasso.with(mContext)
                        .load(items.get(position).mallLogo)
                        .into(((MallListViewHolder) holder).logoView);
            } else {
                ((MallListViewHolder) holder).logoView.setImageResource(R.drawable.ic_default);
            }
        } else {
            if (StringHelper.isNotEmpty(items.get(position).brandLogo)) {
                Picasso.with(mContext)
                        .load(items.get(position).brandLogo)
                        .into(((MallListViewHolder) holder).logoView);
            } else {
                ((MallListViewHolder) holder).logoView.setImageResource(R.drawable.ic_default);
            }
        }

        // Name and keyTag are written when non-empty; an empty value clears the view's text.
        if (StringHelper.isNotEmpty(items.get(position).name)) {
            ((MallListViewHolder) holder).nameView.setText(items.get(position).name);
        } else {
            ((MallListViewHolder) holder).nameView.setText("");
        }

        // The keyTag value goes into the view named phoneView.
        if (StringHelper.isNotEmpty(items.get(position).keyTag)) {
            ((MallListViewHolder) holder).phoneView.setText(items.get(position).keyTag);
        } else {
            ((MallListViewHolder) holder).phoneView.setText("");
        }


    }

    /**
     * 商城/品牌item
     */
    protected static class MallListViewHolder extends RecyclerView.ViewHolder {

        CircleImageView logoView;
        TextView nameView;
        TextView phoneView;
        ImageView chooseView;
        /**
         * Back-reference that onChoose uses to reach the adapter's private listener.
         */
        MallBrandListAdapter adapter;

        public MallListViewHolder(View itemView,MallBrandListAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this,itemView);
            this.adapter=adapter;
        }

        /**
         * getPosition gives the holder's current position in the list, so the listener gets the
         * row's index rather than a stored one.
         */
        void onChoose(){
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onCountChanged(getPosition());
            }
        }
    }
}
