/*
 * Shows one commodity's detail screen, including a picture carousel, prices, a few comments and
 * either the shop's card or the current buyer's card depending on role. onCreate reads the
 * commodity id and creates the detail controller, createPullContent inflates and binds the views,
 * and onViewCreated sets up the carousel and picks the card. onActivityCreated then calls
 * onRefresh, and the result comes back through onDataLoaded or onError. Both paths end in
 * loadComments, and a successful load also binds the commodity and, for clerks, requests the shop.
 * onDestroy clears the listener on every controller that was created.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.ImageViewPagerAdapter;
import com.ixvonor.cmssellers.app.AppApiContact;
import com.ixvonor.cmssellers.base.BasePullRefreshFragment;
import com.ixvonor.cmssellers.bean.commodity.BrandShopDetailData;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.fragment.home.HomeBuyerFragment;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.BrandShopDetailModel;
import com.ixvonor.cmssellers.model.BuyerIndexModel;
import com.ixvonor.cmssellers.model.CommodityDetailModel;
import com.ixvonor.cmssellers.model.CommodityEvaluateListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.BrandShopDetailController;
import com.ixvonor.cmssellers.network.controller.commodity.CommodityDetailController;
import com.ixvonor.cmssellers.network.controller.commodity.CommodityEvaluateController;
import com.ixvonor.cmssellers.param.commodity.CommodityEvaluateListParam;
import com.ixvonor.cmssellers.share.param.ShareParam;
import com.ixvonor.cmssellers.share.view.ShareDialogView;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.ixvonor.cmssellers.view.AutoScrollViewPager;
import com.ixvonor.cmssellers.view.CircleIndicator;
import com.ixvonor.cmssellers.view.CommodityCommentsView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * 商品详情
 */
public class CommodityDetailFragment extends BasePullRefreshFragment implements UiDisplayListener<CommodityDetailModel> {
    /**
     * These views are assigned by the view injector when the layout is inflated. They are
     * package-private rather than private so the injector can write to them directly.
     */
    CircleImageView mIvLogo;
    TextView mTvShopMall;
    TextView mTvFloorNumber;

    TextView mTvCollectionCount;

    //买手信息
    CircleImageView mIvBuyerHead;
    /**
     * Buyer-card views. They are filled only in the non-clerk branch of onViewCreated, from data
     * cached in preferences rather than from any network response.
     */
    TextView mTvBuyerName;
    RatingBar mRbStar;
    TextView mTvFans;
    TextView mTvLiveCount;
    TextView mTvCommodityCount;

    TextView mTvBrandDescription;
    TextView mTvBrandNumber;

    AutoScrollViewPager mViewPager;
    CircleIndicator mCiImg;
    FrameLayout mFlPicture;
    TextView mTvName;
    TextView mTvCurrentPrice;
    TextView mTvPostage;
    TextView mTvOriginalPrice;
    CommodityCommentsView mCommentView;
    CardView mCvShopInfo;
    CardView mCvBuyerInfo;

    /**
     * This comes from the "id" argument set by newInstance. When it is null or empty, no detail
     * controller is created and onRefresh only stops the spinner.
     */
    private String commodityId;
    private CommodityDetailController commodityDetailController;
    /**
     * Holds the last commodity that loaded successfully, and stays null until then. shareCommodity
     * does nothing while it is null.
     */
    private Commodity commodity;

    private BrandShopDetailController brandShopDetailController;
    private CommodityEvaluateController commodityEvaluateController;
    private ImageViewPagerAdapter imageAdapter;
    /**
     * This single list is reused across refreshes. bindCommodity clears it and then refills it
     * from the commodity's picture list before handing it to the adapter.
     */
    private ArrayList<String> picUrls = new ArrayList<>();
    private ShareParam shareParam;
    private ShareDialogView shareDialogView;

    /**
     * Receives the brand-shop result, which is requested only for clerks. Network and server
     * errors are ignored here, so a failed shop request leaves the shop card as it was.
     */
    private UiDisplayListener<BrandShopDetailModel> brandShopListener = new UiDisplayListener<BrandShopDetailModel>() {
        @Override
        public void onDataLoaded(BrandShopDetailModel model) {
            handleBrandShop(model);
        }

        @Override
        public void onError(boolean netWorkError, RetrofitError error) {

        }

        // A successful response with info fills the shop card. A successful response without info
        // shows the server's message, or the generic server error when the message is empty. A
        // null or unsuccessful response shows only the generic error.
        public void handleBrandShop(BrandShopDetailModel model) {
            if (model != null && model.success) {
                if (model.info != null) {
                    showShopInfo(model.info);
                } else {
                    String errorMsg = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(model.message)) {
                        errorMsg = model.message;
                    }
                    ToastHelper.showToastText(getActivity(), errorMsg);
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }
    };
    /**
     * Receives the first page of comments. The comment view starts hidden and is shown only when
     * at least one comment comes back.
     */
    private UiDisplayListener<CommodityEvaluateListModel> evaluateListener = new UiDisplayListener<CommodityEvaluateListModel>() {
        @Override
        public void onDataLoaded(CommodityEvaluateListModel model) {
            handleEvaluate(model);
        }

        @Override
        public void onError(boolean netWorkError, RetrofitError error) {
            // Hides the comment block on any failure so that stale or empty comments are not shown
            // alongside the error toast.
            ViewHelper.setViewGoneOrVisible(mCommentView, true);
            if (netWorkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }

        public void handleEvaluate(CommodityEvaluateListModel model) {
            // Hiding first means every path that does not reach the end of the innermost branch
            // leaves the comments hidden. That covers a null model, a failed call, missing info
            // and an empty list.
            ViewHelper.setViewGoneOrVisible(mCommentView, true);

            if (model != null) {
                if (model.success) {
                    if (model.info != null) {
                        if (model.info.comments != null && model.info.comments.size() > 0) {
                            mCommentView.setCommentCount(model.info.commentCount);
                            if (model.info.commentCount > 0) {
                                // The praise count is scaled to a truncated whole percent. For
                                // example, 7 praises out of 9 comments gives 77.77, which the int
                                // cast makes 77, shown as "77%". The commentCount > 0 guard keeps
                                // a zero count from reaching the division.
                                int percent = (int) (model.info.praiseCount * 100d / model.info.commentCount);
                                String rate = String.format("%1$d", percent);
                                mCommentView.setFavorableRate(rate + "%");
                            } else {
                                // Reached when the server returns comments but a zero total count.
                                // The rate then shows as a bare "0".
                                mCommentView.setFavorableRate("0");
                            }

                            mCommentView.showComments(model.info.comments);
                            ViewHelper.setViewGoneOrVisible(mCommentView, false);
                        }
                    }
                } else {
                    String errorMsg = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(model.message)) {
                        errorMsg = model.message;
                    }
                    ToastHelper.showToastText(getActivity(), errorMsg);
                }
            }
        }
    };

    @Override
    public void onDataLoaded(CommodityDetailModel model) {
        showDetail(model);
    }

    /**
     * Use this factory instead of the constructor so the commodity id travels in the arguments
     * under the key "id", which onCreate reads back.
     */
    public static CommodityDetailFragment newInstance(String commodityId) {
        CommodityDetailFragment fragment = new CommodityDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putString("id", commodityId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments or with an empty id, commodityDetailController stays null. onRefresh
        // guards against this case by checking commodityId before it uses the controller.
        if (getArguments() != null) {
            commodityId = getArguments().getString("id");
            if (StringHelper.isNotEmpty(commodityId)) {
                commodityDetailController = new CommodityDetailController(commodityId, this);
            }
        }

        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommodityDetailFragment");

        // Auto-scroll restarts only when the views exist and the adapter has more than one page. A
        // single picture never scrolls.
        if (mViewPager != null && imageAdapter != null) {
            if (imageAdapter.getCount() > 1) {
                mViewPager.startAutoScroll();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommodityDetailFragment");

        // Stopping on pause keeps the carousel from advancing while the fragment is off screen.
        // onResume starts it again.
        if (mViewPager != null) {
            mViewPager.stopAutoScroll();
        }
    }

    @Override
    protected View createPullContent(LayoutInflater inflater, ViewGroup container) {
        View parent = inflater.inflate(R.layout.fragment_commodity_detail, container, false);
        // Binds the annotated view fields before the layout is returned, so onViewCreated can rely
        // on them being set.
        ButterKnife.inject(this, parent);

        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViewPager();

        //这里需要根据身份判断，营业员没有买手信息，买手又没有店铺信息
        if (Utils.isClerkRole()) {
            // Clerks see the shop card and never the buyer card. Everyone else sees their own
            // buyer card, filled from preferences. This choice is made once here, and
            // bindCommodity applies the same role check before requesting shop data.
            mCvShopInfo.setVisibility(View.VISIBLE);
            mCvBuyerInfo.setVisibility(View.GONE);
        } else {
            //买手部分
            mCvShopInfo.setVisibility(View.GONE);
            mCvBuyerInfo.setVisibility(View.VISIBLE);
            bindBuyerInfo();
        }
    }

    private void bindBuyerInfo() {
        // Reads the buyer's profile, stored as JSON under "buyerInfo", and parses it with Gson
        // into BuyerIndexData. When the stored string is empty, the whole buyer card is left
        // untouched.
        String buyerInfo = prefs.getString("buyerInfo");

        if (StringHelper.isNotEmpty(buyerInfo)) {
            Gson gson = new Gson();
            BuyerIndexModel.BuyerIndexData data = gson.fromJson(buyerInfo, BuyerIndexModel.BuyerIndexData.class);
            if (data != null) {
                if (StringHelper.isNotEmpty(data.logo)) {
                    Picasso.with(getActivity()).load(data.logo).placeholder(R.drawable.ic_user_default)
                            .into(mIvBuyerHead);
                } else {
                    Picasso.with(getActivity()).load(R.drawable.ic_user_default).placeholder(R.drawable.ic_user_default)
                            .into(mIvBuyerHead);
                }

                //存储用户名
                if (StringHelper.isNotEmpty(data.name)) {
                    // Stores the buyer's name under "userName" as a side effect of binding. An
                    // empty string is written when the name is missing, so an older value does not
                    // linger.
                    SharedPreferencesHelper.getInstance().putString("userName", data.name);
                } else {
                    SharedPreferencesHelper.getInstance().putString("userName", "");
                }

                if (StringHelper.isNotEmpty(data.nickname)) {
                    mTvBuyerName.setText(data.nickname);
                }

                //粉丝
                String fansString = String.format(getString(R.string.fans_format), data.fansCount);
                // Colours the first two characters of each formatted count with the secondary text
                // colour. The same 0-to-2 range is applied to the fans, live and commodity
                // strings, so each format string is expected to begin with a two-character label.
                SpannableString span = new SpannableString(fansString);
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.secondary_text)), 0, 2, Spannable
                        .SPAN_INCLUSIVE_EXCLUSIVE);
                mTvFans.setText(span);

                //直播
                String liveString = String.format(getString(R.string.Liveing_format), data.liveCount);
                SpannableString liveSpan = new SpannableString(liveString);
                liveSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.secondary_text)), 0, 2,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvLiveCount.setText(liveSpan);

                //上架商品
                String commodityString = String.format(getString(R.string.commodity_format), data.commodityCount);
                SpannableString commoditySpan = new SpannableString(commodityString);
                commoditySpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.secondary_text)), 0, 2,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvCommodityCount.setText(commoditySpan);

                //评星级
                mRbStar.setProgress(0);
                // Progress is reset to zero first so that a buyer without a mark shows no stars.
                // When a mark is present, it is parsed as a double and converted by
                // HomeBuyerFragment.markToStars.
                if (StringHelper.isNotEmpty(data.mark)) {
                    mRbStar.setProgress(HomeBuyerFragment.markToStars(Double.parseDouble(data.mark)));
                }
            }
        }
    }

    private void initViewPager() {
        imageAdapter = new ImageViewPagerAdapter(getActivity());
        mViewPager.setAdapter(imageAdapter);
        // The carousel advances every 5000 ms, but only after startAutoScroll is called, which
        // happens in refreshBanner or onResume.
        mViewPager.setInterval(5000L);
        mViewPager.setPagingEnabled(true);
        // Keeps the circle indicator in step with the page the user or the auto-scroll lands on.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mCiImg != null) {
                    mCiImg.selectPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // 触摸轮播图时禁用下拉刷新，抬起后恢复
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the carousel turns off pull-to-refresh so that a horizontal swipe
                // is not taken as a pull, and ACTION_UP turns it back on. Returning false lets the
                // pager still handle the event itself.
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(false);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            refreshLayout.setEnabled(true);
                            break;
                    }
                }
                return false;
            }
        });

        // Sizes the picture frame to the screen width in both directions, so the carousel is
        // always a square as wide as the screen.
        int fw = Utils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams layoutParams = mFlPicture.getLayoutParams();
        layoutParams.width = fw;
        layoutParams.height = fw;
        mFlPicture.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is started here, after the views are bound and the activity exists, by
        // going through the same path as a user pull.
        onRefresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.commodity_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case R.id.action_share:
                // Share works only after a commodity has loaded, because shareCommodity returns
                // silently while commodity is null.
                shareCommodity();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void shareCommodity() {
        if (commodity != null) {
            // The share parameters and the dialog are each created once and then reused. Every
            // call overwrites the fields from the current commodity before the dialog is shown.
            if (shareParam == null) {
                shareParam = new ShareParam();
            }

            shareParam.title = commodity.commodityName;

            // When the commodity has no description, a fixed share text from resources is used
            // instead.
            if (StringHelper.isNotEmpty(commodity.commodityDescription)) {
                shareParam.description = commodity.commodityDescription;
            } else {
                shareParam.description = getString(R.string.text_commodity_share);
            }

            if (commodity.commodityPicList != null && commodity.commodityPicList.size() > 0) {
                shareParam.linkUrl = commodity.commodityPicList.get(0);
            }

            if (Utils.isClerkRole()) {
                // The URL format is chosen by role, and either way the commodity id is the only
                // value substituted into it.
                shareParam.imageUrl = String.format(AppApiContact.commodityDetailUrlFormat, commodity.commodityId);
            } else {
                shareParam.imageUrl = String.format(AppApiContact.shopDetailUrlFormat, commodity.commodityId);
            }

            LogUtils.d(TAG, "mShareParam------------->>>" + shareParam.toJson());
            if (shareDialogView == null) {
                shareDialogView = new ShareDialogView(getActivity());
            }
            shareDialogView.showDialog(shareParam);
        }
    }

    @Override
    public void onRefresh() {
        if (StringHelper.isNotEmpty(commodityId)) {
            // commodityDetailController is non-null here because onCreate creates it for every
            // non-empty id. The result arrives in onDataLoaded or onError.
            refreshLayout.setRefreshing(true);
            commodityDetailController.loadDetail();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    public void showDetail(CommodityDetailModel model) {
        // The spinner stops before any checks, so every response, including a null model, ends the
        // refresh.
        refreshLayout.setRefreshing(false);
        if (model != null && model.success) {
            if (model.info != null) {
                // Only a successful model with info replaces commodity. On a failed refresh the
                // previous commodity, and the share data drawn from it, stay in place.
                commodity = model.info;
                bindCommodity(model.info);
            } else {
                String errorMsg = getString(R.string.server_error);
                if (StringHelper.isNotEmpty(model.message)) {
                    errorMsg = model.message;
                }
                ToastHelper.showToastText(getActivity(), errorMsg);
            }
        } else {
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }

        // Comments are requested after every detail response, whether or not it succeeded, so they
        // load independently of the detail result.
        loadComments();
    }

    @Override
    public void onError(boolean netWorkError, RetrofitError error) {
        refreshLayout.setRefreshing(false);
        if (netWorkError) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }

        // Comments are still requested after a detail error, so the comment block can fill even
        // when the detail fails.
        loadComments();
    }

    private void bindCommodity(Commodity commodity) {
        // The list is cleared first, so a commodity without pictures leaves it empty and
        // refreshBanner then hides the carousel.
        picUrls.clear();
        if (commodity.commodityPicList != null && commodity.commodityPicList.size() > 0) {
            picUrls.addAll(commodity.commodityPicList);
        }
        // The carousel is refreshed before the text fields are set, so the pictures update even if
        // the later text checks leave some fields as they were.
        refreshBanner();

        if (StringHelper.isNotEmpty(commodity.commodityName)) {
            // Name, description and floor are set only when non-empty, so an empty value on
            // refresh keeps whatever text was shown before.
            mTvName.setText(commodity.commodityName);
        }

        if (StringHelper.isNotEmpty(commodity.commodityCode)) {
            // The brand code line is always written. When the commodity has no code, the same
            // format is filled with a "no notice" resource string instead.
            mTvBrandNumber.setText(String.format(getString(R.string.tips_brand_code), commodity.commodityCode));
        } else {
            mTvBrandNumber.setText(String.format(getString(R.string.tips_brand_code), getString(R.string
                    .tips_no_commodity_notice)));
        }

        if (StringHelper.isNotEmpty(commodity.commodityDescription)) {
            mTvBrandDescription.setText(commodity.commodityDescription);
        }

        //这里需要判断两种价格区间显示问题
        if (commodity.commodityCPriceMax > commodity.commodityCPriceMin) {
            // A range is shown only when the maximum is strictly greater than the minimum. For
            // example, min 99 and max 129 use the range format, while min 99 and max 99 use the
            // single-price format with the minimum. The original price below follows the same
            // rule.
            mTvCurrentPrice.setText(String.format(getString(R.string.tips_price_range), String.valueOf(commodity
                    .commodityCPriceMin), String.valueOf(commodity.commodityCPriceMax)));
        } else {
            mTvCurrentPrice.setText(String.format(getString(R.string.tips_price_old), String.valueOf(commodity.commodityCPriceMin)));
        }

        // The original price is always drawn struck through, whether it is shown as a single value
        // or a range.
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (commodity.commodityOPriceMax > commodity.commodityOPriceMin) {
            mTvOriginalPrice.setText(String.format(getString(R.string.tips_price_range), String.valueOf(commodity
                    .commodityOPriceMin), String.valueOf(commodity.commodityOPriceMax)));
        } else {
            mTvOriginalPrice.setText(String.format(getString(R.string.tips_price_old), String.valueOf(commodity
                    .commodityOPriceMin)));
        }

        // Postage reuses the single-price format.
        mTvPostage.setText(String.format(getString(R.string.tips_price_old), String.valueOf(commodity.commodityPostage)));

        if (StringHelper.isNotEmpty(commodity.shopFloorInfo)) {
            mTvFloorNumber.setText(commodity.shopFloorInfo);
        }

        //加载品牌商店信息
        if (StringHelper.isNotEmpty(commodity.shopMid)) {
            //买手没有店铺
            if (Utils.isClerkRole()) {
                // The shop is requested only for clerks and only when the commodity names a shop,
                // which matches onViewCreated hiding the shop card from buyers.
                loadBrandShop(commodity.shopMid);
            }
        }
    }

    private void refreshBanner() {
        // Auto-scroll is stopped before the adapter's URLs change, and it restarts only when more
        // than one picture remains.
        mViewPager.stopAutoScroll();
        if (picUrls != null && picUrls.size() > 0) {

            imageAdapter.setUrls(picUrls);

            if (picUrls.size() > 1) {
                // The indicator is set up and scrolling restarts only for two or more pictures.
                // With exactly one picture, the pager shows it without scrolling and the indicator
                // is not set up again.
                mCiImg.setup(picUrls.size(), 0);
                mViewPager.setCurrentItem(0, true);
                mViewPager.startAutoScroll();
            }

            ViewHelper.setViewGoneOrVisible(mViewPager, false);
        } else {
            // The carousel is hidden when the commodity has no pictures.
            ViewHelper.setViewGoneOrVisible(mViewPager, true);
        }
    }

    private void loadBrandShop(String shopId) {
        // The shop controller is created on first use with brandShopListener and then reused. Each
        // call passes it the new shop id.
        if (brandShopDetailController == null) {
            brandShopDetailController = new BrandShopDetailController(brandShopListener);
        }

        brandShopDetailController.setShopId(shopId);
    }

    private void loadComments() {
        // Created lazily with evaluateListener and reused across refreshes. Every call hands it a
        // newly built parameter object.
        if (commodityEvaluateController == null) {
            commodityEvaluateController = new CommodityEvaluateController(evaluateListener);
        }

        commodityEvaluateController.setEvaluateParam(buildEvaluateParam());
    }

    private CommodityEvaluateListParam buildEvaluateParam() {
        CommodityEvaluateListParam param = new CommodityEvaluateListParam();
        param.commodityId = commodityId;
        // Only the first three comments are requested for this screen.
        param.pageSize = 3;
        return param;
    }


    private void showShopInfo(BrandShopDetailData shopData) {
        if (StringHelper.isNotEmpty(shopData.shopLogo)) {
            Picasso.with(getActivity()).load(shopData.shopLogo).placeholder(R.drawable.ic_default_pic)
                    .into(mIvLogo);
        } else {
            mIvLogo.setImageResource(R.drawable.ic_default_pic);
        }

        // Joins the non-empty parts with two spaces between them, for example shop "A", mall "B"
        // and berth "3" become "A  B  3". If the shop name is empty but the mall name is not, the
        // text starts with the two spaces.
        String shopMall = "";
        if (StringHelper.isNotEmpty(shopData.shopName)) {
            shopMall += shopData.shopName;
        }

        if (StringHelper.isNotEmpty(shopData.mallName)) {
            shopMall += "  ";
            shopMall += shopData.mallName;
        }

        if (StringHelper.isNotEmpty(shopData.berthNum)) {
            shopMall += "  ";
            shopMall += shopData.berthNum;
        }

        mTvShopMall.setText(shopMall);

        // A zero or negative count leaves the collection text as it was, so no count is shown for
        // a shop with no collections.
        if (shopData.collectionCount > 0) {
            mTvCollectionCount.setText(String.valueOf(shopData.collectionCount));
        }
    }

    @Override
    public void onDestroy() {
        // Clears the listener on each controller that exists, so responses arriving after
        // destruction do not call back into this fragment. The carousel's auto-scroll is also
        // stopped.
        super.onDestroy();
        if (commodityDetailController != null) {
            commodityDetailController.setListener(null);
        }

        if (brandShopDetailController != null) {
            brandShopDetailController.setListener(null);
        }

        if (commodityEvaluateController != null) {
            commodityEvaluateController.setListener(null);
        }

        if (mViewPager != null) {
            mViewPager.stopAutoScroll();
        }
    }
}
