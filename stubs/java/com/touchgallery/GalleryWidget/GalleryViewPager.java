// Stand-in for TouchGallery (com.touchgallery.GalleryWidget.GalleryViewPager): the pager of the
// picture viewer; a plain support ViewPager here.
package com.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GalleryViewPager extends ViewPager {
    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
