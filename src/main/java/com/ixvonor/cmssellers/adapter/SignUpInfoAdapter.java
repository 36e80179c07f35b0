/*
 * Lists String entries in item_sign_up_info rows using a single view type. Each row gets a
 * SignUpInfoHolder whose four text views are bound through ButterKnife, and onBindViewHolder
 * passes the raw adapter position to that holder's bind.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class SignUpInfoAdapter extends BaseRecyclerViewAdapter<String> {

    public SignUpInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.item_sign_up_info, parent, false);
        return new SignUpInfoHolder(v, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as a SignUpInfoHolder, so this check only
        // guards the cast.
        if (holder instanceof SignUpInfoHolder) {
            ((SignUpInfoHolder) holder).bind(position);
        }
    }


    public static class SignUpInfoHolder extends RecyclerView.ViewHolder {
        private final SignUpInfoAdapter adapter;
        TextView specDetailView;
        TextView priceView;
        TextView stockView;
        TextView addView;

        /**
         * The holder keeps the adapter reference so it can reach the adapter from its own methods.
         */
        public SignUpInfoHolder(View itemView, SignUpInfoAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

        public void bind(int index) {

        }
    }

}
