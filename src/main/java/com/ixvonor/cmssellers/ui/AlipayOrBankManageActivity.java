/*
 * Lets the user withdraw an amount that arrives as the "data" extra, using two tabs, Alipay and
 * bank, that cannot be swiped between. submitWithdraw fills in the user id and the amount, shows a
 * loading dialog and runs MyDrawController. drawListener dismisses the loading dialog and branches
 * on the result. On success it posts refresh and finish events on EventBus, opens
 * ObtainMoneyStatusActivity with type 1 and finishes. Other outcomes show a toast or a status
 * screen. The controller is created only on the first submit and gets a null listener when the
 * activity is destroyed.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseViewPagerAdapter;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.fragment.acount.MyAlipayFragment;
import com.ixvonor.cmssellers.fragment.acount.MyBankFragment;
import com.ixvonor.cmssellers.fragment.income.IncomeObtainFragment;
import com.ixvonor.cmssellers.fragment.income.MyIncomeFragment;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.MyDrawController;
import com.ixvonor.cmssellers.param.MyDrawParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class AlipayOrBankManageActivity extends BaseActionBarActivity {

    /**
     * The list order sets the tab order and must line up with the titles in
     * R.array.alipay_bank_manage.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Package-private so that the generated ViewInjector can assign it.
     */
    PagerSlidingTabStrip tabStrip;
    CustomViewPager viewPager;

    private MyDrawController drawController;
    /**
     * The amount stays the string it arrived as. It goes to both fragments, into the request and
     * to the status screen, and it is null if the extra is absent.
     */
    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        // The amount is read before setupViews, because loadFragments passes it to both fragments.
        amount = getIntent().getStringExtra("data");
        // Injection fills tabStrip and viewPager, so it must run before setupViews and before the
        // add button is looked up.
        ButterKnife.inject(this);
        // The shared layout's add button has nothing to add on this screen.
        findViewById(R.id.add_button).setVisibility(View.GONE);
        setupViews();
    }

    private void setupViews() {
        loadFragments();
        // With only two pages, a limit of 2 keeps both fragments alive whichever tab is showing.
        viewPager.setOffscreenPageLimit(2);
        BaseViewPagerAdapter mViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.alipay_bank_manage), fragments);
        viewPager.setAdapter(mViewPagerAdapter);
        viewPager.setScrollable(false);
        tabStrip.setShouldExpand(true);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        tabStrip.setTextSize((int) getResources().getDimension(R.dimen.font18));
        tabStrip.setViewPager(viewPager);
        tabStrip.setTextColorStateListResource(R.color.tab_bar_title_color);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void loadFragments() {
        // Clearing first keeps the list at exactly two entries even if this runs again.
        fragments.clear();
        fragments.add(MyAlipayFragment.newInstance(amount));
        fragments.add(MyBankFragment.newInstance(amount));
    }

    /**
     * The caller fills the rest of MyDrawParam; userId (from the base class prefs) and drawAmount
     * are overwritten here every time. The same controller is reused, with each call replacing its
     * drawParam.
     */
    public void submitWithdraw(MyDrawParam param) {
        if (drawController == null) {
            drawController = new MyDrawController(drawListener);
        }
        param.userId = prefs.getString("userId");
        param.drawAmount = amount;
        drawController.drawParam = param;
        // The loading dialog opens before the request, and every listener path, result or error,
        // closes it.
        ProgressDialogHelper.showDefaultLoading(this);
        drawController.execute();
    }

    private UiDisplayListener<DefaultBaseModel> drawListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel defaultBaseModel) {
            handleDrawResult(defaultBaseModel);
        }

        @Override
        public void onError(boolean b, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            // A true flag shows the network-unavailable text; false shows the server-error text.
            if (b) {
                ToastHelper.showBriefToast(AlipayOrBankManageActivity.this, getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(AlipayOrBankManageActivity.this, getString(R.string.server_error));
            }
        }

        // A null model or an unknown code shows the fixed fallback text. "-7001" and "-7003" show
        // the server message when it is non-empty and the fallback otherwise. "-7002" opens the
        // status screen with type 3 but leaves this screen open. Only success finishes this
        // activity.
        private void handleDrawResult(DefaultBaseModel defaultBaseModel) {
            ProgressDialogHelper.dismissCurrent();
            if (defaultBaseModel != null) {
                if (defaultBaseModel.success) {
                    // Both events go out before the status screen opens and this activity
                    // finishes, so the income screens learn of the withdrawal.
                    MyIncomeFragment.postRefreshEvent(EventBus.getDefault());
                    IncomeObtainFragment.postFinishEvent(EventBus.getDefault());
                    Intent intent = new Intent();
                    intent.setClass(AlipayOrBankManageActivity.this, ObtainMoneyStatusActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("data", amount);
                    startActivity(intent);
                    finish();
                } else if ("-7002".equals(defaultBaseModel.code)) {
                    Intent intent = new Intent();
                    intent.setClass(AlipayOrBankManageActivity.this, ObtainMoneyStatusActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("data", amount);
                    startActivity(intent);
                } else if ("-7001".equals(defaultBaseModel.code)) {
                    String errorMsg = "提现失败";
                    if (StringHelper.isNotEmpty(defaultBaseModel.message)) {
                        errorMsg = defaultBaseModel.message;
                    }
                    ToastHelper.showShortToast(AlipayOrBankManageActivity.this, errorMsg);
                } else if ("-7003".equals(defaultBaseModel.code)) {
                    String errorMsg = "提现失败";
                    if (StringHelper.isNotEmpty(defaultBaseModel.message)) {
                        errorMsg = defaultBaseModel.message;
                    }
                    ToastHelper.showShortToast(AlipayOrBankManageActivity.this, errorMsg);
                } else {
                    ToastHelper.showShortToast(AlipayOrBankManageActivity.this, "提现失败");
                }
            } else {
                ToastHelper.showShortToast(AlipayOrBankManageActivity.this, "提现失败");
            }
        }
    };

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // drawController is non-null only if a withdrawal was submitted.
        if (drawController != null) {
            drawController.setListener(null);
        }
    }
}
