/*
 * Shows a grid of picture strings, each drawn as a square a quarter of the screen wide. Each
 * insert, remove or clear is followed by the matching notify call, so the RecyclerView stays in
 * step with items. The inner holder loads each image with Picasso and passes the tapped row's
 * layout position to the listener set by setListener. Items must be Strings, since insertItem and
 * onBindViewHolder cast them.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * EditLiveChoosePic Adapter
 */
public class EditLiveChoosePicAdapter extends BaseRecyclerViewAdapter {
    /**
     * Receives row taps; while null, taps are ignored.
     */
    private RecyclerViewListener listener;

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void insertItem(Object item, int position) {
        // Casts to String, so any other item type throws ClassCastException.
        insertPicture((String) item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LivePictureViewHolder(layoutInflater.inflate(R.layout.item_edit_live_pic, parent,
                false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LivePictureViewHolder) {
            ((LivePictureViewHolder) holder).bindPicture((String) getItem(position));
        }

    }

    @Override
    public void removeItem(int position) {
        // A position at or past the end is silently ignored.
        if (position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * insertPicture
     *
     * @param picture picture
     * @param position picture index
     */
    public void insertPicture(String picture, int position) {
        // Position may equal the size, which appends; anything larger is ignored. With three
        // items, position 3 appends and 4 does nothing.
        if (position <= items.size()) {
            items.add(position, picture);
            notifyItemInserted(position);
        }
    }

    @Override
    public void clearItems() {
        // The size is read before clearing so the range-removed notice carries the old count.
        int size = items.size();
        if (size > 0) {
            items.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public void insertItems(List items, int position) {
        // A null or empty list, or a position past the end, leaves everything unchanged.
        if (position <= this.items.size() && items != null && items.size() > 0) {
            this.items.addAll(position, items);
            notifyItemRangeInserted(position, items.size());
        }
    }

    /**
     * LivePictureViewHolder
     */
    public class LivePictureViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;

        EditLiveChoosePicAdapter adapter;

        LivePictureViewHolder(View itemView, EditLiveChoosePicAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
            // four pictures per row, square
            int width = Utils.getScreenWidth(this.adapter.mContext) / 4
                    - Utils.dip2px(this.adapter.mContext, 8.0F) * 2;
            // inject must run first, since it sets pictureView. With a 1080 px screen and
            // dip2px(8) returning 24, the side is 1080 / 4 - 48 = 222 px, used for both width and
            // height.
            ViewGroup.LayoutParams layoutParams = pictureView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            pictureView.setLayoutParams(layoutParams);
        }

        /**
         * bindPicture
         *
         * @param picture picture
         */
        public void bindPicture(String picture) {
            if (StringHelper.isNotEmpty(picture)) {
                // Web URLs load directly; any other non-empty string is read as a local file path.
                if (Utils.isWebUrl(picture)) {
                    Picasso.with(mContext)
                            .load(picture)
                            .placeholder(R.drawable.ic_pic_default)
                            .into(pictureView);
                } else {
                    Picasso.with(mContext)
                            .load(new File(picture))
                            .placeholder(R.drawable.ic_pic_default)
                            .into(pictureView);
                }
            } else {
                // Cancelling stops an earlier Picasso load for this recycled view from finishing
                // over the default image.
                Picasso.with(mContext).cancelRequest(pictureView);
                pictureView.setImageResource(R.drawable.ic_pic_default);
            }
        }

        void onPictureClick() {
            if (adapter.listener != null) {
                adapter.listener.onCountChanged(getLayoutPosition());
            }
        }
    }

    public EditLiveChoosePicAdapter(Context context) {
        super(context);
    }
}
