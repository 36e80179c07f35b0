/*
 * Shows and edits a buyer account: when the view is created it fetches user info, writes the
 * values to prefs and the screen, and lists the brand tags. An avatar change runs the camera or
 * gallery, then a square crop, then an upload of the cropped file to cloud storage, fetching
 * storage keys first if none are cached. A server call then saves the resulting URL. The
 * order-accepting switch reads its current state from prefs, sends the opposite, and flips the UI
 * on success. Logout ends the chat session, blanks stored credentials and returns to login, and
 * onDestroy detaches every controller listener and unregisters the bus and receiver.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.easemob.EMCallBack;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppContact;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.customer.CustomerGroup;
import com.ixvonor.cmssellers.event.UserInfoEvent;
import com.ixvonor.cmssellers.fragment.login.LoginFragment;
import com.ixvonor.cmssellers.fragment.profile.BuyerTagFragment;
import com.ixvonor.cmssellers.im.app.AppAccountHelper;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.DefaultV2Bean;
import com.ixvonor.cmssellers.model.GetYunKeyModel;
import com.ixvonor.cmssellers.model.UserInfoModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.model.WithDrawPswModel;
import com.ixvonor.cmssellers.network.UpdatePushIdController;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.CheckHasTransactionController;
import com.ixvonor.cmssellers.network.controller.GetYunKeyController;
import com.ixvonor.cmssellers.network.controller.profile.UserInfoController;
import com.ixvonor.cmssellers.network.controller.profile.UserIsOrderController;
import com.ixvonor.cmssellers.network.controller.profile.UserLogoController;
import com.ixvonor.cmssellers.param.PushParam;
import com.ixvonor.cmssellers.param.UpFile2UpYunParam;
import com.ixvonor.cmssellers.param.UserIsOrderParam;
import com.ixvonor.cmssellers.param.UserLogoParam;
import com.ixvonor.cmssellers.ui.BuyerTagActivity;
import com.ixvonor.cmssellers.ui.LoginActivity;
import com.ixvonor.cmssellers.ui.ReSetPasswordActivity;
import com.ixvonor.cmssellers.ui.TransactionPswMangerActivity;
import com.ixvonor.cmssellers.ui.TransactionPswSetActivity;
import com.ixvonor.cmssellers.upload.UploadFileHelper;
import com.ixvonor.cmssellers.utils.ChoosePictureDialog;
import com.ixvonor.cmssellers.utils.ImageHelper;
import com.ixvonor.cmssellers.utils.PictureListener;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.UploadFile2UpYun;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import retrofit.RetrofitError;

public class AccountBuyerManageFragment extends BaseFragment {

	/**
	 * These view fields are package-visible because the injector assigns them directly. They are
	 * null before injection and after reset.
	 */
	CircleImageView userImage;
	TextView nickNameText;
	TextView userNameText;
	TextView phoneText;
	LinearLayout brandLayout;
	TextView accountStatusText;
	TextView accountStatusInfoText;
	ImageView checkImage;

    private ChoosePictureDialog choosePictureDialog;

    /**
     * Storage settings start empty, and an empty yunBaseUrl is what tells prepareUpload the keys
     * still need fetching. Once filled, they stay cached for later uploads in this fragment
     * instance.
     */
    private String yunBaseUrl = "";
    private String yunFileKey = "";
    private String yunBucketName = "";
    private Bitmap mBitmap;
    /**
     * Camera target path, set in takePhoto and read back in onActivityResult for request code 1.
     * It must keep its value until the camera returns.
     */
    private String tempPhotoPath = "";
    /**
     * Path of the cropped image. It is set from the crop result and used by the upload, the avatar
     * refresh and the posted UserInfoEvent.
     */
    private String localPicturePath = "";
    private ProgressDialog progressDialog;
    /**
     * Remote path chosen in uploadLocalPicture and appended to the bucket host in submitUserLogo,
     * so the saved URL names the object just uploaded.
     */
    private String savePath;//又拍云云保存的地址
    private String avatarUrl;
    private UserInfoController userInfoController;
    private UserLogoController userLogoController;//更新头像
    private GetYunKeyController getYunKeyController;

    private UserIsOrderController userIsOrderController;
    CheckHasTransactionController checkTransactionController;

    /**
     * Brand groups from the last info load that returned labels, passed to the brand picker; null
     * until such a load.
     */
    private ArrayList<CustomerGroup> customerGroups;

	public static AccountBuyerManageFragment newInstance(){
		return new AccountBuyerManageFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_account_buyer_manage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy; onEvent receives the String posts.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The receiver is registered only after the views exist because it writes nickNameText.
		registerReceivers();
		loadUserInfo();
	}

	/**
	 * Every posted String reaches this method; only "refreshUserInfoData" triggers a reload, and
	 * other strings are ignored.
	 */
	public void onEvent(String event) {
		if (event.equals("refreshUserInfoData")) {
			loadUserInfo();
		}
	}

	/**
	 * The controller and its listener are built once and reused. Each call shows the shared
	 * loading dialog, which every outcome of the listener dismisses.
	 */
	private void loadUserInfo(){
		if (userInfoController == null){
			userInfoController = new UserInfoController(new UiDisplayListener<UserInfoModel>() {
				@Override
				public void onDataLoaded(UserInfoModel data) {
					handleSuccess(data);
				}

				public void handleSuccess(UserInfoModel userInfo) {
					ProgressDialogHelper.dismissCurrent();
					if (userInfo != null) {
						if (userInfo.success && userInfo.info != null) {
							// permission is always written, and blanked when absent, so a value
							// from an earlier account cannot linger. The other fields keep their
							// old pref and screen values when the server sends them empty.
							if (StringHelper.isNotEmpty(userInfo.info.permission)) {
								prefs.putString("permission", userInfo.info.permission);
							} else {
								prefs.putString("permission", "");
							}

							if (StringHelper.isNotEmpty(userInfo.info.logo)) {
								prefs.putString("userHead", userInfo.info.logo);
								Picasso.with(getActivity()).load(userInfo.info.logo).placeholder(R.drawable.ic_user_default).into(userImage);
							}

							if (StringHelper.isNotEmpty(userInfo.info.nickname)) {
								prefs.putString("userNikeName", userInfo.info.nickname);
								nickNameText.setText(userInfo.info.nickname);
							}

							if (StringHelper.isNotEmpty(userInfo.info.name)) {
								prefs.putString("userName", userInfo.info.name);
								userNameText.setText(userInfo.info.name);
							}

							if (StringHelper.isNotEmpty(userInfo.info.phone)) {
								prefs.putString("bindPhoneNumber", userInfo.info.phone);
								phoneText.setText(userInfo.info.phone);
							}
							// isDisabled is stored unconditionally as an int, unlike the string
							// fields around it.
							prefs.putInt("isAccountDisEnable", userInfo.info.isDisabled);
							if (StringHelper.isNotEmpty(userInfo.info.telPhone)) {
								prefs.putString("accountTelPhone", userInfo.info.telPhone);
							}

							if (StringHelper.isNotEmpty(userInfo.info.rsaUserId)) {
								prefs.putString("rsaUserId", userInfo.info.rsaUserId);
							}
							updateOrderStatus(userInfo.info.isOrdering);
							// Tag chips are rebuilt from scratch on every load, so repeated
							// refreshes do not duplicate them; a null or empty label list leaves
							// the row empty.
							brandLayout.removeAllViews();
							//获取品牌列表
							if (userInfo.info.labelList != null && userInfo.info.labelList.size() > 0) {
								customerGroups = BuyerTagFragment.toCustomerGroups(userInfo.info.labelList);
								for(int i=0;i<customerGroups.size();i++){
									TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_user_info_brand, null, false);
									view.setText(customerGroups.get(i).name);
									LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
									// The right margin of 8 is in raw pixels, not dp, since
									// setMargins takes pixels.
									params.setMargins(0,0,8,0);
									view.setLayoutParams(params);
									brandLayout.addView(view);
								}
							}
						} else if ("-1111".equals(userInfo.code)) {
							LoginFragment.showLoginFailDialog(getActivity(), userInfo.message);
						} else {
							String message = getString(R.string.tips_not_get_user_info);
							if (StringHelper.isNotEmpty(userInfo.message)) {
								message = userInfo.message;
							}
							ToastHelper.showToastText(getActivity(), message);
						}
					} else {
						ToastHelper.showToastRes(getActivity(), R.string.tips_not_get_user_info);
					}
				}

				@Override
				public void onError(boolean isNetWork, RetrofitError error) {
					ProgressDialogHelper.dismissCurrent();
					if (isNetWork) {
						ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
					} else {
						ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
					}
				}
			});
		}
		ProgressDialogHelper.showDefaultLoading(getActivity());
		userInfoController.execute();
	}

	/**
	 * Keeps the two status texts, the checkbox icon and the "accountIsAcceptOrderBuy" pref in
	 * step. onCheck and submitOrderStatus later read that pref as the current state.
	 */
	private void updateOrderStatus(boolean isOrdering) {
		if(isOrdering) {
			accountStatusText.setText(R.string.label_user_status_accept_order);
			accountStatusInfoText.setText(R.string.label_user_status_accept_order_notify);
		}else {
			accountStatusText.setText(R.string.label_user_status_refuse_order);
			accountStatusInfoText.setText(R.string.label_user_status_refuse_order_notify);
		}
		prefs.putBoolean("accountIsAcceptOrderBuy", isOrdering);
		checkImage.setImageResource(isOrdering ? R.drawable.ic_checkbox_check : R.drawable.ic_checkbox_uncheck);
	}

	/**
	 * The dialog is created once, but its listener is set again on every call. Position 0 starts
	 * the camera and 1 the gallery; other positions do nothing.
	 */
	void onChoosePhoto() {
		if (choosePictureDialog == null)
			choosePictureDialog = new ChoosePictureDialog(getActivity());
		choosePictureDialog.show();
		choosePictureDialog.setPictureListener(new PictureListener() {
			@Override
			public void onPictureProgress(int position) {
				LogUtils.d(TAG, "position -- " + position);
				if (position == 0) { // 从相机
					takePhoto();
				} else if (position == 1) { // 从相册
					pickPhoto();
				}
			}
		});
	}

	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A timestamped name under external storage keeps successive shots from overwriting each
		// other. The camera writes the full image to this file via EXTRA_OUTPUT instead of
		// returning it in the intent.
		tempPhotoPath = Environment.getExternalStorageDirectory() + "/"
				+ System.currentTimeMillis() + ".jpg";
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				tempPhotoPath)));
		startActivityForResult(intent, 1);
	}

	private void pickPhoto() {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// Below KitKat the generic GET_CONTENT chooser is used; from KitKat on, ACTION_PICK on the
		// media store is used. Both return under request code 2.
		if (currentapiVersion < android.os.Build.VERSION_CODES.KITKAT) {
			// 在低版本上使用的选取方式
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, 2);
		} else{
			// 在4.4版本上使用的选取方式
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 2);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the camera, 2 the gallery and UCrop.REQUEST_CROP the crop screen. Results
		// other than RESULT_OK, and any other codes, are ignored.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			cropPicture(new File(tempPhotoPath));
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			if (data.getData() != null) {
				Uri uri = data.getData();
				String pictureName = ImageHelper.getImagePath(getActivity(),
						uri);
				// The gallery Uri is resolved to a file path and decoded once only to check that
				// it is a readable image. The bitmap is kept in mBitmap and recycled in onDestroy,
				// while cropping uses the file itself. An empty path ends the flow silently.
				if (StringHelper.isNotEmpty(pictureName)) {
					File file = new File(pictureName);
					String paths = String.valueOf(file);
					mBitmap = BitmapFactory.decodeFile(paths);
					if (mBitmap != null) {
						cropPicture(file);
					} else {
						ToastHelper.showBriefToast(getActivity(),getString(R.string.error_pic));
					}
				}
			}
		} else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
			final Uri resultUri = UCrop.getOutput(data);
			// The cropped output is resolved back to a path because the uploader takes a local
			// file path.
			localPicturePath = ImageHelper.getImagePath(getContext(), resultUri);
			prepareUpload();
		}
	}

	private void cropPicture(File inPath) {
		// Crop output goes to a timestamped file in the app temp directory. Aspect 1:1 with a 512
		// limit means a 2000×1500 photo comes back as a square of at most 512×512.
		String fileName = AppContact.tempDirectory + System.currentTimeMillis() + ".jpg";
		Uri destinationUri = Uri.fromFile(new File(fileName));
		// Passing the fragment routes the crop result to this fragment's onActivityResult, not
		// only the activity's.
		UCrop.of(Uri.fromFile(inPath), destinationUri)
				.withAspectRatio(1, 1)
				.withMaxResultSize(512, 512)
				.start(getActivity(), this);
	}

	/**
	 *上传跟店头像
	 */
	private void prepareUpload() {
		// Cached storage settings skip the key request. Otherwise getYunKeyListener fills them and
		// starts the upload itself.
		if (StringHelper.isNotEmpty(yunBaseUrl)){
			uploadLocalPicture(localPicturePath);
		}else{
			if (getYunKeyController == null){
				getYunKeyController = new GetYunKeyController(getYunKeyListener);
			}
			getYunKeyController.execute();
		}
	}

	private void uploadLocalPicture(String localFilePath){
		UploadFile2UpYun uploadFile2UpYun = new UploadFile2UpYun(new UploadFileHelper.OnUploadPictureListener() {
			@Override
			public void onPictureUploaded(boolean success, String imageUrl) {
				// The progress dialog exists only once onProgress has fired, hence the null check
				// before dismissing. A failed upload never reaches submitUserLogo.
				if (progressDialog != null) progressDialog.dismiss();
				if (success){
					submitUserLogo();
				}else{
					ToastHelper.showToastRes(getActivity(),R.string.upload_yun_fail);
				}
			}

			@Override
			public void onProgress(long current, long total) {
				if(progressDialog == null){
					progressDialog = new ProgressDialog(getActivity());
					progressDialog.setIndeterminateDrawable(new CircularProgressDrawable.Builder(getActivity())
							.colors(getActivity().getResources().getIntArray(R.array.plus_colors))
							.sweepSpeed(1.0f)
							.strokeWidth(4f)
							.style(CircularProgressDrawable.Style.ROUNDED)
							.build());
					progressDialog.setCanceledOnTouchOutside(true);
				}
				// Progress becomes a whole percent: 512 of 2048 bytes gives 0.25, then 25, shown
				// as the message text followed by "25%".
				float percent = current*1.0f/total*1.0f;
				percent = percent*100f;
				int ratio = (int)percent;
				String text = getString(R.string.upload_head_img_message)+ratio+"%";
				progressDialog.setMessage(text);
				if (!progressDialog.isShowing()){
					progressDialog.show();
				}
			}
		});
		UpFile2UpYunParam params = new UpFile2UpYunParam();
		params.bucket = yunBucketName;
		params.formApiSecret = yunFileKey;
		params.localFilePath = localFilePath;
		// A random UUID under the logo folder gives each upload a unique remote name: the folder,
		// the UUID string, then ".jpg".
		UUID uuid = UUID.randomUUID();
		String touxiang = "/system/mall/user/logo/";
		String end = uuid.toString();
		String type = ".jpg";
		savePath = touxiang	+ end + type;
		params.savePath = savePath;
		uploadFile2UpYun.upload(params);
	}

	private void submitUserLogo() {
		if (userLogoController == null){
			userLogoController = new UserLogoController(userLogoListener);
		}
		// The public URL is the bucket host with savePath appended. It is kept in avatarUrl so the
		// success listener stores the same value in prefs.
		avatarUrl = String.format("http://%1$s.b0.upaiyun.com/", yunBucketName) + savePath;
		UserLogoParam param = new UserLogoParam(avatarUrl);
		userLogoController.setLogoParam(param);
		ProgressDialogHelper.showDefaultLoading(getActivity());
		userLogoController.execute();
	}

	void onModifyPwd(View view) {
		Intent intent = new Intent(getActivity(), ReSetPasswordActivity.class);
		intent.putExtra("type", 1);
		startActivity(intent);
	}

	void onChooseBrand(View view){
		Intent intent = new Intent(getActivity(), BuyerTagActivity.class);
		intent.putParcelableArrayListExtra("data",customerGroups);
		startActivity(intent);
	}

	void onChooseTransaction(){
		if (checkTransactionController == null){
			checkTransactionController = new CheckHasTransactionController(checkTransactionListener);
		}
		checkTransactionController.checkHasTransaction();
	}

	void onCheck(){
		// The dialog wording depends on the stored flag: when orders are accepted it asks to
		// close, otherwise to open. Only the positive button sends the change.
		boolean isOpen =  prefs.getBoolean("accountIsAcceptOrderBuy");
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.include_account_user_isorder, null, false);
		TextView text = (TextView) contentView.findViewById(R.id.tv_text);
		text.setText(isOpen ? R.string.dialog_close_user_in_order_status : R.string.dialog_open_user_in_order_status);
		new MaterialDialog.Builder(getActivity())
				.customView(text,true)
				.positiveText(R.string.tips_sure)
				.negativeText(R.string.cancel)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);
						submitOrderStatus();
					}
				})
				.show();
	}

	private void submitOrderStatus() {
		if (userIsOrderController == null){
			userIsOrderController = new UserIsOrderController(userIsOrderListener);
		}
		UserIsOrderParam orderParam = new UserIsOrderParam();
		// Sends the opposite of the stored state, 0 to stop and 1 to accept. The stored flag is
		// not changed here, only in userIsOrderListener once the server succeeds.
		orderParam.isOrdering = prefs.getBoolean("accountIsAcceptOrderBuy") ? 0 : 1;
		ProgressDialogHelper.showDefaultLoading(getActivity());
		userIsOrderController.submit(orderParam);
	}

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cmssellers.changebindphone");
		filter.addAction("com.cmssellers.changenickname");
		// Only the local broadcast manager delivers to this receiver; it is registered in
		// onViewCreated and removed in onDestroy.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(accountReceiver, filter);
	}

	private BroadcastReceiver accountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// Only the nickname action updates the screen, reading the new name from prefs;
				// the phone action is registered but does nothing here.
				if ("com.cmssellers.changenickname".equals(intent.getAction())) {
					String nikeName = prefs.getString("userNikeName");
					nickNameText.setText(nikeName);
				}
			}
		}
	};

	/**
	 * The chat logout callback can arrive off the main thread, so both outcomes switch to the UI
	 * thread. They do nothing if the fragment is no longer attached.
	 */
	void onLogout() {
		ProgressDialogHelper.showMessageDialog(getActivity(), getString(R.string.on_logout), false);
		AppAccountHelper.getInstance().logout(new EMCallBack() {
			@Override
			public void onSuccess() {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							finishLogout();
						}
					});
				}
			}

			@Override
			public void onError(int i, String s) {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ProgressDialogHelper.dismissCurrent();
							ToastHelper.showShortToast(getActivity(), getString(R.string.user_logout_fail));
						}
					});
				}
			}

			@Override
			public void onProgress(int i, String s) {
			}
		});
	}

	/**
	 * Prepares a push update carrying an empty push id, with no listener attached.
	 */
	private void clearPushId() {
		UpdatePushIdController controller = new UpdatePushIdController(null);
		PushParam pushParam = new PushParam();
		pushParam.pushId = "";
		controller.setPushParam(pushParam);
	}

	private void finishLogout() {
		ProgressDialogHelper.dismissCurrent();
		clearPushId();
		// Credentials and chat login values are blanked rather than removed. A global
		// "com.cmssellers.logout" broadcast goes out before the login screen opens with CLEAR_TOP
		// and this activity finishes.
		prefs.putString("token", "");
		prefs.putString("userPwd", "");
		prefs.putString("userHuanXinImId", "");
		prefs.putString("userHuanXinImPwd", "");
		getActivity().sendBroadcast(new Intent("com.cmssellers.logout"));
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		getActivity().finish();
	}

	private UiDisplayListener<GetYunKeyModel> getYunKeyListener = new UiDisplayListener<GetYunKeyModel>() {
		@Override
		public void onDataLoaded(GetYunKeyModel data) {
			handleSuccess(data);
		}

		public void handleSuccess(GetYunKeyModel result) {
			if (result != null) {
				if (result.success) {
					if (result.info != null) {
						// Each storage value overwrites the cache only when non-empty, and the
						// upload starts once info is present even if some values stayed empty. A
						// null or unsuccessful result shows nothing.
						if (StringHelper.isNotEmpty(result.info.yunBaseUrl)) {
							yunBaseUrl = result.info.yunBaseUrl;
						}
						if (StringHelper.isNotEmpty(result.info.yunBucketName)) {
							yunBucketName = result.info.yunBucketName;
						}
						if (StringHelper.isNotEmpty(result.info.yunFileKey)) {
							yunFileKey = result.info.yunFileKey;
						}
						uploadLocalPicture(localPicturePath);
					} else {
						ToastHelper.showToastRes(getActivity(), R.string.get_yun_info);
					}
				}
			}
		}

		@Override
		public void onError(boolean isNetWork, RetrofitError error) {
			if (isNetWork) {
				ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
			} else {
				ToastHelper.showToastText(getActivity(),getString(R.string.server_error));
			}
		}
	};

	private UiDisplayListener<DefaultBaseModel> userLogoListener = new UiDisplayListener<DefaultBaseModel>() {

		@Override
		public void onDataLoaded(DefaultBaseModel data) {
			handleSuccess(data);
		}

		public void handleSuccess(DefaultBaseModel result) {
			ProgressDialogHelper.dismissCurrent();
			if (result != null && result.success) {
				// The avatar is redrawn from the local crop rather than the remote URL, while
				// prefs get the remote URL; the posted UserInfoEvent carries the local path.
				if (StringHelper.isNotEmpty(localPicturePath)) {
					Picasso.with(getActivity())
							.load(new File(localPicturePath))
							.placeholder(R.drawable.ic_user_default)
							.into(userImage);
					prefs.putString("userHead", avatarUrl);
				}
				ToastHelper.showShortToast(getActivity(),
						getString(R.string.upload_file_file_success));
				UserInfoEvent userInfoEvent = new UserInfoEvent();
				userInfoEvent.avatars = localPicturePath;
				EventBus.getDefault().post(userInfoEvent);
			} else {
				ToastHelper.showShortToast(getActivity(),
						getString(R.string.upload_error));
			}
		}

		@Override
		public void onError(boolean isNetWork, RetrofitError error) {
			ProgressDialogHelper.dismissCurrent();
			if (isNetWork) {
				ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
			} else {
				ToastHelper.showToastText(getActivity(), getString(R.string.upload_error));
			}
		}
	};

	private UiDisplayListener<V2BaseModel> userIsOrderListener = new UiDisplayListener<V2BaseModel>() {
		@Override
		public void onDataLoaded(V2BaseModel data) {
			handleSuccess(data);
		}

		public void handleSuccess(V2BaseModel userIsOrder) {
			ProgressDialogHelper.dismissCurrent();
			// On success the UI flips from the stored flag, which then becomes the new state. A
			// reply without meta, or a failure without a message, shows nothing.
			if (userIsOrder != null && userIsOrder.meta != null) {
				if (userIsOrder.meta.isSuccess()) {
					EventBus.getDefault().post(new UserInfoEvent());
					updateOrderStatus(!prefs.getBoolean("accountIsAcceptOrderBuy"));
				} else {
					if (StringHelper.isNotEmpty(userIsOrder.meta.msg)) {
						ToastHelper.showToastText(getActivity(),
								userIsOrder.meta.msg);
					}
				}
			}
		}

		@Override
		public void onError(boolean isNetWork, RetrofitError error) {
			ProgressDialogHelper.dismissCurrent();
			if (isNetWork) {
				ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
			} else {
				ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
			}
		}
	};

	private UiDisplayListener<DefaultV2Bean<WithDrawPswModel>> checkTransactionListener = new UiDisplayListener<DefaultV2Bean<WithDrawPswModel>>() {
		@Override
		public void onDataLoaded(DefaultV2Bean<WithDrawPswModel> data) {
			handleSuccess(data);
		}

		public void handleSuccess(DefaultV2Bean<WithDrawPswModel> result) {
			// A true checkError opens the management screen when a password is set, otherwise the
			// setup screen. Failure shows meta.msg, or a server-error text when meta is null.
			if (result.checkError()) {
				if (result.result.hasSetPsw()){
					//跳转到交易密码管理页面
					TransactionPswMangerActivity.start(getActivity());
				} else {
					//跳转到设置提现密码界面
					TransactionPswSetActivity.launch(getActivity(), false);
				}
			} else {
				String msg = result.meta != null ? result.meta.msg : getString(R.string.server_error);
				ToastHelper.showToastText(getActivity(), msg);
			}
		}

		@Override
		public void onError(boolean isNetWork, RetrofitError error) {
			if (isNetWork) {
				ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
			} else {
				ToastHelper.showToastText(getActivity(),getString(R.string.server_error));
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page timing starts here and ends in onPause under the same TAG.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onDestroy() {

		// Detaching listeners first keeps late network replies from touching views or
		// getActivity() after destruction.
		if (userLogoController != null){
			userLogoController.setListener(null);
		}
		if (getYunKeyController != null){
			getYunKeyController.setListener(null);
		}

		if (userInfoController != null){
			userInfoController.setListener(null);
		}

		if (checkTransactionController != null){
			checkTransactionController.setListener(null);
		}

		if (userIsOrderController != null){
			userIsOrderController.setListener(null);
		}

		// Recycles the bitmap kept from the gallery check, unless it is already recycled.
		if (mBitmap != null && !mBitmap.isRecycled()){
			mBitmap.recycle();
		}
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(accountReceiver);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
