/*
 * Lists images, each with optional index text, in a RecyclerView, and opens a full-picture screen
 * when one is tapped. onBindViewHolder loads each item's URL with Picasso into the holder filled
 * by its injector. ImgListHolder.openDetail starts PictureDetailActivity with that URL.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.PictureDetailActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

public class ImgListAdapter extends BaseRecyclerViewAdapter<ImgListAdapter.ImgListData> {
    public ImgListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; the RecyclerView
        // attaches it.
        View view = layoutInflater.inflate(R.layout.item_order_refund_imglist, parent, false);
        return new ImgListHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImgListHolder vh = (ImgListHolder) holder;
        if (vh != null){
            ImgListData data = items.get(position);
            if (data != null){
                if (StringHelper.isNotEmpty(data.url)){
                    Picasso.with(mContext).load(data.url).placeholder(R.drawable.ic_pic_default).into(vh.imgView);
                }
                else{
                    // Cancels any Picasso load still pending for this reused view, so an older URL
                    // cannot fill it after the default image is set.
                    Picasso.with(mContext).cancelRequest(vh.imgView);
                    vh.imgView.setImageResource(R.drawable.ic_pic_default);
                }
                // A null index text leaves the TextView's current text unchanged.
                if (data.indexText != null){
                    vh.tvIndex.setText(data.indexText);
                }
            }
        }
    }

    public static class ImgListData {
        public String url;
        public String indexText;
    }

    /**
     * This class is static, so the adapter reference is passed in as owner for item lookup and
     * context.
     */
    public static class ImgListHolder extends RecyclerView.ViewHolder {
        ImgListAdapter owner;

        ImageView imgView;
        TextView tvIndex;

        public ImgListHolder(View itemView, ImgListAdapter owner) {
            super(itemView);
            this.owner = owner;
            ButterKnife.inject(this, itemView);
        }

        void openDetail(){
            ImgListData data = owner.getItem(getPosition());
            // Only items with a non-empty URL open the detail screen, and the URL is passed under
            // the extra key "url".
            if (data != null && StringHelper.isNotEmpty(data.url)){
                Intent intent = new Intent(owner.mContext,PictureDetailActivity.class);
                intent.putExtra("url",data.url);
                owner.mContext.startActivity(intent);
            }
        }
    }
}
