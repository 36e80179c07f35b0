/*
 * Lets a seller edit an order's recipient name, phone, region and street address, and submits the
 * change to the server. When the view is created, the form is prefilled from the host activity's
 * intent, where the region arrives as a pipe-separated string. Tapping the region opens an area
 * chooser whose result replaces it. onCommit validates the form, fills the shared addressParam
 * from either the chosen area or the original region parts, and hands it to the controller, which
 * reports back through onDataLoaded or onError. Success posts an order-refresh event on the bus
 * and finishes the host activity.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.ChooseCityInfo;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.EditOrderAddressController;
import com.ixvonor.cmssellers.param.EditOrderAddressParam;
import com.ixvonor.cmssellers.ui.ChooseAdministrativeAreaAddressActivity;
import com.ixvonor.cmssellers.ui.OrderManageActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class EditReceiveAddressFragment extends BaseFragment implements UiDisplayListener
{

	/**
	 * Created on the first valid commit and reused for later ones; onDestroy detaches it by
	 * setting its listener to null.
	 */
	private EditOrderAddressController addressController;
	//请求提交的参数
	public EditOrderAddressParam addressParam = new EditOrderAddressParam();

	/**
	 * Region pieces of the original address, kept so onCommit can fall back to them when no new
	 * area was chosen.
	 */
	private String [] provinceParts;
	/**
	 * Set only by a successful area-chooser result; while it is null, onCommit takes the region
	 * from provinceParts instead.
	 */
	private ChooseCityInfo chosenCityInfo;
	AppCompatEditText nameInput;
	AppCompatEditText phoneInput;
	//详细地址
	AppCompatEditText detailAddressInput;
	//选择地址
	TextView addressText;

	/**
	 * Controller success callback; the cast relies on the controller delivering a V2BaseModel.
	 */
	@Override public void onDataLoaded(Object receivedData)
	{
		handleSubmitResult((V2BaseModel) receivedData);
	}

	/**
	 * Stores the fields as fragment arguments under the same keys that loadAddressFromIntent reads
	 * from the host activity's intent.
	 */
	public static EditReceiveAddressFragment newInstance(String name ,String phone ,String province,String address ,String orderNum)
	{
		EditReceiveAddressFragment addressFragment = new EditReceiveAddressFragment();
		Bundle bundle = new Bundle();
		bundle.putString("name" ,name);
		bundle.putString("phone" ,phone);
		bundle.putString("province" ,province);
		bundle.putString("address" ,address);
		bundle.putString("orderNum" ,orderNum);

		addressFragment.setArguments(bundle);
		return addressFragment;
	}

	@Override public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override protected int getLayoutId()
	{
		return R.layout.fragment_edit_receive_address;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		loadAddressFromIntent();

	}

	//从Intent中加载详细地址，收货人信息，电话，
	private void loadAddressFromIntent()
	{
		Intent intent = getActivity().getIntent();
		addressParam.phone = intent.getStringExtra("phone");
		addressParam.name = intent.getStringExtra("name");
		addressParam.address = intent.getStringExtra("address");
		addressParam.orderNo = intent.getStringExtra("orderNum");

		phoneInput.setText(addressParam.phone);
		nameInput.setText(addressParam.name);
		// Puts the cursor after the prefilled name, e.g. at index 3 for a three-character name, so
		// typing appends to it.
		int lenght = addressParam.name.length();
		nameInput.setSelection(lenght);

		detailAddressInput.setText(addressParam.address);

		String address = intent.getStringExtra("province");

		// The pipe is escaped because split takes a regex. For "A|B|C" the parts are A, B and C
		// and the label shows "ABC"; for "A|B" it shows "AB". Any other part count leaves the
		// label empty.
		provinceParts = address.split("\\|");
		StringBuilder builder = new StringBuilder();
		if (provinceParts.length == 2)
		{
			builder.append(provinceParts[0]).append(provinceParts[1]);
		}
		else if (provinceParts.length == 3)
		{
			builder.append(provinceParts[0]).append(provinceParts[1]).append(provinceParts[2]);
		}
		addressText.setText(builder.toString());

	}

	void chooseAdministrativeArea()
	{

		Intent intent = new Intent(getActivity(), ChooseAdministrativeAreaAddressActivity.class);
		// Request code 1 is matched in onActivityResult to recognise the chooser's reply.
		startActivityForResult(intent, 1);
	}

	//接收返回的地址
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK)
		{
			// The chooser returns a ChooseCityInfo parcel under the key "data".
			chosenCityInfo = data.getParcelableExtra("data");

			if (chosenCityInfo != null)
			{

				StringBuilder builder = new StringBuilder();
				// An empty province name is replaced by "", so the label starts with the city;
				// e.g. city C and district D give "CD".
				builder.append(StringHelper.isNotEmpty(chosenCityInfo.provinceName) ? chosenCityInfo.provinceName : "")
						.append(chosenCityInfo.cityName).append(chosenCityInfo.districtName);

				addressText.setText(builder.toString());
			}

		}
	}

	void onCommit()
	{
		// Validation also copies the name, phone and street address into addressParam, so it has
		// to pass before the region fields below are filled and the param is sent.
		if (validateInput())
		{
			if(addressController ==null){
			addressController = new EditOrderAddressController(this);}
			// The loading dialog is dismissed again in handleSubmitResult or onError.
			ProgressDialogHelper.showDefaultLoading(getActivity());

			// Without a new choice, city, district and province come from the original pipe parts
			// and the ids are sent empty. For "A|B", city is B, district is "" and province is A.
			addressParam.city = chosenCityInfo !=null ?chosenCityInfo.cityName:provinceParts[1];
			addressParam.cityId = chosenCityInfo !=null ?chosenCityInfo.cityId:"" ;
			//原地址只有省市两级时没有区
			addressParam.district = chosenCityInfo !=null ?chosenCityInfo.districtName:(provinceParts.length > 2 ? provinceParts[2] : "") ;
			addressParam.districtId = chosenCityInfo !=null ? chosenCityInfo.districtId:"";
			//地址的省份，如果省份是空，就取城市的名字
			addressParam.province = chosenCityInfo !=null ?
					StringHelper.isEmpty(chosenCityInfo.provinceName)?chosenCityInfo.cityName:chosenCityInfo.provinceName :provinceParts[0];
			addressParam.provinceId = chosenCityInfo !=null ?chosenCityInfo.provinceId:"";

			// Hands the filled param to the controller, which was built with this fragment as its
			// listener; its reply comes back through onDataLoaded or onError.
			addressController.setEditOrderAddressParam(addressParam);
		}
	}

	/**
	 * Checks name, phone and street address for emptiness, then the phone length, then the region
	 * label, and toasts only the first problem found. Only when every check passes does it copy
	 * the inputs into addressParam and return true.
	 */
	public boolean validateInput()
	{
		boolean result = false;
		if (StringHelper.isEditTextEmpty(nameInput))
		{
			ToastHelper.showBriefToast(getActivity(), getString(R.string.receive_name_not_null));
		}
		else if (StringHelper.isEditTextEmpty(phoneInput))
		{
			ToastHelper.showBriefToast(getActivity(), getString(R.string.address_phone));
		}

		else if (StringHelper.isEditTextEmpty(detailAddressInput))
		{
			ToastHelper.showBriefToast(getActivity(), getString(R.string.detail_address));
		}
		else
		{
			String phone = StringHelper.getEditTextString(phoneInput);

			// A non-empty phone must be exactly 11 characters: a 12-character entry gets the
			// too-long message and a 10-character entry the too-short one.
			if (StringHelper.isNotEmpty(phone) && phone.length() > 11)
			{
				ToastHelper.showBriefToast(getActivity(), getString(R.string.phone_number_error2));
			}
			else if (StringHelper.isNotEmpty(phone) && phone.length() < 11)
			{
				ToastHelper.showBriefToast(getActivity(), getString(R.string.phone_number_error3));
			}
			else
			{
				// The label text is checked rather than chosenCityInfo, so a region prefilled from
				// the intent counts as filled.
				String province = String.valueOf(addressText.getText());

				if (StringHelper.isEmpty(province))
				{
					ToastHelper.showBriefToastRes(getActivity(), R.string.please_input_city);
				}
				else
				{
					addressParam.name = StringHelper.getEditTextString(nameInput);
					addressParam.phone = phone;
					addressParam.address = StringHelper.getEditTextString(detailAddressInput);
					result = true;
				}


			}
		}

		return result;
	}

	public void handleSubmitResult(V2BaseModel baseModel)
	{
		ProgressDialogHelper.dismissCurrent() ;
		// A null model only dismisses the dialog, with no message; a model without a successful
		// meta shows the submit-failure toast.
		if (baseModel != null )
		{
			if (baseModel.meta != null && baseModel.meta.isSuccess())
			{
				// Notifies bus subscribers of the order change before the host activity is
				// finished.
				EventBus.getDefault().post(OrderManageActivity.REFRESH_ORDER_EVENT) ;
				getActivity().finish();
			} else
			{
				ToastHelper.showToastRes(getActivity() ,R.string.submit_fail);
			}
		}
	}

	@Override public void onError(boolean networkNotAvalible ,RetrofitError error)
	{
		ProgressDialogHelper.dismissCurrent() ;
		String m1 = getString(R.string.network_not_available) ;
		// The network-unavailable message is shown when that flag is set; any other failure gets
		// the generic data-fetch message, and the RetrofitError itself is not shown.
		String msg = networkNotAvalible ? m1 : getString(R.string.tip_get_data_fail) ;

		ToastHelper.showToastText(getActivity() , msg) ;
	}

	@Override public void onDestroy()
	{
		super.onDestroy();
		if(addressController!=null){
		addressController.setListener(null);
		}

		EventBus.getDefault().unregister(this);
	}

}
