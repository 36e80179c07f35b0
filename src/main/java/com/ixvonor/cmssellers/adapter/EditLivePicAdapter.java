/*
 * Shows a grid of up to maxCount pictures, each a local file path or a web URL. While the list is
 * below the limit, a trailing slot shows the select button. The adapter reads the caller's list
 * each time it binds or counts rows. Taps reach the holder, which passes the row's layout position
 * to the listener when it is non-null.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * 编辑直播图片适配器
 */
public class EditLivePicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = EditLivePicAdapter.class.getSimpleName();

    /**
     * Kept by reference, not copied, so edits the caller makes change what the adapter shows.
     */
    private ArrayList<String> pictures;
    private int maxCount;
    private LayoutInflater inflater;
    private Context mContext;
    private RecyclerViewListener listener;

    public EditLivePicAdapter(Context context, ArrayList<String> pictures, int maxCount) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.pictures = pictures;
        this.maxCount = maxCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureViewHolder(inflater.inflate(R.layout.item_edit_live_pic, parent, false),
                this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils.d(TAG, "onBindViewHolder --> position = " + position);
        LogUtils.d(TAG, "onBindViewHolder --> mPictures.size() = " + pictures.size());
        // Positions past the list are the trailing slot and show the select button image.
        if (position < pictures.size()) {
            // Blank entries show the default image; web URLs load directly and anything else is
            // read as a file.
            if (StringHelper.isNotEmpty(pictures.get(position))) {
                if (Utils.isWebUrl(pictures.get(position))) {
                    Picasso.with(mContext)
                            .load(pictures.get(position))
                            .placeholder(R.drawable.ic_pic_default)
                            .into(((PictureViewHolder) holder).pictureView);
                } else {
                    Picasso.with(mContext)
                            .load(new File(pictures.get(position)))
                            .placeholder(R.drawable.ic_pic_default)
                            .into(((PictureViewHolder) holder).pictureView);
                }
            } else {
                ((PictureViewHolder) holder).pictureView.setImageResource(R.drawable.ic_pic_default);
            }
        } else {
            ((PictureViewHolder) holder).pictureView
                    .setImageResource(R.drawable.ic_btn_select_commodity);
        }
    }

    /**
     * With maxCount 9, three pictures give 4 rows. Nine or more give 9, so the trailing slot
     * disappears and pictures past the limit are not shown.
     */
    @Override
    public int getItemCount() {
        // one extra slot for the "add picture" button until the limit is reached
        return pictures.size() < maxCount ? pictures.size() + 1 : maxCount;
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;

        EditLivePicAdapter adapter;

        PictureViewHolder(View view, EditLivePicAdapter adapter) {
            super(view);
            ButterKnife.inject(this, view);
            this.adapter = adapter;
            // inject must run first, since it sets pictureView. Three squares share the width left
            // after two 8 dp margins, each less 8 dp per side: with a 1080 px screen and dip2px(8)
            // at 24, (1080 - 48) / 3 - 48 = 296 px.
            int width = (Utils.getScreenWidth(this.adapter.mContext) - Utils.dip2px(this.adapter.mContext, 8.0F) * 2)
                    / 3 - Utils.dip2px(this.adapter.mContext, 8.0F) * 2;
            ViewGroup.LayoutParams layoutParams = pictureView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            pictureView.setLayoutParams(layoutParams);
        }

        void onPictureClick() {
            if (adapter.listener != null) {
                adapter.listener.onCountChanged(getLayoutPosition());
            }
        }
    }
}
