/*
 * Shows a full-screen, untitled overlay whose hint image is placed at an offset given by the
 * caller; a click on its container closes it.
 */
package com.ixvonor.cmssellers.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class ModifyPriceShowcaseActivity extends FragmentActivity {
    ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise Android throws when
        // the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.include_modify_price_showcase);
        ButterKnife.inject(this);
        // 根据传入的位置偏移提示图片
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        // The left margin is the cityId offset minus 40% of the image's width, so the image starts
        // left of the given point. For example, 300 with a 200 px wide image gives 300 - 80 = 220.
        // The top margin is provinceId, and 100 and 162 are the defaults when the extras are
        // missing.
        layoutParams.setMargins(getIntent().getIntExtra("cityId",100)-(int)(layoutParams.width*0.4),
                        getIntent().getIntExtra("provinceId",162),
                                0,
                                0);
        imageView.setLayoutParams(layoutParams);
    }
    void onContainer() {
       finish();
    }
}
