/*
 * Shows a read-only grid of commodity picture URLs, using the same row layout as the editable
 * picture grid, with the delete icon hidden on every bind. Each holder sizes its picture as a
 * square for four columns when created, and loads its URL with Picasso. On tap, it opens the
 * detail screen with the whole list and the tapped index.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.PictureDetailActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.squareup.picasso.Picasso;

/**
 * 相同商品图片适配器
 */
public class SameCommodityPictureAdapter extends BaseRecyclerViewAdapter<String> {


    public SameCommodityPictureAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeadPictureViewHolder(layoutInflater.inflate(R.layout.item_picture, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadPictureViewHolder) {
            ((HeadPictureViewHolder) holder).bindPicture(getItem(position));
        }
    }

    /**
     * A static nested class, so it reaches mContext and items only through the adapter passed in.
     */
    protected static class HeadPictureViewHolder extends RecyclerView.ViewHolder {
        SameCommodityPictureAdapter adapter;

        ImageView pictureView;
        ImageView deleteView;

        public HeadPictureViewHolder(View itemView,SameCommodityPictureAdapter adapter) {
            super(itemView);
            this.adapter=adapter;
            ButterKnife.inject(this, itemView);
            // Uses the same four-column width as PictureAdapter: screen width less 8dp on each
            // side, quartered, less 8dp on each side. The height always equals the width.
            int width = (Utils.getScreenWidth(this.adapter.mContext) - Utils.dip2px(this.adapter.mContext, 8f) * 2) / 4 - Utils.dip2px(this.adapter.mContext, 8f) * 2;
            ViewGroup.LayoutParams params = pictureView.getLayoutParams();
            params.width = width;
            params.height = width;
            pictureView.setLayoutParams(params);
        }

        private void bindPicture(String item) {
            deleteView.setVisibility(View.GONE);
            if (StringHelper.isNotEmpty(item)) {
                Picasso.with(adapter.mContext).load(item).error(R.drawable.ic_pic_default).placeholder(R.drawable.ic_pic_default).into(pictureView);
            } else {
                // An empty URL still goes through Picasso, so any earlier load on this recycled
                // view is replaced by the default image.
                Picasso.with(adapter.mContext).load(R.drawable.ic_pic_default).into(pictureView);
            }
        }


        public void onPictureClick() {
            // Rows with an empty URL ignore taps.
            if (StringHelper.isNotEmpty(adapter.getItem(getLayoutPosition()))) {
                Intent intent = new Intent(adapter.mContext, PictureDetailActivity.class);
                intent.putExtra("data", adapter.items);
                intent.putExtra("id", getLayoutPosition());
                adapter.mContext.startActivity(intent);
            }
        }


    }
}
