/*
 * Pages through a list of images, each shown in a full-size ImageView that calls the listener's
 * callback when tapped. setUrls stores the list and its size. getView maps the pager position to a
 * list index, loads web URLs or existing local files with Picasso, and shows a default drawable
 * for an empty URL. Views are reused through a ViewHolder kept as the view's tag.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.utils.ImageHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.view.RecyclingPagerAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerAdapter extends RecyclingPagerAdapter {
    private boolean looping = false;
    private Context mContext;
    private List<String> urls;
    private boolean isCoupon;

    public void setCoupon(boolean coupon) {
        isCoupon = coupon;
    }

    public ImageViewPagerAdapter(Context context) {
        mContext = context;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
        // size is cached for getRealPosition and is 0 when urls is null.
        size = (this.urls == null ? 0 : urls.size());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With looping on, the pager reports Integer.MAX_VALUE pages so it can scroll without end.
        // Otherwise it reports one page per URL, and none before setUrls.
        return urls == null ? 0 : (looping ? Integer.MAX_VALUE : urls.size());
    }

    private int getRealPosition(int position) {
        // In looping mode the position wraps over the list; for example, page 7 with 3 URLs shows
        // index 1. A size of 0 is replaced by 1 to avoid division by zero.
        return looping ? position % (size == 0 ? 1 : size) : position;
    }

    // 上面是无限循环的
    // 下面是Size的总数

    private int size;
    private OnImageClickListener mListener;

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        // A new ImageView is built only when there is no view to reuse. The holder is kept as its
        // tag so that a reused view skips the setup.
        if (convertView == null) {
            holder = new ViewHolder();
            holder.imageView = new ImageView(mContext);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.imageView.setLayoutParams(params);
            convertView = holder.imageView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = urls.get(getRealPosition(position));
        if (StringHelper.isNotEmpty(url)) {
            // Web URLs load directly. Other strings load only if ImageHelper finds the file;
            // otherwise no image is requested.
            if (ImageHelper.isWebUrl(url)) {
                RequestCreator rc = Picasso.with(mContext).load(url);
                if (isCoupon) {
                } else {
                }
                rc.placeholder(isCoupon ? R.drawable.ic_default_pic : R.drawable.ic_default_pic)
                        .into(holder.imageView);
            } else if (ImageHelper.fileExists(url)) {
                if (isCoupon) {
                    Picasso.with(mContext).load(new File(url))
                            .placeholder(R.drawable.ic_pic_default)
                            .into(holder.imageView);
                } else {
                    Picasso.with(mContext).load(new File(url))
                            .placeholder(R.drawable.ic_pic_default)
                            .into(holder.imageView);
                }

            }
        } else {
            // url is empty
            holder.imageView.setImageResource(isCoupon ? R.drawable.ic_default_pic : R.drawable.ic_default_pic);
        }
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks. With none set, taps do nothing.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onImageClick();
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mListener = listener;
    }

    public interface OnImageClickListener {
        void onImageClick();
    }
}
