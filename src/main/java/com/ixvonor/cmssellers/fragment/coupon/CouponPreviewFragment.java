/*
 * Shows a read-only preview of a coupon plan built from a CreateCouponParam. The plan either
 * arrives in the arguments, or the fragment loads it by id from the server and copies it into a
 * new CreateCouponParam. onViewCreated prepares the image pager and then either calls init
 * directly or starts the coupon request, whose callback fills couponParam and then calls init.
 * init renders the text fields and the carousel from couponParam and then requests the shop's
 * logo, name and floor. The two controllers are created on first use and keep this fragment's
 * listeners until onDestroy detaches them.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nineoldandroids.view.ViewHelper;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.ImageViewPagerAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.CouponDetailModel;
import com.ixvonor.cmssellers.model.ShopDetailModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.ShopDetailController;
import com.ixvonor.cmssellers.network.controller.coupon.CouponDetailController;
import com.ixvonor.cmssellers.param.CouponIdParam;
import com.ixvonor.cmssellers.param.CreateCouponParam;
import com.ixvonor.cmssellers.ui.PictureDetailActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.view.AutoScrollViewPager;
import com.ixvonor.cmssellers.view.CircleIndicator;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit.RetrofitError;

/**
 * 优惠方案预览
 */
public class CouponPreviewFragment extends BaseFragment implements ObservableScrollViewCallbacks {
    /**
     * Each controller is created lazily on first load and reused, so repeated loads share one
     * listener registration.
     */
    private CouponDetailController couponDetailController;
    private ShopDetailController shopDetailController;

    /**
     * Holds the data that every display method reads. It comes from the "data" argument or is
     * built in handleCouponDetail.
     */
    private CreateCouponParam couponParam;
    /**
     * Only read when no couponParam was supplied, to request the coupon detail.
     */
    private String couponId;
    private ImageViewPagerAdapter imageAdapter;

    /**
     * These view fields are package-private so the generated injector can assign them.
     */
    ObservableScrollView scrollView;

    AutoScrollViewPager viewPager;
    CircleIndicator circleIndicator;

    View headLayout;


    TextView titleText;
    TextView currentPriceText;
    TextView oldPriceText;
    TextView limitCountText;
    TextView limitUseCountText;

    CircleImageView logoImage;
    TextView shopUseCountText;
    TextView shopNameText;
    TextView shopFloorText;

    TextView useLimitText;
    TextView useMethodText;
    TextView validityText;
    TextView afterSaleText;

    View saleServiceLayout;

    View refundAlwaysView;
    View refundOutdateView;
    View refundOrderView;
    View refundOutRefundView;

    /**
     * Puts the plan under "data" so onCreate finds it and the preview renders without a coupon
     * request.
     */
    public static CouponPreviewFragment newInstance(CreateCouponParam couponParam) {
        CouponPreviewFragment fragment = new CouponPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", couponParam);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Puts only the id under "id", so couponParam stays null and onViewCreated fetches the detail
     * from the server.
     */
    public static CouponPreviewFragment newInstanceById(String couponId) {
        CouponPreviewFragment fragment = new CouponPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", couponId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through one of
        // the two factories.
        couponParam = getArguments().getParcelable("data");
        couponId = getArguments().getString("id");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detach the listeners so a coupon or shop response arriving after destruction does not
        // call back into this fragment.
        if (couponDetailController != null) {
            couponDetailController.setListener(null);
        }
        if (shopDetailController != null) {
            shopDetailController.setListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CouponPreviewFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CouponPreviewFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon_preview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run first: it creates imageAdapter and registers the listeners that
        // setupPictures and the scroll callbacks rely on.
        setupViews();
        setupPagerSize();

        // A supplied plan renders at once. Otherwise rendering waits until handleCouponDetail has
        // built couponParam and calls init.
        if (couponParam != null) {
            init();
        } else {
            loadCouponDetail();
        }
    }

    /**
     * The shop request takes no coupon data, so it runs after the coupon fields are shown, and its
     * callback fills in the logo, name and floor views.
     */
    private void init() {
        showCouponInfo();
        setupPictures();
        loadShopDetail();
    }

    private void loadCouponDetail() {
        if (couponDetailController == null) {
            couponDetailController = new CouponDetailController(couponDetailListener);
        }
        CouponIdParam param = new CouponIdParam();
        param.couponId = couponId;
        // The dialog is dismissed in handleCouponDetail on a response or in
        // couponDetailListener.onError on failure.
        ProgressDialogHelper.showDefaultLoading(getActivity());
        couponDetailController.loadCouponDetail(param);
    }

    private void showCouponInfo() {
        // Becomes true once any refund option is shown; it then decides whether the whole
        // sale-service section is visible.
        boolean isShow = false;
        if (couponParam == null) {
            return;
        }
        shopUseCountText.setText(String.format(getString(R.string.tip_can_use_shop), couponParam.useShopCount));
        if (StringHelper.isNotEmpty(couponParam.title)) {
            titleText.setText(couponParam.title);
        }
        if (StringHelper.isNotEmpty(couponParam.currentPrice)) {
            currentPriceText.setText(couponParam.currentPrice);
        }
        if (StringHelper.isNotEmpty(couponParam.originalPrice)) {
            // setFlags replaces the paint's whole flag set with strike-through alone, which
            // crosses out the old price.
            oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceText.setText(String.format(getString(R.string.tips_price_old), couponParam.originalPrice));
        }
        // A limit of "0" is treated as no limit and leaves the view hidden. For example, "2" shows
        // the per-person count text with 2 filled in.
        if (StringHelper.isNotEmpty(couponParam.limitCount) && !couponParam.limitCount.equals("0")) {
            limitCountText.setVisibility(View.VISIBLE);
            limitCountText.setText(String.format(getString(R.string.tip_per_people_count), couponParam.limitCount));
        }
        if (StringHelper.isNotEmpty(couponParam.limitUseCount) && !couponParam.limitUseCount.equals("0")) {
            limitUseCountText.setVisibility(View.VISIBLE);
            limitUseCountText.setText(String.format(getString(R.string.tip_per_people_use_count), couponParam.limitUseCount));
        }
        if (StringHelper.isNotEmpty(couponParam.useRestriction)) {
            useLimitText.setText(couponParam.useRestriction);
        }
        if (StringHelper.isNotEmpty(couponParam.useDescription)) {
            useMethodText.setText(couponParam.useDescription);
        }
        if (StringHelper.isNotEmpty(couponParam.afterService)) {
            afterSaleText.setText(couponParam.afterService);
        }
        // The validity line is only written when both dates are present. Otherwise the layout's
        // own text stays.
        if (StringHelper.isNotEmpty(couponParam.validBeginDate) && StringHelper.isNotEmpty(couponParam.validEndDate)) {
            validityText.setText(String.format(getString(R.string.tip_validity_format), couponParam.validBeginDate, couponParam.validEndDate));
        }

        // afterSaleService is read by position: index 0 controls refundAlways, 1 refundOutdate, 2
        // refundOrder and 3 refundOutRefund, and "1" means show. For example, ["1","0"] shows
        // refundAlways, hides the other three and makes the section visible. A null or empty list
        // leaves all five views as they were.
        if (couponParam.afterSaleService != null && couponParam.afterSaleService.size() > 0) {
            if ("1".equals(couponParam.afterSaleService.get(0))) {
                refundAlwaysView.setVisibility(View.VISIBLE);
                isShow = true;
            } else {
                refundAlwaysView.setVisibility(View.GONE);
            }
            if (couponParam.afterSaleService.size() > 1 && "1".equals(couponParam.afterSaleService.get(1))) {
                refundOutdateView.setVisibility(View.VISIBLE);
                isShow = true;
            } else {
                refundOutdateView.setVisibility(View.GONE);
            }
            if (couponParam.afterSaleService.size() > 2 && "1".equals(couponParam.afterSaleService.get(2))) {
                refundOrderView.setVisibility(View.VISIBLE);
                isShow = true;
            } else {
                refundOrderView.setVisibility(View.GONE);
            }
            if (couponParam.afterSaleService.size() > 3 && "1".equals(couponParam.afterSaleService.get(3))) {
                refundOutRefundView.setVisibility(View.VISIBLE);
                isShow = true;
            } else {
                refundOutRefundView.setVisibility(View.GONE);
            }
            if (isShow) {
                saleServiceLayout.setVisibility(View.VISIBLE);
            } else {
                saleServiceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The pager starts hidden and is only revealed by setupPictures when there are images. Page
     * changes move the indicator dot, and scroll events are routed to onScrollChanged.
     */
    private void setupViews() {
        imageAdapter = new ImageViewPagerAdapter(getActivity());
        viewPager.setAdapter(imageAdapter);
        viewPager.setInterval(5000);
        viewPager.setPagingEnabled(true);
        imageAdapter.setOnImageClickListener(new ImageViewPagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick() {
                openPictureDetail();
            }
        });
        imageAdapter.setCoupon(true);
        imageAdapter.setOnImageClickListener(new ImageViewPagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick() {
                openPictureDetail();
            }
        });
        viewPager.setVisibility(View.GONE);
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPictureDetail();
            }
        });
        // Only page selection matters here, to keep the circle indicator in step with the pager
        // position.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (circleIndicator != null) {
                    circleIndicator.selectPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        scrollView.setScrollViewCallbacks(this);
    }

    /**
     * Auto-scroll is stopped before the URLs are swapped and restarted only when there are at
     * least two images. A single image hides the indicator, and no images hides the pager.
     */
    private void setupPictures() {
        //设置图片
        if (couponParam != null && couponParam.detailPicUrls != null && couponParam.detailPicUrls.size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            viewPager.stopAutoScroll();
            imageAdapter.setUrls(couponParam.detailPicUrls);
            if (couponParam.detailPicUrls.size() > 1) {
                circleIndicator.setup(couponParam.detailPicUrls.size(), 0);
                viewPager.startAutoScroll();
            } else {
                circleIndicator.setVisibility(View.GONE);
            }
        } else {
            viewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the pager full screen width with a 2:1 aspect. For example, a 1080-pixel-wide screen
     * gives 1080×540.
     */
    private void setupPagerSize() {
        int screen_width = Utils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams layoutParams = viewPager
                .getLayoutParams();

        layoutParams.width = screen_width;
        layoutParams.height = (int) (screen_width * 0.5);
        viewPager.setLayoutParams(layoutParams);
    }

    /**
     * Uses the pager's current position as an index into detailPicUrls, so pager positions must
     * match that list's order.
     */
    private void openPictureDetail() {
        int current = viewPager.getCurrentItem();
        if (couponParam != null && couponParam.detailPicUrls != null && couponParam.detailPicUrls.size() > 0) {
            Intent i = new Intent(getActivity(), PictureDetailActivity.class);
            i.putExtra("url", couponParam.detailPicUrls.get(current));
            startActivity(i);
        }
    }

    private void loadShopDetail() {
        if (shopDetailController == null) {
            shopDetailController = new ShopDetailController(shopDetailListener);
        }
        // Shares the default loading dialog; handleShopDetail or shopDetailListener.onError
        // dismisses it.
        ProgressDialogHelper.showDefaultLoading(getActivity());
        shopDetailController.loadShopDetail();
    }


    /**
     * Reapplies the header offset for the restored scroll position, but only when the image pager
     * is showing.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (viewPager.getVisibility() == View.VISIBLE) {
            onScrollChanged(scrollView.getCurrentScrollY(), false, false);
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (viewPager.getVisibility() == View.VISIBLE) {
            // scrollY / 10000 is integer division, so scrolls below 10000 pixels give 0. For
            // example, 25000 gives a shift of 2.
            ViewHelper.setTranslationY(headLayout, scrollY / 10000);
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Passes successful responses to handleCouponDetail. A failure only dismisses the dialog and
     * shows the generic server error toast.
     */
    private UiDisplayListener<CouponDetailModel> couponDetailListener = new UiDisplayListener<CouponDetailModel>() {
        @Override
        public void onDataLoaded(CouponDetailModel data) {
            handleCouponDetail(data);
        }

        @Override
        public void onError(boolean isNetworkUnAvailable, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    };

    /**
     * Copies server fields into couponParam and then renders through init. Non-empty strings are
     * the only values that overwrite fields, so anything set earlier is kept. A response that
     * succeeds but has null info only dismisses the dialog and shows nothing.
     */
    private void handleCouponDetail(CouponDetailModel data) {
        ProgressDialogHelper.dismissCurrent();
        if (data != null && data.success) {
            if (data.info != null) {
                if (couponParam == null) {
                    couponParam = new CreateCouponParam();
                }
                CouponDetailModel.CouponDetailData info = data.info;
                // The coupon detail's id is stored in the shopId field of the plan.
                couponParam.shopId = info.id;
                if (StringHelper.isNotEmpty(info.title)) {
                    couponParam.title = info.title;
                }
                if (StringHelper.isNotEmpty(info.groupon_num)) {
                    couponParam.totalCount = info.groupon_num;
                }
                if (StringHelper.isNotEmpty(info.user_quota)) {
                    couponParam.limitCount = info.user_quota;
                }
                if (StringHelper.isNotEmpty(info.groupon_original)) {
                    couponParam.originalPrice = info.groupon_original;
                }
                if (StringHelper.isNotEmpty(info.groupon_price)) {
                    couponParam.currentPrice = info.groupon_price;
                }
                if (StringHelper.isNotEmpty(info.public_start)) {
                    couponParam.publishBeginDate = info.public_start;
                }
                if (StringHelper.isNotEmpty(info.public_end)) {
                    couponParam.publishEndDate = info.public_end;
                }
                if (StringHelper.isNotEmpty(info.start_time)) {
                    couponParam.validBeginDate = info.start_time;
                }
                if (StringHelper.isNotEmpty(info.end_time)) {
                    couponParam.validEndDate = info.end_time;
                }
                if (StringHelper.isNotEmpty(info.use_restriction)) {
                    couponParam.useRestriction = info.use_restriction;
                }
                if (StringHelper.isNotEmpty(info.use_mode)) {
                    couponParam.useDescription = info.use_mode;
                }
                if(StringHelper.isNotEmpty(info.after_sale_service)){
                    couponParam.afterService = info.after_sale_service;
                }
                // The shop count is the number of applicable shops, for example 3 for three
                // entries. A null or empty list counts as 1.
                if (info.apply_shops != null && info.apply_shops.size() > 0) {
                    couponParam.useShopCount = info.apply_shops.size();
                } else {
                    couponParam.useShopCount = 1;
                }

                if (info.carouselImg != null) {
                    couponParam.detailPicUrls = info.carouselImg;
                }

                if (StringHelper.isNotEmpty(info.limitPublishCount)) {
                    couponParam.limitPublishCount = info.limitPublishCount;
                }
                if (StringHelper.isNotEmpty(info.limitUseCount)) {
                    couponParam.limitUseCount = info.limitUseCount;
                }
                // Copied even when null. showCouponInfo then skips the refund block, so the refund
                // views keep their layout state.
                couponParam.afterSaleService = info.afterSaleService;
                init();
            }
        } else {
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    }

    /**
     * Unlike the coupon listener, this one reports an unavailable network separately from a server
     * error.
     */
    private UiDisplayListener<ShopDetailModel> shopDetailListener = new UiDisplayListener<ShopDetailModel>() {
        @Override
        public void onDataLoaded(ShopDetailModel data) {
            handleShopDetail(data);
        }

        @Override
        public void onError(boolean isNetworkUnAvailable, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (isNetworkUnAvailable) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    /**
     * A successful response fills only the views whose values are non-empty. Otherwise the
     * server's message is shown when present, with the generic server error as fallback.
     */
    private void handleShopDetail(ShopDetailModel data) {
        ProgressDialogHelper.dismissCurrent();
        if (data != null && data.success) {
            if (data.info != null) {
                if (StringHelper.isNotEmpty(data.info.shopLogo)) {
                    Picasso.with(getActivity()).load(data.info.shopLogo).placeholder(R.drawable.ic_user_default).into(logoImage);
                }
                if (StringHelper.isNotEmpty(data.info.shopName)) {
                    shopNameText.setText(data.info.shopName);
                }
                if (StringHelper.isNotEmpty(data.info.berthNum)) {
                    shopFloorText.setText(data.info.berthNum);
                }
            }
        } else {
            String msg = getString(R.string.server_error);
            if (data != null && StringHelper.isNotEmpty(data.message)) {
                msg = data.message;
            }
            ToastHelper.showToastText(getActivity(), msg);
        }
    }
}
