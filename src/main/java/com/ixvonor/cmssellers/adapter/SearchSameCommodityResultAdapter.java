/*
 * Lists commodities whose number matches a typed keyword, showing each one's first picture, name,
 * brand and number, with the keyword-length start of the number coloured. A row offers two
 * actions. Opening the detail screen passes the row's id together with the commodity given to
 * setCommodity. Copying hands the row position to the listener given to setOnItemClickListener.
 * setKeyWord must be called before binding, because the highlight reads its length.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.bean.commodity.SameCommodity;
import com.ixvonor.cmssellers.ui.SameCommodityDetailActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

/**
 * 同款商品查询结果列表Adapter
 */
public class SearchSameCommodityResultAdapter extends BaseRecyclerViewAdapter<SameCommodity> {


    /**
     * Receives copy taps; while it is null, copy taps do nothing.
     */
    private OnRecyclerViewClickListener clickListener;
    /**
     * Not shown in rows; it is passed unchanged to the detail screen under the "data" extra.
     */
    private Commodity commodity;
    /**
     * Only its length is used, to size the highlight on the number.
     */
    private String keyWord;

    public SearchSameCommodityResultAdapter(Context context) {
        super(context);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setCommodity(Commodity commodity) {
        this.commodity = commodity;
    }

    public void setOnItemClickListener(OnRecyclerViewClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new SameCommodityViewHolder(layoutInflater.inflate(R.layout.item_same_commodity_search_number_commodity_list_view, parent, false), this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof SameCommodityViewHolder) {
            SameCommodityViewHolder commodityViewHolder = (SameCommodityViewHolder) holder;
            commodityViewHolder.bindCommodity(getItem(pos));
        }
    }

    protected static class SameCommodityViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvCommodityName;
        TextView tvBrandName;
        TextView tvNumber;

        SearchSameCommodityResultAdapter adapter;


        public SameCommodityViewHolder(View view, SearchSameCommodityResultAdapter adapter) {
            super(view);
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }

        private void bindCommodity(SameCommodity commodity) {
            if (commodity != null) {
                // Loads the first picture only when the list has a non-empty first entry, and
                // shows the default picture while it loads.
                if (commodity.commodityPicList != null && commodity.commodityPicList.size() > 0 && StringHelper.isNotEmpty(commodity.commodityPicList.get(0))) {
                    Picasso.with(adapter.mContext).load(commodity.commodityPicList.get(0)).placeholder(R.drawable.ic_pic_default).into(ivImg);
                } else {
                    // Cancels any pending load on this recycled image view first, so an earlier
                    // row's picture cannot land after the default is set.
                    Picasso.with(adapter.mContext).cancelRequest(ivImg);
                    ivImg.setImageResource(R.drawable.ic_pic_default);
                }
                tvCommodityName.setText(commodity.commodityName);
                // brandEName is preferred, then brandCName. Otherwise the text is cleared, so no
                // brand from an earlier row remains.
                if (StringHelper.isNotEmpty(commodity.brandEName)) {
                    tvBrandName.setText(commodity.brandEName);
                } else if (StringHelper.isNotEmpty(commodity.brandCName)) {
                    tvBrandName.setText(commodity.brandCName);
                } else {
                    tvBrandName.setText("");
                }
                if (StringHelper.isNotEmpty(commodity.commodityNo)) {
                    // The number is inserted into a formatted resource string, so span offsets
                    // count from the start of that string.
                    String status = String.format(adapter.mContext.getResources().getString(R.string.text_same_commodity_num), commodity.commodityNo);
                    SpannableStringBuilder builder = new SpannableStringBuilder(status);
                    // Example: number "AB1234" with keyword "AB" colours indexes 3 to 5. A keyword
                    // longer than the number stops at the number's end, 6 + 3 = 9.
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(adapter.mContext.getResources().getColor(R.color.accent));
                    // the highlighted number starts after a three-character prefix of the formatted text
                    builder.setSpan(redSpan,
                            3,
                            adapter.keyWord.length() > commodity.commodityNo.length() ? commodity.commodityNo.length() + 3 : adapter.keyWord.length() + 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvNumber.setText(builder);
                } else {
                    // Clears the number so a recycled holder does not keep an earlier row's text.
                    tvNumber.setText("");
                }
            }
        }

        void copyCommodity() {
            if (adapter.clickListener != null) {
                // Only the layout position is passed on, not the item itself.
                adapter.clickListener.onItemClick(getLayoutPosition());
            }
        }

        void onCommodityDetail() {
            SameCommodity item = adapter.getItem(getLayoutPosition());
            // Rows with no item or no commodityId do nothing.
            if (item != null && StringHelper.isNotEmpty(item.commodityId)) {
                Intent intent = new Intent(adapter.mContext, SameCommodityDetailActivity.class);
                // The detail screen gets the tapped item's id under "id" and the adapter-wide
                // commodity under "data", which stays null if setCommodity was never called.
                intent.putExtra("id", item.commodityId);
                intent.putExtra("data", adapter.commodity);
                adapter.mContext.startActivity(intent);
            }
        }
    }
}
