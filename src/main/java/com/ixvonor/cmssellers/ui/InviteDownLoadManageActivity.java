/*
 * Builds an invitation screen whose tabs depend on commission settings fetched from the server.
 * onCreate starts the request under a loading dialog. On reply, discountListener picks configType,
 * rebuilds the pager through setupViewPager, adjusts the header and passes the reply data to each
 * page. createFragments turns configType into one or two InviteDownLoadFragment2 pages, and
 * onDestroy detaches the listener from the controller.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.base.BaseTopToolbarActivity;
import com.ixvonor.cmssellers.fragment.profile.InviteDownLoadFragment2;
import com.ixvonor.cmssellers.model.CommissionDiscountInfoModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.profile.CommissionDiscountInfoController;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class InviteDownLoadManageActivity extends BaseTopToolbarActivity {
    private CommissionDiscountInfoController commissionController;
    /**
     * This is 0 before any reply, then 1 for package only, 2 for discount only, and 3 for both or
     * neither. Only 1 and 2 give a single tab; any other value gives two.
     */
    private int configType = 0;

    /**
     * Puts into the intent the three extras that createFragments reads back, then starts this
     * activity from the given context.
     */
    public static void launch(Context context, String id, String url, String shopUrl) {
        Intent intent = new Intent(context, InviteDownLoadManageActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        intent.putExtra("shopUrl", shopUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCommissionInfo();
    }

    @Override
    public List<BaseFragment> createFragments() {
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String url = intent.getStringExtra("url");
        String shopUrl = intent.getStringExtra("shopUrl");
        //是否要分套餐和折扣两部分
        List<BaseFragment> list = new ArrayList<BaseFragment>();

        if (configType == 1) {
            //1有套餐，2有折扣，3有两个都有
            list.add(InviteDownLoadFragment2.newInstance(1, id, url));
        } else if (configType == 2) {
            list.add(InviteDownLoadFragment2.newInstance(2, id, shopUrl));
        } else {
            // Any configType other than 1 or 2, including the initial 0, yields both pages:
            // package at index 0 and discount at index 1.
            list.add(InviteDownLoadFragment2.newInstance(1, id, url));
            list.add(InviteDownLoadFragment2.newInstance(2, id, shopUrl));
        }
        return list;
    }

    @Override
    public String[] getTabTitles() {
        return getResources().getStringArray(R.array.invite_down_title);
    }

    private void loadCommissionInfo() {
        // The controller is created once and reused, with discountListener as its callback.
        if (commissionController == null) {
            commissionController = new CommissionDiscountInfoController(discountListener);
        }
        // The loading dialog is dismissed in both onDataLoaded and onError.
        ProgressDialogHelper.showDefaultLoading(this);
        commissionController.execute();
    }

    private UiDisplayListener<CommissionDiscountInfoModel> discountListener = new UiDisplayListener<CommissionDiscountInfoModel>() {

        @Override
        public void onDataLoaded(CommissionDiscountInfoModel data) {
            ProgressDialogHelper.dismissCurrent();
            if (null == data || null == data.meta || !data.meta.isSuccess() || null == data.result || null == data.result.data) {
            } else {
                configType = 3;
                // Worked cases: easyConfig set with a null or empty shop list gives 1. easyConfig
                // null with two shop entries gives 2. Both present, or both absent, give 3.
                if (data.result.data.easyConfig != null && (data.result.data.massageShopConfigList == null || data.result.data.massageShopConfigList.size() == 0)) {
                    //只有套餐
                    configType = 1;
                } else if (data.result.data.easyConfig == null && data.result.data.massageShopConfigList != null && data.result.data.massageShopConfigList.size() > 0) {
                    //只有折扣
                    configType = 2;
                } else {
                    configType = 3;
                }
                // setupViewPager runs only after configType is set. The indexes below assume one
                // page for type 1 or 2 and two pages for type 3, as createFragments builds them.
                setupViewPager();
                updateActionBar();
                if (configType == 1 || configType == 2) {
                    ((InviteDownLoadFragment2) fragments.get(0)).updateNotifyInfo(data.result.data);
                } else {
                    ((InviteDownLoadFragment2) fragments.get(0)).updateNotifyInfo(data.result.data);
                    ((InviteDownLoadFragment2) fragments.get(1)).updateNotifyInfo(data.result.data);
                }
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            // Network failures get a brief toast, and other failures show the server error text.
            if (isNetworkError) {
                ToastHelper.showBriefToast(InviteDownLoadManageActivity.this, getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(InviteDownLoadManageActivity.this, getString(R.string.server_error));
            }
        }
    };


    private void updateActionBar() {
        // With a single page the header is hidden and a fixed title is shown instead. With two
        // pages the header stays visible.
        if (configType == 1 || configType == 2) {
            setHeaderVisible(false);
            setTitle(R.string.activity_title_invite_download);
        } else {
            setHeaderVisible(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commissionController != null) {
            commissionController.setListener(null);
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
