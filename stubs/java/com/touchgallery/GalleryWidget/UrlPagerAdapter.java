// Stand-in for TouchGallery (com.touchgallery.GalleryWidget.UrlPagerAdapter, with the app's
// setDefaultResId/setOnClickListener): one page per picture address, each an ImageView loaded
// with Picasso, showing the default picture until (or if) the picture loads; a tap on a page goes
// to the click listener.
package com.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class UrlPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> urls;
    private int defaultResId;
    private View.OnClickListener onClickListener;

    public UrlPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A plain ImageView without pinch zoom; the library's pages are UrlTouchImageView views
        // that download the picture themselves and show a progress bar meanwhile.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        String url = urls.get(position);
        if (url == null || url.length() == 0) {
            if (defaultResId != 0) {
                imageView.setImageResource(defaultResId);
            }
        } else {
            RequestCreator request = Picasso.with(context).load(url);
            if (defaultResId != 0) {
                request = request.placeholder(defaultResId).error(defaultResId);
            }
            request.into(imageView);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
