/*
 * Shows the seller's account page and runs its actions: loading the profile, changing the avatar,
 * toggling whether the account accepts orders, opening transaction-password screens and logging
 * out. The profile comes from UserInfoController; its fields go both into the views and into
 * prefs, which later steps read back. The avatar path is a chain of callbacks: a camera or gallery
 * result is cropped by UCrop, the crop is uploaded with keys fetched once and cached, and the
 * resulting remote URL is sent to UserLogoController. The accept-order flag in prefs is both the
 * source of the dialog text and the value the toggle request inverts. onDestroy detaches every
 * controller listener and unregisters the local broadcast receiver.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.easemob.EMCallBack;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppContact;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.event.UserInfoEvent;
import com.ixvonor.cmssellers.fragment.login.LoginFragment;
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
import com.ixvonor.cmssellers.ui.LoginActivity;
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
import java.util.UUID;

import retrofit.RetrofitError;

public class AccountManageFragment extends BaseFragment {

    public static AccountManageFragment newInstance() {

        return new AccountManageFragment();
    }
    /**
     * Package-private so the view injector in this package can assign them; they are null before
     * injection, so callbacks that touch them must run while the view exists.
     */
    CircleImageView avatarImage;
    TextView nickNameText;
    TextView nameText;
    TextView phoneText;
    TextView statusText;
    TextView statusInfoText;
    ImageView checkImage;
    /**
     * Each controller below is created on first use and reused, so repeated taps reuse one
     * instance and its listener.
     */
    CheckHasTransactionController checkHasTransactionController;
    private ProgressDialog progressDialog;
    private UserInfoController userInfoController;
    private UserIsOrderController userIsOrderController;
    /**
     * Remote path chosen by uploadPicture and read later by submitUserLogo to build logoUrl, so
     * the two must run in that order.
     */
    private String uploadSavePath;
    private String logoUrl;
    private ChoosePictureDialog choosePictureDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerReceivers();
        loadUserInfo();
    }

    /**
     * A loading dialog is shown before the request, and both onDataLoaded and onError dismiss it,
     * so each outcome clears it.
     */
    private void loadUserInfo() {
        if (userInfoController == null) {
            userInfoController = new UserInfoController(new UiDisplayListener<UserInfoModel>() {
                @Override
                public void onDataLoaded(UserInfoModel model) {
                    handleUserInfo(model);
                }

                public void handleUserInfo(UserInfoModel model) {
                    ProgressDialogHelper.dismissCurrent();
                    if (model != null) {
                        if (model.success && model.info != null) {
                            // Permission is written even when empty so a value from an earlier
                            // account does not linger; the other profile fields are written only
                            // when non-empty, leaving any older stored value in place.
                            if (StringHelper.isNotEmpty(model.info.permission)) {
                                prefs.putString("permission", model.info.permission);
                            } else {
                                prefs.putString("permission", "");
                            }
                            if (StringHelper.isNotEmpty(model.info.logo)) {
                                prefs.putString("userHead", model.info.logo);
                                Picasso.with(getActivity()).load(
                                        model.info.logo).placeholder(R.drawable.ic_user_default).into(avatarImage);
                            }
                            if (StringHelper.isNotEmpty(model.info.nickname)) {
                                prefs.putString("userNikeName", model.info.nickname);
                                nickNameText.setText(model.info.nickname);
                            }
                            if (StringHelper.isNotEmpty(model.info.name)) {
                                prefs.putString("userName", model.info.name);
                                nameText.setText(model.info.name);
                            }
                            if (StringHelper.isNotEmpty(model.info.phone)) {
                                prefs.putString("bindPhoneNumber", model.info.phone);
                                phoneText.setText(model.info.phone);
                            }
                            // isDisabled is stored as given with no check, unlike the string
                            // fields.
                            prefs.putInt("isAccountDisEnable", model.info.isDisabled);
                            if (StringHelper.isNotEmpty(model.info.telPhone)) {
                                prefs.putString("accountTelPhone", model.info.telPhone);
                            }
                            if (StringHelper.isNotEmpty(model.info.rsaUserId)) {
                                prefs.putString("rsaUserId", model.info.rsaUserId);
                            }
                            // Syncs the accept-order views and the prefs flag that
                            // showAcceptOrderDialog and submitAcceptOrder read.
                            updateAcceptOrderStatus(model.info.isOrdering);
                        } else if ("-1111".equals(model.code)) {
                            LoginFragment.showLoginFailDialog(getActivity(), model.message);
                        } else {
                            String tips = getString(R.string.tips_not_get_user_info);
                            if (StringHelper.isNotEmpty(model.message)) {
                                tips = model.message;
                            }
                            ToastHelper.showToastText(getActivity(), tips);
                        }

                    } else {
                        ToastHelper.showToastRes(getActivity(), R.string.tips_not_get_user_info);
                    }
                }

                @Override
                public void onError(boolean isNetworkError, RetrofitError error) {
                    ProgressDialogHelper.dismissCurrent();
                    if (isNetworkError) {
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
     * Keeps the two labels, the checkbox icon and the stored accountIsAcceptOrderGuider flag in
     * step; every change to the accept-order state goes through here.
     */
    private void updateAcceptOrderStatus(boolean isAcceptOrder) {
        if (isAcceptOrder) {
            statusText.setText(R.string.label_user_status_accept_order);
            statusInfoText.setText(R.string.label_user_status_accept_order_notify);
        } else {
            statusText.setText(R.string.label_user_status_refuse_order);
            statusInfoText.setText(R.string.label_user_status_refuse_order_notify);
        }
        prefs.putBoolean("accountIsAcceptOrderGuider", isAcceptOrder);
        checkImage.setImageResource(isAcceptOrder ? R.drawable.ic_checkbox_check : R.drawable.ic_checkbox_uncheck);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_account_manage;
    }

    void showChoosePictureDialog() {
        if (choosePictureDialog == null) {
            choosePictureDialog = new ChoosePictureDialog(getActivity());
        }
        choosePictureDialog.show();
        // The listener is set on every call, replacing the earlier one on the reused dialog.
        // Position 0 starts the camera and 1 the gallery; any other position does nothing.
        choosePictureDialog.setPictureListener(new PictureListener() {
            @Override
            public void onPictureProgress(int position) {
                LogUtils.d(TAG, "position -- " + position);
                if (position == 0) {
                    takePhoto();
                } else if (position == 1) {
                    pickFromGallery();
                }
            }
        });
    }

    //取照片
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The path is kept in a field because the camera result carries no path; onActivityResult
        // for request 1 reads it to find the photo.
        photoPath = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(intent, 1);
    }

    //相册中找
    private void pickFromGallery() {
        // Below KITKAT the generic content picker is used, otherwise the media-store picker; both
        // use request code 2, so onActivityResult handles them alike.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 2);
        }
    }

    private Bitmap mBitmap;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, so a cancelled camera, gallery or crop step
        // leaves the avatar as it was.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            cropImage(new File(photoPath));
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Nothing happens when the gallery returns no Uri or a path cannot be resolved from
            // it.
            if (data.getData() != null) {
                String path = ImageHelper.getImagePath(getActivity(), data.getData());
                if (StringHelper.isNotEmpty(path)) {
                    File file = new File(path);
                    // The full image is decoded only to check that the file is a readable picture;
                    // the bitmap is kept in mBitmap and recycled in onDestroy.
                    mBitmap = BitmapFactory.decodeFile(String.valueOf(file));
                    if (mBitmap != null) {
                        cropImage(file);
                    } else {
                        ToastHelper.showBriefToast(getActivity(), getString(R.string.error_pic));
                    }
                }
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            final Uri resultUri = UCrop.getOutput(data);
            // The cropped file's path is kept in localAvatarPath, which the upload and the logo
            // listener both read later.
            localAvatarPath = ImageHelper.getImagePath(getContext(), resultUri);
            prepareUpload();
        }
    }

    /**
     * 裁剪图片
     * 1、进行宽高的比例化，计算
     */
    private void cropImage(File file) {
        // The crop is written to the temp directory under a timestamped name, so each crop gets
        // its own file.
        String photoCropPath = AppContact.tempDirectory + System.currentTimeMillis() + ".jpg";
        Uri destinationUri = Uri.fromFile(new File(photoCropPath));
        // Forces a square crop scaled to at most 512 by 512; for example, a 3000 by 2000 photo
        // yields a square of no more than 512 pixels a side. The result returns through this
        // fragment's onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(Uri.fromFile(file), destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(512, 512)
                .start(getActivity(), this);
    }

    /**
     * Upload settings filled by getYunKeyListener and kept for the fragment's life; empty strings
     * mean they have not been fetched yet.
     */
    private String yunBaseUrl = "";
    private String yunFileKey = "";
    private String yunBucketName = "";
    private String photoPath = "";
    private String localAvatarPath = "";

    /**
     * Only yunBaseUrl is checked as the marker that settings are cached; bucket and key are
     * assumed to have arrived with it.
     */
    private void prepareUpload() {
        //如果已经获取上传信息，那么重复使用
        if (StringHelper.isNotEmpty(yunBaseUrl)) {
            uploadPicture(localAvatarPath);
        } else {
            //如果不存在上传参数，那么重新获取
            if (getYunKeyController == null) {
                getYunKeyController = new GetYunKeyController(getYunKeyListener);
            }
            getYunKeyController.execute();
        }
    }

    private GetYunKeyController getYunKeyController;

    private UiDisplayListener<GetYunKeyModel> getYunKeyListener = new UiDisplayListener<GetYunKeyModel>() {
        @Override
        public void onDataLoaded(GetYunKeyModel getYunKeyModel) {
            handleYunKey(getYunKeyModel);
        }

        public void handleYunKey(GetYunKeyModel getYunKeyModel) {
            // A null or unsuccessful response ends here with no message; only a successful
            // response without info shows a toast.
            if (getYunKeyModel != null && getYunKeyModel.success) {
                if (getYunKeyModel.info != null) {
                    // Each value is replaced only when the response has a non-empty one, so a
                    // partial response keeps earlier values.
                    if (StringHelper.isNotEmpty(getYunKeyModel.info.yunBaseUrl)) {
                        yunBaseUrl = getYunKeyModel.info.yunBaseUrl;
                    }
                    if (StringHelper.isNotEmpty(getYunKeyModel.info.yunBucketName)) {
                        yunBucketName = getYunKeyModel.info.yunBucketName;
                    }
                    if (StringHelper.isNotEmpty(getYunKeyModel.info.yunFileKey)) {
                        yunFileKey = getYunKeyModel.info.yunFileKey;
                    }
                    // Starts the upload after the settings are stored, continuing the avatar chain
                    // begun in prepareUpload.
                    uploadPicture(localAvatarPath);
                } else {
                    ToastHelper.showToastRes(getActivity(), R.string.get_yun_info);
                }
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            if (isNetworkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };


    private UserLogoController userLogoController;

    private void uploadPicture(String localAvatarPath) {
        // A new uploader is built on each call; on success it continues to submitUserLogo, and on
        // failure the chain ends with a toast.
        UploadFile2UpYun uploadFile2UpYun = new UploadFile2UpYun(new UploadFileHelper.OnUploadPictureListener() {
            @Override
            public void onPictureUploaded(boolean isSuccess, String remoteUrl) {
                // The progress dialog exists only if a progress callback ran, hence the null check
                // before dismissing.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (isSuccess) {
                    submitUserLogo();
                } else {
                    ToastHelper.showToastRes(getActivity(), R.string.upload_yun_fail);
                }
            }

            @Override
            public void onProgress(long progress, long total) {
                // The dialog is created on the first progress callback and reused for later
                // uploads, so its look is set up only once.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(getActivity());
                    CircularProgressDrawable progressDrawable = new CircularProgressDrawable.Builder(getActivity())
                            .colors(getActivity().getResources().getIntArray(R.array.plus_colors))
                            .sweepSpeed(1f)
                            .strokeWidth(4f)
                            .style(CircularProgressDrawable.Style.ROUNDED)
                            .build();

                    progressDialog.setIndeterminateDrawable(progressDrawable);
                    progressDialog.setCanceledOnTouchOutside(true);
                }
                // Percentage of bytes sent, truncated toward zero; for example, 512 of 2048 gives
                // 0.25 times 100, which is 25, and the message ends in 25%.
                int percent = (int) (progress * 1.0f / total * 1.0f * 100);
                String text = getString(R.string.upload_head_img_message) + percent + "%";
                progressDialog.setMessage(text);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
        UpFile2UpYunParam upFile2QiniuParam = new UpFile2UpYunParam();
        upFile2QiniuParam.bucket = yunBucketName;
        upFile2QiniuParam.formApiSecret = yunFileKey;
        upFile2QiniuParam.localFilePath = localAvatarPath;
        // A random UUID names each upload, so a new avatar never overwrites an earlier remote
        // file.
        uploadSavePath = "/system/mall/user/logo/" + UUID.randomUUID().toString() + ".jpg";
        upFile2QiniuParam.savePath = uploadSavePath;
        uploadFile2UpYun.upload(upFile2QiniuParam);
    }

    private UiDisplayListener<DefaultBaseModel> userLogoListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel model) {
            handleUserLogo(model);
        }

        public void handleUserLogo(DefaultBaseModel model) {
            ProgressDialogHelper.dismissCurrent();
            if (model != null && model.success) {
                // The avatar view loads the local cropped file instead of the remote copy, while
                // prefs store the remote logoUrl set in submitUserLogo.
                if (StringHelper.isNotEmpty(localAvatarPath)) {
                    Picasso.with(getActivity()).load(new File(localAvatarPath)).placeholder(R.drawable.ic_user_default).into(avatarImage);
                    prefs.putString("userHead", logoUrl);
                }
                ToastHelper.showShortToast(getActivity(), getString(R.string.upload_file_file_success));
                UserInfoEvent userInfoEvent = new UserInfoEvent();
                // The event carries the local file path to subscribers, not the remote URL.
                userInfoEvent.avatars = localAvatarPath;
                EventBus.getDefault().post(userInfoEvent);
            } else {
                ToastHelper.showShortToast(getActivity(), getString(R.string.upload_error));
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (isNetworkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.upload_error));
            }
        }
    };

    private void submitUserLogo() {
        if (userLogoController == null) {
            userLogoController = new UserLogoController(userLogoListener);
        }
        // The remote URL is the bucket's host joined with the save path chosen in uploadPicture;
        // it is kept in logoUrl for the listener to store once the server accepts it.
        logoUrl = String.format("http://%1$s.b0.upaiyun.com/", yunBucketName) + uploadSavePath;
        UserLogoParam userLogoParam = new UserLogoParam(logoUrl);
        userLogoController.setLogoParam(userLogoParam);
        ProgressDialogHelper.showDefaultLoading(getActivity());
        userLogoController.execute();
    }

    /**
     * The result goes to checkTransactionListener, which picks the password screen to open.
     */
    void checkTransaction() {
        if (checkHasTransactionController == null) {
            checkHasTransactionController = new CheckHasTransactionController(checkTransactionListener);
        }
        checkHasTransactionController.checkHasTransaction();
    }


    void showAcceptOrderDialog() {
        // The flag written by updateAcceptOrderStatus picks the prompt: turning order acceptance
        // off when on, or on when off.
        boolean isAcceptOrder = prefs.getBoolean("accountIsAcceptOrderGuider");
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.include_account_user_isorder, null, false);
        TextView textView = (TextView) rootView.findViewById(R.id.tv_text);
        textView.setText(isAcceptOrder ? R.string.dialog_close_user_in_order_status : R.string.dialog_open_user_in_order_status);
        new MaterialDialog.Builder(getActivity())
                .customView(textView, true)
                .positiveText(R.string.tips_sure).negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        submitAcceptOrder();
                    }
                }).show();
    }

    private void submitAcceptOrder() {
        if (userIsOrderController == null) {
            userIsOrderController = new UserIsOrderController(userIsOrderListener);
        }
        UserIsOrderParam userIsOrderParam = new UserIsOrderParam();
        // Sends the opposite of the stored flag: a stored true sends 0 and a stored false sends 1.
        userIsOrderParam.isOrdering = prefs.getBoolean("accountIsAcceptOrderGuider") ? 0 : 1;
        ProgressDialogHelper.showDefaultLoading(getActivity());
        userIsOrderController.submit(userIsOrderParam);
    }

    private UiDisplayListener<V2BaseModel> userIsOrderListener = new UiDisplayListener<V2BaseModel>() {
        @Override
        public void onDataLoaded(V2BaseModel model) {
            handleUserIsOrder(model);
        }

        public void handleUserIsOrder(V2BaseModel model) {
            ProgressDialogHelper.dismissCurrent();
            if (model != null && model.meta != null) {
                // On success the new state is derived by inverting the stored flag rather than
                // taken from the response, which mirrors the value sent in submitAcceptOrder.
                if (model.meta.isSuccess()) {
                    EventBus.getDefault().post(new UserInfoEvent());
                    boolean isAcceptOrder = prefs.getBoolean("accountIsAcceptOrderGuider");
                    isAcceptOrder = !isAcceptOrder;
                    updateAcceptOrderStatus(isAcceptOrder);
                } else {
                    // A failure with an empty message, or a response without meta, only dismisses
                    // the loading dialog.
                    if (StringHelper.isNotEmpty(model.meta.msg)) {
                        ToastHelper.showToastText(getActivity(), model.meta.msg);
                    }
                }
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (isNetworkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    private UiDisplayListener<DefaultV2Bean<WithDrawPswModel>> checkTransactionListener = new UiDisplayListener<DefaultV2Bean<WithDrawPswModel>>() {
        /**
         * data has been loaded.
         *
         * @param model data
         */
        @Override
        public void onDataLoaded(DefaultV2Bean<WithDrawPswModel> model) {
            handleCheckTransaction(model);
        }

        public void handleCheckTransaction(DefaultV2Bean<WithDrawPswModel> model) {
            // checkError returning true is the path that opens a screen; hasSetPsw picks the
            // password manager when a password exists, or the set-password screen otherwise.
            if (model.checkError()) {
                if (model.result.hasSetPsw()) {
                    TransactionPswMangerActivity.start(getActivity());
                } else {
                    TransactionPswSetActivity.launch(getActivity(), false);
                }
            } else {
                // Falls back to the generic server-error text when the response has no meta.
                ToastHelper.showToastText(getActivity(), model.meta != null ? model.meta.msg : getString(R.string.server_error));
            }
        }

        /**
         * An error
         *
         * @param isHasNetWork network status
         * @param error        error
         */
        @Override
        public void onError(boolean isHasNetWork, RetrofitError error) {
            Log.e("_____error", error.getMessage());
            // Here a true first argument shows the network-unavailable toast, as named by this
            // listener's own parameter.
            if (isHasNetWork) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    /**
     * Only bind-phone and nickname changes are handled; both reread prefs, so senders must store
     * the new value before broadcasting.
     */
    private BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("com.cmssellers.changebindphone".equals(intent.getAction())) {
                    String phone = prefs.getString("bindPhoneNumber");
                    phoneText.setText(phone);
                } else if ("com.cmssellers.changenickname".equals(intent.getAction())) {
                    String nickName = prefs.getString("userNikeName");
                    nickNameText.setText(nickName);
                }
            }
        }
    };

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent through that manager in this
     * app arrive; onDestroy unregisters it.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cmssellers.changebindphone");
        intentFilter.addAction("com.cmssellers.changenickname");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(accountReceiver, intentFilter);
    }

    void doLogout() {
        // A blocking message dialog stays up until the logout callback dismisses it.
        final String message = getString(R.string.on_logout);
        ProgressDialogHelper.showMessageDialog(getActivity(), message, false);
        AppAccountHelper.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                // The callbacks are posted to the UI thread before touching views; the null check
                // skips them when the fragment is no longer attached.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            logout();
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ProgressDialogHelper.dismissCurrent();
                            String logoutText = getString(R.string.user_logout_fail);
                            ToastHelper.showShortToast(getActivity(), logoutText);
                        }
                    });
                }
            }
        });
    }

    private void updatePushId() {
        UpdatePushIdController controller = new UpdatePushIdController(null);
        PushParam param = new PushParam();
        param.pushId = "";
        controller.setPushParam(param);
    }

    /**
     * Clears the stored token, password and IM credentials by writing empty strings, then sends a
     * normal app-wide broadcast, not a local one, before opening login.
     */
    private void logout() {
        ProgressDialogHelper.dismissCurrent();
        updatePushId();
        prefs.putString("token", "");
        prefs.putString("userPwd", "");
        prefs.putString("userHuanXinImId", "");
        prefs.putString("userHuanXinImPwd", "");
        getActivity().sendBroadcast(new Intent("com.cmssellers.logout"));
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        // CLEAR_TOP removes activities above an existing LoginActivity, and finish closes the
        // current one, so back does not return to the account page.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(loginIntent);
        getActivity().finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired with the same TAG in onResume and onPause so the analytics
        // page time covers only the visible period.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        // Detaching listeners keeps responses that arrive after destruction from calling back into
        // this fragment.
        if (userLogoController != null) {
            userLogoController.setListener(null);
        }
        if (getYunKeyController != null) {
            getYunKeyController.setListener(null);
        }
        if (userInfoController != null) {
            userInfoController.setListener(null);
        }
        if (checkHasTransactionController != null) {
            checkHasTransactionController.setListener(null);
        }
        if (userIsOrderController != null) {
            userIsOrderController.setListener(null);
        }
        // Frees the bitmap decoded to check gallery picks, unless it was already recycled.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(accountReceiver);
        super.onDestroy();
    }
}
