/*
 * Shows picked image paths as a grid of square cells followed by one trailing add cell. addPics
 * appends paths and redraws the whole list; binding shows each path's image, or the add icon at
 * the last position. A click on the last cell opens the commodity picker while other cells only
 * show a toast. The add cell's position always equals getPicCount(), which is what the click
 * handler compares against.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.ChooseCommodityActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class PickCommodityAdapter extends RecyclerView.Adapter {

    protected final Context mContext;
    private ArrayList<String> pics = new ArrayList<>();
    /**
     * Image shown in the trailing add cell.
     */
    private int addPicResource = R.drawable.ic_add_pic;

    public PickCommodityAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pick_commodity, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the last position falls outside the path list, since the count is pics.size() + 1,
        // and it shows the add icon.
        if (position < pics.size()) {
            if (StringHelper.isNotEmpty(pics.get(position))) {
                if (Utils.isWebUrl(pics.get(position))) {
                    // Web images are resized to 640 by 640 and center-cropped; local files load at
                    // their own size.
                    Picasso.with(mContext).load(pics.get(position)).placeholder(R.drawable.ic_pic_default).resize(640, 640).centerCrop().into(((PickViewHolder) holder).imageView);
                } else {
                    Picasso.with(mContext).load(new File(pics.get(position))).placeholder(R.drawable.ic_pic_default).into(((PickViewHolder) holder).imageView);
                }
            } else {
                ((PickViewHolder) holder).imageView.setImageResource(R.drawable.ic_pic_default);
            }
        } else {
            ((PickViewHolder) holder).imageView.setImageResource(addPicResource);
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the add cell, so an empty list still shows a single add cell.
        return 1 + pics.size();
    }

    public int getPicCount() {
        return pics.size();
    }

    public void addPics(ArrayList<String> imgurl) {
        pics.addAll(imgurl);
        // Redraws every cell, not just the appended range.
        notifyDataSetChanged();
    }

    static class PickViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView stateTextView;
        TextView nameTextView;
        PickCommodityAdapter adapter;

        PickViewHolder(View itemView, PickCommodityAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
            // Square side is a third of the screen width after dip2px(16) of margin on each side,
            // less dip2px(8) on each side of the cell; for a 1080-pixel screen with dip2px(16) =
            // 48 and dip2px(8) = 24, side is (1080 - 96) / 3 - 48 = 280.
            int width = (Utils.getScreenWidth(this.adapter.mContext) - Utils.dip2px(this.adapter.mContext, 16) * 2) / 3 - Utils.dip2px(this.adapter.mContext, 8) * 2;
            Log.e("_______", "width" + width);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = width;
            params.height = width;
            imageView.setLayoutParams(params);
            // The listener is set once per holder and reads the layout position at click time, so
            // the comparison follows appended pictures without rebinding.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the last item is the "add" cell that opens the commodity picker
                    if (getLayoutPosition() == PickViewHolder.this.adapter.getPicCount()) {
                        ChooseCommodityActivity.launch(PickViewHolder.this.adapter.mContext);
                    } else {
                        ToastHelper.showToastText(PickViewHolder.this.adapter.mContext, "点击了商品");
                    }
                }
            });
        }
    }
}
