/*
 * Lists commodity numbers that match a typed keyword, each with how many commodities carry it. As
 * many leading characters of each number as the keyword has are coloured with the accent colour,
 * so setKeyWord must be called before rows are bound. Tapping a row posts its CommodityNumber on
 * the default EventBus for a subscriber to act on. This adapter neither runs the search nor closes
 * the screen.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.CommodityNumber;
import com.ixvonor.cmssellers.utils.StringHelper;

import de.greenrobot.event.EventBus;

/**
 * 同款货号查询结果列表Adapter
 */
public class SearchSameCommodityNumberResultAdapter extends BaseRecyclerViewAdapter<CommodityNumber> {


    /**
     * Read while binding to size the highlight; only its length is used, not its characters.
     */
    private String keyWord;

    public SearchSameCommodityNumberResultAdapter(Context context) {
        super(context);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new SameCommodityNumberViewHolder(layoutInflater.inflate(R.layout.item_same_commodity_search_number_list_view, parent, false), this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof SameCommodityNumberViewHolder) {
            SameCommodityNumberViewHolder numberViewHolder = (SameCommodityNumberViewHolder) holder;
            // getItem receives the adapter position directly, since there are no extra rows.
            numberViewHolder.bindNumber(getItem(pos));
        }
    }

    protected static class SameCommodityNumberViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        TextView tvResultNum;

        SearchSameCommodityNumberResultAdapter adapter;


        public SameCommodityNumberViewHolder(View view, SearchSameCommodityNumberResultAdapter adapter) {
            super(view);
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }

        private void bindNumber(CommodityNumber number) {
            if (number != null) {
                if (StringHelper.isNotEmpty(number.commodityNo)) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(number.commodityNo);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(adapter.mContext.getResources().getColor(R.color.accent));
                    // Colours from index 0 up to the shorter of the keyword and the number, so the
                    // span never runs past the text. The characters are not compared. Example:
                    // keyword "AB12" with number "AB1234" colours 4 characters, and keyword
                    // "AB12345" with number "AB12" colours all 4.
                    builder.setSpan(redSpan, 0, adapter.keyWord.length() > number.commodityNo.length() ? number.commodityNo.length() : adapter.keyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvName.setText(builder);
                } else {
                    // Clears text left by an earlier bind of this recycled holder.
                    tvName.setText("");
                }
                // number.count fills the placeholder of the result-count format string.
                tvResultNum.setText(String.format(adapter.mContext.getString(R.string.text_same_commodity_result_num), number.count));
            }
        }

        void onSearch() {
            // Looks up the item at the row's current layout position and posts that same object
            // unchanged.
            if (adapter.getItem(getLayoutPosition()) != null) {
                EventBus.getDefault().post(adapter.getItem(getLayoutPosition()));
            }
        }
    }
}
