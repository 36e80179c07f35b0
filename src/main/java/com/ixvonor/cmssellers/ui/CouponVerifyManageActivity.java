/*
 * Two-tab screen for coupon verification: page 0 is VerifyCouponByKeyFragment and page 1 is
 * CouponVerifyHistory2Fragment, built with the intent's "type" int. currentTab keeps the labels
 * and the pager in step: clicking a label moves the pager, and the pager's page callback stores
 * the index and recolors the labels. onCreate binds the views, sets up the toolbar and pager, and
 * only then applies the "id" extra as the starting tab. A menu item opens CaptureActivity.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseViewPagerAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.fragment.coupon.CouponVerifyHistory2Fragment;
import com.ixvonor.cmssellers.fragment.coupon.VerifyCouponByKeyFragment;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CouponVerifyManageActivity extends AppCompatActivity {

	Toolbar toolbar;
	TextView firstTab;
	TextView secondTab;
	View headerLayout;
	CustomViewPager viewPager;

	private ArrayList<BaseFragment> fragments = new ArrayList<>();
	/**
	 * Index of the shown page, which also decides which label is drawn as active.
	 */
	private int currentTab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_verify_manage);
		ButterKnife.inject(this);
		setupToolbar();
		initViewPager();

		init();
	}

	private void init() {
		// Only a value of 1 moves the pager; any other value leaves it on page 0.
		currentTab = getIntent().getIntExtra("id", 0);
		if (currentTab == 1) {
			// Changing the item fires onPageSelected, which recolors the labels.
			viewPager.setCurrentItem(currentTab);
		}
	}

	private void setupToolbar() {
		headerLayout.setVisibility(View.VISIBLE);
		// The title is cleared before the toolbar becomes the action bar, so no activity label
		// shows on it.
		setTitle("");
		setSupportActionBar(toolbar);
		Drawable icon = null;
		// API 21 and up use the theme-aware getDrawable and setTint; older versions tint the
		// icon's drawn pixels with an SRC_ATOP color filter instead.
		if (Build.VERSION.SDK_INT >= 21) {
			icon = getResources().getDrawable(R.drawable.abc_ic_ab_back_material, null);
			if (icon != null) {
				icon.setTint(getResources().getColor(R.color.title_color));
			}
		} else {
			icon = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
			if (icon != null) {
				icon.setColorFilter(getResources().getColor(R.color.title_color), PorterDuff.Mode.SRC_ATOP);
			}
		}
		toolbar.setNavigationIcon(icon);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toolbar's back arrow behaves like the system back button.
				onBackPressed();
			}
		});
	}

	void showFirstTab() {
		// Skips a no-op page change when the current tab's label is clicked.
		if (currentTab != 0) {
			currentTab = 0;
			viewPager.setCurrentItem(currentTab);
		}
	}

	void showSecondTab() {
		if (currentTab != 1) {
			currentTab = 1;
			viewPager.setCurrentItem(currentTab);
		}

	}

	/**
	 * The active label gets an accent background with white text and the other is inverted; with
	 * currentTab 1, the second label is the accent one.
	 */
	private void updateTabColors() {
		int accent = getResources().getColor(R.color.accent);
		int white = getResources().getColor(R.color.white);

		if (currentTab == 0) {
			firstTab.setBackgroundColor(accent);
			firstTab.setTextColor(white);
			secondTab.setBackgroundColor(white);
			secondTab.setTextColor(accent);
		} else {
			firstTab.setBackgroundColor(white);
			firstTab.setTextColor(accent);
			secondTab.setBackgroundColor(accent);
			secondTab.setTextColor(white);
		}
	}

	private void initViewPager() {
		initFragments();
		viewPager.setOffscreenPageLimit(2);
		BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.coupon_verify_title), fragments);
		viewPager.setAdapter(adapter);
		// Swipes as well as label clicks arrive here, so both update currentTab and the colors.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {

			}

			@Override
			public void onPageSelected(int i) {
				currentTab = i;
				updateTabColors();
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
	}

	private void initFragments() {
		fragments.clear();
		fragments.add(VerifyCouponByKeyFragment.newInstance());
		// The "type" extra is passed as the coupon id for the history page and defaults to 0 when
		// absent.
		int couponId = getIntent().getIntExtra("type", 0);
		fragments.add(CouponVerifyHistory2Fragment.newInstance(couponId));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_coupon_verify, menu);
		// Returning true makes the menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.item_coupon_bar) {
			Intent intent = new Intent(this, CaptureActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// Returning true marks the item as handled, so it is not passed to the superclass.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
