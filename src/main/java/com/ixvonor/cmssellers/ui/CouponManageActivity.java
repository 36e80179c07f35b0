/*
 * Shows a shop's coupons in two swipeable tabs, an ongoing list and a shelves list, both built for
 * the shop id read from shared preferences. onCreate binds the views, reads that id, registers
 * with the default EventBus and only then builds the pager, so both fragments receive the id. A
 * "couponManageRefresh" string event reloads the first tab, and a CouponCountEvent rewrites the
 * title with a count. New coupons are started from the add button or from the options menu, which
 * is inflated only when Utils.hasCouponPermission() returns true.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseViewPagerAdapter;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.event.CouponCountEvent;
import com.ixvonor.cmssellers.fragment.coupon.BaseCouponListFragment;
import com.ixvonor.cmssellers.fragment.coupon.CouponOngoingFragment;
import com.ixvonor.cmssellers.fragment.coupon.CouponShelvesFragment;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.ixvonor.cmssellers.view.floatactionbutton.AddFloatingActionButton;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CouponManageActivity extends BaseActionBarActivity {
    PagerSlidingTabStrip tabs;
    CustomViewPager viewPager;
    AddFloatingActionButton addButton;
    /**
     * Index of the last selected tab, kept so a repeated selection of the same page does not ask
     * for the count again.
     */
    private int selectedPage = 0;
    /**
     * List order is the pager's tab order: index 0 is the ongoing list and index 1 the shelves
     * list.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    /**
     * Blocks a second launch of the capture screen from the popup until the next onResume clears
     * it.
     */
    private boolean captureStarted = false;
    private String shopMid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        ButterKnife.inject(this);
        // Must be read before initViewPager, because initFragments passes shopMid to both
        // fragments.
        shopMid = SharedPreferencesHelper.getInstance().getString("userShopMid");
        // Both onEvent methods are delivered through this registration, which onDestroy undoes.
        EventBus.getDefault().register(this);
        initViewPager();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 优惠券列表刷新
    public void onEvent(String key) {
        // Only the fragment at index 0 is refreshed; the loop skips every other index.
        if ("couponManageRefresh".equals(key)) {
            for (int i = 0; i < fragments.size(); i++) {
                if (i == 0) {
                    ((BaseCouponListFragment) fragments.get(i)).refresh();
                }
            }
        }
    }

    public void onEvent(CouponCountEvent event) {
        // Type 2 or a count of zero shows the plain title with no number.
        if (event.type == 2 || event.count == 0) {
            setTitle(R.string.coupon_management);
        } else {
            // Counts above 999 are capped: 1500 shows "999+", while 42 shows "42".
            final String s = event.count > 999 ? "999+" : String.valueOf(event.count);
            String countString = String.format(getString(R.string.coupon_management_title_format), s);
            SpannableString spannableString = new SpannableString(countString);
            // Shrinks everything from character index 4 to the end to 80% size. The formatted
            // title must be at least four characters long, or setSpan throws.
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 4, countString.length(), 0);
            setTitle(spannableString);
        }
    }

    /**
     * Lets other screens reload this activity's first tab. It only reaches this activity if the
     * given bus is the default one it registered with.
     */
    public static void postRefreshEvent(EventBus bus) {
        bus.post("couponManageRefresh");
    }

    private void initViewPager() {
        initFragments();
        // A limit of 2 keeps both tab fragments alive while switching, so neither is rebuilt.
        viewPager.setOffscreenPageLimit(2);
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.coupon_titles), fragments);
        viewPager.setAdapter(adapter);
        tabs.setShouldExpand(true);
        tabs.setTextSize((int) getResources().getDimension(R.dimen.font14));
        // The strip reads its tab titles from the pager's adapter, so setViewPager has to come
        // after setAdapter.
        tabs.setViewPager(viewPager);
        tabs.setTextColorStateListResource(R.color.tab_bar_title_color);
        // The strip forwards the pager's page events to this listener.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // On a real tab change, the newly shown list fragment is asked to post its coupon
                // count.
                if (selectedPage != i) {
                    selectedPage = i;
                    ((BaseCouponListFragment) fragments.get(selectedPage)).postCouponCount();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initFragments() {
        // Clearing first keeps a repeated call from adding duplicate tabs.
        fragments.clear();
        fragments.add(CouponOngoingFragment.newInstance(shopMid));
        fragments.add(CouponShelvesFragment.newInstanceById(shopMid));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing the menu first means a user without coupon permission gets no edit menu at all.
        menu.clear();
        if (Utils.hasCouponPermission()) {
            // 根据权限修改,权限不足都隐藏掉
            getMenuInflater().inflate(R.menu.menu_edit_notice, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //新建优惠券
        if (id == R.id.action_new) {
            startEditCoupon();
        }

        return super.onOptionsItemSelected(item);
    }

    private PopupWindow popupWindow;
    /**
     * Popup item handler: it dismisses the popup, then opens the code verification screen or,
     * while captureStarted is false, the capture screen.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();

            if (v.getId() == R.id.tv_check_code) {
                startActivity(new Intent(CouponManageActivity.this, VerifyCouponActivity.class));
            }

            if (v.getId() == R.id.tv_coupon_bar && !captureStarted) {
                captureStarted = true;
                Intent intent = new Intent(CouponManageActivity.this, CaptureActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    };

    void startEditCoupon() {
        startActivity(new Intent(CouponManageActivity.this, EditCouponActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the capture launch each time the user comes back to this screen.
        captureStarted = false;
        // Umeng analytics session tracking, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
