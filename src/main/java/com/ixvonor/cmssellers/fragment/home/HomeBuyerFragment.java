/*
 * Shows a buyer's home screen: a header with logo, name, counts and rating, a grid of function
 * entries filtered by account permissions, a horizontal shortcut strip and a rotating notice line.
 * Resume and pull-to-refresh request user info, whose result is written to preferences, rebuilds
 * the grid and certification state and then requests the activity flags. The flags response
 * updates badge counts and in turn requests the shortcut data, while the separate buyer index
 * request fills the header. Views are injected in onCreateView and cleared in onDestroyView, so
 * two response listeners check for cleared views first. EventBus events trigger the same
 * refreshes, and onDestroy detaches all five controller listeners.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.HomeFunctionAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.event.BottomCountEvent;
import com.ixvonor.cmssellers.event.GuiderBuyerRefreshEvent;
import com.ixvonor.cmssellers.event.InviteDownEvent;
import com.ixvonor.cmssellers.event.UpdateBarEvent;
import com.ixvonor.cmssellers.event.UserInfoEvent;
import com.ixvonor.cmssellers.fragment.login.LoginFragment;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.ActiveFlagModel;
import com.ixvonor.cmssellers.model.BuyerIndexModel;
import com.ixvonor.cmssellers.model.DataPresentationModel;
import com.ixvonor.cmssellers.model.UserInfoModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.ActiveFlagController;
import com.ixvonor.cmssellers.network.controller.home.GetDataPresentationController;
import com.ixvonor.cmssellers.network.controller.profile.BuyerIndexController;
import com.ixvonor.cmssellers.network.controller.profile.UpBuyerDecController;
import com.ixvonor.cmssellers.network.controller.profile.UserInfoController;
import com.ixvonor.cmssellers.param.UserDecParam;
import com.ixvonor.cmssellers.ui.ClerkCertificationUserActivity;
import com.ixvonor.cmssellers.ui.CommodityManageActivity;
import com.ixvonor.cmssellers.ui.CouponManageActivity;
import com.ixvonor.cmssellers.ui.CouponVerifyManageActivity;
import com.ixvonor.cmssellers.ui.CustomerManageActivity;
import com.ixvonor.cmssellers.ui.LiveManageActivity;
import com.ixvonor.cmssellers.ui.MyIncomeActivity;
import com.ixvonor.cmssellers.ui.OrderManageActivity;
import com.ixvonor.cmssellers.ui.OrganizeSignActivity;
import com.ixvonor.cmssellers.ui.TaskManageActivity;
import com.ixvonor.cmssellers.ui.WebDetailActivity;
import com.ixvonor.cmssellers.utils.CheckInputContent;
import com.ixvonor.cmssellers.utils.CreatBarCodeHelper;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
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

public class HomeBuyerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ObservableScrollViewCallbacks, DragLayout.IScrollListener {
	CircleImageView logoView;
	TextView nicknameView;
	TextView fansCountView;
	TextView liveCountView;
	TextView commodityCountView;
	TextView announcementView;
	SwipeRefreshLayout swipeContainer;
	RatingBar ratingBar;
	FullyExpandedGridView functionGridView;
	RelativeLayout headLayout;
	ObservableScrollView scrollView;
	HorizontalScrollView shortcutScrollView;
	LinearLayout shortcutLayout;
	ImageView bgImageOne;
	ImageView bgImageTwo;
	FrameLayout emptyLayout;
    AppCompatButton clerkButton;
	TextView refuseOrderView;
	ImageView barCodeBgView;
	VerticalTextview activityTextView;
	/**
	 * Supplied by the host through setToolbar rather than injected; updateToolbarAlpha does
	 * nothing while it is null.
	 */
	Toolbar toolbar;
	protected final String TAG = HomeBuyerFragment.class.getSimpleName();
	private BuyerIndexController buyerIndexController;
	private UserInfoController userInfoController;
	private UpBuyerDecController buyerDescController;
	private ActiveFlagController activeFlagController;
	private GetDataPresentationController presentationController;
	private HomeFunctionAdapter functionAdapter;
	private MaterialDialog noticeDialog;
	private MaterialEditText noticeEditText;
	/**
	 * Buyer data from the last successful index response, null until then; the barcode and detail
	 * actions check it before using its id.
	 */
	private BuyerIndexModel.BuyerIndexData buyerInfo;
	private PopupWindow barCodePopup;
	/**
	 * Badge counts from the active-flag response; refreshFunctionList reads them when building
	 * items 3 and 8.
	 */
	private int couponCount;
	private int taskCount;
	/**
	 * True while a finger is dragging the shortcut strip away from its left edge; canChildScroll
	 * reports the opposite to the drag layout.
	 */
	private boolean scrollLocked = false;
	/**
	 * Last vertical offset reported by the scroll view, kept so an UpdateBarEvent can reapply the
	 * toolbar look without a new scroll.
	 */
	private int scrollY = 0;
	/**
	 * The code image generated for the barcode popup, recycled in onDestroy.
	 */
	private Bitmap bitmap = null;

	public static HomeBuyerFragment newInstance() {
		return new HomeBuyerFragment();
	}

	public void setToolbar(Toolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home_buyer;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This registration pairs with the unregister in onDestroy, so the onEvent methods keep
		// firing while the view is destroyed but the fragment still exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// onCreateView has already injected the views by this point, so the grid, scroll views and
		// labels used by the steps below are set.
		super.onViewCreated(view, savedInstanceState);
		// 1 刷新列表
		refreshFunctionList();
		// 2 初始化界面
		initViews();
		// 3 刷新认证状态
		refreshClerkState();
		// 4 请求数据
		requestBuyerIndex();
	}

	/**
	 * 刷新认证状态
	 */
	private void refreshClerkState() {
		// Unverified accounts get the default backgrounds and the certification button; verified
		// accounts toggle the empty layout the other way.
		if (!Utils.isAccountVerified()) {
			showDefaultClerkState();
		} else {
			ViewHelper.setViewGoneOrVisible(emptyLayout, true);
		}
	}

	/**
	 * 刷新功能列表
	 */
	private void refreshFunctionList() {
		// Adds one item for each granted permission in a fixed order, then the task item; the ids
		// set here are what functionItemClickListener and the badge updates key on.
		ArrayList<HomeGuiderFragment.HomeItem> list = new ArrayList<>();

		if (Utils.hasActivityLivePermission()) {// 直播权限
			HomeGuiderFragment.HomeItem live = new HomeGuiderFragment.HomeItem();
			live.id = 6;
			live.text = getString(R.string.zhibo_manage);
			live.iconRes = R.drawable.ic_home_living;
			list.add(live);
		}
		if (Utils.hasFundPermission()) {// 资金权限
			HomeGuiderFragment.HomeItem funds = new HomeGuiderFragment.HomeItem();
			funds.id = 2;
			funds.text = getString(R.string.price_management);
			funds.iconRes = R.drawable.ic_home_income;
			list.add(funds);
		}
		if (Utils.hasCouponPermission()) {// 优惠券权限
			HomeGuiderFragment.HomeItem coupons = new HomeGuiderFragment.HomeItem();
			coupons.id = 3;
			coupons.text = getString(R.string.coupon_management);
			coupons.iconRes = R.drawable.ic_home_coupon;
			// Badge text is empty for 0 or less, the number itself up to 99 and 99+ above that, so
			// 150 new coupons show as 99+.
			if (couponCount > 0) {
				if (couponCount > 99) {
					coupons.count = "99+";
				} else {
					coupons.count = String.valueOf(couponCount);
				}
			}
			list.add(coupons);
		}
		if (Utils.hasVoucherValidPermission()) {// 验证券权限
			HomeGuiderFragment.HomeItem coupons = new HomeGuiderFragment.HomeItem();
			coupons.id = 4;
			coupons.text = getString(R.string.coupon_code_management);
			coupons.iconRes = R.drawable.ic_home_validcode;
			list.add(coupons);
		}
		if (Utils.hasActivityManagePermission()) {// 活动权限
			HomeGuiderFragment.HomeItem task = new HomeGuiderFragment.HomeItem();
			task.id = 7;
			task.text = getString(R.string.activity_sign);
			task.iconRes = R.drawable.ic_home_activity;
			list.add(task);
		}
		// The task entry is added whatever permissions the account has, so the list never ends up
		// empty.
		HomeGuiderFragment.HomeItem task = new HomeGuiderFragment.HomeItem();
		task.id = 8;
		task.text = getString(R.string.tips_task_manage);
		task.iconRes = R.drawable.ic_home_task;

		if (taskCount > 0) {
			if (taskCount > 99) {
				task.count = "99+";
			} else {
				task.count = String.valueOf(taskCount);
			}
		}
		list.add(task);
		
		// Pads with blank items up to a multiple of three: four real items get two blanks, making
		// six, and six real items get none.
		while (list.size() % 3 != 0) {
			list.add(new HomeGuiderFragment.HomeItem());
		}

		// The adapter is created once; later calls only swap the data. A new grid view is given
		// the adapter and click listener.
		if (functionAdapter == null) {
			functionAdapter = new HomeFunctionAdapter(getActivity(), list);
		} else {
			functionAdapter.setData(list);
		}
		// The grid is null when a user-info response arrives after onDestroyView; the adapter
		// still takes the new list and is bound once a new grid is injected.
		if (functionGridView != null && functionGridView.getAdapter() != functionAdapter) {
			functionGridView.setAdapter(functionAdapter);
			functionGridView.setOnItemClickListener(functionItemClickListener);
		}
	}

	/**
	 * description:初始化界面
	 */
	private void initViews() {
		adjustHeadHeight();
		// The scroll view reports each offset to onScrollChanged, which drives the toolbar fade.
		scrollView.setScrollViewCallbacks(this);
		swipeContainer.setOnRefreshListener(this);
		swipeContainer.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
		// Returning false leaves the touch to the horizontal scroll view; the listener only
		// records whether vertical dragging should be blocked. A move while the strip sits at
		// scrollX 40 locks it, while ACTION_UP or a strip back at scrollX 0 unlocks it.
		shortcutScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 为了解决滚动事件的冲突——左右滑动和上下滑动
				scrollLocked = event.getAction() != MotionEvent.ACTION_UP;
				// 如果快捷菜单回到左端，设置scrollLocked的值为false，上下滑动
				if (shortcutScrollView.getScrollX() == 0) {
					scrollLocked = false;
				}
				return false;
			}
		});

		// The notice line cycles through a fixed list of eight strings; tapping one toasts the
		// string at that position.
		final ArrayList<String> noticeList = new ArrayList<>();
		noticeList.add("公告1");
		noticeList.add("公告2");
		noticeList.add("公告3");
		noticeList.add("公告4");
		noticeList.add("公告5");
		noticeList.add("公告6");
		noticeList.add("公告7");
		noticeList.add("公告8");
		activityTextView.setTextList(noticeList);
		activityTextView.setTextStyle(14, 5, getResources().getColor(R.color.primary_text));
		// Auto-scrolling with these timings is started in onResume and stopped in onPause.
		activityTextView.setTextStillTime(3000);
		activityTextView.setAnimTime(300);
		activityTextView.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				ToastHelper.showToastText(getActivity(), noticeList.get(position));
			}
		});
	}

	private void adjustHeadHeight() {
		// Sizes the header to the full screen width at an 8:5 ratio; a 1080 px wide screen gives a
		// 675 px tall header.
		ViewGroup.LayoutParams headLayoutParams = headLayout.getLayoutParams();
		headLayoutParams.width = Utils.getScreenWidth(getActivity());
		headLayoutParams.height = (int) (headLayoutParams.width * 5.0 / 8.0);
		headLayout.setLayoutParams(headLayoutParams);
	}


	/**
	 * description:下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads the header data and the user info, and the user-info response
		// goes on to request the flags and shortcuts.
		requestBuyerIndex();
		requestUserInfo();
	}

	private void requestBuyerIndex() {
		// Controllers are created lazily and reused, so each request type has one controller whose
		// listener onDestroy can detach.
		if (buyerIndexController == null) {
			buyerIndexController = new BuyerIndexController(buyerIndexListener);
		}
		buyerIndexController.execute();
	}

    /**
     * Called from each user-info response and from UpdateBarEvent; its response chains the
     * shortcut request.
     */
    private void requestActiveFlag() {
        if (activeFlagController == null) {
            activeFlagController =  new ActiveFlagController(activeFlagListener);
        }
        activeFlagController.execute();
    }

	/**
	 * EventBus delivers events to these onEvent methods by parameter type; a user-info event
	 * reloads everything as a pull would.
	 */
	public void onEvent(UserInfoEvent event) {
		if (event != null) {
			onRefresh();
		}
	}
	/**
	 * Every String posted on the bus reaches this method, and only refreshBriefContent causes a
	 * reload.
	 */
	public void onEvent(String event) {
        if ("refreshBriefContent".equals(event)) {
			onRefresh();
        }
	}

	/**
	 * Reapplies the toolbar look for the last scroll offset and refreshes the badge counts.
	 */
	public void onEvent(UpdateBarEvent event) {
		updateToolbarAlpha();
        requestActiveFlag();
	}

	public void onEvent(GuiderBuyerRefreshEvent event) {
		requestUserInfo();
	}

	private UiDisplayListener<BuyerIndexModel> buyerIndexListener = new UiDisplayListener<BuyerIndexModel>() {
		@Override
		public void onDataLoaded(BuyerIndexModel buyerIndexModel) {
			// A response that arrives after onDestroyView finds the views cleared and is dropped,
			// so buyerInfo is not updated either.
			if (swipeContainer == null) {
				return;
			}
			swipeContainer.setRefreshing(false);
			// On success the buyer data is cached as JSON and then shown. An empty name or
			// nickname is stored as an empty string, so a previous value is not left in
			// preferences.
			if (buyerIndexModel != null && buyerIndexModel.meta != null && buyerIndexModel.meta.isSuccess()) {
				buyerInfo = buyerIndexModel.result.data;
				if (buyerInfo != null) {
					prefs.putString("buyerInfo", buyerInfo.toJson());
					if (StringHelper.isNotEmpty(buyerInfo.logo)) {
                        Picasso.with(getActivity()).load(buyerInfo.logo).placeholder(R.drawable.ic_home_default_guide).into(logoView);
                    } else {
                        Picasso.with(getActivity()).load(R.drawable.ic_home_default_guide).placeholder(R.drawable.ic_home_default_guide).into(logoView);
                    }
                    if (StringHelper.isNotEmpty(buyerInfo.name)) {
                        SharedPreferencesHelper.getInstance().putString("userName", buyerInfo.name);
                    } else {
                        SharedPreferencesHelper.getInstance().putString("userName", "");
                    }
                    if (StringHelper.isNotEmpty(buyerInfo.nickname)) {
						nicknameView.setText(buyerInfo.nickname);
						prefs.putString("userNikeName", buyerInfo.nickname);
					} else {
						prefs.putString("userNikeName", "");
					}
					// Each count label colors its first two characters white with a span over
					// indices 0 to 2.
					String fansText = String.format(getString(R.string.fans_format), buyerInfo.fansCount);
					SpannableString fansString = new SpannableString(fansText);
					fansString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					fansCountView.setText(fansString);
					String liveText = String.format(getString(R.string.Liveing_format), buyerInfo.liveCount);
					SpannableString liveString = new SpannableString(liveText);
					liveString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					liveCountView.setText(liveString);
					String commodityText = String.format(getString(R.string.commodity_format), buyerInfo.commodityCount);
					SpannableString commodityString = new SpannableString(commodityText);
					commodityString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					commodityCountView.setText(commodityString);
					// The rating is reset to zero first, so an empty mark clears the previous
					// stars.
					ratingBar.setProgress(0);
					if (StringHelper.isNotEmpty(buyerInfo.mark)) {
						ratingBar.setProgress(markToStars(Double.parseDouble(buyerInfo.mark)));
					}
					if (StringHelper.isNotEmpty(buyerInfo.userDesc)) {
						announcementView.setText(buyerInfo.userDesc);
					}
				}
			} else if (buyerIndexModel != null && buyerIndexModel.meta != null && buyerIndexModel.meta.errno == -1111) {
                prefs.putString("userPwd", "");
                LoginFragment.showLoginFailDialog(getActivity(), buyerIndexModel.meta.msg);
            }
		}

		@Override
		public void onError(boolean isNetwork, RetrofitError error) {
			if (swipeContainer != null) {
				swipeContainer.setRefreshing(false);
			}
			if (isNetwork) {
				ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
			} else {
				ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
			}
		}
	};

    private UiDisplayListener<ActiveFlagModel>  activeFlagListener = new UiDisplayListener<ActiveFlagModel>() {
        @Override
        public void onDataLoaded(ActiveFlagModel model) {
            // The shortcut request is chained on every response, successful or not.
            requestPresentation();
            if (model != null && model.meta != null && model.meta.isSuccess()
                    && model.result != null && model.result.data != null) {
                // Untreated order and new commodity counts are posted as a BottomCountEvent.
                // Coupon and task counts update the grid badges under ids 3 and 8, the same ids
                // refreshFunctionList gives those items.
                BottomCountEvent event = new BottomCountEvent();
                event.orderCount = model.result.data.untreatedCount;
                event.commodityCount = model.result.data.newCommodityCount;
                EventBus.getDefault().post(event);
                couponCount = model.result.data.newCouponCount;
                taskCount = model.result.data.newTaskCount;
                HashMap<Integer, Integer> countMap = new HashMap<>();
                countMap.put(3, couponCount);
                countMap.put(8, taskCount);
                functionAdapter.updateCounts(countMap);
            }
        }

        @Override
        public void onError(boolean isNetwork, RetrofitError error) {
            if (isNetwork) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

	/**
	 * Truncates the mark to an int and maps it onto bands of 20: 0 gives 0, 1 to 20 give 1, 85.5
	 * becomes 85 and then (84 / 20) + 1 = 5, and 100 gives 99 / 20 + 1 = 5.
	 */
	public static int markToStars(double mark) {
		int imark = (int) mark;
		int stars = 0;
		if (imark == 0) {
			stars = 0;
		} else {
			stars = ((imark - 1) / 20) + 1;
		}
		return stars;
	}

	/**
	 * Editing the notice requires a verified account; otherwise the toast_commit_clerk message is
	 * shown.
	 */
	void onEditNotice() {
		if (Utils.isAccountVerified()) {
			showEditNoticeDialog();
		} else {
			ToastHelper.showBriefToastRes(getActivity(), R.string.toast_commit_clerk);
		}
	}

	/**
	 * description:显示编辑公告弹窗
	 */
	private void showEditNoticeDialog() {
		View view = getActivity().getLayoutInflater().inflate(R.layout.include_buyer_edit_notice_view, null, false);
		noticeEditText = (MaterialEditText) view.findViewById(R.id.met_content);
		TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
		TextView saveView = (TextView) view.findViewById(R.id.tv_save);

		// Prefills the editor with the current notice, cut to its first 20 characters, and places
		// the cursor at the end.
		if (StringHelper.isNotEmpty(StringHelper.getTextViewString(announcementView))) {
			String noticeStr = StringHelper.getTextViewString(announcementView);
			if (noticeStr.length() > 20) {
				noticeStr = noticeStr.substring(0, 20);
			}
			noticeEditText.setText(noticeStr);
			noticeEditText.setSelection(noticeStr.length());
		}
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
			}
		});
		saveView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitDesc();
			}
		});
		// The dialog is kept in noticeDialog so that cancel and a successful save can dismiss it.
		noticeDialog = new MaterialDialog.Builder(getActivity()).customView(view, false).show();
	}

	/**
	 * description:提交买手说明
	 */
	private void submitDesc() {
		// Rejects empty text and text containing emoji before sending; the loading dialog shown in
		// the send branch is closed by buyerDescListener on either outcome.
		String content = StringHelper.getEditTextString(noticeEditText);
		if (StringHelper.isEmpty(content)) {
			ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_content_empty));
		} else if (CheckInputContent.containsEmoji(content)){
            ToastHelper.showBriefToastRes(getActivity(), R.string.forbid_input_expression);
        } else {
            if (buyerDescController == null) {
                buyerDescController = new UpBuyerDecController(buyerDescListener);
            }
            UserDecParam param = new UserDecParam();
            param.userDesc = content;
            ProgressDialogHelper.showDefaultLoading(getActivity());
            buyerDescController.setUserDecParam(param);
            buyerDescController.execute();
        }
	}

	private UiDisplayListener<V2BaseModel> buyerDescListener = new UiDisplayListener<V2BaseModel>() {
		@Override
		public void onDataLoaded(V2BaseModel baseModel) {
			ProgressDialogHelper.dismissCurrent();
			// Only errno 0 counts as success: it reloads the header and closes the editor, while
			// any other result leaves the dialog open with the typed text.
			if (baseModel != null && baseModel.meta != null && baseModel.meta.errno == 0) {
				onRefresh();
				noticeDialog.dismiss();
			}
		}

		@Override
		public void onError(boolean isNetwork, RetrofitError error) {
			ProgressDialogHelper.dismissCurrent();
			// A server-side failure here shows tip_get_data_fail, unlike the other listeners,
			// which show server_error.
			String tip = getString(R.string.network_not_available);
			if (!isNetwork) {
				tip = getString(R.string.tip_get_data_fail);
			}
			ToastHelper.showToastText(getActivity(), tip);
		}
	};

	/**
	 * description:进入商品管理
	 */
	void openCommodityManage() {
		Utils.startActivity(getActivity(), CommodityManageActivity.class);
	}

	/**
	 * description:进入订单管理
	 */
	void openOrderManage() {
		Utils.startActivity(getActivity(), OrderManageActivity.class);
	}

	/**
	 * description:直播管理
	 */
	void openLiveManage() {
		Utils.startActivity(getActivity(), LiveManageActivity.class);
	}

	/**
	 * description:活动报名、活动管理
	 */
	void openOrganizeSign() {
		Utils.startActivity(getActivity(), OrganizeSignActivity.class);
	}

	/**
	 * description:我的收益
	 */
	void openMyIncome() {
		Utils.startActivity(getActivity(), MyIncomeActivity.class);
	}

	/**
	 * description:优惠券管理
	 */
	void openCouponManage() {
		// Opening coupon management clears the coupon badge locally until the next active-flag
		// response sets it again.
		Utils.startActivity(getActivity(), CouponManageActivity.class);
        couponCount = 0;
        functionAdapter.updateCount(3, couponCount);
    }

	/**
	 * description:客户管理
	 */
	void openCustomerManage() {
		Utils.startActivity(getActivity(), CustomerManageActivity.class);
	}

	/**
	 * description:验证券管理
	 */
	void openCouponVerify() {
		Utils.startActivity(getActivity(), CouponVerifyManageActivity.class);
	}


	/**
	 * description:任务管理
	 */
	void openTaskManage() {
		TaskManageActivity.start(getActivity());
	}

	/**
	 * description:打开二维码
	 */
	void onBarCodeClick() {
		// The code popup needs a verified account and a known buyer id; before the index response
		// supplies an id, the tap does nothing.
		if (Utils.isAccountVerified()) {
			if (buyerInfo != null && StringHelper.isNotEmpty(buyerInfo.id)) {
				showDialog();
			}
		} else {
			ToastHelper.showBriefToastRes(getActivity(), R.string.toast_commit_clerk);
		}
	}

	private void showDialog() {
		// The popup and its code image are built on the first call only and reused afterwards, so
		// the code holds the buyer id present at that first call.
		if (barCodePopup == null) {
			View view = getActivity().getLayoutInflater().inflate(R.layout.include_bar_code_view, null, false);

			ImageView barCodeImage = (ImageView) view.findViewById(R.id.iv_bar_code);
			TextView titleText = (TextView) view.findViewById(R.id.tv_title);
			ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
			View containView = view.findViewById(R.id.ll_contain);
			closeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					barCodePopup.dismiss();
				}
			});
			// Generates a 500 by 500 code image from an address that ends in the buyer id.
			bitmap = CreatBarCodeHelper.createBarCode("http://www.mall.example/buyer/" + buyerInfo.id, 500, 500);
			barCodeImage.setImageBitmap(bitmap);
			titleText.setText(R.string.buyer_detail_bar_code);
			// The card is 80% of the screen width and 80% of that tall: on a 1080 px screen that
			// gives 864 by 691 px.
			int width = (int) (Utils.getScreenWidth(getActivity()) * 0.8);
			FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) containView.getLayoutParams();
			parms.width = width;
			parms.height = (int) (width * 0.8);
			containView.setLayoutParams(parms);

			// -2 is WRAP_CONTENT for both sides; focusable plus outside-touchable lets a tap
			// outside the popup dismiss it.
			barCodePopup = new PopupWindow(view, -2, -2);
			barCodePopup.setAnimationStyle(R.style.PopWindStyle);
			barCodePopup.setFocusable(true);
			barCodePopup.setOutsideTouchable(true);// 设置点击popupwindow外屏幕其它地方消失
			barCodePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					setWindowAlpha(1.0f);
				}
			});
		}
		// Dims the activity window while the popup shows; the dismiss listener restores full
		// opacity.
		setWindowAlpha(0.5f);
		barCodePopup.showAtLocation(barCodeBgView, Gravity.CENTER, 0, 0);
	}

	public void setWindowAlpha(float alpha) {
		Window window = getActivity().getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = alpha;
		window.setAttributes(lp);
	}

	/**
	 * Runs on each resume: it reapplies the certification state and reloads user info, whose
	 * response chains the flag and shortcut requests.
	 */
	private void onResumeRefresh() {
		if (!Utils.isAccountVerified()) {
			showDefaultClerkState();
		} else {
			ViewHelper.setViewGoneOrVisible(emptyLayout, true);
		}
		requestUserInfo();
	}

	private void requestUserInfo() {
		if (userInfoController == null) {
			userInfoController = new UserInfoController(userInfoListener);
		}
		userInfoController.execute();
	}

	private UiDisplayListener<UserInfoModel> userInfoListener = new UiDisplayListener<UserInfoModel>() {

		@Override
		public void onDataLoaded(UserInfoModel userinfoModel) {
			// The active-flag request is chained on every response, before the result is checked.
			requestActiveFlag();
			if (userinfoModel != null && userinfoModel.success) {
				if (userinfoModel.info != null) {
					// Each account field is written even when empty, using a blank, zero or
					// empty-list default, except the phone number, which keeps its previous value
					// when empty.
					if (StringHelper.isNotEmpty(userinfoModel.info.permission)) {
						prefs.putString("permission", userinfoModel.info.permission);
						LogUtils.d(TAG, userinfoModel.info.permission);
					} else {
						prefs.putString("permission", "");
					}
					if (StringHelper.isNotEmpty(userinfoModel.info.currentId)) {
						prefs.putInt("userChooseRole", Integer.valueOf(userinfoModel.info.currentId));
					} else {
						prefs.putInt("userChooseRole", 0);
					}
					if (userinfoModel.info.identityType != null && userinfoModel.info.identityType.size() > 0) {
						prefs.putStringList("userRoles", userinfoModel.info.identityType);
					} else {
						prefs.putStringList("userRoles", new ArrayList<String>());
					}
					prefs.putInt("isAccountDisEnable", userinfoModel.info.isDisabled);
					if (StringHelper.isNotEmpty(userinfoModel.info.telPhone)) {
						prefs.putString("accountTelPhone", userinfoModel.info.telPhone);
					}
					prefs.putString("accountStatus", String.valueOf(userinfoModel.info.status));
					prefs.putBoolean("accountIsAcceptOrderBuy", userinfoModel.info.isOrdering);
					prefs.putInt("accountInviteStatus", userinfoModel.info.inviteObject);
					EventBus.getDefault().post(new InviteDownEvent());
					// The refuse-order label follows isOrdering. The grid and certification state
					// are rebuilt only after the preferences above are written.
					ViewHelper.setViewGoneOrVisible(refuseOrderView, userinfoModel.info.isOrdering);
                    refreshFunctionList();
					refreshClerkState();
				}
			} else if (userinfoModel != null && ("-1111").equals(userinfoModel.code)) {
                prefs.putString("userPwd", "");
                LoginFragment.showLoginFailDialog(getActivity(), userinfoModel.message);
            }
		}

		@Override
		public void onError(boolean isNetwork, RetrofitError error) {
			if (isNetwork) {
				ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
			} else {
				ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
			}
		}
	};

	void onEmptyClick() {
	}

	/**
	 * description:设置默认状态
	 */
	private void showDefaultClerkState() {
		// Besides loading the default backgrounds, this disables the button whenever the
		// certification tip equals the tips_clerking string and enables it for any other tip.
		Picasso.with(getActivity()).load(R.drawable.ic_bg_01).into(bgImageOne);
		Picasso.with(getActivity()).load(R.drawable.ic_bg_02).into(bgImageTwo);
		ViewHelper.setViewGoneOrVisible(emptyLayout, false);
        String clerkingTip = getString(R.string.tips_clerking);
        String clerkTip = Utils.getClerkAuthTip(getActivity());
        if (clerkingTip.equals(clerkTip)) {
            clerkButton.setEnabled(false);
        } else {
            clerkButton.setEnabled(true);
        }
		clerkButton.setText(clerkTip);
	}

	/**
	 * description:开始入驻
	 */
	void onStartClerk() {
        // An account status of 2, as stored by the user-info listener, skips certification; other
        // values open it.
        String state = SharedPreferencesHelper.getInstance().getString("accountStatus");
        if (!"2".equalsIgnoreCase(state)) {
            ClerkCertificationUserActivity.start(getActivity());
        }
	}

	/**
	 * description:买手详情
	 */
	void onBuyerDetail() {
		// The share-menu flag is always set. Page address, share image, title and text are added
		// only when a buyer id is known, so before the index response the page opens without them.
		Intent shareIntent = new Intent(getActivity(), WebDetailActivity.class);
		shareIntent.putExtra("isShowShareMenu", true);
		if(buyerInfo != null && StringHelper.isNotEmpty(buyerInfo.id)) {
			shareIntent.putExtra("url", String.format("http://share.mall.example/html/app/live/buyer.html?bullId=%1$s&from=singlemessage&isappinstalled=1", buyerInfo.id));
			shareIntent.putExtra("sharePic", buyerInfo.logo);
			shareIntent.putExtra("shareTitle", String.format(getString(R.string.share_buyer_title), buyerInfo.nickname));
			shareIntent.putExtra("shareDec", getString(R.string.share_buyer_description));
			shareIntent.putExtra("title", getString(R.string.title_buyer_home));
		}
		startActivity(shareIntent);
	}

	private void requestPresentation() {
		if (presentationController == null) {
			presentationController =  new GetDataPresentationController(presentationListener);
		}
		presentationController.execute();
	}
	private UiDisplayListener<DataPresentationModel> presentationListener = new UiDisplayListener<DataPresentationModel>() {
		@Override
		public void onDataLoaded(DataPresentationModel model) {
			// Dropped if the view has been destroyed. On success the strip is cleared first, so an
			// empty result leaves it empty without changing its visibility.
			if (shortcutLayout == null) {
				return;
			}
			if (model != null && model.meta != null && model.meta.isSuccess()) {
				shortcutLayout.removeAllViews();
				if (model.result != null && model.result.data != null && model.result.data.size() > 0) {
					fillShortcuts(model.result.data);
				}
			}
		}

		@Override
		public void onError(boolean isNetwork, RetrofitError error) {
			if (isNetwork) {
				ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
			} else {
				ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
			}
		}
	};

	/**
	 * description:填充快捷导航
	 */
	private void fillShortcuts(ArrayList<DataPresentationModel.PresentationData> showList) {
		// Each tile's label is at least a quarter of the screen wide, and each tile is 0.6 of that
		// tall with 4 dp side and 8 dp vertical margins. A 1080 px screen gives a 270 px minimum
		// width and 162 px height.
		if (showList.size() > 0) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			int widthTemp = Utils.getScreenWidth(getActivity()) / 4;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (widthTemp * 0.6f));
			layoutParams.gravity = Gravity.CENTER;
			int gap = Utils.dip2px(getActivity(), 4);
			layoutParams.setMargins(gap, gap * 2, gap, gap * 2);

			for (DataPresentationModel.PresentationData model : showList) {
				if (model.type == 1 && !model.showCheat) {
					// 类型1的项仅在showCheat为真时显示
					continue;
				}
				View shortcutView = inflater.inflate(R.layout.item_home_shortcut, shortcutLayout, false);
				TextView valueView = (TextView) shortcutView.findViewById(R.id.tv_tv1);
				TextView keyView = (TextView) shortcutView.findViewById(R.id.tv_tv2);
				keyView.setMinWidth(widthTemp);
				keyView.setGravity(Gravity.CENTER);
				StringHelper.setTextOrEmpty(valueView, model.count);
				StringHelper.setTextOrEmpty(keyView, model.name);
				// All tiles share the one LayoutParams object built above.
				shortcutView.setLayoutParams(layoutParams);
				shortcutLayout.addView(shortcutView);
			}
			shortcutScrollView.setVisibility(View.VISIBLE);
		} else {
			shortcutScrollView.setVisibility(View.GONE);
		}
	}

	private AdapterView.OnItemClickListener functionItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Dispatches by the item's id rather than its position, because positions shift with
			// the granted permissions.
			HomeGuiderFragment.HomeItem data = (HomeGuiderFragment.HomeItem) functionAdapter.getItem(position);
			switch (data.id) {
				case 8:
					openTaskManage();
					break;
				case 1:
					openOrderManage();
					break;
				case 4:
					openCouponVerify();
					break;
				case 0:
					openCommodityManage();
					break;
				case 7:
					openOrganizeSign();
					break;
				case 6:
					openLiveManage();
					break;
				case 2:
					openMyIncome();
					break;
				case 3:
					openCouponManage();
					break;
				case 5:
					openCustomerManage();
					break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Detaching the listeners keeps late responses from calling into this fragment after it is
        // destroyed; the popup's code bitmap is recycled here as well.
        EventBus.getDefault().unregister(this);
        if (buyerIndexController != null) {
            buyerIndexController.setListener(null);
        }
        if (userInfoController != null) {
            userInfoController.setListener(null);
        }
        if (buyerDescController != null) {
            buyerDescController.setListener(null);
        }
        if (activeFlagController != null) {
            activeFlagController.setListener(null);
        }
        if (presentationController != null) {
            presentationController.setListener(null);
        }
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The certification state and user info are refreshed on every resume; the notice line and
		// analytics page timing run only between resume and pause.
		onResumeRefresh();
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
		// Scrolls back to the top once saved state is restored, so the header is in view.
		scrollView.scrollVerticallyTo(0);
	}

	/**
	 * description:滚动改变标题栏
	 */
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		this.scrollY = scrollY;
		updateToolbarAlpha();
	}

	private void setToolbarGradient() {
		// The gradient runs from black with 0x99 alpha at the top to fully transparent at the
		// bottom.
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x99000000, 0x00000000});
		toolbar.setBackgroundDrawable(drawable);
	}

	public void updateToolbarAlpha() {
		if (toolbar != null) {
			// Below an offset of 200 the toolbar is fully opaque over the gradient. From 200 on it
			// uses the bar background with alpha scrollY / 700, so an offset of 350 gives 0.5 and
			// 700 gives 1.
			if (scrollY < 200) {
				toolbar.setAlpha(1.0f);
				setToolbarGradient();
			} else {
				toolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_action_bar_bg));
				toolbar.setAlpha(scrollY / 700f);
			}
		}
	}

	/**
	 * Only offset changes are used, so the touch callbacks from the scroll view have empty bodies.
	 */
	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {

	}

	@Override
	public boolean canChildScroll() {
		// The drag layout may move its content only while the shortcut strip is not being dragged
		// sideways.
		return !scrollLocked;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Injection runs on the view that the base class returns, so the fields are set before
		// onViewCreated uses them.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the injected fields; the null checks in the response listeners detect this state.
		ButterKnife.reset(this);
	}
}
