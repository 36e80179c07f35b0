/*
 * Lists search history as a header row, one row per stored keyword, and a trailing clear row that
 * exists only while there are keywords. Adapter positions are therefore data positions plus one:
 * the header is at 0, keyword i is at i+1 and the clear row is at size+1. Tapping a keyword hands
 * it to whichever search activity hosts the adapter. The clear row asks for confirmation, then
 * empties the list and wipes the stored history chosen by historyType. Mutators refresh the whole
 * set when the count moves between empty and one, because the header tip and the clear row change
 * as well.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.ui.SearchCommodityActivity;
import com.ixvonor.cmssellers.ui.SearchSameCommodityActivity;
import com.ixvonor.cmssellers.ui.SelectCommoditySearchActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;

import java.util.List;

/**
 * 搜索历史Adapter
 */
public class SearchHistoryAdapter extends BaseRecyclerViewAdapter {


    /**
     * Chooses which stored history the clear row wipes: 0 for the plain search history, 1 for the
     * same-commodity one. Any other value clears only the list on screen.
     */
    private int historyType = 0;

    /**
     * The ordinals of these values are the view-type codes returned by getItemViewType and matched
     * in onCreateViewHolder.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_CONTENT,
        ITEM_TYPE_BOTTOM
    }

    /**
     * Takes an adapter position, not a data index, so position 1 returns the first keyword.
     */
    @Override
    public Object getItem(int position) {
        return getHistoryItem(position);
    }

    /**
     * The item is cast to String, so passing any other type throws ClassCastException.
     */
    public void insertData(Object item, int position) {
        insertItem((String) item, position);
    }

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    public void setHistoryType(int historyType) {
        this.historyType = historyType;
    }

    // positions are shifted by one because of the header row
    @Override
    public void removeItem(int position) {
        // Positions outside the data are ignored.
        if (position < items.size()) {
            items.remove(position);
            if (items.size() == 0) {
                // The last entry also takes the clear row and changes the header tip.
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(position + 1);
            }
        }
    }

    public void insertItem(String item, int position) {
        // A position equal to size appends the keyword, and larger positions are ignored.
        if (position <= items.size()) {
            items.add(position, item);
            if (items.size() == 1) {
                // The first entry also shows the header tip and brings the clear row after it.
                notifyDataSetChanged();
            } else {
                notifyItemInserted(position + 1);
            }
        }
    }

    public void addItem(String item) {
        // New keywords go to the front, so the new row appears just below the header at adapter
        // position 1.
        items.add(0, item);
        if (items.size() == 1) {
            // The first entry also shows the header tip and brings the clear row after it.
            notifyDataSetChanged();
        } else if (items.size() > 1) {
            notifyItemInserted(1);
        }
    }

    public void clearHistoryItems() {
        int size = items.size();
        items.clear();
        // A full refresh is used because the header tip hides and the clear row vanishes along
        // with the entries.
        notifyDataSetChanged();
    }

    @Override
    public void insertItems(List items, int position) {
        // Null lists, empty lists and positions past the end are ignored, and the range notice is
        // shifted by one for the header.
        if (position <= this.items.size() && items != null && items.size() > 0) {
            this.items.addAll(position, items);
            notifyItemRangeInserted(position + 1, items.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder = null;
        // Each view type inflates its own layout, and each holder gets this adapter so its clicks
        // can reach the data and the context.
        if (type == ITEM_TYPE.ITEM_TYPE_HEADER.ordinal()) {
            return new HistoryHeaderViewHolder(layoutInflater.inflate(R.layout.include_search_history_tips_view, parent, false), this);
        } else if (type == ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal()) {
            return new HistoryBottomViewHolder(layoutInflater.inflate(R.layout.item_search_history_bottom_view, parent, false), this);
        } else if (type == ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal()) {
            return new HistoryContentViewHolder(layoutInflater.inflate(R.layout.item_search_history_view, parent, false), this);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // The header row is always added, and the clear row only when keywords exist. Example: a
        // base count of 3 gives 5 rows, while an empty list gives the base count plus one.
        int count = super.getItemCount();
        count = count + 1;
        if (items != null && items.size() > 0) {
            count = count + 1;
        }
        return count;
    }

    public String getHistoryItem(int pos) {
        // Subtracts one for the header, so callers must pass positions of keyword rows. The header
        // at 0 would map to index -1.
        return (String) super.getItem(pos - 1);
    }

    @Override
    public int getItemViewType(int pos) {
        // Example with 3 keywords: the count is 5, position 0 is the header, 1 to 3 are content
        // and 4 is the clear row. With no keywords, only the header remains.
        if (pos == 0) {
            return ITEM_TYPE.ITEM_TYPE_HEADER.ordinal();
        }
        if (items != null && items.size() > 0) {
            if (pos == (getItemCount() - 1)) {
                return ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal();
            }
        }
        return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof HistoryHeaderViewHolder) {
            HistoryHeaderViewHolder tipViewHolder = (HistoryHeaderViewHolder) holder;
            // Hides the tip while getDataSize reports no data, so an empty history shows a blank
            // header.
            if (getDataSize() == 0) {
                tipViewHolder.setTipVisibility(View.GONE);
            } else {
                tipViewHolder.setTipVisibility(View.VISIBLE);
            }
        } else if (holder instanceof HistoryContentViewHolder) {
            HistoryContentViewHolder historyViewHolder = (HistoryContentViewHolder) holder;
            // pos is an adapter position, and getHistoryItem shifts it back to the keyword index.
            historyViewHolder.bindText(getHistoryItem(pos));
        }
    }

    static class HistoryBottomViewHolder extends RecyclerView.ViewHolder {
        SearchHistoryAdapter adapter;

        public HistoryBottomViewHolder(View itemView, SearchHistoryAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;

        }

        /**
         * Asks for confirmation first. Cancelling or dismissing the dialog leaves the history
         * untouched, and only the positive button clears it.
         */
        void onClearHistory() {
            new MaterialDialog.Builder(adapter.mContext)
                    .title(adapter.mContext.getString(R.string.title_clear_history))
                    .positiveText(adapter.mContext.getString(R.string.confirm))
                    .negativeText(adapter.mContext.getString(R.string.cancel))
                    .cancelable(true)
                    .positiveColorRes(R.color.accent)
                    .negativeColorRes(R.color.accent)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            clearHistory();
                        }
                    }).show();
        }

        private void clearHistory() {
            // The on-screen list is cleared before the stored copy, whatever historyType holds.
            adapter.clearHistoryItems();
            if (adapter.historyType == 0) {
                // Empties the in-memory list kept by the application, then overwrites the per-user
                // preference key with an empty string.
                if (AppApplication.getInstance().getSearchHistory() != null) {
                    AppApplication.getInstance().getSearchHistory().clear();
                }

                String userId = SharedPreferencesHelper.getInstance().getString("userId", "");
                SharedPreferencesHelper.getInstance().putString("searchHistory" + userId, "");


            } else if (adapter.historyType == 1) {
                // Same steps for the same-commodity history, under its own key prefix.
                if (AppApplication.getInstance().getSameCommoditySearchHistory() != null) {
                    AppApplication.getInstance().getSameCommoditySearchHistory().clear();
                }

                String userId = SharedPreferencesHelper.getInstance().getString("userId", "");
                SharedPreferencesHelper.getInstance().putString("sameCommoditySearchHistory" + userId, "");

            }
        }
    }

    static class HistoryHeaderViewHolder extends RecyclerView.ViewHolder {
        SearchHistoryAdapter adapter;
        TextView tvTip;


        HistoryHeaderViewHolder(View view, SearchHistoryAdapter adapter) {
            super(view);
            ButterKnife.inject(this, view);
            this.adapter = adapter;
        }

        public void setTipVisibility(int visibility) {
            tvTip.setVisibility(visibility);
        }
    }

    static class HistoryContentViewHolder extends RecyclerView.ViewHolder {
        SearchHistoryAdapter adapter;

        TextView tvName;

        HistoryContentViewHolder(View view, SearchHistoryAdapter adapter) {
            super(view);
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }

        private void bindText(String name) {
            // A name that StringHelper.isNotEmpty rejects leaves the text view unchanged.
            if (StringHelper.isNotEmpty(name)) {
                tvName.setText(name);
            }
        }

        void onStartShopMalls() {
            // getPosition returns the adapter position, which getHistoryItem turns back into the
            // keyword index.
            String history = adapter.getHistoryItem(getPosition());
            // Only these three host activities are recognised, each through its own search method.
            // Under any other context the tap does nothing.
            if (adapter.mContext instanceof SearchCommodityActivity) {
                ((SearchCommodityActivity) adapter.mContext).startSearch(history);
            } else if (adapter.mContext instanceof SelectCommoditySearchActivity) {
                ((SelectCommoditySearchActivity) adapter.mContext).search(history);
            } else if (adapter.mContext instanceof SearchSameCommodityActivity) {
                ((SearchSameCommodityActivity) adapter.mContext).searchFromHistory(history);
            }
        }
    }
}
