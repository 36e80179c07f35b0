/*
 * Drives a shop guide's home screen: a shop header, the latest notice, a permission-filtered grid
 * of function entries with badge counts, a horizontal strip of statistics and an account
 * verification prompt. Loading runs as a chain of controller callbacks. onViewCreated loads shop
 * details, and that callback requests the notice. onResume and pull-to-refresh load user info, and
 * that callback stores account fields in preferences, rebuilds the grid and loads the activity
 * flags. The flags callback then loads the statistics strip. EventBus events posted elsewhere
 * restart parts of this chain, and the scroll offset sets the toolbar's look.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.HomeFunctionAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.event.BottomCountEvent;
import com.ixvonor.cmssellers.event.GuiderBuyerRefreshEvent;
import com.ixvonor.cmssellers.event.InviteDownEvent;
import com.ixvonor.cmssellers.event.NoticeEvent;
import com.ixvonor.cmssellers.event.UpdateBarEvent;
import com.ixvonor.cmssellers.event.UserInfoEvent;
import com.ixvonor.cmssellers.fragment.login.LoginFragment;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.ActiveFlagModel;
import com.ixvonor.cmssellers.model.DataPresentationModel;
import com.ixvonor.cmssellers.model.GetShopNoticeListModel;
import com.ixvonor.cmssellers.model.ShopDetailModel;
import com.ixvonor.cmssellers.model.UserInfoModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.ActiveFlagController;
import com.ixvonor.cmssellers.network.controller.ShopDetailController;
import com.ixvonor.cmssellers.network.controller.home.GetDataPresentationController;
import com.ixvonor.cmssellers.network.controller.notice.GetShopNoticeListController;
import com.ixvonor.cmssellers.network.controller.profile.UserInfoController;
import com.ixvonor.cmssellers.param.GetShopNoticeListParam;
import com.ixvonor.cmssellers.ui.ClerkCertificationUserActivity;
import com.ixvonor.cmssellers.ui.CommodityManageActivity;
import com.ixvonor.cmssellers.ui.CouponManageActivity;
import com.ixvonor.cmssellers.ui.CouponVerifyManageActivity;
import com.ixvonor.cmssellers.ui.CustomerManageActivity;
import com.ixvonor.cmssellers.ui.LiveManageActivity;
import com.ixvonor.cmssellers.ui.MyIncomeActivity;
import com.ixvonor.cmssellers.ui.NoticeListActivity;
import com.ixvonor.cmssellers.ui.OrderManageActivity;
import com.ixvonor.cmssellers.ui.OrganizeSignActivity;
import com.ixvonor.cmssellers.ui.TaskManageActivity;
import com.ixvonor.cmssellers.ui.WebDetailActivity;
import com.ixvonor.cmssellers.utils.CreatBarCodeHelper;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.ixvonor.cmssellers.view.DragLayout;
import com.ixvonor.cmssellers.view.FullyExpandedGridView;
import com.ixvonor.cmssellers.view.VerticalTextview;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.RetrofitError;

/**
 * 导购首页
 */
public class HomeGuiderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ObservableScrollViewCallbacks, DragLayout.IScrollListener {

    /**
     * Used as the page name for the analytics start and end calls in onResume and onPause, and as
     * the log tag.
     */
    protected final String TAG = HomeGuiderFragment.class.getSimpleName();

    /**
     * The view fields from here down are filled by the injector in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView.
     */
    CircleImageView logoView;

    TextView titleView;

    TextView addressView;

    TextView announcementView;

    SwipeRefreshLayout swipeContainer;

    FullyExpandedGridView gridView;

    RelativeLayout headLayout;

    ObservableScrollView scrollView;

    HorizontalScrollView shortcutScrollView;

    LinearLayout shortcutLayout;

    ImageView bgImageView1;

    ImageView bgImageView2;

    FrameLayout emptyLayout;

    AppCompatButton clerkButton;

    TextView refuseOrderView;

    ImageView barCodeBgView;

    VerticalTextview activityTextView;


    /**
     * All controllers except shopDetailController are created lazily on first use. onDestroyView
     * detaches every controller's listener and drops the controller.
     */
    private ShopDetailController shopDetailController;
    private GetShopNoticeListController shopNoticeController;
    private UserInfoController userInfoController;
    private ActiveFlagController activeFlagController;
    private GetDataPresentationController dataPresentationController;

    /**
     * Set by each successful shop-detail response. It stays null until then, and while it is null
     * the bar code popup and the share extras for the shop page are skipped.
     */
    private ShopDetailModel.ShopDetail shopDetail;

    /**
     * Created once and kept across view recreation, so badge counts pushed into it survive until
     * the next rebuild.
     */
    private HomeFunctionAdapter functionAdapter;
    /**
     * Built on the first showDialog and reused afterwards, so the bar code it shows encodes the
     * shopMid known at that first call.
     */
    private PopupWindow barCodePopup;

    Toolbar toolbar;
    /**
     * Written by the shortcut strip's touch listener and read by canChildScroll.
     */
    private boolean scrollLocked = false;// 快捷栏滑动时禁止外层拖动
    /**
     * The bar code image, recycled in onDestroy.
     */
    private Bitmap bitmap = null;

    /**
     * The last vertical scroll offset; updateToolbarAlpha reads it.
     */
    private int scrollY = 0;
    /**
     * Badge counts taken from the activity-flag response; refreshFunctionList reads them when it
     * rebuilds the grid.
     */
    private int couponCount, taskCount;

    /**
     * Supplied by the host. Until it is set, updateToolbarAlpha does nothing.
     */
    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public static HomeGuiderFragment newInstance() {
        HomeGuiderFragment fragment = new HomeGuiderFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_guider;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, which is longer than the view's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Injection needs the view that super inflated from getLayoutId, and it must happen before
        // onViewCreated touches any bound field.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are detached before ButterKnife.reset nulls the views they touch. The
        // controllers are dropped too, so they are made again with their listeners when the
        // view is recreated.
        if (shopDetailController != null) {
            shopDetailController.setListener(null);
            shopDetailController = null;
        }
        if (shopNoticeController != null) {
            shopNoticeController.setListener(null);
            shopNoticeController = null;
        }

        if (userInfoController != null) {
            userInfoController.setListener(null);
            userInfoController = null;
        }

        if (activeFlagController != null) {
            activeFlagController.setListener(null);
            activeFlagController = null;
        }

        if (dataPresentationController != null) {
            dataPresentationController.setListener(null);
            dataPresentationController = null;
        }
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews creates shopDetailController, so it must run before loadShopDetail, which does
        // nothing while that controller is null.
        initViews();
        refreshFunctionList();
        loadShopDetail();
    }

    private void initViews() {
        adjustHeadLayoutSize();
        scrollView.setScrollViewCallbacks(this);
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        shopDetailController = new ShopDetailController(shopDetailListener);
        updateClerkState();
        // Any touch on the shortcut strip other than ACTION_UP locks the outer drag, and a strip
        // scrolled to x = 0 is always unlocked. Returning false lets the strip still scroll
        // itself.
        shortcutScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollLocked = false;
                } else {
                    scrollLocked = true;
                }
                if (shortcutScrollView.getScrollX() == 0) {
                    scrollLocked = false;
                }
                return false;
            }
        });

        // The vertical text view cycles through a fixed list of eight strings, and tapping one
        // shows its text in a toast.
        final ArrayList<String> notices = new ArrayList<>();
        notices.add("公告1");
        notices.add("公告2");
        notices.add("公告3");
        notices.add("公告4");
        notices.add("公告5");
        notices.add("公告6");
        notices.add("公告7");
        notices.add("公告8");
        activityTextView.setTextList(notices);
        activityTextView.setTextStyle(14, 5, getResources().getColor(R.color.primary_text));
        activityTextView.setTextStillTime(3000);
        activityTextView.setAnimTime(300);
        activityTextView.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ToastHelper.showToastText(getActivity(), notices.get(position));
            }
        });
    }

    /**
     * Sizes the header to the full screen width with a 5:8 aspect ratio. For example, a width of
     * 1080 gives a height of 675.
     */
    private void adjustHeadLayoutSize() {
        ViewGroup.LayoutParams lp = headLayout.getLayoutParams();
        lp.width = Utils.getScreenWidth(getActivity());
        lp.height = (int) (lp.width * 5.0 / 8.0);
        headLayout.setLayoutParams(lp);
    }


    /**
     * Unverified accounts get the verification prompt. Verified accounts get the empty-state
     * layout toggled with the opposite flag from the one showClerkPrompt uses.
     */
    private void updateClerkState() {
        if (!Utils.isAccountVerified()) {
            showClerkPrompt();
        } else {
            ViewHelper.setViewGoneOrVisible(emptyLayout, true);
        }
    }

    /**
     * Bound to the empty-state layout's click. It does nothing, so clicks there are simply
     * consumed.
     */
    void onEmptyClick() {

    }

    /**
     * Rebuilds the grid entries. Each id matches a case in itemClickListener, the task entry is
     * always added, and the other entries each depend on a permission check. Badge counts above 99
     * become "99+", so 150 shows "99+" and 7 shows "7". A count of 0 or less leaves the default
     * "0".
     */
    private void refreshFunctionList() {
        ArrayList<HomeItem> items = new ArrayList<>();
        if (Utils.hasFundPermission()) {
            HomeItem homeItem = new HomeItem();
            homeItem.id = 2;
            homeItem.text = getString(R.string.price_management);
            homeItem.iconRes = R.drawable.ic_home_income;
            items.add(homeItem);
        }

        if (Utils.hasCouponPermission()) {
            HomeItem homeItem = new HomeItem();
            homeItem.id = 3;
            homeItem.text = getString(R.string.coupon_management);
            homeItem.iconRes = R.drawable.ic_home_coupon;
            if (couponCount > 0) {
                if (couponCount > 99) {
                    homeItem.count = "99+";
                } else {
                    homeItem.count = String.valueOf(couponCount);
                }
            }
            items.add(homeItem);
        }

        if (Utils.hasVoucherValidPermission()) {
            HomeItem homeItem = new HomeItem();
            homeItem.id = 4;
            homeItem.text = getString(R.string.coupon_code_management);
            homeItem.iconRes = R.drawable.ic_home_validcode;
            items.add(homeItem);
        }
        if (Utils.hasActivityManagePermission()) {
            HomeItem homeItem = new HomeItem();
            homeItem.id = 7;
            homeItem.text = getString(R.string.activity_sign);
            homeItem.iconRes = R.drawable.ic_home_activity;
            // Reads the unread activity count that onEvent(HomeItem) stores.
            int unreadCount = prefs.getInt("activityUnReadCount");
            if (unreadCount > 0) {
                if (unreadCount > 99) {
                    homeItem.count = "99+";
                } else {
                    homeItem.count = String.valueOf(unreadCount);
                }
            }
            items.add(homeItem);
        }
        {
            HomeItem homeItem = new HomeItem();
            homeItem.id = 8;
            homeItem.text = getString(R.string.tips_task_manage);
            homeItem.iconRes = R.drawable.ic_home_task;
            if (taskCount > 0) {
                if (taskCount > 99) {
                    homeItem.count = "99+";
                } else {
                    homeItem.count = String.valueOf(taskCount);
                }
            }

            items.add(homeItem);
        }

        if (Utils.hasActivityLivePermission()) {
            HomeItem homeItem = new HomeItem();
            homeItem.id = 6;
            homeItem.text = getString(R.string.zhibo_manage);
            homeItem.iconRes = R.drawable.ic_home_living;
            items.add(homeItem);
        }

        // Pads the list with blank items until its size is a multiple of 3, so 4 entries become 6.
        // Blank items keep id -1, which matches no case in the click switch, so tapping one does
        // nothing.
        while (items.size() % 3 != 0) {
            HomeItem homeItem = new HomeItem();
            items.add(homeItem);
        }

        // The adapter is created once; later rebuilds only swap its data. A new grid view is given
        // the adapter and click listener.
        if (functionAdapter == null) {
            functionAdapter = new HomeFunctionAdapter(getActivity(), items);
        } else {
            functionAdapter.setData(items);
        }
        // After the view is recreated, the grid view is new and has no adapter yet, so the kept
        // adapter and the click listener are attached to it again.
        if (gridView.getAdapter() != functionAdapter) {
            gridView.setAdapter(functionAdapter);
            gridView.setOnItemClickListener(itemClickListener);
        }

    }


    /**
     * Pull-to-refresh handler. Both the shop-detail and user-info callbacks stop the spinner,
     * whether they succeed or fail.
     */
    @Override
    public void onRefresh() {
        loadShopDetail();
        loadUserInfo();
    }

    /**
     * Does nothing between onDestroyView and the next initViews.
     */
    private void loadShopDetail() {
        if (shopDetailController != null) {
            shopDetailController.loadShopDetail();
        }
    }

    /**
     * Requests only the single newest notice with status 2 for the shop whose mid is stored in
     * preferences. handleShopNotice reads just index 0 of the result.
     */
    private void loadShopNotice() {
        if (shopNoticeController == null) {
            shopNoticeController = new GetShopNoticeListController(shopNoticeListener);
        }
        GetShopNoticeListParam param = new GetShopNoticeListParam();
        param.pageSize = 1;
        param.shopMId = SharedPreferencesHelper.getInstance().getString("userShopMid");
        param.status = 2;
        shopNoticeController.setShopNoticeListParam(param);
    }

    private void loadActiveFlag() {
        if (activeFlagController == null) {
            activeFlagController = new ActiveFlagController(activeFlagListener);
        }
        activeFlagController.execute();
    }


    /**
     * Shows notice text posted by other screens; a null event or empty text is ignored.
     */
    public void onEvent(NoticeEvent event) {
        if (event != null && StringHelper.isNotEmpty(event.notice)) {
            announcementView.setText(event.notice);
        }
    }

    /**
     * Only the string "refreshShopNoticeList" triggers a reload; any other string event is
     * ignored.
     */
    public void onEvent(String event) {
        if ("refreshShopNoticeList".equals(event)) {
            loadShopNotice();
        }
    }

    /**
     * Only id 7, the activity entry, is handled. Its unread count is saved, so the next rebuild
     * keeps it, and the badge is updated in place.
     */
    public void onEvent(HomeItem event) {
        if (event.id == 7) {
            //活动管理
            prefs.putInt("activityUnReadCount", event.unreadCount);
            functionAdapter.updateCount(7, event.unreadCount);
        }
    }

    /**
     * Reapplies the toolbar look for the current scroll offset, then reloads the activity flags
     * and, through them, the badge counts and the shortcut strip.
     */
    public void onEvent(UpdateBarEvent event) {
        updateToolbarAlpha();
        loadActiveFlag();
    }

    /**
     * A non-null UserInfoEvent runs the same reload as pull-to-refresh.
     */
    public void onEvent(UserInfoEvent event) {
        if (event != null) {
            onRefresh();
        }
    }

    public void onEvent(GuiderBuyerRefreshEvent event) {
        loadUserInfo();
    }

    /**
     * Dispatches a grid tap by the entry's id. The entry is read from the adapter by position, so
     * it always matches the current data.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomeItem item = (HomeItem) functionAdapter.getItem(position);
            switch (item.id) {
                case 0:// 商品管理
                    openCommodityManage();
                    break;
                case 1:// 订单管理
                    openOrderManage();
                    break;
                case 2:// 我的收入
                    openMyIncome();
                    break;
                case 3:// 优惠券管理
                    openCouponManage();
                    break;
                case 4:// 优惠券核销
                    openCouponVerifyManage();
                    break;
                case 5:// 会员管理
                    openCustomerManage();
                    break;
                case 6:// 直播
                    openLiveManage();
                    break;
                case 7:// 活动签到
                    openOrganizeSign();
                    break;
                case 8:// 任务管理
                    openTaskManage();
                    break;
            }
        }
    };

    void openCommodityManage() {
        Utils.startActivity(getActivity(), CommodityManageActivity.class);
    }

    void openOrderManage() {
        Utils.startActivity(getActivity(), OrderManageActivity.class);
    }

    void openLiveManage() {
        Utils.startActivity(getActivity(), LiveManageActivity.class);
    }

    void openOrganizeSign() {
        Utils.startActivity(getActivity(), OrganizeSignActivity.class);
    }

    void openMyIncome() {
        Utils.startActivity(getActivity(), MyIncomeActivity.class);
    }

    /**
     * Clears the coupon badge locally after opening coupon management. The next activity-flag
     * response can set it again.
     */
    void openCouponManage() {
        Utils.startActivity(getActivity(), CouponManageActivity.class);
        couponCount = 0;
        functionAdapter.updateCount(3, couponCount);
    }

    void openCustomerManage() {
        Utils.startActivity(getActivity(), CustomerManageActivity.class);
    }

    void openCouponVerifyManage() {
        Utils.startActivity(getActivity(), CouponVerifyManageActivity.class);
    }


    void openTaskManage() {
        TaskManageActivity.start(getActivity());
    }


    /**
     * Verified accounts with a known shopMid get the bar code popup, and unverified accounts get a
     * toast. A verified account whose shop details have not loaded sees nothing.
     */
    void onBarCodeClick() {
        if (Utils.isAccountVerified()) {
            if (shopDetail != null && StringHelper.isNotEmpty(shopDetail.shopMid)) {
                showDialog();
            }
        } else {
            ToastHelper.showBriefToastRes(getActivity(), R.string.toast_commit_clerk);
        }
    }

    /**
     * On the first call it inflates the popup, encodes a shop address built from shopMid into a
     * 500×500 bar code and sizes the content to 80% of the screen width, with a height of 80% of
     * that width. For example, a screen width of 1080 gives 864 by 691. Every call dims the window
     * to 0.5 before showing the popup, and dismissing it restores alpha 1.
     */
    private void showDialog() {
        if (barCodePopup == null) {
            View popLayout = getActivity().getLayoutInflater().inflate(R.layout.include_bar_code_view, null, false);
            ImageView barView = (ImageView) popLayout.findViewById(R.id.iv_bar_code);
            TextView titleView = (TextView) popLayout.findViewById(R.id.tv_title);
            ImageView closeView = (ImageView) popLayout.findViewById(R.id.iv_close);
            View contentView = popLayout.findViewById(R.id.ll_contain);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    barCodePopup.dismiss();
                }
            });
            bitmap = CreatBarCodeHelper.createBarCode("http://www.mall.example/shopInfo/" + shopDetail.shopMid, 500, 500);
            barView.setImageBitmap(bitmap);
            titleView.setText(R.string.shop_detail_bar_code);

            int width = (int) (Utils.getScreenWidth(getActivity()) * 0.8);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            lp.width = width;
            lp.height = (int) (width * 0.8);
            contentView.setLayoutParams(lp);

            barCodePopup = new PopupWindow(popLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            barCodePopup.setAnimationStyle(R.style.PopWindStyle);
            barCodePopup.setFocusable(true);
            barCodePopup.setOutsideTouchable(true);
            barCodePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
        }
        setWindowAlpha(0.5f);
        barCodePopup.showAtLocation(barCodeBgView, Gravity.CENTER, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window, not just this fragment's views.
     */
    public void setWindowAlpha(float alpha) {
        Window window = getActivity().getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /**
     * Verified accounts open the notice list with extra id 1; unverified accounts get the same
     * toast as the bar code.
     */
    void openNoticeList() {
        if (Utils.isAccountVerified()) {
            Intent i = new Intent(getActivity(), NoticeListActivity.class);
            i.putExtra("id", 1);
            startActivity(i);
        } else {
            ToastHelper.showBriefToastRes(getActivity(), R.string.toast_commit_clerk);
        }
    }

    /**
     * Runs the same verification check as updateClerkState, then reloads user info, which updates
     * the account state again when it returns.
     */
    private void refreshOnResume() {
        if (!Utils.isAccountVerified()) {
            showClerkPrompt();
        } else {
            ViewHelper.setViewGoneOrVisible(emptyLayout, true);
        }
        loadUserInfo();
    }

    private void loadUserInfo() {
        if (userInfoController == null) {
            userInfoController = new UserInfoController(userInfoListener);
        }
        userInfoController.execute();
    }

    /**
     * Loads the two background images, toggles the empty-state layout and labels the verify button
     * with the current status text. The button is disabled while that text equals the
     * tips_clerking string.
     */
    private void showClerkPrompt() {
        Picasso.with(getActivity()).load(R.drawable.ic_bg_01).into(bgImageView1);
        Picasso.with(getActivity()).load(R.drawable.ic_bg_02).into(bgImageView2);
        ViewHelper.setViewGoneOrVisible(emptyLayout, false);

        String tuple = getString(R.string.tips_clerking);
        String current = Utils.getClerkAuthTip(getActivity());
        if (tuple.equals(current)) {
            clerkButton.setEnabled(false);
        } else {
            clerkButton.setEnabled(true);
        }
        clerkButton.setText(current);
    }


    /**
     * Opens verification unless the stored accountStatus is "2". handleUserInfo writes that value,
     * so the check reflects the last user-info load.
     */
    void onStartClerk() {
        String status = SharedPreferencesHelper.getInstance().getString("accountStatus");
        if (!"2".equalsIgnoreCase(status)) {
            ClerkCertificationUserActivity.start(getActivity());
        }
    }

    private void loadDataPresentation() {
        if (dataPresentationController == null) {
            dataPresentationController = new GetDataPresentationController(dataPresentationListener);
        }
        dataPresentationController.execute();
    }


    /**
     * Adds one child per item to the strip, skipping type-1 items unless showCheat is set. Each
     * child has a minimum width of a quarter of the screen and a height of 0.6 of that width, so
     * 1080 gives 270 and 162. Its margins are 4dp at the sides and 8dp at the top and bottom. The
     * strip is shown whenever the list is non-empty, even if every item was skipped. The caller
     * clears it first.
     */
    private void populateShortcuts(ArrayList<DataPresentationModel.PresentationData> list) {
        if (list.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            int width = Utils.getScreenWidth(getActivity()) / 4;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) ((float) width * 0.6f));
            lp.gravity = Gravity.CENTER;
            int margin = Utils.dip2px(getActivity(), 4.0f);
            lp.setMargins(margin, margin * 2, margin, margin * 2);
            for (DataPresentationModel.PresentationData item : list) {
                if (item.type == 1 && !item.showCheat) {
                    continue;
                }
                View child = inflater.inflate(R.layout.item_home_shortcut, shortcutLayout, false);
                TextView tvTV1 = (TextView) child.findViewById(R.id.tv_tv1);
                TextView tvTV2 = (TextView) child.findViewById(R.id.tv_tv2);
                tvTV2.setMinWidth(width);
                tvTV2.setGravity(Gravity.CENTER);
                StringHelper.setTextOrEmpty(tvTV1, item.count);
                StringHelper.setTextOrEmpty(tvTV2, item.name);
                child.setLayoutParams(lp);
                shortcutLayout.addView(child);
            }
            shortcutScrollView.setVisibility(View.VISIBLE);
        } else {
            shortcutScrollView.setVisibility(View.GONE);
        }
    }


    /**
     * The share menu flag is always set. The url and share extras are added only when shopMid is
     * known; otherwise the web screen opens without them.
     */
    void openShopDetail() {
        Intent i = new Intent(getActivity(), WebDetailActivity.class);
        i.putExtra("isShowShareMenu", true);
        if (shopDetail != null && StringHelper.isNotEmpty(shopDetail.shopMid)) {
            i.putExtra("url", String.format(
                    "http://smile.mall.example/html/mallapp/shop/shop_detail.html?id=%1$s&from=singlemessage&isappinstalled=0",
                    shopDetail.shopMid));
            i.putExtra("sharePic", shopDetail.shopLogo);
            i.putExtra("shareTitle", shopDetail.shopName);
            i.putExtra("shareDec", String.format(getString(R.string.share_shop_description), shopDetail.shopName));
            i.putExtra("title", getString(R.string.title_shop_home));
        }
        startActivity(i);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Recycles the bar code only if it exists and is not already recycled, then nulls it.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Paired with onPause: auto-scroll and the analytics page timing start here and stop there.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
        activityTextView.startAutoScroll();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        activityTextView.stopAutoScroll();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // After state is restored, the page is always scrolled back to the top.
        scrollView.scrollVerticallyTo(0);
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    /**
     * DragLayout asks this before dragging; it returns false while the shortcut strip is being
     * touched.
     */
    @Override
    public boolean canChildScroll() {
        return !scrollLocked;
    }

    /**
     * Records the offset first, because updateToolbarAlpha reads the field rather than a
     * parameter.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean b, boolean b1) {
        this.scrollY = scrollY;
        updateToolbarAlpha();
    }

    private void applyToolbarGradient() {
        // Fades from translucent black at the top to fully transparent at the bottom.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x99000000, 0x0});
        toolbar.setBackgroundDrawable(drawable);
    }


    /**
     * Below an offset of 200, the toolbar is fully opaque with the gradient. From 200 on, it uses
     * the bar background with alpha scrollY/700, so 200 gives about 0.29, 350 gives 0.5 and 700
     * gives 1.
     */
    public void updateToolbarAlpha() {
        if (toolbar != null) {
            if (scrollY < 200) {
                toolbar.setAlpha(1f);
                applyToolbarGradient();
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_action_bar_bg);
                toolbar.setBackgroundDrawable(drawable);
                toolbar.setAlpha(scrollY / 700f);
            }

        }
    }

    /**
     * Serves both as a grid entry and as an event payload, where id 7 carries unreadCount. The
     * defaults are id -1 and a count of "0".
     */
    public static class HomeItem {
        public int id = -1;
        public String text = "";
        public int iconRes = -1;
        public String count = "0";
        /**
         * 未读活动数量
         */
        public int unreadCount = 0;

    }

    /**
     * Errors stop the refresh spinner and show a network or server message, depending on the flag.
     */
    private UiDisplayListener<ShopDetailModel> shopDetailListener = new UiDisplayListener<ShopDetailModel>() {
        @Override
        public void onDataLoaded(ShopDetailModel shopDetailModel) {
            handleShopDetail(shopDetailModel);
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            swipeContainer.setRefreshing(false);
            if (isNetWorkError) {
                ToastHelper.showBriefToast(getActivity(),
                        getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(),
                        getString(R.string.server_error));
            }
        }

        // Stops the spinner and requests the notice before checking the response. On success it
        // keeps model.info even when it is null, then returns early in that case. The address is
        // "address-berth" when both are present, just the address when there is no berth, and
        // empty without an address. The shop name, id and mid are stored in preferences.
        void handleShopDetail(ShopDetailModel model) {
            swipeContainer.setRefreshing(false);
            loadShopNotice();
            if (model != null && model.success) {
                shopDetail = model.info;
                if (model.info == null) {
                    return;
                }
                if (StringHelper.isNotEmpty(model.info.shopLogo)) {
                    Picasso.with(getActivity()).load(model.info.shopLogo)
                            .placeholder(R.drawable.ic_home_default_guide).into(logoView);
                }
                String address = "";
                if (StringHelper.isNotEmpty(model.info.address)) {
                    address = model.info.address;
                    if (StringHelper.isNotEmpty(model.info.berthNum)) {
                        address += "-" + model.info.berthNum;
                    }
                }
                addressView.setText(address);
                if (StringHelper.isNotEmpty(model.info.shopName)) {
                    titleView.setText(model.info.shopName);
                    SharedPreferencesHelper.getInstance().putString("userShopName", model.info.shopName);
                } else {
                    SharedPreferencesHelper.getInstance().putString("userShopName", "");
                }
                SharedPreferencesHelper.getInstance().putString("userShopId", model.info.shopId);
                SharedPreferencesHelper.getInstance().putString("userShopMid", model.info.shopMid);
            }

        }
    };


    private UiDisplayListener<GetShopNoticeListModel> shopNoticeListener = new UiDisplayListener<GetShopNoticeListModel>() {
        @Override
        public void onDataLoaded(GetShopNoticeListModel shopNoticeListModel) {
            handleShopNotice(shopNoticeListModel);
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            if (isNetWorkError) {
                ToastHelper.showBriefToast(getActivity(),
                        getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(),
                        getString(R.string.server_error));
            }
        }

        // Shows the first notice's content. A missing list, an empty list or empty content shows
        // notice_empty instead. A failed response leaves the current text unchanged.
        void handleShopNotice(GetShopNoticeListModel model) {
            if (model != null && model.success) {

                if (model.info != null) {
                    if (model.info.shopNoticeVOList != null
                            && model.info.shopNoticeVOList.size() > 0) {
                        String shopNotice = model.info.shopNoticeVOList
                                .get(0).content;
                        if (StringHelper.isNotEmpty(shopNotice)) {
                            announcementView.setText(shopNotice);
                        } else {
                            announcementView.setText(R.string.notice_empty);
                        }
                    } else {
                        announcementView.setText(R.string.notice_empty);
                    }

                } else {
                    announcementView.setText(R.string.notice_empty);
                }
            }
        }
    };

    private UiDisplayListener<ActiveFlagModel> activeFlagListener = new UiDisplayListener<ActiveFlagModel>() {
        @Override
        public void onDataLoaded(ActiveFlagModel activeFlagModel) {
            handleActiveFlag(activeFlagModel);
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            if (isNetWorkError) {
                ToastHelper.showBriefToast(getActivity(),
                        getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(),
                        getString(R.string.server_error));
            }
        }

        // Chains the statistics load first, so it runs even when this response fails. On success
        // it posts the order and commodity counts for the bottom bar and updates the coupon (3)
        // and task (8) badges in place.
        void handleActiveFlag(ActiveFlagModel activeFlagModel) {
            loadDataPresentation();
            if (activeFlagModel != null && activeFlagModel.meta != null && activeFlagModel.meta.isSuccess()
                    && activeFlagModel.result != null && activeFlagModel.result.data != null) {
                BottomCountEvent bottomCountEvent = new BottomCountEvent();
                bottomCountEvent.orderCount = activeFlagModel.result.data.untreatedCount;
                bottomCountEvent.commodityCount = activeFlagModel.result.data.newCommodityCount;
                EventBus.getDefault().post(bottomCountEvent);
                couponCount = activeFlagModel.result.data.newCouponCount;
                taskCount = activeFlagModel.result.data.newTaskCount;
                HashMap<Integer, Integer> countMap = new HashMap<>();
                countMap.put(3, couponCount);
                countMap.put(8, taskCount);
                functionAdapter.updateCounts(countMap);
            }
        }
    };

    private UiDisplayListener<UserInfoModel> userInfoListener = new UiDisplayListener<UserInfoModel>() {
        @Override
        public void onDataLoaded(UserInfoModel userInfoModel) {
            handleUserInfo(userInfoModel);
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            swipeContainer.setRefreshing(false);
            if (isNetWorkError) {
                ToastHelper.showBriefToast(getActivity(),
                        getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(),
                        getString(R.string.server_error));
            }
        }

        // Stops the spinner and chains the activity-flag load before checking the response. On
        // success with info present, it stores the account fields. Integer.valueOf throws on a
        // non-numeric currentId. An empty permission or role list is stored as empty, while an
        // empty phone keeps the old value.
        void handleUserInfo(UserInfoModel model) {
            swipeContainer.setRefreshing(false);
            loadActiveFlag();
            if (model != null && model.success) {
                if (model.info != null) {

                    if (StringHelper.isNotEmpty(model.info.permission)) {
                        prefs.putString("permission", model.info.permission);
                        LogUtils.d(TAG, model.info.permission);
                    } else {
                        prefs.putString("permission", "");
                    }

                    if (StringHelper.isNotEmpty(model.info.currentId)) {
                        prefs.putInt("userChooseRole", Integer.valueOf(model.info.currentId));
                    } else {
                        prefs.putInt("userChooseRole", 0);
                    }

                    if (model.info.identityType != null && model.info.identityType.size() > 0) {
                        prefs.putStringList("userRoles", model.info.identityType);
                    } else {
                        prefs.putStringList("userRoles", new ArrayList<>());
                    }

                    prefs.putInt("isAccountDisEnable", model.info.isDisabled);

                    if (StringHelper.isNotEmpty(model.info.telPhone)) {
                        prefs.putString("accountTelPhone", model.info.telPhone);
                    }
                    prefs.putString("accountStatus", String.valueOf(model.info.status));
                    prefs.putBoolean("accountIsAcceptOrderGuider", model.info.isOrdering);

                    prefs.putInt("accountInviteStatus", model.info.inviteObject);
                    // Posted only after the invite status has been stored.
                    EventBus.getDefault().post(new InviteDownEvent());
                    // The refuse-order label is toggled by the account's isOrdering flag.
                    ViewHelper.setViewGoneOrVisible(refuseOrderView, model.info.isOrdering);
                    // The grid and the verification prompt are refreshed once the new account
                    // values have been written.
                    refreshFunctionList();
                    updateClerkState();
                }
            }else if(model != null && "-1111".equals(model.code)){
                prefs.putString("userPwd","");
                LoginFragment.showLoginFailDialog(getActivity(),model.message);
            }
        }
    };

    private UiDisplayListener<DataPresentationModel> dataPresentationListener = new UiDisplayListener<DataPresentationModel>() {
        @Override
        public void onDataLoaded(DataPresentationModel dataPresentationModel) {
            handleDataPresentation(dataPresentationModel);
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            if (isNetWorkError) {
                ToastHelper.showBriefToast(getActivity(),
                        getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(),
                        getString(R.string.server_error));
            }
        }

        // Any successful response clears the strip, and it is refilled only when the data list is
        // non-empty. A failed response leaves the strip as it was.
        void handleDataPresentation(DataPresentationModel model) {
            if (model != null && model.meta != null && model.meta.isSuccess()) {
                shortcutLayout.removeAllViews();
                if (model.result != null && model.result.data != null && model.result.data.size() > 0) {
                    populateShortcuts(model.result.data);
                }
            }
        }
    };
}
