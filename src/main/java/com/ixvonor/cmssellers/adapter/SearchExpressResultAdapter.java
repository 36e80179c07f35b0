/*
 * Shows express companies one name per row and lets the user pick one. A tap posts the chosen
 * Express on the default EventBus and then finishes the hosting activity, so a subscriber to
 * Express receives the choice as this screen closes. Because of that cast, the context given to
 * the constructor must be an Activity.
 */
package com.ixvonor.cmssellers.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.Express;

import de.greenrobot.event.EventBus;

/**
 * 物流公司查询结果列表Adapter
 */
public class SearchExpressResultAdapter extends BaseRecyclerViewAdapter<Express> {
    public SearchExpressResultAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new SearchExpressViewHolder(layoutInflater.inflate(R.layout.item_auto_text_view, parent, false), this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof SearchExpressViewHolder) {
            SearchExpressViewHolder expressViewHolder = (SearchExpressViewHolder) holder;
            // getItem receives the adapter position directly, since this list has no header or
            // footer rows.
            expressViewHolder.bindExpress(getItem(pos));
        }
    }

    protected static class SearchExpressViewHolder extends RecyclerView.ViewHolder {
        SearchExpressResultAdapter adapter;

        TextView tvName;

        public SearchExpressViewHolder(View itemView, SearchExpressResultAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

        private void bindExpress(Express express) {
            if (express != null) {
                // Removes all compound drawables, whatever the layout or an earlier bind left, so
                // the row shows only the name.
                tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // A null Express leaves the previous text in place.
                tvName.setText(express.expressName);
            }
        }

        void onSelected() {
            // getLayoutPosition gives the row as currently shown, so the posted item matches what
            // the user tapped.
            Express express = adapter.getItem(getLayoutPosition());
            if (express != null) {
                // The event is posted before finish runs, while this screen is still alive, and
                // the following cast requires mContext to be an Activity.
                EventBus.getDefault().post(express);
                ((Activity) adapter.mContext).finish();
            }
        }
    }
}
