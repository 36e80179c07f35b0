/*
 * Shows pictures full screen in a swipeable GalleryViewPager and closes when a picture is tapped.
 * It takes a URL list from the "data" extra with a start index from "id", or the single URL from
 * "url" when that list is missing or empty. The list wins if both are given. With neither, no
 * adapter is set and the pager stays empty.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.touchgallery.GalleryWidget.GalleryViewPager;
import com.touchgallery.GalleryWidget.UrlPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PictureDetailActivity extends BaseActionBarActivity {

    GalleryViewPager viewPager;

    private String url;
    /**
     * onCreate replaces it with the "data" extra, which can be null.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_picture_detail);
        ButterKnife.inject(this);

        // The action bar is hidden so the pictures fill the screen.
        if (actionBar != null) {
            actionBar.hide();
        }

        url = getIntent().getStringExtra("url");
        imageUrls = getIntent().getStringArrayListExtra("data");
        index=getIntent().getIntExtra("id",0);//获取点击图片的下标值
        // For example, data of three URLs with id 2 opens on the third picture, and an index past
        // the end is clamped by ViewPager to the last page.
        if (imageUrls != null && imageUrls.size() > 0) {
            UrlPagerAdapter urlPagerAdapter = new UrlPagerAdapter(this, imageUrls);
            // This keeps up to three pages on each side of the current one alive, so nearby
            // pictures do not reload when swiping back.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(urlPagerAdapter);
            viewPager.setCurrentItem(index);//设置ViewPager的当前项
            urlPagerAdapter.setDefaultResId(R.drawable.ic_pic_default);
            urlPagerAdapter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PictureDetailActivity.this.finish();
                }
            });
        } else {
            // As a fallback, the single url is wrapped in a one-item list so the same adapter can
            // show it, and the pager stays on page 0.
            if (StringHelper.isNotEmpty(url)) {
                ArrayList<String> urls = new ArrayList<String>();
                urls.add(url);
                UrlPagerAdapter urlPagerAdapter = new UrlPagerAdapter(this, urls);
                viewPager.setOffscreenPageLimit(3);
                viewPager.setAdapter(urlPagerAdapter);
                urlPagerAdapter.setDefaultResId(R.drawable.ic_pic_default);
                urlPagerAdapter.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
