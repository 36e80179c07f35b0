/*
 * Collects a clerk certification request and submits it: up to four photos, a phone number, a
 * description, an administrative area and, for role 1, a mall and a shop. Tapping a photo frame
 * records its slot in currentPicIndex. The camera or gallery result then goes through a crop, and
 * the cropped file is uploaded, after lazily fetching upload credentials; each successful upload
 * stores that slot's URL. The location arrives either as a LocationData event or from the area
 * picker; either way it clears the mall and shop choices and resolves the province and area ids
 * from the app-wide city list. Applying validates the inputs, builds the audit parameters and, on
 * success, marks the account status and restarts the task at the home screen.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatEditText;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.app.AppContact;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.ChooseCityInfo;
import com.ixvonor.cmssellers.bean.CityInfo;
import com.ixvonor.cmssellers.bean.LocationData;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.CityInfoModel;
import com.ixvonor.cmssellers.model.GetYunKeyModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.CityInfoController;
import com.ixvonor.cmssellers.network.controller.GetYunKeyController;
import com.ixvonor.cmssellers.network.controller.login.UserAuditController;
import com.ixvonor.cmssellers.param.UpFile2UpYunParam;
import com.ixvonor.cmssellers.param.UserAuditParam;
import com.ixvonor.cmssellers.ui.BrandListActivity;
import com.ixvonor.cmssellers.ui.ChooseAdministrativeAreaAddressActivity;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.MallListActivity;
import com.ixvonor.cmssellers.upload.UploadFileHelper;
import com.ixvonor.cmssellers.utils.ChoosePictureDialog;
import com.ixvonor.cmssellers.utils.ImageHelper;
import com.ixvonor.cmssellers.utils.LocationHelper;
import com.ixvonor.cmssellers.utils.PictureListener;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.UploadFile2UpYun;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import retrofit.RetrofitError;

public class ClerkCertificationUserFragment extends BaseFragment {
    ImageView mImgIdCardFront;
    ImageView mImgIdCardNegative;
    ImageView mImgWorkPic;
    ImageView mImgOtherPic;
    DonutProgress mDonutProgress1;
    DonutProgress mDonutProgress2;
    DonutProgress mDonutProgress3;
    DonutProgress mDonutProgress4;
    View mFlCardFront;
    View mFlCardNegative;
    View mFlWorkPic;
    View mFlOtherPic;
    View mLlCardFrontNotify;
    View mLlCardNegativeNotify;
    View mLlWorkPicNotify;
    View mLlOtherPicNotify;
    View mLlOtherPic;
    TextView mTvCity;
    AppCompatEditText mEtPhoneNum;
    AppCompatEditText mEtDescription;
    TextView mTvShop;
    TextView mTvBrand;
    TextView mTvCategory;
    View mViewLine;
    View mTvShopNotify;
    View mLlMall;
    View mLlBrand;
    View mLlCategory;
    private UserAuditController userAuditController;
    private String brandId;
    private String cityId;
    private String areaId;
    private String provinceId;
    private String mallId;
    private String shopId;
    /**
     * Starts at 1 and is replaced from preferences in setupViews. validateInput applies the work
     * photo and mall/shop checks only when this is 1, and any other value is treated like role 2.
     */
    private int userRole = 1;
    private ChoosePictureDialog choosePictureDialog;
    /**
     * Holds the photo slot index from 0 to 3. It is read only after the picker, crop and
     * credential round trips finish, so it must still name the slot the user tapped when the
     * upload starts.
     */
    private int currentPicIndex = 0;
    /**
     * Maps a slot to the public URL of its last successful upload. A failed upload leaves an
     * earlier entry for that slot in place.
     */
    private HashMap<Integer, String> uploadedUrls = new HashMap<>();
    /**
     * Carries the image path between asynchronous steps: first the camera output file, then the
     * gallery file, then the cropped and scaled file.
     */
    private String localFilePath;
    /**
     * These two values serve as the crop aspect ratio, the maximum crop size and the scaling
     * target.
     */
    private int cropWidth = 340;
    private int cropHeight = 216;
    /**
     * These three stay empty until a credential response supplies them; a non-empty yunFileKey is
     * what lets later uploads skip the credential request.
     */
    private String yunBaseUrl = "";
    private String yunFileKey = "";
    private String yunBucketName = "";
    private GetYunKeyController getYunKeyController;
    /**
     * Holds one uploader per slot, created on the first upload to that slot and reused afterwards.
     * Each one is destroyed in onDestroy.
     */
    private HashMap<Integer, UploadFile2UpYun> uploaders = new HashMap<>();
    /**
     * Marks a slot as busy from the start of its upload until the result callback arrives;
     * onChoosePic refuses to reopen a busy slot.
     */
    private boolean[] uploading = {false, false, false, false};
    private ImageView[] picViews = new ImageView[4];
    private View[] notifyViews = new View[4];
    private DonutProgress[] progressViews = new DonutProgress[4];
    /**
     * Holds the remote path of the latest upload for each slot. The result callback reads it, so
     * it must be written before upload starts.
     */
    private String[] savePaths = new String[4];
    private UiDisplayListener<GetYunKeyModel> getYunKeyListener = new UiDisplayListener<GetYunKeyModel>() {
        @Override
        public void onDataLoaded(GetYunKeyModel data) {
            handleYunKey(data);
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            String msg;
            if (isNetworkError) {
                msg = getString(R.string.network_not_available);
            } else {
                msg = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), msg);
        }

        // Dismisses the loading dialog first, whatever the outcome. Only non-empty credential
        // values overwrite the stored ones. After that the upload deferred by
        // uploadPictureOrFetchKey resumes for the current slot and path. A failed response without
        // a message shows nothing.
        private void handleYunKey(GetYunKeyModel model) {
            ProgressDialogHelper.dismissCurrent();
            if (model != null && model.success) {
                if (model.info != null) {
                    if (StringHelper.isNotEmpty(model.info.yunBaseUrl)) {
                        yunBaseUrl = model.info.yunBaseUrl;
                    }
                    if (StringHelper.isNotEmpty(model.info.yunBucketName)) {
                        yunBucketName = model.info.yunBucketName;
                    }
                    if (StringHelper.isNotEmpty(model.info.yunFileKey)) {
                        yunFileKey = model.info.yunFileKey;
                    }
                    uploadPicture(currentPicIndex, localFilePath);
                } else {
                    ToastHelper.showToastRes(getActivity(), R.string.upload_yun_fail);
                }
            } else if (model != null && StringHelper.isNotEmpty(model.message)) {
                ToastHelper.showToastText(getActivity(), model.message);
            }
        }
    };

    /**
     * Holds the save path generated most recently for any slot.
     */
    private String uploadSavePath;
    private UiDisplayListener<V2BaseModel> auditListener = new UiDisplayListener<V2BaseModel>() {
        @Override
        public void onDataLoaded(V2BaseModel data) {
            handleAuditResult(data);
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

        // On success it stores account status "2" and opens the home screen in a cleared new task,
        // so Back cannot return here, then finishes the host. On failure it shows the server's
        // message if there is one, otherwise a generic error.
        private void handleAuditResult(V2BaseModel model) {
            ProgressDialogHelper.dismissCurrent();
            if (model != null && model.meta != null) {
                if (model.meta.isSuccess()) {
                    prefs.putString("accountStatus", "2");
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                    // FLAG_ACTIVITY_NEW_TASK, so both are set.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    String msg = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(model.meta.msg)) {
                        msg = model.meta.msg;
                    }
                    ToastHelper.showToastText(getActivity(), msg);
                }
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };
    private String districtName;
    private String province;

    public static ClerkCertificationUserFragment newInstance() {
        return new ClerkCertificationUserFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets onEvent(LocationData) receive location events; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clerk_certification_user;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * Applies role-specific visibility, prefills the bound phone number and sizes the four frames.
     * Frame width is half of the screen minus 40dp. For example, a 1080 px screen at density 3
     * gives (1080 - 120) / 2 = 480, and the height is 480 * 54 / 85 = 304 after integer division.
     */
    private void setupViews() {
        userRole = prefs.getInt("userChooseRole");
        // role 2 hides the shop, brand and extra picture sections
        if (userRole == 2) {
            mLlOtherPic.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
            mTvShopNotify.setVisibility(View.GONE);
            mLlMall.setVisibility(View.GONE);
            mLlBrand.setVisibility(View.GONE);
            mLlCategory.setVisibility(View.GONE);
        }
        mEtPhoneNum.setText(prefs.getString("bindPhoneNumber"));
        int width = (Utils.getScreenWidth(getActivity())- Utils.dip2px(getActivity(),40.0f))/2;
        int height = width*54/85;

        // The cast requires each frame's parent to be a LinearLayout; any other parent makes it
        // throw ClassCastException.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mFlCardFront.getLayoutParams();
        params1.width = width;
        params1.height = height;
        mFlCardFront.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mFlCardNegative.getLayoutParams();
        params2.width = width;
        params2.height = height;
        mFlCardNegative.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) mFlWorkPic.getLayoutParams();
        params3.width = width;
        params3.height = height;
        mFlWorkPic.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) mFlOtherPic.getLayoutParams();
        params4.width = width;
        params4.height = height;
        mFlOtherPic.setLayoutParams(params4);

        // Slot order here must match the indices that onChoosePic assigns, because every per-slot
        // array is indexed the same way.
        picViews[0] = mImgIdCardFront;
        picViews[1] = mImgIdCardNegative;
        picViews[2] = mImgWorkPic;
        picViews[3] = mImgOtherPic;

        notifyViews[0] = mLlCardFrontNotify;
        notifyViews[1] = mLlCardNegativeNotify;
        notifyViews[2] = mLlWorkPicNotify;
        notifyViews[3] = mLlOtherPicNotify;

        progressViews[0] = mDonutProgress1;
        progressViews[1] = mDonutProgress2;
        progressViews[2] = mDonutProgress3;
        progressViews[3] = mDonutProgress4;

        String phone = getString(R.string.tips_clerkcer_phone_info);
        SpannableString ss = new SpannableString(phone);
        // Shrinks the hint to 80% from index 3 to the end, leaving the first three characters at
        // full size. A hint string shorter than three characters makes setSpan throw.
        ss.setSpan(new RelativeSizeSpan(0.8f), 3, phone.length(), 0);
        mEtPhoneNum.setHint(ss);

        String dec = getString(R.string.tips_clerkcer_description_info);
        SpannableString ss2 = new SpannableString(dec);
        ss2.setSpan(new RelativeSizeSpan(0.8f), 3, dec.length(), 0);
        mEtDescription.setHint(ss2);

    }

    /**
     * Maps the tapped frame's id to a slot. An unrecognised id keeps the previous slot. The
     * chooser dialog is built once and reused, and choosing position 0 opens the camera while
     * position 1 opens the gallery.
     */
    void onChoosePic(View view) {
        int viewId = view.getId();
        if (viewId == R.id.fl_idCard_front) {
            currentPicIndex = 0;
        } else if (viewId == R.id.fl_idCard_negative) {
            currentPicIndex = 1;
        } else if (viewId == R.id.fl_work_pic) {
            currentPicIndex = 2;
        } else if (viewId == R.id.fl_other_pic) {
            currentPicIndex = 3;
        }

        if (uploading[currentPicIndex]) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_pic_is_uping));
        } else {
            if (choosePictureDialog == null) {
                choosePictureDialog = new ChoosePictureDialog(getActivity());
                choosePictureDialog.setPictureListener(new PictureListener() {
                    @Override
                    public void onPictureProgress(int position) {
                        LogUtils.d(TAG, "position -- " + position);
                        if (position == 0) {
                            openCamera();
                        } else if (position == 1) {
                            openGallery();
                        }
                    }
                });
            }
            choosePictureDialog.show();
        }
    }

    /**
     * Checks whether the package holds the camera permission before launching the capture. The
     * output goes to a timestamped file in the temp directory, and that path is kept in
     * localFilePath because the capture result may carry no data.
     */
    private void openCamera() {
        PackageManager pm = getActivity().getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.CAMERA", getActivity().getPackageName()));
        if (permission) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            localFilePath = AppContact.tempDirectory + System.currentTimeMillis() + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(localFilePath)));
            // camera capture request
            startActivityForResult(intent, 4369);
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_camera_no_permission));
        }
    }

    /**
     * Both branches use the same request code, so onActivityResult treats a pick from either one
     * the same way.
     */
    private void openGallery() {
        // gallery pick request: 4370
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 4370);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 4370);
        }
    }

    /**
     * Writes the crop to a new timestamped file. Starting it with this fragment makes the result
     * arrive in this fragment's onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCrop(File file) {
        String targetSubPath = AppContact.tempDirectory + System.currentTimeMillis() + ".jpg";
        Uri targetUri = Uri.fromFile(new File(targetSubPath));
        Uri sourceUri = Uri.fromFile(file);
        UCrop.of(sourceUri, targetUri)
                .withAspectRatio(cropWidth, cropHeight).withMaxResultSize(cropWidth, cropHeight)
                .start(getActivity(), this);
    }

    /**
     * The controller is created once. The loading dialog shown here is dismissed by
     * getYunKeyListener on both success and error.
     */
    private void requestYunKey() {
        if (getYunKeyController == null) {
            getYunKeyController = new GetYunKeyController(getYunKeyListener);
        }
        ProgressDialogHelper.showDefaultLoading(getActivity());
        getYunKeyController.execute();
    }

    /**
     * Once a file key is cached, later uploads start at once without another credential request.
     */
    private void uploadPictureOrFetchKey() {
        if (StringHelper.isNotEmpty(yunFileKey)) {
            uploadPicture(currentPicIndex, localFilePath);
        } else {
            requestYunKey();
        }
    }

    /**
     * Shows the local image as a half-transparent preview with the progress ring and marks the
     * slot busy. Each call generates a new UUID save path, so re-uploading a slot targets a new
     * remote file, and savePaths is updated before upload so the callback builds the URL for this
     * attempt.
     */
    private void uploadPicture(final int picIndex, String localFilePath) {
        LogUtils.d("pathPic", localFilePath);
        notifyViews[picIndex].setVisibility(View.GONE);
        ImageView imageView = picViews[picIndex];
        StringHelper.displayImageResized(imageView, localFilePath, R.drawable.ic_default_pic, imageView.getWidth(), imageView.getHeight());
        picViews[picIndex].setAlpha(0.5f);
        progressViews[picIndex].setVisibility(View.VISIBLE);
        uploading[picIndex] = true;
        UpFile2UpYunParam upFile2UpYunParam = new UpFile2UpYunParam();
        upFile2UpYunParam.bucket = yunBucketName;
        upFile2UpYunParam.formApiSecret = yunFileKey;
        upFile2UpYunParam.localFilePath = localFilePath;
        uploadSavePath = "/idCard/" + UUID.randomUUID().toString() + ".jpg";
        savePaths[picIndex] = uploadSavePath;
        upFile2UpYunParam.savePath = uploadSavePath;
        UploadFile2UpYun uploadFile2UpYun;
        if (!uploaders.containsKey(picIndex)) {
            // The listener captures picIndex, so its callbacks always update the slot the uploader
            // was created for.
            uploadFile2UpYun = new UploadFile2UpYun(new UploadFileHelper.OnUploadPictureListener() {
                @Override
                public void onPictureUploaded(boolean isSuccess, String errMsg) {
                    // Restores the preview and clears the busy flag on both success and failure,
                    // which lets the user pick again.
                    picViews[picIndex].setAlpha(1.0f);
                    progressViews[picIndex].setVisibility(View.GONE);
                    uploading[picIndex] = false;
                    if (isSuccess) {
                        String upYunPath = String.format("http://%1$s.b0.upaiyun.com/", yunBucketName) + savePaths[picIndex];
                        uploadedUrls.put(picIndex, upYunPath);
                        LogUtils.d("upYunPath", upYunPath);
                    } else {
                        ToastHelper.showToastRes(getActivity(), R.string.upload_yun_fail);
                    }
                }

                @Override
                public void onProgress(long current, long total) {
                    // Converts the bytes sent to a percentage; for example 512 of 2048 gives 25.
                    progressViews[picIndex].setProgress((int) (1.0f * current / total * 1.0f * 100));
                }
            });
            uploaders.put(picIndex, uploadFile2UpYun);
        } else {
            uploadFile2UpYun = uploaders.get(picIndex);
        }
        uploadFile2UpYun.upload(upFile2UpYunParam);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests a location once the host activity exists; this fragment handles location
        // updates in onEvent.
        LocationHelper.requestLocation(getActivity(), null);
    }

    /**
     * Events without a city id are ignored. Otherwise the city and district are taken over, the
     * mall, shop and brand choices that depended on the old city are cleared, and the province and
     * area ids are resolved.
     */
    public void onEvent(LocationData data) {
        if (StringHelper.isNotEmpty(data.cityId)) {
            province = data.province;
            mTvCity.setText(data.getProvinceCityDistrictInfo());
            cityId = data.cityId;
            districtName = data.district;
            resetLocation();
            ensureCityList();
        }
    }

    /**
     * Clears only the mall, shop and brand ids and their texts; the city, area and province ids
     * are left as they are.
     */
    private void resetLocation() {
        mallId = "";
        brandId = "";
        shopId = "";
        mTvShop.setText("");
        mTvBrand.setText("");
        mTvCategory.setText("");
    }

    /**
     * Passes the current city id under "id"; the chosen area comes back as request 3.
     */
    void onChooseCity() {
        Intent intent = new Intent(getActivity(), ChooseAdministrativeAreaAddressActivity.class);
        intent.putExtra("id", cityId);
        startActivityForResult(intent, 3);
    }

    void onLocationCity() {
        if (!Utils.hasAppPermission("android.permission.ACCESS_FINE_LOCATION", getActivity())) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_no_location_permission));
        } else {
            LocationHelper.requestLocation(getActivity(), null);
        }
    }

    /**
     * Uses the application-wide city list when it has entries. Otherwise it fetches the list once,
     * caches it and then resolves the ids. A failed fetch is ignored, leaving provinceId and
     * areaId unchanged.
     */
    private void ensureCityList() {
        ArrayList<CityInfo> cityList = AppApplication.getInstance().getCityList();
        if (cityList.size() == 0) {
            CityInfoController cityInfoController = new CityInfoController(new UiDisplayListener<CityInfoModel>() {
                @Override
                public void onDataLoaded(CityInfoModel data) {
                    handleCityInfo(data);
                }

                @Override
                public void onError(boolean isNetworkError, RetrofitError error) {
                }

                private void handleCityInfo(CityInfoModel cityInfoModel) {
                    if (cityInfoModel != null && cityInfoModel.meta != null &&
                            cityInfoModel.meta.isSuccess() && cityInfoModel.result != null) {
                        AppApplication.getInstance().setCityList(cityInfoModel.result.data);
                        resolveCityIds(cityInfoModel.result.data);
                    }
                }
            });
            cityInfoController.loadCityList();
        } else {
            resolveCityIds(cityList);
        }
    }

    /**
     * Runs two passes over the list and needs cityId and districtName to be non-null. The first
     * finds the entry whose areaId equals cityId and takes its parentId as provinceId. The second
     * finds a child of that city whose name equals districtName and takes its areaId. For example,
     * {areaId C, parentId P} gives provinceId P, and {parentId C, cnName districtName, areaId D}
     * gives areaId D. When nothing matches, the earlier value stays.
     */
    private void resolveCityIds(ArrayList<CityInfo> cityList) {
        for (CityInfo cityInfo : cityList) {
            if (cityId.equals(cityInfo.areaId)) {
                provinceId = cityInfo.parentId;
                break;
            }
        }
        for (CityInfo cityInfo : cityList) {
            if (cityId.equals(cityInfo.parentId) && districtName.equals(cityInfo.cnName)) {
                areaId = cityInfo.areaId;
                break;
            }
        }
    }

    /**
     * A city has to be known first because the mall list is requested for cityId; the result
     * returns as request 1.
     */
    void onChooseMall() {
        if (StringHelper.isNotEmpty(cityId)) {
            Intent intent = new Intent(getActivity(), MallListActivity.class);
            intent.putExtra("id", cityId);
            startActivityForResult(intent, 1);
        } else {
            ToastHelper.showShortToast(getActivity(), getString(R.string.tips_choose_location_area));
        }
    }

    /**
     * A mall has to be chosen first; the brand list gets both mall and city ids, and the result
     * returns as request 2.
     */
    void onChooseBrand() {
        if (StringHelper.isNotEmpty(mallId)) {
            Intent intent = new Intent(getActivity(), BrandListActivity.class);
            intent.putExtra("id", mallId);
            intent.putExtra("cityId", cityId);
            startActivityForResult(intent, 2);
        } else {
            ToastHelper.showShortToastRes(getActivity(), R.string.tips_select_mall);
        }
    }

    /**
     * The controller is created once and reused; the loading dialog it shows is dismissed by
     * auditListener.
     */
    void onAccountApply() {
        if (validateInput()) {
            if (userAuditController == null) {
                userAuditController = new UserAuditController(auditListener);
            }
            ProgressDialogHelper.showDefaultLoading(getActivity());
            userAuditController.submitAudit2(buildAuditParam());
        }
    }

    /**
     * Image fields are filled only for slots that have an uploader, meaning an upload was started
     * there, and they take that slot's URL from uploadedUrls.
     */
    private UserAuditParam buildAuditParam() {
        UserAuditParam param = new UserAuditParam();
        param.telPhone = StringHelper.getEditTextString(mEtPhoneNum);
        param.userDec = StringHelper.getEditTextString(mEtDescription);
        param.provinceId = provinceId;
        param.cityId = cityId;
        param.areaId = areaId;
        param.mallId = mallId;
        param.shopId = shopId;
        param.brandId = brandId;

        if (uploaders.containsKey(0)) {
            param.faceImg = uploadedUrls.get(0);
        }
        if (uploaders.containsKey(1)) {
            param.backImg = uploadedUrls.get(1);
        }
        if (uploaders.containsKey(2)) {
            param.workImg = uploadedUrls.get(2);
        }
        if (uploaders.containsKey(3)) {
            param.otherImg = uploadedUrls.get(3);
        }

        return param;
    }

    /**
     * Checks run in order and only the first failure is shown. For example, a role 1 user with
     * both ID photos and a phone but no work photo gets the work photo message. A chosen mall
     * without a shop is rejected, while leaving the mall empty is accepted.
     */
    private boolean validateInput() {
        boolean res = false;
        if (uploadedUrls.size() == 0) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_up_clerkcer_pic_info));
        } else if (!uploadedUrls.containsKey(0)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_up_id_card_front_pic));
        } else if (!uploadedUrls.containsKey(1)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_up_id_card_negative_pic));
        } else if (StringHelper.isEditTextEmpty(mEtPhoneNum)) {
            ToastHelper.showShortToast(getActivity(), getString(R.string.tips_input_phone));
        } else {
            if (userRole == 1) {
                if (!uploadedUrls.containsKey(2)) {
                    ToastHelper.showToastText(getActivity(), getString(R.string.tips_up_work_front_pic));
                } else if (StringHelper.isNotEmpty(mallId) && StringHelper.isEmpty(shopId)) {
                    ToastHelper.showShortToast(getActivity(), getString(R.string.tips_select_brand));
                } else if (StringHelper.isEmpty(cityId)) {
                    ToastHelper.showShortToast(getActivity(), getString(R.string.tips_choose_location_area));
                } else {
                    res = true;
                }
            } else  {
                if (StringHelper.isEmpty(cityId)) {
                    ToastHelper.showShortToast(getActivity(), getString(R.string.tips_choose_location_area));
                } else {
                    res = true;
                }
            }
        }
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == 1) {
                    mallId = data.getStringExtra("id");
                    mTvShop.setText(data.getStringExtra("title"));
                    // Picking a new mall invalidates the previous shop, so the shop id is cleared
                    // and the brand text goes back to its placeholder.
                    mTvBrand.setText(R.string.shop);
                    shopId = "";
                } else if (requestCode == 2) {
                    shopId = data.getStringExtra("id");
                    brandId = data.getStringExtra("BrandId");
                    mTvBrand.setText(data.getStringExtra("title"));
                    mTvCategory.setText(data.getStringExtra("message"));
                } else if (requestCode == 3) {
                    ChooseCityInfo cityInfo = data.getParcelableExtra("data");
                    if (cityInfo != null) {
                        String provincePrefix = StringHelper.isNotEmpty(cityInfo.provinceName)?cityInfo.provinceName+ " ":"";
                        String cityText = provincePrefix + cityInfo.cityName + " " + cityInfo.districtName;
                        mTvCity.setText(cityText);
                        provinceId = cityInfo.provinceId;
                        cityId = cityInfo.cityId;
                        areaId = cityInfo.districtId;
                        districtName = cityInfo.districtName;
                        // The city fields are assigned before resetLocation and ensureCityList,
                        // because both of those rely on the new values.
                        resetLocation();
                        ensureCityList();
                    }
                } else if (requestCode == 4370) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        localFilePath = ImageHelper.getImagePath(getActivity(), uri);
                        if (StringHelper.isNotEmpty(localFilePath)) {
                            startCrop(new File(localFilePath));
                        } else {
                            ToastHelper.showBriefToast(getActivity(), getString(R.string.error_pic));
                        }
                    }
                } else if (requestCode == UCrop.REQUEST_CROP) {
                    Uri resultUri = UCrop.getOutput(data);
                    localFilePath = ImageHelper.getImagePath(getContext(), resultUri);
                    ImageHelper.scaleBitmapToFile(localFilePath, cropWidth, cropHeight);
                    uploadPictureOrFetchKey();
                    // Returning here stops the crop result from reaching the null-data branch
                    // below and starting a second upload.
                    return;
                }
            }

            // the camera result may come without data
            if (requestCode == 4369) {
                // The camera result is cropped from the path saved in openCamera, since this
                // intent may carry no data.
                startCrop(new File(localFilePath));
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // A crop result without data uploads whatever localFilePath currently holds.
                uploadPictureOrFetchKey();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Integer key : uploaders.keySet()) {
            UploadFile2UpYun uploadFile2UpYun = uploaders.get(key);
            uploadFile2UpYun.destroy();
        }
        if (userAuditController != null) {
            userAuditController.setListener(null);
        }
        if (getYunKeyController != null) {
            getYunKeyController.setListener(null);
        }
        ProgressDialogHelper.dismissCurrent();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Returns true only when there is input, and in that case it also shows the confirmation
     * dialog. Confirming finishes the host activity, and declining only closes the dialog.
     */
    public boolean confirmGiveUp() {
        boolean res = hasUnsavedInput();
        if (res) {
            new MaterialDialog.Builder(getActivity())
                    .content(R.string.tips_really_give_up_submit)
                    .negativeText(R.string.bt_no_give_up)
                    .positiveText(R.string.bt_give_up)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            dialog.dismiss();
                            getActivity().finish();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        return res;
    }

    /**
     * Reports input when any upload succeeded or the phone field has text. Because setupViews
     * prefills the bound phone number, a stored number alone counts as input. For role 1 a work
     * photo, mall, shop or city also counts.
     */
    private boolean hasUnsavedInput() {
        return uploadedUrls.size() != 0 ||
                uploadedUrls.containsKey(0) ||
                uploadedUrls.containsKey(1) ||
                !StringHelper.isEditTextEmpty(mEtPhoneNum) ||
                (userRole == 1 && (
                        uploadedUrls.containsKey(2) ||
                        !StringHelper.isEmpty(mallId) ||
                        !StringHelper.isEmpty(shopId) ||
                        !StringHelper.isEmpty(cityId)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under TAG, which onPause ends, so each resume is paired with one
        // pause.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
