/*
 * Tab bar built from an inflated layout of HomeItemView tabs plus a release button. init inflates
 * the layout and lets the generated injector fill the tab fields and route every click to
 * onItemClick, which dispatches by view id. Each tab click asks the OnHomeItemListener for
 * approval before highlighting that tab alone. The release button also checks account verification
 * and goods-management permission before opening EditCommodityActivity. With no listener set,
 * clicks change nothing.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.ui.EditCommodityActivity;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;

/**
 * 首页底部布局
 */
public class HomeBottomView extends FrameLayout {

    HomeItemView htvHome;
    HomeItemView htvMessage;
    HomeItemView htvOrder;
    HomeItemView htvCommodity;
    HomeItemView htvCenter;

    private Context mContext;

    private OnHomeItemListener onHomeItemListener;

    public void setOnHomeItemListener(OnHomeItemListener l) {
        onHomeItemListener = l;
    }

    public HomeBottomView(Context context) {
        this(context, null);
    }

    public HomeBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.mContext = context;

        init();
    }

    private void init() {
        // Inflated without attaching so injection can search this root first. addView then makes
        // it the frame's child.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.include_home_bottom, this, false);
        ButterKnife.inject(this, rootView);

        addView(rootView);
    }

    /**
     * Ids not matched above go to onReleaseClicked. The injector wires both fl_release and
     * htv_center to this method.
     */
    void onItemClick(View view) {
        int id = view.getId();
        if (id == R.id.htv_home) {
            onHomeClicked();
        } else if (id == R.id.htv_message) {
            onMessageClicked();
        } else if (id == R.id.htv_order) {
            onOrderClicked();
        } else if (id == R.id.htv_commodity) {
            onCommodityClicked();
        } else {
            onReleaseClicked();
        }
    }

    /**
     * Each select method turns on exactly one of the four tabs and leaves htvCenter untouched.
     */
    public void selectHome() {
        htvHome.setBottomStatus(true);
        htvMessage.setBottomStatus(false);
        htvOrder.setBottomStatus(false);
        htvCommodity.setBottomStatus(false);
    }

    public void selectMessage() {
        htvHome.setBottomStatus(false);
        htvMessage.setBottomStatus(true);
        htvOrder.setBottomStatus(false);
        htvCommodity.setBottomStatus(false);
    }

    public void selectOrder() {
        htvHome.setBottomStatus(false);
        htvMessage.setBottomStatus(false);
        htvOrder.setBottomStatus(true);
        htvCommodity.setBottomStatus(false);
    }

    public void selectCommodity() {
        htvHome.setBottomStatus(false);
        htvMessage.setBottomStatus(false);
        htvOrder.setBottomStatus(false);
        htvCommodity.setBottomStatus(true);
    }

    /**
     * Counts are passed straight to the tab view, which decides how they are shown.
     */
    public void setMessageCount(int count) {
        htvMessage.setCount(count);
    }

    public void setOrderCount(int count) {
        htvOrder.setCount(count);
    }

    public void setCommodityCount(int count) {
        htvCommodity.setCount(count);
    }

    private void onHomeClicked() {
        // A null listener or a false answer leaves the current selection unchanged.
        if (onHomeItemListener != null && onHomeItemListener.canSelectHome()) {
            selectHome();
        }
    }

    private void onMessageClicked() {
        if (onHomeItemListener != null && onHomeItemListener.canSelectMessage()) {
            selectMessage();
        }
    }

    private void onOrderClicked() {
        if (onHomeItemListener != null && onHomeItemListener.canSelectOrder()) {
            selectOrder();
        }
    }

    private void onCommodityClicked() {
        if (onHomeItemListener != null && onHomeItemListener.canSelectCommodity()) {
            selectCommodity();
        }
    }

    private void onReleaseClicked() {
        if (onHomeItemListener != null && onHomeItemListener.canRelease()) {
            // Checks run in order. An unverified account shows one toast and stops, and a missing
            // goods permission shows another.
            if (checkClerkPermission()) {
                if (Utils.hasGoodsManagePermission()) {
                    Utils.startActivity(mContext, EditCommodityActivity.class);
                } else {
                    ToastHelper.showBriefToastRes(mContext, R.string.label_commodity_manage_not_right);
                }
            }
        }
    }

    /**
     * 检查门店账号是否经过认证，未认证时提示审核账号
     */
    public boolean checkClerkPermission() {
        boolean ret = Utils.isAccountVerified();
        if (!ret) {
            ToastHelper.showBriefToastRes(mContext, R.string.toast_commit_clerk);
        }
        // Returns false after showing the toast, so callers only need to stop.
        return ret;
    }

    /**
     * Each method answers whether the matching click may proceed. A false answer makes the click
     * do nothing.
     */
    public interface OnHomeItemListener {
        boolean canSelectHome();

        boolean canSelectMessage();

        boolean canSelectOrder();

        boolean canSelectCommodity();

        boolean canRelease();
    }

    public HomeItemView getHtvHome() {
        return htvHome;
    }

    public HomeItemView getHtvMessage() {
        return htvMessage;
    }

    public HomeItemView getHtvOrder() {
        return htvOrder;
    }

    public HomeItemView getHtvCommodity() {
        return htvCommodity;
    }
}
