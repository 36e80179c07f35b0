/*
 * Lists a customer's tags, given as plain strings, in a RecyclerView. Tapping any tag row opens
 * the tag screen for the customer id set through setCustomerId, so that id must be set before a
 * row is tapped. Holders are inner classes and use the context and customer id of the enclosing
 * adapter.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.CustomerTagActivity;
import com.ixvonor.cmssellers.utils.StringHelper;

public class CustomerInfoTagsAdapter extends BaseRecyclerViewAdapter<String> {

    private String customerId;

    public CustomerInfoTagsAdapter(Context context) {
        super(context);
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent leaves the row without the list's layout params.
        return new InfoTagsViewHolder(layoutInflater.inflate(R.layout.item_customer_info_tag, null, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InfoTagsViewHolder) {
            InfoTagsViewHolder infoTagsViewHolder = (InfoTagsViewHolder) holder;
            infoTagsViewHolder.bindTag(getItem(position));
        }
    }

    public class InfoTagsViewHolder extends RecyclerView.ViewHolder {

        TextView tagView;

        CustomerInfoTagsAdapter adapter;

        public InfoTagsViewHolder(View itemView, CustomerInfoTagsAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

        private void bindTag(String tag) {
            // An empty or null tag sets no text, so a reused row keeps its previous tag text.
            if (StringHelper.isNotEmpty(tag)) {
                tagView.setText(tag);
            }
        }

        // Called from the generated injector when the tag view is clicked
        void gotoSetTag() {
            Intent intent = new Intent(mContext, CustomerTagActivity.class);
            // The id is read at click time, so the latest setCustomerId value is used.
            intent.putExtra("id", customerId);
            mContext.startActivity(intent);
        }
    }
}
