/*
 * Feeds a RecyclerView for a search-history screen with up to three sections: a header with recent
 * keyword cells, a header with previously chosen shops, and a trailing delete row.
 * rebuildItemTypes turns the two backing lists into a position-to-type map, and every mutator must
 * call it before notifyDataSetChanged. getItemViewType and onBindViewHolder read that map, while
 * the position helpers recompute offsets from the list sizes. Each nested holder keeps a reference
 * back to the adapter to reach mContext and those helpers. Clicks start a search in the host
 * activity, post a chosen shop on EventBus and close the activity, or wipe every stored history
 * after a confirmation dialog.
 */
package com.ixvonor.cmssellers.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.bean.ShopMall;
import com.ixvonor.cmssellers.dao.datahelper.AssociateShopDataHelper;
import com.ixvonor.cmssellers.ui.SearchAssociateShopActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchShopHistoryAdapter extends BaseRecyclerViewAdapter<String> {

    /**
     * Recent keywords, padded with empty strings to a multiple of three whenever keywords are
     * added.
     */
    private ArrayList<String> recentKeywords = new ArrayList<>();
    /**
     * Shops for the second section; their rows come after the whole recent section.
     */
    private ArrayList<ShopMall> associateShops = new ArrayList<>();
    /**
     * Maps each adapter position to its row type; it is cleared and refilled after every change,
     * so positions from an old layout do not survive.
     */
    private HashMap<Integer, ITEM_TYPE> itemTypes = new HashMap<>();

    public SearchShopHistoryAdapter(Context context) {
        super(context);
        // Both lists start empty, so the map stays empty and getItemCount returns 0 until data
        // arrives.
        rebuildItemTypes();
    }

    /**
     * True only for keyword cells: position 0 is the recent header, and positions from
     * getRecentCount onward belong to later sections.
     */
    public boolean isRecentContent(int position) {
        return recentKeywords.size() > 0 && position > 0 && position < getRecentCount();
    }

    /**
     * With 3 keywords and 2 shops this yields 0 recent header, 1 to 3 recent content, 4 associate
     * header, 5 and 6 associate content, and 7 delete.
     */
    private void rebuildItemTypes() {
        itemTypes.clear();
        if (recentKeywords.size() > 0) {
            for (int i = 0; i < getRecentCount(); i++) {
                if (i == 0) {
                    itemTypes.put(i, ITEM_TYPE.ITEM_TYPE_RECENT_HEADER);
                } else {
                    itemTypes.put(i, ITEM_TYPE.ITEM_TYPE_RECENT_CONTENT);
                }
            }
        }
        // Shop rows start at getRecentCount, which is 0 when there are no keywords, so the shop
        // header then takes position 0.
        if (associateShops.size() > 0) {
            for (int i = getRecentCount(); i < getRecentCount() + getAssociateCount(); i++) {
                if (i == getRecentCount()) {
                    itemTypes.put(i, ITEM_TYPE.ITEM_TYPE_ASSOCIATE_HEADER);
                } else {
                    itemTypes.put(i, ITEM_TYPE.ITEM_TYPE_ASSOCIATE_CONTENT);
                }
            }
        }
        // The delete row is mapped only when at least one section exists, at the index just past
        // the last section.
        if (getRecentCount() + getAssociateCount() > 0) {
            itemTypes.put(getRecentCount() + getAssociateCount(), ITEM_TYPE.ITEM_TYPE_DELETE);
        }
    }

    public void addRecentKeywords(ArrayList<String> data) {
        // Null or empty input adds nothing, but the adapter still rebuilds and refreshes.
        if (data != null && data.size() > 0) {
            recentKeywords.addAll(data);
            // pad with empty entries to a multiple of three
            while (recentKeywords.size() % 3 != 0) {
                // For example, 4 keywords gain two blanks, giving 6 entries and a recent section
                // of 7 rows.
                recentKeywords.add("");
            }
        }
        rebuildItemTypes();
        notifyDataSetChanged();
    }

    public void addAssociateShops(ArrayList<ShopMall> data) {
        if (data != null && data.size() > 0) {
            associateShops.addAll(data);
        }
        rebuildItemTypes();
        notifyDataSetChanged();
    }

    /**
     * Includes the header row, so 5 keywords give 6; an empty list gives 0 because no header is
     * shown.
     */
    public int getRecentCount() {
        return recentKeywords.size() > 0 ? recentKeywords.size() + 1 : 0;
    }

    public int getAssociateCount() {
        return associateShops.size() > 0 ? associateShops.size() + 1 : 0;
    }

    /**
     * Subtracts one for the header: with keywords a, b, c, position 2 returns b and position 4
     * returns null.
     */
    public String getRecentKeyword(int layoutPosition) {
        return recentKeywords.size() > 0 ? (recentKeywords.size() > layoutPosition - 1 ? recentKeywords.get(layoutPosition - 1) : null) : null;
    }

    public ShopMall getAssociateShop(int layoutPosition) {
        // Skips the recent section and the shop header: with 3 keywords getRecentCount is 4, so
        // position 5 maps to shop index 0.
        return associateShops.size() > 0 ? (associateShops.size() > layoutPosition - getRecentCount() - 1 ? associateShops.get(layoutPosition - getRecentCount() - 1) : null) : null;
    }

    public void addRecentKeyword(String content) {
        // The new keyword goes first, then empty entries are dropped in one forward pass and the
        // list is padded again. For example, a, blank, blank plus b becomes b, a, blank, blank,
        // and removing index 2 leaves b, a, blank.
        recentKeywords.add(0, content);
        for (int i = 0; i < recentKeywords.size(); i++) {
            if (StringHelper.isEmpty(recentKeywords.get(i))) {
                recentKeywords.remove(i);
            }
        }
        // With no blanks left, 3 keywords plus a new one make 4, which is padded to 6.
        while (recentKeywords.size() % 3 != 0) {
            recentKeywords.add("");
        }
        rebuildItemTypes();
        notifyDataSetChanged();
    }

    public void clearAll() {
        // Only the in-memory lists are emptied; stored history is removed by
        // DeleteHistoryViewHolder.clearHistory.
        recentKeywords.clear();
        associateShops.clear();
        rebuildItemTypes();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions missing from the map give -1, which matches no branch in onCreateViewHolder.
        return itemTypes.get(position) != null ? itemTypes.get(position).ordinal() : -1;
    }

    @Override
    public int getItemCount() {
        // Adds one for the delete row whenever any section exists; 3 keywords and 2 shops give 4 +
        // 3 + 1 = 8.
        return getRecentCount() + getAssociateCount() > 0 ? getRecentCount() + getAssociateCount() + 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both header types use HistoryHeaderViewHolder with the same layout, and bindType tells
        // them apart.
        if (viewType == ITEM_TYPE.ITEM_TYPE_RECENT_HEADER.ordinal()) {
            return new HistoryHeaderViewHolder(layoutInflater.inflate(R.layout.include_search_history_tips_view, parent, false), this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_RECENT_CONTENT.ordinal()) {
            return new RecentHistoryViewHolder(layoutInflater.inflate(R.layout.item_recent_search_shop_view, parent, false), this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_ASSOCIATE_HEADER.ordinal()) {
            return new HistoryHeaderViewHolder(layoutInflater.inflate(R.layout.include_search_history_tips_view, parent, false), this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_ASSOCIATE_CONTENT.ordinal()) {
            return new ShopHistoryContentViewHolder(layoutInflater.inflate(R.layout.item_search_history_view, parent, false), this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_DELETE.ordinal()) {
            return new DeleteHistoryViewHolder(layoutInflater.inflate(R.layout.item_search_history_bottom_view, parent, false), this);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header gets its type ordinal so it can choose its label. The delete row needs no
        // data, so it matches none of these branches.
        if (holder instanceof HistoryHeaderViewHolder) {
            ((HistoryHeaderViewHolder) holder).bindType(itemTypes.get(position).ordinal());
        } else if (holder instanceof RecentHistoryViewHolder) {
            ((RecentHistoryViewHolder) holder).bindKeyword(getRecentKeyword(position));
        } else if (holder instanceof ShopHistoryContentViewHolder) {
            ((ShopHistoryContentViewHolder) holder).bindShop(getAssociateShop(position));
        }
    }

    /**
     * Ordinals serve as RecyclerView view-type ids, so reordering the constants changes those ids.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_RECENT_HEADER, ITEM_TYPE_RECENT_CONTENT, ITEM_TYPE_ASSOCIATE_HEADER, ITEM_TYPE_ASSOCIATE_CONTENT, ITEM_TYPE_DELETE
    }

    static class RecentHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        SearchShopHistoryAdapter adapter;

        public RecentHistoryViewHolder(View itemView, SearchShopHistoryAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }

        public void bindKeyword(String keyword) {
            // Padding entries are empty strings, so they show as blank cells with the empty
            // background instead of the keyword background.
            if (StringHelper.isNotEmpty(keyword)) {
                tvName.setText(keyword);
                tvName.setBackgroundDrawable(adapter.mContext.getResources().getDrawable(R.drawable.shape_shop_search_history_bg));
            } else {
                tvName.setText("");
                tvName.setBackgroundDrawable(adapter.mContext.getResources().getDrawable(R.drawable.shape_shop_search_history_empty_bg));
            }
        }

        void onKeywordClick() {
            // Re-reads the keyword at the current layout position. Blank padding cells, and hosts
            // other than SearchAssociateShopActivity, make the click do nothing.
            String keyword = adapter.getRecentKeyword(getLayoutPosition());
            if (adapter.mContext instanceof SearchAssociateShopActivity && StringHelper.isNotEmpty(keyword)) {
                ((SearchAssociateShopActivity) adapter.mContext).search(keyword);
            }
        }
    }

    static class HistoryHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView tvTip;

        SearchShopHistoryAdapter adapter;

        HistoryHeaderViewHolder(View itemView, SearchShopHistoryAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }

        public void bindType(int type) {
            // Receives the row type's ordinal, and any value other than the recent header is shown
            // as the associate-shop header.
            if (type == ITEM_TYPE.ITEM_TYPE_RECENT_HEADER.ordinal()) {
                tvTip.setText(R.string.text_recently_search);
                tvTip.setCompoundDrawablesWithIntrinsicBounds(adapter.mContext.getResources().getDrawable(R.drawable.ic_time), null, null, null);
            } else {
                tvTip.setText(R.string.text_recently_associate_shop);
                tvTip.setCompoundDrawablesWithIntrinsicBounds(adapter.mContext.getResources().getDrawable(R.drawable.ic_recent_search_shop), null, null, null);
            }
        }
    }

    static class ShopHistoryContentViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        SearchShopHistoryAdapter adapter;

        ShopHistoryContentViewHolder(View itemView, SearchShopHistoryAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }

        private void bindShop(ShopMall shop) {
            if (shop != null) {
                // Text takes the form name(shopOwn), and nothing is set when the shop is null.
                tvName.setText(shop.name + "(" + shop.shopOwn + ")");
            }
        }

        void onAssociateShopClick() {
            ShopMall shop = adapter.getAssociateShop(getLayoutPosition());
            // Posts the selected shop to the default EventBus for its subscribers, then finishes
            // the host. mContext must be an Activity, or the cast throws ClassCastException.
            EventBus.getDefault().post(shop);
            Activity act = (Activity) adapter.mContext;
            act.finish();
        }
    }

    static class DeleteHistoryViewHolder extends RecyclerView.ViewHolder {

        SearchShopHistoryAdapter adapter;

        public DeleteHistoryViewHolder(View itemView, SearchShopHistoryAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }

        void showClearDialog() {
            // Only the positive button clears history; cancelling or dismissing the dialog changes
            // nothing.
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
            // Clears every copy of the history: the adapter lists, the rows
            // AssociateShopDataHelper holds for the current userId, the application-level list if
            // one exists, and the preference string stored under shopSearchHistory plus the
            // userId.
            adapter.clearAll();
            new AssociateShopDataHelper(adapter.mContext, SharedPreferencesHelper.getInstance().getString("userId")).deleteAll();
            // The application-level history can be null, so it is cleared only when present.
            if (AppApplication.getInstance().getShopSearchHistory() != null) {
                AppApplication.getInstance().getShopSearchHistory().clear();
            }
            String userId = SharedPreferencesHelper.getInstance().getString("userId", "");
            SharedPreferencesHelper.getInstance().putString("shopSearchHistory" + userId, "");
        }
    }
}
