/*
 * Lets a seller create or edit an after-sale service description made of a name (remark), a
 * content text whose length is shown against 2000, and a default flag. When the arguments carry a
 * ServiceDescriptionParam the form is prefilled from it; otherwise AfterSalePreInstalledController
 * loads preset content into the content field through a separate listener. The toolbar save item
 * validates both text fields and sends the form through AfterSaleEditController. On a successful
 * reply an AddCommodityAfterSaleEvent is posted and the activity finishes. Both controllers report
 * through UiDisplayListener callbacks, and their listeners are cleared in onDestroy.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.event.AddCommodityAfterSaleEvent;
import com.ixvonor.cmssellers.model.ServiceDescriptionDefaultModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.AfterSaleEditController;
import com.ixvonor.cmssellers.network.controller.commodity.AfterSalePreInstalledController;
import com.ixvonor.cmssellers.param.ServiceDescriptionParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

/**
 * 新增/编辑商品售后页面
 */
public class EditCommodityAfterSaleFragment extends BaseFragment implements UiDisplayListener<V2BaseModel> {
	/**
	 * Package-private so the view injector can assign them; they are null before injection and
	 * after reset.
	 */
	EditText edtName;
	TextView tvNameMask;
	View viewLine;
	EditText edtContent;
	CheckBox checkBox;
	TextView tvNotify;
	private AfterSaleEditController editController;
	/**
	 * Non-null only when the arguments carried an existing entry; it selects edit mode,
	 * prefilling, the id sent and the event posted on success.
	 */
	private ServiceDescriptionParam descriptionParam;
	private AfterSalePreInstalledController preInstalledController;
	
	/**
	 * Kept separate because the fragment itself is the listener for the save result, which uses a
	 * different model type.
	 */
	private UiDisplayListener<ServiceDescriptionDefaultModel> defaultModelListener = new UiDisplayListener<ServiceDescriptionDefaultModel>(){
		@Override
		public void onDataLoaded(ServiceDescriptionDefaultModel serviceDescriptionDefaultModel) {
			handleDefaultModel(serviceDescriptionDefaultModel);
		}
		
		public void handleDefaultModel(ServiceDescriptionDefaultModel model) {
			// Content is written only when the response succeeded and every level down to data is
			// present with non-empty content; otherwise the field keeps what it has.
			if (model != null && model.meta != null && model.meta.isSuccess() && model.result != null && model.result.data != null) {
				if (StringHelper.isNotEmpty(model.result.data.content)) {
					edtContent.setText(model.result.data.content);
					// Puts the cursor after the loaded text.
					edtContent.setSelection(model.result.data.content.length());
				}
			}
		}
		
		// A failed preset load is ignored and the content field is left as it is for manual input.
		@Override
		public void onError(boolean networkError, RetrofitError error) {
		}
	};
	
	@Override
	public void onDataLoaded(V2BaseModel baseModel) {
		handleCommitResult(baseModel);
	}
	
	public static Fragment newInstanceWithParam(ServiceDescriptionParam param) {
		Bundle bundle = new Bundle();
		// The key "data" is read back in onCreate.
		bundle.putParcelable("data", param);
		EditCommodityAfterSaleFragment fragment = new EditCommodityAfterSaleFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	public static Fragment newInstance() {
		return new EditCommodityAfterSaleFragment();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_edit_commodity_after_sale;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so onCreateOptionsMenu is called and the save item appears.
		setHasOptionsMenu(true);
		Bundle arg = getArguments();
		if (arg != null) {
			descriptionParam = arg.getParcelable("data");
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// Swaps the drawable to mirror the checked state, including when setChecked is
				// called during prefill.
				checkBox.setButtonDrawable(isChecked ? R.drawable.ic_checkbox_check_bg : R.drawable.ic_checkbox_uncheck_bg);
			}
		});
		edtContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The counter follows the full content length after every change, including
				// programmatic setText calls.
				updateRemarkCount(s.length());
			}
		});
		edtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the name field loses focus with text in it, the edit box is hidden and a
				// TextView showing the same text takes its place; with no text the edit box stays
				// visible.
				if (!hasFocus && tvNameMask != null && edtName != null) {
					String mask = edtName.getText().toString();
					tvNameMask.setText(mask);
					if (mask.length() > 0) {
						edtName.setVisibility(View.GONE);
						tvNameMask.setVisibility(View.VISIBLE);
					} else {
						edtName.setVisibility(View.VISIBLE);
						tvNameMask.setVisibility(View.GONE);
					}
				}
			}
		});
		tvNameMask.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the mask brings the edit box back with the cursor at the end;
				// returning false leaves the touch unconsumed.
				if (tvNameMask != null && edtName != null && edtName.getVisibility() != View.VISIBLE) {
					edtName.setVisibility(View.VISIBLE);
					if (edtName.getText() != null) {
						edtName.setSelection(edtName.getText().length());
					}
					tvNameMask.setVisibility(View.GONE);
				}
				return false;
			}
		});
		
		// Starts at 0; in edit mode the setText on edtContent below fires the watcher and replaces
		// it with the real length.
		updateRemarkCount(0);
		if (descriptionParam != null) {
			edtName.setText(descriptionParam.remark);
			// Calls length() on remark, so an edit param is expected to carry a non-null remark.
			edtName.setSelection(descriptionParam.remark.length());
			edtContent.setText(descriptionParam.content);
			// isDefault 1 means default; submitAfterSale writes 1 or 2 back.
			checkBox.setChecked(descriptionParam.isDefault == 1);
		} else {
			loadPreInstalled();
		}
	}
	
	/**
	 * Example: count 35 gives "35/2000", and the span colors characters 0 to 2, the "35", in the
	 * accent color while "/2000" keeps the default color.
	 */
	private void updateRemarkCount(int count) {
		String remark = count + "/2000";
		SpannableString spannableString = new SpannableString(remark);
		spannableString.setSpan((new ForegroundColorSpan(getResources().getColor(R.color.accent))), 0, String.valueOf(count).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tvNotify.setText(spannableString);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_select_send_message_customer, menu);
		final MenuItem nextItem = menu.findItem(R.id.item_next);
		// The item shows a custom action view, so its title TextView gets its own click handler
		// that forwards to onOptionsItemSelected, keeping a single save path.
		TextView itemTitleView = (TextView) nextItem.getActionView().findViewById(
				R.id.tv_menu_title);
		itemTitleView.setText(R.string.bt_save_online);
		nextItem.setTitle(R.string.bt_save_online);
		itemTitleView.setTextColor(getResources().getColor(R.color.accent));
		itemTitleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOptionsItemSelected(nextItem);
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.item_next) {
			if (validateInput()) {
				submitAfterSale();
			}
			// The event is consumed even when validation fails, after the toast has been shown.
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * The name is checked before the content, so at most one toast appears per attempt.
	 */
	private boolean validateInput() {
		boolean result = false;
		if (StringHelper.isEditTextEmpty(edtName)) {
			ToastHelper.showToastText(getActivity(), getString(R.string.hint_input_remark_name));
		} else if (StringHelper.isEditTextEmpty(edtContent)) {
			ToastHelper.showToastText(getActivity(), getString(R.string.hint_input_after_sale_info));
		} else {
			result = true;
		}
		return result;
	}
	
	private void loadPreInstalled() {
		if (preInstalledController == null) {
			preInstalledController = new AfterSalePreInstalledController(defaultModelListener);
		}
		preInstalledController.execute();
	}
	
	private void submitAfterSale() {
		if (editController == null) {
			editController = new AfterSaleEditController(this);
		}
		ServiceDescriptionParam param = new ServiceDescriptionParam();
		param.content = StringHelper.getEditTextString(edtContent);
		param.remark = StringHelper.getEditTextString(edtName);
		// Unchecked maps to 2, not 0.
		param.isDefault = checkBox.isChecked() ? 1 : 2;
		// 0 marks a new entry; in edit mode the existing id is sent.
		param.id = descriptionParam != null ? descriptionParam.id : 0;
		// The dialog is closed in handleCommitResult or onError, whichever the controller calls.
		ProgressDialogHelper.showDefaultLoading(getActivity());
		editController.editAfterSale(param);
	}
	
	public void handleCommitResult(V2BaseModel baseModel) {
		ProgressDialogHelper.dismissCurrent();
		// A null or unsuccessful reply only dismisses the dialog; the form stays open with no
		// message.
		if (baseModel != null && baseModel.meta != null && baseModel.meta.isSuccess()) {
			if (descriptionParam != null) {
				ToastHelper.showShortToastRes(getActivity(), R.string.label_modify_success);
				// Edit success posts code 3 with the param received in the arguments, not the
				// values just submitted; a new entry posts code 1 with no param.
				EventBus.getDefault().post(new AddCommodityAfterSaleEvent(3, descriptionParam));
			} else {
				ToastHelper.showShortToastRes(getActivity(), R.string.feedback_commit_success);
				EventBus.getDefault().post(new AddCommodityAfterSaleEvent(1));
			}
			getActivity().finish();
		}
	}
	
	@Override
	public void onError(boolean networkError, RetrofitError error) {
		ProgressDialogHelper.dismissCurrent();
		ToastHelper.showToastText(getActivity(), getString(R.string.error_message));
	}
	
	/**
	 * Passes null to setListener on each controller that was created, detaching them from their
	 * listeners before the fragment goes away.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (editController != null) {
			editController.setListener(null);
		}
		if (preInstalledController != null) {
			preInstalledController.setListener(null);
		}
	}
}
