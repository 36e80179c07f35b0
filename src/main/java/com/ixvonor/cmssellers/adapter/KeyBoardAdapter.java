/*
 * Lays out a numeric keypad as a RecyclerView whose cells are sized for three columns. Each cell's
 * size comes from the screen width, its margins leave 1dp gaps except on the outer left and right
 * edges, and it shows its string label. The "验码" key gets accent and white colours. Taps go from
 * the holder to the RecyclerViewListener set through setListener, which receives the tapped
 * position.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;

public class KeyBoardAdapter extends BaseRecyclerViewAdapter<String> {
    /**
     * Null until setListener is called; taps are ignored while it is null.
     */
    private RecyclerViewListener listener;

    public KeyBoardAdapter(Context context) {
        super(context);
    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The holder is static, so it gets this adapter passed in to reach mContext, getItem and
        // the listener.
        return new KeyBoardViewHolder(layoutInflater.inflate(R.layout.item_keyboard,null,false)
                ,this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KeyBoardViewHolder) {
            ((KeyBoardViewHolder)holder).bindItem();
        }
    }

    public static class KeyBoardViewHolder extends RecyclerView.ViewHolder {
         TextView tvItem;
        KeyBoardAdapter adapter;

        public KeyBoardViewHolder(View itemView,KeyBoardAdapter mAdapter) {
            super(itemView);
            adapter = mAdapter;
            ButterKnife.inject(this, itemView);
        }

        private void bindItem() {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tvItem.getLayoutParams();
            // Every cell gets 1dp top and bottom margins. The left margin is 0 in column 0 and the
            // right margin is 0 in column 2. For example, position 5 (5 % 3 == 2) gets 1dp on the
            // left and 0 on the right.
            params.setMargins(getPosition() % 3 == 0 ? 0:Utils.dip2px(adapter.mContext,1),Utils.dip2px(adapter.mContext,1),
                    getPosition() % 3 == 2 ? 0:Utils.dip2px(adapter.mContext,1),Utils.dip2px(adapter.mContext, 1));

            int width = Utils.getScreenWidth(adapter.mContext);
            // Width is (screen width − 4dp) / 3 and height is the same span / 4. For example, on a
            // 1080px screen where 4dp converts to 12px, a cell is 356px wide and 267px tall.
            params.width = (width - Utils.dip2px(adapter.mContext,4))/3;
            params.height =  (width - Utils.dip2px(adapter.mContext,4))/4;
            tvItem.setLayoutParams(params);

            // An empty label skips all text and colour updates for this cell.
            if (StringHelper.isNotEmpty(adapter.getItem(getPosition()))) {
                tvItem.setText(adapter.getItem(getPosition()));
                if ("验码".equals(adapter.getItem(getPosition()))) {
                    tvItem.setTextColor(adapter.mContext.getResources()
                            .getColor(R.color.white));
                    tvItem.setBackgroundColor(adapter.mContext.getResources().getColor(R.color
                            .accent));
                } else {
                    tvItem.setTextColor(adapter.mContext.getResources()
                            .getColor(R.color
                                    .primary_text));
                    tvItem.setBackgroundColor(adapter.mContext.getResources().getColor(R.color
                            .white));
                }
            }


        }

        void notifyItemClick() {
            if (adapter.listener != null) {
                // The listener gets the adapter position, not the label, so the receiver maps
                // positions back to keys.
                adapter.listener.onCountChanged(getPosition());
            }
        }
    }
}
