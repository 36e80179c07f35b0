/*
 * Lets the seller enter a new order price with an on-screen keyboard view instead of the system
 * input method. The order number, date and original fee come from the arguments. After the first
 * layout, the keyboard is resized to fill the bottom area. Each key goes to custBoardListener,
 * which edits priceInput at the cursor. On submit it checks the entry is numeric and not below the
 * original fee, then posts a ModifyPriceEvent and finishes the activity.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.event.ModifyPriceEvent;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.view.CustBoardView;
import com.ixvonor.cmssellers.view.CustBoardView2;
import com.ixvonor.cmssellers.view.PriceView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;

public class QuickModifyPriceFragment extends BaseFragment {
	TextView orderNumView; // 订单号
	TextView orderDateView; // 下单时间
	PriceView priceInput; // 修改后的价格
	CustBoardView2 custBoardView;
	View containerView;
	View bottomView;//底部View

	private String orderNum;
	private String startDate;
	private String orderFee;

	/**
	 * orderFee is compared numerically on submit, so it should be a string Double.parseDouble
	 * accepts.
	 */
	public static QuickModifyPriceFragment newInstance(String orderNum, String startDate, String orderFee) {
		QuickModifyPriceFragment f = new QuickModifyPriceFragment();
		Bundle bundle = new Bundle();
		bundle.putString("orderNum", orderNum);
		bundle.putString("startDate", startDate);
		bundle.putString("orderFee", orderFee);
		f.setArguments(bundle);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes arguments were set, as newInstance does.
		Bundle args = getArguments();
		orderNum = args.getString("orderNum");
		startDate = args.getString("startDate");
		orderFee = args.getString("orderFee");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_quick_modify_price;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// On SDK 10 and below, the input type is cleared so no system keyboard opens. Newer
		// versions hide the soft input instead and call setShowSoftInputOnFocus(false) by
		// reflection, so the field keeps focus without the system keyboard.
		if (Build.VERSION.SDK_INT <= 10) {
			priceInput.setInputType(InputType.TYPE_NULL);
		}else {
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(priceInput, false);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		
		custBoardView.setOnCustBoardViewListener(custBoardListener);
		String orderNumStr = "";
		// Without an order number the label is set to an empty string rather than a half-filled
		// format.
		if (StringHelper.isNotEmpty(orderNum)) {
			orderNumStr = String.format(getString(R.string.tips_order_number), orderNum);
		}
		StringHelper.setTextOrEmpty(orderNumView, orderNumStr);
		StringHelper.setTextOrEmpty(orderDateView, startDate);
		
		// Waits for a layout pass so bottomView has a real size. Before layout its width and
		// height would be zero.
		containerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {

				Utils.getScreenWidth(getActivity());

				int bottomHeight = bottomView.getHeight();
				int bottomWdith = bottomView.getWidth();
				custBoardView.resizeKeys(bottomWdith, bottomHeight);
				// The cast assumes custBoardView sits directly inside a FrameLayout.
				FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) custBoardView.getLayoutParams();
				p.width = bottomWdith;
				p.height = bottomHeight;
				custBoardView.setLayoutParams(p);

				// Removing the listener after the first call makes the resize happen once. API 16
				// renamed the removal method, hence the version branch.
				if (Build.VERSION.SDK_INT >= 16) {
					containerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					containerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});

	}

	/**
	 * Anything Double.parseDouble accepts counts as valid, for example "12.5" or "1e2"; "" and "."
	 * are rejected.
	 */
	private static boolean isValidPrice(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private CustBoardView.CustBoardViewListener custBoardListener = new CustBoardView.CustBoardViewListener() {
		@Override
		public void onKeyInput(String key) {
			String priceStr = priceInput.getText().toString();
			// Keys "-1", "-3" and "-2" are commands; any other key string is inserted as text at
			// the cursor.
			switch (key) {
			case "-1": // 删除
				int index = priceInput.getSelectionStart();
				// With cursor index 2 in "12", this deletes range 1 to 2 and leaves "1"; at index
				// 0 nothing is removed.
				if (index - 1 >= 0) {
					priceInput.getText().delete(index - 1, index);
				}
				break;
			case "-3": // 清空
				priceInput.setText("");
				break;
			case "-2": // 提交
				if (StringHelper.isEmpty(priceStr)) {
					ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_modify_price_notify1));
				} else if (!isValidPrice(priceStr)) {
					ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_normal_sum_price));
				} else if (Double.parseDouble(priceStr) < Double.parseDouble(orderFee)) {// 与订单金额比较
					ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_modify_price_notify2));
					priceInput.setText(orderFee);
				} else {
					// The event carries the price string exactly as typed. The activity then
					// finishes, so any bus subscriber must apply the price.
					ModifyPriceEvent event = new ModifyPriceEvent();
					event.price = priceStr;
					EventBus.getDefault().post(event);
					getActivity().finish();
				}
				break;
			default: // 输入数字
				// Inserts at the selection start without removing any selected range.
				int addIndex = priceInput.getSelectionStart();
				priceInput.getText().insert(addIndex, key);
				break;
			}
		}
	};
}
