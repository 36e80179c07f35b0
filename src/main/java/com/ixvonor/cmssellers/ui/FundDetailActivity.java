/*
 * Shows a seller's income totals above a pager of income-record pages, filtered by type, date and
 * status spinners. onCreate injects the views and initAll then runs a fixed order: tradeParam is
 * read from the intent or defaulted, the pager and the three spinners are built from it, the
 * totals are fetched by userId, and the collapsing-header scroll is wired. A single TradeBaseParam
 * is mutated in place by the spinner listeners and posted on the default EventBus when a filter
 * changes. Choosing a type also turns the pager to the same index and swaps the status list
 * between four entries and a two-entry list used for types 1 and 3.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseViewPagerAdapter;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.IdName;
import com.ixvonor.cmssellers.bean.TradeBaseParam;
import com.ixvonor.cmssellers.fragment.income.CheckCodeCommissionFragment;
import com.ixvonor.cmssellers.fragment.income.DepositRecordFragment;
import com.ixvonor.cmssellers.fragment.income.IncomeBillFragment;
import com.ixvonor.cmssellers.fragment.income.RewardCommissionFragment;
import com.ixvonor.cmssellers.fragment.income.SpreadCommissionFragment;
import com.ixvonor.cmssellers.fragment.income.TradeCommissionFragment;
import com.ixvonor.cmssellers.fragment.income.TradeMoneyFragment;
import com.ixvonor.cmssellers.model.MyIncomeDetailModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.MyIncomeDetailController;
import com.ixvonor.cmssellers.param.UserIdParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

public class FundDetailActivity extends BaseActionBarActivity {

	/**
	 * Filled by the generated ViewInjector during onCreate; the five text views show the totals
	 * written by showDetail.
	 */
	TextView tvCanObtain, tvVerifyMoney, tvRewardMoney, tvObtainMoney,
			tvTradeMoney;
	Spinner spDealType, spDealTime, spDealStatus;
	CustomViewPager viewPager;

	ScrollableLayout scrollableLayout;
	LinearLayout llHeader;
	LinearLayout llTabs;

	/**
	 * Filter changes are handed to EventBus.getDefault().post with tradeParam.
	 */
	private MyIncomeDetailController incomeController;
	/**
	 * One status adapter is kept for the whole screen; a type change refills it from statusItems
	 * or statusItemsForSpecialType instead of creating a new one.
	 */
	private MyAdapter statusAdapter;
	private MyAdapter typeAdapter;
	private MyAdapter dateAdapter;
	/**
	 * Holds status ids "0" to "3"; the special-type list shares the same first two objects, ids
	 * "0" and "1", so in both lists an entry's id equals its position.
	 */
	private ArrayList<IdName> statusItems = new ArrayList<IdName>();
	private ArrayList<IdName> statusItemsForSpecialType = new ArrayList<>();
	/**
	 * Page order must match the type spinner's order, because selecting type position n shows page
	 * n; both lists add their role-1 entry at index 3.
	 */
	private ArrayList<BaseFragment> fragments = new ArrayList<>();
	/**
	 * Type chosen before the current selection, used to tell whether the status list has to be
	 * swapped.
	 */
	private int lastTradeType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_detail);
		ButterKnife.inject(this);
		// readIntentParam must come first because every setup method reads tradeParam, and the
		// status spinner is set up before the type spinner because the type listener refills
		// statusAdapter.
		initAll();
	}

	private void initAll() {
		readIntentParam();
		setupViewPager();
		setupStatusSpinner();
		setupDateSpinner();
		setupTypeSpinner();
		loadFundDetail();
		setupScrollLayout();
	}

	/**
	 * The tab strip is the drag handle, and whether the layout may scroll further is asked of the
	 * fragment on the current page, which therefore has to implement CanScrollVerticallyDelegate
	 * or the cast fails.
	 */
	private void setupScrollLayout() {
		scrollableLayout.setDraggableView(llTabs);
		scrollableLayout
				.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
					@Override
					public boolean canScrollVertically(int direction) {
						return ((CanScrollVerticallyDelegate) currentFragment())
								.canScrollVertically(direction);
					}
				});

		scrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int y, int oldY, int maxY) {
				float tabsTranslationY;
				// maxY is the header height set below. Below it the tabs stay put; beyond it they
				// shift down by the overshoot to stay pinned, e.g. maxY 300 and y 320 give 20. The
				// header moves by y / 2 in integer division, so y 301 gives 150.
				if (y < maxY) {
					tabsTranslationY = 0;
				} else {
					tabsTranslationY = y - maxY;
				}
				llTabs.setTranslationY(tabsTranslationY);
				llHeader.setTranslationY(y / 2);
			}
		});
		// The header's height is only known after layout, so the scroll limit is set from a
		// global-layout callback.
		ScrollUtils.addOnGlobalLayoutListener(scrollableLayout, new Runnable() {
			@Override
			public void run() {
				scrollableLayout.setMaxScrollY(llHeader.getHeight());
			}
		});
	}

	/**
	 * The pager index doubles as the index into fragments, which holds because the pager adapter
	 * is built from that same list.
	 */
	private Fragment currentFragment() {
		return fragments.get(viewPager.getCurrentItem());
	}

	/**
	 * 读取交易参数
	 */
	private void readIntentParam() {
		// The class loader is set so TradeBaseParam can be unparcelled from the "data" extra.
		if (getIntent() != null) {
			getIntent().setExtrasClassLoader(TradeBaseParam.class.getClassLoader());
			tradeParam = getIntent().getParcelableExtra("data");
		}
		// Without an intent parameter the screen opens on type 5, which is the first type entry,
		// with date "0" and status "0", the first date and status entries.
		if (tradeParam == null) {
			tradeParam = new TradeBaseParam();
			tradeParam.status = "0";
			tradeParam.date = "0";
			tradeParam.type = 5;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the listener so a response arriving after destruction does not update views of
		// a finished activity.
		if (incomeController != null) {
			incomeController.setListener(null);
		}
	}

	/**
	 * Shared filter state: all three spinner listeners change fields on this same object, and the
	 * type and status listeners post it on EventBus.
	 */
	private TradeBaseParam tradeParam;

	// 初始化 类型过滤器
	private void setupTypeSpinner() {
		// Role 1 adds the type entry with id "4" at position 3, matching the extra page
		// setupViewPager adds for that role.
		int role = prefs.getInt("userChooseRole");
		String[] types = getResources().getStringArray(R.array.income_deal_type);
		ArrayList<IdName> datas = new ArrayList<IdName>();
		// Array index and id differ on purpose: list position selects the pager page, while id
		// becomes tradeParam.type. The first entry takes types[5] with id "5", the second types[4]
		// with id "3".
		IdName item = new IdName();
		item.name = types[5];
		item.id = "5";
		datas.add(item);

		item = new IdName();
		item.name = types[4];
		item.id = "3";
		datas.add(item);

		item = new IdName();
		item.name = types[0];
		item.id = "0";
		datas.add(item);

		if (role == 1) {
			item = new IdName();
			item.name = types[1];
			item.id = "4";
			datas.add(item);
		}

		item = new IdName();
		item.name = types[6];
		item.id = "6";
		datas.add(item);

		item = new IdName();
		item.name = types[2];
		item.id = "1";
		datas.add(item);

		item = new IdName();
		item.name = types[3];
		item.id = "2";
		datas.add(item);

		typeAdapter = new MyAdapter(this, datas);
		spDealType.setAdapter(typeAdapter);
		// Finds the list position whose id equals tradeParam.type; for type 0 the loop stops at
		// position 2, the third entry.
		int selectdPosition = 0;
		for (IdName idName : datas) {
			if (Integer.parseInt(idName.id) == tradeParam.type) {
				break;
			}
			selectdPosition++;
		}
		lastTradeType = tradeParam.type;
		typeAdapter.selectedPosition = selectdPosition;
		spDealType.setSelection(selectdPosition);
		spDealType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The page index is the spinner position, not the type id, so the type list and
				// fragments list must stay in step.
				viewPager.setCurrentItem(position, false);

				IdName item = (IdName) spDealType.getAdapter().getItem(position);
				typeAdapter.setSelectedPosition(position);
				tradeParam.type = Integer.parseInt(item.id);
				// Types 1 and 3 use the two-entry status list. Staying within the same group posts
				// the new filter at once; crossing groups, such as 5 to 1, refills the status
				// adapter and reattaches it instead of posting here.
				if (tradeParam.type == 1 || tradeParam.type == 3) {
					// 类型 1 和 3 只使用较短的状态列表
					if (lastTradeType == 1 || lastTradeType == 3) {
						// Posts only when the status spinner's selected position still lies inside
						// the current status list.
						if (spDealStatus.getSelectedItemPosition() < statusAdapter.getCount()) {
							EventBus.getDefault().post(tradeParam);
						}
					} else {
						statusAdapter.clearItems();
						statusAdapter.appendItems(statusItemsForSpecialType);
						spDealStatus.setAdapter(statusAdapter);
					}
				} else {
					if (lastTradeType != 1 && lastTradeType != 3) {
						if (spDealStatus.getSelectedItemPosition() < statusAdapter.getCount()) {
							EventBus.getDefault().post(tradeParam);
						}
					} else {
						statusAdapter.clearItems();
						statusAdapter.appendItems(statusItems);
						spDealStatus.setAdapter(statusAdapter);
					}
				}
				// Recorded after the branch, so the next change compares against the type chosen
				// now.
				lastTradeType = tradeParam.type;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	// 初始化日期过滤器
	private void setupDateSpinner() {
		String[] times = getResources().getStringArray(R.array.income_deal_time);
		ArrayList<IdName> datas = new ArrayList<IdName>();
		IdName item = new IdName();
		item.name = times[0];
		item.id = "0";
		datas.add(item);

		item = new IdName();
		item.name = times[1];
		item.id = "1";
		datas.add(item);

		item = new IdName();
		item.name = times[2];
		item.id = "2";
		datas.add(item);

		item = new IdName();
		item.name = times[3];
		item.id = "3";
		datas.add(item);

		dateAdapter = new MyAdapter(this, datas);
		spDealTime.setAdapter(dateAdapter);
		int selectdPosition = 0;
		for (IdName idName : datas) {
			// Date ids are compared as strings with tradeParam.date; the default "0" selects
			// position 0.
			if (idName.id.equals(tradeParam.date)) {
				break;
			}
			selectdPosition++;
		}
		dateAdapter.selectedPosition = selectdPosition;
		spDealTime.setSelection(selectdPosition);
		spDealTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				IdName item = (IdName) spDealTime.getAdapter().getItem(position);
				dateAdapter.setSelectedPosition(position);
				tradeParam.date = item.id;
				// The first selection callback only sets a tag as a marker and does not post;
				// every later selection posts the updated filter.
				if (spDealTime.getTag() == null) {
					spDealTime.setTag(new Object());
				} else {
					EventBus.getDefault().post(tradeParam);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	// 初始化 交易状态过滤器
	private void setupStatusSpinner() {
		String[] status = getResources().getStringArray(R.array.income_deal_status);

		IdName item = new IdName();
		item.name = status[0];
		item.id = "0";
		statusItems.add(item);
		statusItemsForSpecialType.add(item);

		item = new IdName();
		item.name = status[1];
		item.id = "1";
		statusItems.add(item);
		statusItemsForSpecialType.add(item);

		item = new IdName();
		item.name = status[2];
		item.id = "2";
		statusItems.add(item);

		item = new IdName();
		item.name = status[3];
		item.id = "3";
		statusItems.add(item);

		// The starting status list follows the starting type: the two-entry list for types 1 and
		// 3, the full list otherwise.
		ArrayList<IdName> currentItems = tradeParam.type != 1 && tradeParam.type != 3
				? statusItems : statusItemsForSpecialType;

		statusAdapter = new MyAdapter(this, currentItems);
		spDealStatus.setAdapter(statusAdapter);
		int selectdPosition = 0;
		// Searches statusItems for the position whose id equals tradeParam.status; since ids equal
		// positions, status "1" gives position 1.
		for (IdName idName : statusItems) {
			if (idName.id.equals(tradeParam.status)) {
				break;
			}
			selectdPosition++;
		}
		statusAdapter.selectedPosition = selectdPosition;
		spDealStatus.setSelection(selectdPosition);
		spDealStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				IdName item = (IdName) spDealStatus.getAdapter().getItem(position);
				statusAdapter.setSelectedPosition(position);
				tradeParam.status = item.id;
				// Same tag marker as the date spinner: the first callback is skipped and later
				// ones post tradeParam.
				if (spDealStatus.getTag() == null) {
					spDealStatus.setTag(new Object());
				} else {
					EventBus.getDefault().post(tradeParam);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * 加载资金详情
	 */
	private void loadFundDetail() {
		// The controller is created once and reused; onDestroy clears its listener.
		if (incomeController == null) {
			incomeController = new MyIncomeDetailController(detailListener);
		}
		UserIdParam params = new UserIdParam();
		params.userId = SharedPreferencesHelper.getInstance().getString("userId");
		incomeController.setUserIdParam(params);
		// The loading dialog is dismissed in both showDetail and onError, whichever the controller
		// calls.
		ProgressDialogHelper.showDefaultLoading(this);
		incomeController.execute();
	}

	private UiDisplayListener<MyIncomeDetailModel> detailListener = new UiDisplayListener<MyIncomeDetailModel>() {
		@Override
		public void onDataLoaded(MyIncomeDetailModel data) {
			showDetail(data);
		}

		public void showDetail(MyIncomeDetailModel data) {
			ProgressDialogHelper.dismissCurrent();
			// A null result or one whose success flag is false leaves the totals untouched and
			// shows a failure toast.
			if (data == null || !data.success) {
				String msg = getString(R.string.tips_get_fund_detial_fail);
				ToastHelper.showToastText(FundDetailActivity.this, msg);
				return;
			}
			if (data.info != null) {
				// Each total is written through the orig_price format string only when non-empty;
				// an empty value leaves that text view as it was.
				if (StringHelper.isNotEmpty(data.info.incomeTotal)) {
					tvCanObtain.setText(String.format(getString(R.string.orig_price), data.info.incomeTotal));
				}

				if (StringHelper.isNotEmpty(data.info.commissionIncome)) {
					tvVerifyMoney.setText(String.format(getString(R.string.orig_price), data.info.commissionIncome));
				}

				if (StringHelper.isNotEmpty(data.info.turnoverTotal)) {
					tvRewardMoney.setText(String.format(getString(R.string.orig_price), data.info.turnoverTotal));
				}

				if (StringHelper.isNotEmpty(data.info.drawTotal)) {
					tvObtainMoney.setText(String.format(getString(R.string.orig_price), data.info.drawTotal));
				}
				if (StringHelper.isNotEmpty(data.info.tradeAmountTotal)) {
					tvTradeMoney.setText(String.format(getString(R.string.orig_price), data.info.tradeAmountTotal));
				}
			}
		}

		@Override
		public void onError(boolean isNetwork, RetrofitError e) {
			ProgressDialogHelper.dismissCurrent();
			String msg = getString(R.string.network_not_available);
			// Starts from the network-unavailable message and switches to the generic
			// fetch-failure message when the error is not a network one.
			if (!isNetwork) {
				msg = getString(R.string.tip_get_data_fail);
			}
			ToastHelper.showToastText(FundDetailActivity.this, msg);
		}
	};

	/**
	 * Spinner adapter over IdName entries whose drop-down highlights the selected row in the
	 * accent colour.
	 */
	public class MyAdapter extends BaseAdapter {

		private Context mContext;
		/**
		 * The adapter copies entries into its own list, so clearItems empties only this copy and
		 * leaves statusItems and statusItemsForSpecialType intact for the next swap.
		 */
		private ArrayList<IdName> items = new ArrayList<IdName>();
		private LayoutInflater inflater;
		/**
		 * Maintained by the listeners through setSelectedPosition; only getDropDownView reads it.
		 */
		private int selectedPosition;// 记录当前选中的位置
		private int accentColor;
		private int normalColor;

		public MyAdapter(Context context, List<IdName> datas) {
			mContext = context;
			inflater = LayoutInflater.from(mContext);
			items.addAll(datas);
			accentColor = mContext.getResources().getColor(R.color.accent);
			normalColor = mContext.getResources().getColor(R.color.normal_text);
		}

		public void clearItems() {
			if (items.size() > 0) {
				items.clear();
				notifyDataSetChanged();
			}
		}

		/**
		 * Redraws only when the position actually changes.
		 */
		public void setSelectedPosition(int selectedPosition) {
			if (selectedPosition != this.selectedPosition) {
				this.selectedPosition = selectedPosition;
				notifyDataSetChanged();
			}
		}

		public void insertItems(List<IdName> datas, int pos) {
			// Ignores a null or empty list and a position past the end; pos equal to size appends,
			// which appendItems relies on.
			if (pos > items.size() || datas == null || datas.size() <= 0) {
				return;
			}
			items.addAll(pos, datas);
			notifyDataSetChanged();
		}

		public void appendItems(List<IdName> datas) {
			insertItems(datas, items.size());
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are reused through the ViewTag stored on convertView. The first row hides its
		 * divider, and only the selected row gets the accent colour.
		 */
		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			ViewTag viewTag;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_fund_detail, null,
						false);
				viewTag = new ViewTag();
				viewTag.textView = (TextView) convertView
						.findViewById(R.id.tv_text);
				viewTag.lineView = convertView.findViewById(R.id.vm_line);
				convertView.setTag(viewTag);
			} else {
				viewTag = (ViewTag) convertView.getTag();
			}
			viewTag.lineView.setVisibility(position == 0 ? View.GONE
					: View.VISIBLE);
			IdName idName = (IdName) getItem(position);
			viewTag.textView.setText(idName.name);
			if (selectedPosition == position) {
				viewTag.textView.setTextColor(accentColor);
			} else {
				viewTag.textView.setTextColor(normalColor);
			}
			return convertView;
		}

		/**
		 * The closed spinner shows its item in the normal colour whatever is selected.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewTag viewTag;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_fund_detail, null,
						false);
				viewTag = new ViewTag();
				viewTag.textView = (TextView) convertView
						.findViewById(R.id.tv_text);
				viewTag.lineView = convertView.findViewById(R.id.vm_line);
				convertView.setTag(viewTag);
			} else {
				viewTag = (ViewTag) convertView.getTag();
			}
			viewTag.lineView.setVisibility(position == 0 ? View.GONE
					: View.VISIBLE);
			IdName idName = (IdName) getItem(position);
			viewTag.textView.setText(idName.name);
			viewTag.textView.setTextColor(normalColor);
			return convertView;
		}

		private class ViewTag {
			public TextView textView;
			public View lineView;
		}
	}

	/**
	 * Builds six pages, or seven for role 1, in the same order as the type spinner's entries.
	 */
	private void setupViewPager() {
		int role = prefs.getInt("userChooseRole");
		fragments.clear();
		fragments.add(IncomeBillFragment.newInstance());
		fragments.add(TradeMoneyFragment.newInstance());
		fragments.add(TradeCommissionFragment.newInstance());
		if (role == 1)
			fragments.add(CheckCodeCommissionFragment.newInstance());
		fragments.add(SpreadCommissionFragment.newInstance());
		fragments.add(RewardCommissionFragment.newInstance());
		fragments.add(DepositRecordFragment.newInstance());
		BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), null, fragments);
		viewPager.setAdapter(adapter);
		// An offscreen limit of 6 keeps up to six pages on each side of the current one alive,
		// which covers every page here.
		viewPager.setOffscreenPageLimit(6);
		viewPager.setScrollable(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking pairs this call with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
