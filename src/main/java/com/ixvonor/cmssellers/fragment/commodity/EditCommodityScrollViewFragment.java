/*
 * Drives the form a seller uses to create, edit or copy a commodity: pictures, name, description,
 * category, specs, delivery and postage, shop, spot flag, shelving times and after-sale text.
 * onCreate reads the arguments, onActivityCreated loads either the existing commodity or the
 * defaults, and results come back through UiDisplayListener callbacks, EventBus onEvent handlers
 * from the picker screens, and onActivityResult for camera, gallery, crop, scan and parameter
 * editing. Submission runs checkBasicInput, which also computes commodityPostage, then
 * buildCommodityFromForm, then the upload controller. uploadCallback then hands the result to the
 * push service, records the category, and resets or closes the screen. Several fields, such as
 * postageType, isSpot, categoryId and currentSpec, are shared by these paths and must stay
 * consistent with the views.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.OnStartDragListener;
import com.ixvonor.cmssellers.adapter.PictureAdapter;
import com.ixvonor.cmssellers.adapter.SimpleItemTouchHelperCallback;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.app.AppContact;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.Classify;
import com.ixvonor.cmssellers.bean.ShopMall;
import com.ixvonor.cmssellers.bean.TemplatePostageData;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.bean.commodity.CommoditySpec;
import com.ixvonor.cmssellers.bean.commodity.SameCommodity;
import com.ixvonor.cmssellers.bean.commodity.SavedCommodityData;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;
import com.ixvonor.cmssellers.dao.datahelper.AssociateShopDataHelper;
import com.ixvonor.cmssellers.dao.datahelper.ClassifyDBHelper;
import com.ixvonor.cmssellers.dao.datahelper.ClassifyFirstDataHelper;
import com.ixvonor.cmssellers.dao.datahelper.SubmitCommodityDBHelper;
import com.ixvonor.cmssellers.event.AddCommodityAfterSaleEvent;
import com.ixvonor.cmssellers.event.BulkCommoditySpecEvent;
import com.ixvonor.cmssellers.event.ChooseClassifyEvent;
import com.ixvonor.cmssellers.event.ClassifyParentEvent;
import com.ixvonor.cmssellers.event.CommodityAfterSaleEvent;
import com.ixvonor.cmssellers.event.SwitchBarToHot;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.CategoryModel;
import com.ixvonor.cmssellers.model.CommodityModel;
import com.ixvonor.cmssellers.model.ServiceDescriptionDefaultModel;
import com.ixvonor.cmssellers.model.TemplatePostageModel;
import com.ixvonor.cmssellers.model.UploadPictureModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.CategoryController;
import com.ixvonor.cmssellers.network.controller.commodity.AfterSaleDefaultController;
import com.ixvonor.cmssellers.network.controller.commodity.CommodityController;
import com.ixvonor.cmssellers.network.controller.commodity.EditCommodityController;
import com.ixvonor.cmssellers.network.controller.commodity.TemplatePostageController;
import com.ixvonor.cmssellers.param.ServiceDescriptionParam;
import com.ixvonor.cmssellers.param.commodity.CommodityDetailParam;
import com.ixvonor.cmssellers.ui.AddCommoditySpecsActivity;
import com.ixvonor.cmssellers.ui.AssociateShopActivity;
import com.ixvonor.cmssellers.ui.CaptureActivity;
import com.ixvonor.cmssellers.ui.ClassifyActivity;
import com.ixvonor.cmssellers.ui.CommodityAfterSaleListActivity;
import com.ixvonor.cmssellers.ui.EditCommodityParamsActivity;
import com.ixvonor.cmssellers.ui.SearchSameCommodityActivity;
import com.ixvonor.cmssellers.utils.DateTimePickDialogUtil;
import com.ixvonor.cmssellers.utils.FileHelper;
import com.ixvonor.cmssellers.utils.ImageHelper;
import com.ixvonor.cmssellers.utils.PictureListener;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.ixvonor.cmssellers.view.CommoditySpecView;
import com.ixvonor.cmssellers.view.PictureGridLayoutManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import retrofit.RetrofitError;

public class EditCommodityScrollViewFragment extends BaseFragment implements OnStartDragListener, PictureListener {

    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_GALLERY = 1;
    private static final int REQUEST_CODE_SCAN = 3;
    private static final int REQUEST_CODE_PARAM = 5;

    /**
     * Chooses which label the shared date-time picker writes to: 0 fills upTimeText and 1 fills
     * downTimeText, as set by pickUpTime and pickDownTime and read in dateTimePickListener.
     */
    private int pickTimeMode = 0;

    /**
     * Shelving mode: 1 or 2. Only 2 reads and writes registerAt and soldOutAt, and only 2 makes
     * checkBasicInput require both the up time and the down time.
     */
    private int shelvesType = 1;

    private DateTimePickDialogUtil dateTimePickDialog;
    private CommodityController commodityController;
    private CategoryController categoryController;
    private TemplatePostageController templatePostageController;
    private String categoryId;
    private String mParentId;
    /**
     * Kept in step with the children of specContainer, so position i in this list is child i of
     * the container. refreshSpecViews relies on this when it deletes by index.
     */
    private ArrayList<CommoditySpecView> specViews = new ArrayList<>();
    /**
     * Paths returned by the gallery picker. The crop chain in onActivityResult walks them one at a
     * time using picIndex.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Set in onCreate only when an "id" argument is present. It hides the new-commodity hint and
     * decides, in onCommitSuccess, whether the screen closes or offers to continue.
     */
    private boolean isEditMode = false;
    private String editCommodityId;
    private String cameraFilePath = "";
    private EditCommodityController editCommodityController;
    /**
     * Guards against a second upload while one is in flight. submitCommodity sets it, and every
     * branch of uploadCallback clears it.
     */
    private boolean isSubmitting = false;
    private String croppedPath = "";
    /**
     * The commodity last sent for upload. uploadCallback adds the server's cloud-storage fields to
     * it before passing it to the push service.
     */
    private Commodity pendingCommodity;
    private Commodity mCommodity;
    /**
     * Column template for new spec rows. It comes from the chosen category event or from the first
     * loaded spec, and getCommoditySpec and saveCategoryToDb copy its columns.
     */
    private CommoditySpec currentSpec;
    private boolean isSpot = false;
    /**
     * Assigned in fillFromCommodity from whether liveId is empty. checkBasicInput reads it for
     * edited commodities under role 2.
     */
    private boolean hasLiveId = false;
    /**
     * The full associate shop object picked in AssociateShopActivity. After a successful submit,
     * onCommitSuccess stores it in the local shop history.
     */
    private ShopMall mAssociateShop;
    private AssociateShopDataHelper associateShopDataHelper;
    /**
     * Id of the chosen associate shop. Under role 2 it is required, and it overrides the shop id
     * in buildCommodityFromForm.
     */
    private String mSelectAssociateShop = "";
    private TemplatePostageData mTemplatePostageData;
    /**
     * Read from the host activity's intent rather than from the arguments. It unchecks the spot
     * box by default and relaxes the spot requirement for new commodities.
     */
    private boolean liveNewCommodity = false;
    /**
     * When true, buildCommodityFromForm sends an empty commodityId even though an "id" argument
     * was given. The server therefore receives the loaded commodity as a new one.
     */
    private boolean copyAndCreateNew = false;
    private boolean supportCourierDeliver = true;
    private boolean supportSelfPickup = true;
    /**
     * False while a gallery crop chain is still running. submitCommodityIfValid only proceeds once
     * this is true.
     */
    private boolean picturesReady = false;
    /**
     * Set when the first crop result arrives and cleared when the chain ends. If it is false when
     * submit is pressed, picturesReady is forced to true.
     */
    private boolean isCropping = false;
    /**
     * Index into selectedPaths of the picture currently being cropped.
     */
    private int picIndex;
    /**
     * Postage source: -1 means none (self pickup only or cleared), 0 means the shop's template
     * postage, and 1 means a custom amount typed into courierPostageEdit.
     */
    private int postageType = -1;
    private SubmitCommodityDBHelper submitDbHelper;
    private boolean isSendCommodity = false;
    /**
     * Filled by checkBasicInput from the template value, the loaded commodity or the typed amount.
     * buildCommodityFromForm reads it, so validation has to run before building.
     */
    private double commodityPostage;
    /**
     * The template postage as text from the server. Submit converts it with Double.valueOf, so it
     * must parse as a number.
     */
    private String templatePostageValue;
    /**
     * Product parameters, one entry per line of the parameter editor's text. Joining with "\n" and
     * splitting on "\n" convert between the list and the editor text.
     */
    private ArrayList<String> goodsParams = new ArrayList<>();
    private String secondClassifyName;
    private String firstClassifyName;
    private String chooseCategoryName;
    private String userId;
    /**
     * Local picture paths passed through the "data" argument. After the commodity detail loads,
     * they replace the grid, keeping only entries whose files exist.
     */
    private ArrayList<String> pictureUrls;
    private PopupWindow showCasePopup;
    /**
     * Last commodity picked in the same-commodity search. It is forwarded to the classify and
     * specs screens.
     */
    private SameCommodity sameCommodity;
    private AfterSaleDefaultController afterSaleController;
    /**
     * The after-sale description that will be submitted. It comes from the default request, the
     * loaded commodity, or the after-sale list screen.
     */
    private ServiceDescriptionParam serviceDescParam;

    RecyclerView pictureRecyclerView;
    AppCompatEditText commodityNameEdit;
    AppCompatEditText descriptionEdit;
    AppCompatEditText courierPostageEdit;
    AppCompatEditText commodityCodeEdit;
    TextView categoryText;
    LinearLayout specContainer;
    TextView shopNameText;
    LinearLayout shopSection;
    CheckBox spotCheckBox;
    LinearLayout spotSection;
    LinearLayout postageSection;
    TextView spotTypeText;
    TextView spotStatusText;
    TextView sendWayText;
    TextView postageText;
    LinearLayout customPostageSection;
    LinearLayout pickupSection;
    AppCompatEditText modelNoEdit;
    TextView paramsText;
    TextView newCommodityHint;
    TextView shelveTypeText;
    View timeShelveView;
    TextView upTimeText;
    TextView downTimeText;
    TextView serviceDescText;
    private MaterialDialog postageDialog;
    private ItemTouchHelper itemTouchHelper;
    private PictureAdapter pictureAdapter;

    public EditCommodityScrollViewFragment() {
    }

    public static EditCommodityScrollViewFragment newInstance() {
        return new EditCommodityScrollViewFragment();
    }

    /**
     * Builds an edit instance. The "id" and "data" keys are read back in onCreate, where a
     * non-empty id switches on edit mode and the list becomes pictureUrls.
     */
    public static EditCommodityScrollViewFragment newInstanceWithData(String id, ArrayList<String> data) {
        EditCommodityScrollViewFragment editCommodityScrollViewFragment = new EditCommodityScrollViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putStringArrayList("data", data);
        editCommodityScrollViewFragment.setArguments(bundle);
        return editCommodityScrollViewFragment;
    }

    /**
     * Builds an instance that loads an existing commodity by id. With copyCommodity true, the form
     * submits it as a new commodity because buildCommodityFromForm blanks the id.
     */
    public static EditCommodityScrollViewFragment newInstanceForCopy(String id, boolean copyCommodity) {
        EditCommodityScrollViewFragment editCommodityScrollViewFragment = new EditCommodityScrollViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("copyCommodityAndCreateNew", copyCommodity);
        editCommodityScrollViewFragment.setArguments(bundle);
        return editCommodityScrollViewFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_commodity_scroll_view;
    }

    /**
     * Reads the arguments before anything else needs them: a non-empty id creates the detail
     * controller and turns on edit mode. It registers with EventBus here, and onDestroy
     * unregisters. The postage-template controller exists from the start, because both the detail
     * callback and shop selection call loadPostageTemplate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            editCommodityId = getArguments().getString("id");
            if (StringHelper.isNotEmpty(editCommodityId)) {
                commodityController = new CommodityController(commodityCallback);
                isEditMode = true;
            }
            copyAndCreateNew = getArguments().getBoolean("copyCommodityAndCreateNew");
            pictureUrls = getArguments().getStringArrayList("data");
        }

        getActivity().setTitle(isEditMode ? getResources().getString(R.string.title_activity_edit_commodity) : getResources().getString(R.string.menu_new_commodity));
        EventBus.getDefault().register(this);
        liveNewCommodity = getActivity().getIntent().getBooleanExtra("liveNewCommodity", false);
        associateShopDataHelper = new AssociateShopDataHelper(getActivity(), SharedPreferencesHelper.getInstance().getString("userId"));
        templatePostageController = new TemplatePostageController(templatePostageCallback);
        userId = SharedPreferencesHelper.getInstance().getString("userId", "");
    }

    /**
     * Views are wired before any saved state is applied, because restoreSavedData writes straight
     * into them. The one-time guide is posted 200 ms later. The preference flag is cleared before
     * the guide is shown, so the guide appears at most once for each stored preference.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViewsAndListeners();

        // 恢复UI数据
        if (savedInstanceState != null) {
            SavedCommodityData savedData = savedInstanceState.getParcelable("commodityData");
            if (savedData != null) {
                restoreSavedData(savedData);
            }
        }

        if (SharedPreferencesHelper.getInstance().getBoolean("isFirstEditCommodity", true)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferencesHelper.getInstance().putBoolean("isFirstEditCommodity", false);
                    showCaseGuide();
                }
            }, 200);
        }
    }

    /**
     * Shows a full-screen, transparent popup holding a guide image. A tap on either the backdrop
     * or the image dismisses it, and the dismiss listener clears showCasePopup. If the fragment
     * has no view yet, the popup is built but never shown.
     */
    private void showCaseGuide() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.include_show_case_view, null, false);

        ImageView imgShowCase = (ImageView) contentView.findViewById(R.id.iv_show_case);
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imgShowCase.getLayoutParams();
        imgParams.setMargins(Utils.dip2px(getActivity(), 8), Utils.dip2px(getActivity(), 45), Utils.dip2px(getActivity(), 8), 0);
        imgShowCase.setLayoutParams(imgParams);
        LinearLayout llBg = (LinearLayout) contentView.findViewById(R.id.ll_bg);

        llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCasePopup.dismiss();
            }
        });

        imgShowCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCasePopup.dismiss();
            }
        });

        Picasso.with(getActivity()).load(R.drawable.ic_show_case_view_picture_move1).into(imgShowCase);

        // MATCH_PARENT on both sides, together with the transparent background drawable, lets the
        // outside-touch and focus settings work as intended and covers the whole form.
        showCasePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showCasePopup.setFocusable(true);
        showCasePopup.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        showCasePopup.setBackgroundDrawable(dw);
        showCasePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showCasePopup = null;
            }
        });
        showCasePopup.update();
        View rootView = getView();
        if (rootView == null) {
            return;
        }
        showCasePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);

    }

    /**
     * fillFromCommodity runs first and sets postageType and isSpot from the snapshot commodity.
     * The saved postageType, spot flag and category names then overwrite those derived values, so
     * the state saved before recreation wins.
     */
    private void restoreSavedData(SavedCommodityData savedData) {
        if (savedData != null) {
            fillFromCommodity(savedData.mCommodity);
            mTemplatePostageData = savedData.mTemplatePostageData;
            mAssociateShop = savedData.mAssociateShop;
            mSelectAssociateShop = savedData.mSelectAssociateShop;
            postageType = savedData.mPostageType;

            // The saved label already holds the joined category path, so it is set directly
            // instead of being reloaded from the server.
            categoryText.setText(savedData.mCategoryName);
            spotCheckBox.setChecked(savedData.isSpot);
            isSpot = savedData.isSpot;
            mParentId = savedData.mParentId;
            chooseCategoryName = savedData.chooseCategoryName;

            firstClassifyName = savedData.firstClassifyName;
            secondClassifyName = savedData.secondClassifyName;
        }
    }

    /**
     * The picture grid and the section visibility are set up first. The spot listener is attached
     * last. From then on, every change to the checkbox, whether made by the user or by a
     * setChecked call, updates isSpot and both labels together.
     */
    private void setupViewsAndListeners() {
        setupPictureGrid();
        initView();
        spotCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSpot = isChecked;
                // Bind label updates with data change
                updateSpotLabels(isSpot);
            }
        });
    }

    /**
     * Both spot labels change together, each picking one of two string resources depending on the
     * flag.
     */
    private void updateSpotLabels(boolean isSpot) {
        spotTypeText.setText(isSpot ? R.string.text_purchased_send : R.string.text_not_spot);
        spotStatusText.setText(isSpot ? R.string.text_spot : R.string.not_spot);
    }

    /**
     * Sets section visibility by the stored "userChooseRole". Role 1 hides the pickup, shop and
     * spot sections. Any other role shows them and sets a default spot state: unchecked for a live
     * new commodity, otherwise checked and editable only for the clerk role.
     */
    private void initView() {
        if (SharedPreferencesHelper.getInstance().getInt("userChooseRole") == 1) {
            pickupSection.setVisibility(View.GONE);
            postageSection.setVisibility(View.VISIBLE);
            shopSection.setVisibility(View.GONE);
            spotSection.setVisibility(View.GONE);
            postageText.setEnabled(true);
        } else {
            pickupSection.setVisibility(View.VISIBLE);
            postageSection.setVisibility(View.VISIBLE);
            commodityCodeEdit.setHint(R.string.hint_commodity_code);
            shopSection.setVisibility(View.VISIBLE);
            spotSection.setVisibility(View.VISIBLE);

            // The default is applied here only. refreshSendViews repeats the layout without
            // touching the checkbox, so a category change keeps the seller's choice.
            if (liveNewCommodity) {
                spotCheckBox.setChecked(false);
            } else {
                spotCheckBox.setChecked(true);
                if (!Utils.isClerkRole()) {
                    spotCheckBox.setEnabled(false);
                } else {
                    spotCheckBox.setEnabled(true);
                }
            }
            isSpot = spotCheckBox.isChecked();
            updateSpotLabels(isSpot);
        }
        newCommodityHint.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Same visibility rules as initView, except that the spot checkbox keeps its current state and
     * only isSpot and the labels are re-synced from it.
     */
    private void refreshSendViews() {
        if (SharedPreferencesHelper.getInstance().getInt("userChooseRole") == 1) {
            pickupSection.setVisibility(View.GONE);
            postageSection.setVisibility(View.VISIBLE);
            shopSection.setVisibility(View.GONE);
            spotSection.setVisibility(View.GONE);
            postageText.setEnabled(true);
        } else {
            pickupSection.setVisibility(View.VISIBLE);
            postageSection.setVisibility(View.VISIBLE);
            commodityCodeEdit.setHint(R.string.hint_commodity_code);
            shopSection.setVisibility(View.VISIBLE);
            spotSection.setVisibility(View.VISIBLE);

            isSpot = spotCheckBox.isChecked();
            updateSpotLabels(isSpot);
        }
        newCommodityHint.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
    }

    /**
     * A four-column grid capped at 16 pictures. The ItemTouchHelper built on the adapter's
     * callback handles drag reordering, and onStartDrag forwards drag starts from the adapter to
     * it.
     */
    private void setupPictureGrid() {
        pictureRecyclerView.setLayoutManager(new PictureGridLayoutManager(getActivity(), 4));
        pictureAdapter = new PictureAdapter(getActivity(), this);
        // The 16 here matches the limit used in openGalleryPicker and in the same-commodity
        // picture merge.
        pictureAdapter.setMaxPic(16);
        pictureRecyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setOnStartDragListener(this);
        pictureAdapter.setPictureListener(this);
        SimpleItemTouchHelperCallback touchHelperCallback = new SimpleItemTouchHelperCallback(pictureAdapter);
        itemTouchHelper = new ItemTouchHelper(touchHelperCallback);
        itemTouchHelper.attachToRecyclerView(pictureRecyclerView);
    }

    /**
     * Runs after the view exists, so callbacks can write to views. Editing loads the commodity
     * detail. A new commodity instead requests the default after-sale text and, for role 1, the
     * template postage of the seller's own shop. Other roles start with custom postage.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (StringHelper.isNotEmpty(editCommodityId)) {
            requestCommodityDetail();
        } else {
            // A new commodity starts with the seller's default after-sale description.
            afterSaleController = new AfterSaleDefaultController();
            afterSaleController.setListener(serviceDescCallback);
            afterSaleController.execute();
            if (SharedPreferencesHelper.getInstance().getInt("userChooseRole") == 1) {
                loadPostageTemplate(SharedPreferencesHelper.getInstance().getString("userShopMid"));
            } else {
                setPostageType(1);
            }
        }
    }

    /**
     * commodityController exists only when onCreate found an id, so this does nothing otherwise.
     * The loading dialog shown here is dismissed in both branches of commodityCallback.
     */
    private void requestCommodityDetail() {
        if (commodityController != null) {
            CommodityDetailParam param = new CommodityDetailParam();
            param.commodityId = editCommodityId;
            ProgressDialogHelper.showDefaultLoading(getActivity());
            commodityController.setDetailParam(param);
        }
    }

    /**
     * Specs depend on the category's columns, so the spec editor opens only once a category has
     * been chosen.
     */
    void onSpecsClick() {
        if (StringHelper.isEmpty(categoryId)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.commodity_category_empty);
        } else {
            openSpecsActivity();
        }
    }

    /**
     * Entry point for the submit action. All checks and the upload are done in
     * submitCommodityIfValid.
     */
    void onSubmitClick() {
        submitCommodityIfValid();
    }

    /**
     * Each row of the send-way dialog flips its flag at once and redraws its check icon. The flags
     * therefore hold the new choice before the dialog is confirmed.
     */
    void showSendWayDialog() {
        View v = getActivity().getLayoutInflater().inflate(R.layout.include_choose_commodity_send_way, null, false);
        final TextView tvExpress = (TextView) v.findViewById(R.id.tv_express);
        final TextView tvSelfPickup = (TextView) v.findViewById(R.id.tv_self_pickup);
        tvExpress.setCompoundDrawablesWithIntrinsicBounds(0, 0, supportCourierDeliver ? R.drawable.ic_check_focus : R.drawable.ic_check_normal, 0);
        tvSelfPickup.setCompoundDrawablesWithIntrinsicBounds(0, 0, supportSelfPickup ? R.drawable.ic_check_focus : R.drawable.ic_check_normal, 0);

        tvExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportCourierDeliver = !supportCourierDeliver;
                tvExpress.setCompoundDrawablesWithIntrinsicBounds(0, 0, supportCourierDeliver ? R.drawable.ic_check_focus : R.drawable.ic_check_normal, 0);
            }
        });

        tvSelfPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportSelfPickup = !supportSelfPickup;
                tvSelfPickup.setCompoundDrawablesWithIntrinsicBounds(0, 0, supportSelfPickup ? R.drawable.ic_check_focus : R.drawable.ic_check_normal, 0);
            }
        });
        showSendWayDialogView(v);
    }


    /**
     * autoDismiss(false) keeps the dialog open when both options are off, so at least one delivery
     * way must be chosen before it closes. Self pickup alone clears and disables postage and sets
     * postageType to -1, which lets checkBasicInput pass without a postage value.
     */
    private void showSendWayDialogView(View v) {
        new MaterialDialog.Builder(getActivity())
                .positiveText(R.string.tips_sure)
                .positiveColor(R.color.accent)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if (!supportCourierDeliver && !supportSelfPickup) {
                            ToastHelper.showToastText(getActivity(), getString(R.string.tips_select_send_way));
                        } else {
                            if (supportSelfPickup && (!supportCourierDeliver)) {
                                postageText.setText("");
                                postageText.setEnabled(false);
                                sendWayText.setText(R.string.text_can_self_pick);
                                customPostageSection.setVisibility(View.GONE);
                                postageType = -1;
                            } else {
                                postageText.setEnabled(true);
                                if (supportSelfPickup && supportCourierDeliver) {
                                    sendWayText.setText(R.string.text_express_self);
                                } else if (supportCourierDeliver && (!supportSelfPickup)) {
                                    sendWayText.setText(R.string.text_can_express);
                                }
                            }
                            dialog.dismiss();
                        }
                    }
                })
                .customView(v, false).autoDismiss(false)
                .show();
    }

    /**
     * Sends the current rows as "specs" (only when there are any), a blank row template built from
     * currentSpec as "data", the category id and any same-commodity data. The edited rows come
     * back as a BulkCommoditySpecEvent and are appended by addSpecViews.
     */
    private void openSpecsActivity() {
        ArrayList<CommoditySpec> specs = new ArrayList<>();
        for (CommoditySpecView view : specViews) {
            specs.add(view.getCommoditySpec());
        }
        Intent intent = new Intent(getActivity(), AddCommoditySpecsActivity.class);
        if (specs.size() > 0) {
            intent.putParcelableArrayListExtra("specs", specs);
        }
        CommoditySpec spec = getCommoditySpec();
        intent.putParcelableArrayListExtra("data", spec.specColumnValues);
        intent.putExtra("categoryId", categoryId);
        if (sameCommodity != null) {
            intent.putExtra("sameCommodityData", sameCommodity);
        }
        startActivity(intent);
    }

    /**
     * Inflates one CommoditySpecView for each spec, binds it, and appends it both to specViews and
     * to specContainer, keeping the two in the same order. The index set inside the loop is
     * replaced when refreshSpecViews renumbers all rows at the end.
     */
    private void addSpecViews(ArrayList<CommoditySpec> list) {
        for (int i = 0; i < list.size(); i++) {
            CommoditySpecView specView = (CommoditySpecView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_commodity_specification_view, null, false);
            specView.bindSpec(list.get(i));
            // 如果这个View存在了，就更新背后的数据指向就行
            if (specViews.contains(specView)) {
                int index = specViews.indexOf(specView);
                specViews.remove(index);
                specContainer.removeViewAt(index);
                specViews.add(specView);
            } else {
                specViews.add(specView);
            }
            specView.setSpecIndex(specViews.size() > 0 ? specViews.size() : 0);
            specContainer.addView(specView);
        }
        refreshSpecViews();
    }

    /**
     * Passes the first-level id and the current category so the classify screen can open at the
     * previous choice. The result arrives as ClassifyParentEvent and ChooseClassifyEvent.
     */
    void openClassifyActivity() {
        Intent intent = new Intent(getActivity(), ClassifyActivity.class);
        if (StringHelper.isNotEmpty(mParentId)) {
            intent.putExtra("id", mParentId);
        }
        if (StringHelper.isNotEmpty(categoryId)) {
            intent.putExtra("categoryId", categoryId);
        }

        if (sameCommodity != null) {
            intent.putExtra("sameCommodityData", sameCommodity);
        }
        startActivity(intent);
    }

    /**
     * The chosen category brings its own spec template, which becomes currentSpec. The label is
     * built as "first>second>category" from the names stored so far. Existing spec rows are then
     * discarded, because new rows must follow the new template's columns.
     */
    public void onEvent(ChooseClassifyEvent event) {
        currentSpec = event.commoditySpec;
        categoryId = event.categoryId;
        categoryText.setText(event.categoryName);
        chooseCategoryName = event.categoryName;
        if (event.classify != null) {
            secondClassifyName = event.classify.categoryName;
        }
        categoryText.setText(firstClassifyName + ">" + secondClassifyName + ">" + event.categoryName);
        clearSpecsAndRefresh();
    }


    /**
     * Stores the first-level category id and name, ignoring events without an id. The
     * ChooseClassifyEvent label and saveCategoryToDb read these values later.
     */
    public void onEvent(ClassifyParentEvent event) {
        if (event != null) {
            if (StringHelper.isNotEmpty(event.mParentId)) {
                mParentId = event.mParentId;
                firstClassifyName = event.mFirstClassifyName;
            }
        }
    }

    /**
     * A shop picked in AssociateShopActivity sets both the id used on submit and the object kept
     * for history. It then reloads the template postage for that shop, because the template is
     * tied to a shop.
     */
    public void onEvent(ShopMall event) {
        if (event != null) {
            if (StringHelper.isNotEmpty(event.id)) {
                mSelectAssociateShop = event.id;
                shopNameText.setText(event.name + "(" + event.shopOwn + ")");
                mAssociateShop = event;
                loadPostageTemplate(event.id);
            }
        }
    }

    /**
     * The selected after-sale entry replaces any default. The label shows its remark, while the
     * default callback shows its content.
     */
    public void onEvent(CommodityAfterSaleEvent event) {
        serviceDescParam = event.info;
        serviceDescText.setText(serviceDescParam.remark);
    }

    public void onEvent(AddCommodityAfterSaleEvent event) {
    }

    /**
     * Returns a new spec with empty price and stock. Only the id, name and required flag of each
     * column are copied from currentSpec, so the spec editor gets the column layout without values
     * from an existing row. With no template, the column list is empty.
     */
    private CommoditySpec getCommoditySpec() {
        CommoditySpec spec = new CommoditySpec();
        if (currentSpec != null) {
            spec.specCurrentPrice = "";
            spec.specOriginalPrice = "";
            spec.specStock = "";
            spec.specColumnValues = new ArrayList<>();
            for (SpecColumn column : currentSpec.specColumnValues) {
                SpecColumn newOne = new SpecColumn();
                newOne.columnId = column.columnId;
                newOne.columnName = column.columnName;
                newOne.isRequired = column.isRequired;
                spec.specColumnValues.add(newOne);
            }
        } else {
            spec.specCurrentPrice = "";
            spec.specOriginalPrice = "";
            spec.specStock = "";
            spec.specColumnValues = new ArrayList<>();
        }
        return spec;
    }

    /**
     * Renumbers every row from 0 and reinstalls each delete listener with its new position. This
     * must run after any change to specViews, because each listener captures its index. Example:
     * deleting row 1 of 3 leaves the old row 2 at position 1, and the next pass gives it index 1.
     */
    private void refreshSpecViews() {
        int numViews = specViews.size();
        for (int i = 0; i < numViews; i++) {
            specViews.get(i).setSpecIndex(i);
            final int specIndex = i;
            specViews.get(i).setOnDeleteViewListener(new CommoditySpecView.OnDeleteViewListener() {
                @Override
                public void onViewDeleted() {
                    new MaterialDialog.Builder(getActivity()).content(R.string.tips_delete_spec)
                            .negativeText(R.string.cancel)
                            .positiveText(R.string.tips_sure)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    // The view and its list entry are removed at the same position
                                    // so the list and the container stay aligned, and then the
                                    // remaining rows are renumbered.
                                    specContainer.removeView(specViews.get(specIndex));
                                    specViews.remove(specIndex);
                                    refreshSpecViews();
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }

                            })
                            .show();
                }
            });
            specViews.get(i).setDeleteVisible(true);
        }
    }

    /**
     * Used after a successful submit. It runs the full initView, which also puts the spot checkbox
     * back to its default.
     */
    private void resetSpecs() {
        specContainer.removeAllViews();
        specViews.clear();
        initView();
    }

    /**
     * Used on a category change. Spec rows are dropped, but refreshSendViews keeps the current
     * spot choice.
     */
    private void clearSpecsAndRefresh() {
        specContainer.removeAllViews();
        specViews.clear();
        refreshSendViews();
    }

    /**
     * Handles the commodity detail. On success it stores the commodity and its category names and
     * parameters, fills the form, and rebuilds the after-sale parameter, whose
     * serviceDescriptionId must be a decimal integer for Integer.parseInt. On failure it shows the
     * server message if there is one, otherwise a generic error. In both cases it loads the
     * template postage when a commodity with a shop id is held.
     */
    private UiDisplayListener<CommodityModel> commodityCallback = new UiDisplayListener<CommodityModel>() {
        @Override
        public void onDataLoaded(CommodityModel data) {
            ProgressDialogHelper.dismissCurrent();
            String errorText;
            if (data != null && data.success && data.info != null) {
                mCommodity = data.info;
                mParentId = mCommodity.commodityCategory1;
                firstClassifyName = mCommodity.commodityCategoryName1;
                secondClassifyName = mCommodity.commodityCategoryName2;
                goodsParams = mCommodity.goodsParam;
                fillFromCommodity(data.info);

                if (StringHelper.isNotEmpty(mCommodity.serviceDescriptionId)) {
                    serviceDescParam = new ServiceDescriptionParam();
                    serviceDescParam.id = Integer.parseInt(mCommodity.serviceDescriptionId);
                    serviceDescParam.content = mCommodity.serviceDescription;
                    serviceDescParam.remark = mCommodity.serviceDescriptionRemark;
                    serviceDescText.setText(serviceDescParam.remark);
                }

                // Local pictures passed in the arguments take the place of the server pictures
                // that fillFromCommodity just added. Only non-empty paths whose files exist are
                // kept.
                if (pictureUrls != null && pictureUrls.size() > 0) {
                    ArrayList<String> list = new ArrayList<>();
                    for (String s : pictureUrls) {
                        if (StringHelper.isNotEmpty(s)) {
                            if (FileHelper.isFileExists(s)) {
                                list.add(s);
                            }
                        }
                    }
                    pictureAdapter.clearAll();
                    pictureAdapter.addPictures(list);
                }

            } else {
                errorText = getString(R.string.server_error);
                if (data != null && StringHelper.isNotEmpty(data.message)) {
                    errorText = data.message;
                }
                ToastHelper.showToastText(getActivity(), errorText);
            }
            // This runs outside the success branch, so a commodity loaded earlier still triggers
            // the postage lookup. templatePostageCallback leaves postageType alone once mCommodity
            // is set.
            if (mCommodity != null && StringHelper.isNotEmpty(mCommodity.shopMid)) {
                loadPostageTemplate(mCommodity.shopMid);
            }
        }

        // Dismisses the loading dialog first. isParseError selects the network-unavailable
        // message, and any other failure shows the server error.
        @Override
        public void onError(boolean isParseError, RetrofitError e) {
            ProgressDialogHelper.dismissCurrent();
            if (isParseError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }

    };

    /**
     * Copies a commodity into the form and the shared fields. It is used for both server detail
     * and restored state. For non-clerk roles the spot box is enabled only for a living commodity
     * and the spot value is forced to "1", so the box shows checked. Clerks see the stored value,
     * where anything other than "0" counts as spot.
     */
    private void fillFromCommodity(Commodity data) {
        if (!Utils.isClerkRole()) {
            spotCheckBox.setEnabled(data.isLivingCommodity());
            data.isSpot = "1";
        } else {
            spotCheckBox.setEnabled(true);
        }
        if ("0".equals(data.isSpot)) {
            spotCheckBox.setChecked(false);
            isSpot = spotCheckBox.isChecked();
        } else {
            spotCheckBox.setChecked(true);
            isSpot = spotCheckBox.isChecked();
        }
        updateSpotLabels(isSpot);
        // Without courier delivery, the custom postage field is emptied and disabled, so no stale
        // amount is shown for a pickup-only commodity.
        if (data.supportCourierDeliver) {
            supportCourierDeliver = true;
            courierPostageEdit.setEnabled(true);
        } else {
            supportCourierDeliver = false;
            courierPostageEdit.setText("");
            courierPostageEdit.setEnabled(false);
        }
        // A template id means template postage (type 0), and the stored amount is shown with two
        // decimals, e.g. 5.0 becomes "5.00". Without one, the commodity uses custom postage (type
        // 1) and the amount goes into the edit field instead.
        if (StringHelper.isNotEmpty(data.templateId)) {
            postageType = 0;
            customPostageSection.setVisibility(View.GONE);
            postageText.setText(String.format("%.2f", data.commodityPostage));
        } else {
            postageType = 1;
            customPostageSection.setVisibility(View.VISIBLE);
            postageText.setText(R.string.text_customize_postage);
            courierPostageEdit.setText(String.format("%.2f", data.commodityPostage));
        }
        // Pickup-only overrides the postage set just above: the type goes back to -1 and both
        // postage texts are cleared.
        supportSelfPickup = data.supportSelfPickup;
        if (supportCourierDeliver && supportSelfPickup) {
            postageText.setEnabled(true);
            sendWayText.setText(R.string.text_express_self);
        } else if (supportCourierDeliver && (!supportSelfPickup)) {
            postageText.setEnabled(true);
            sendWayText.setText(R.string.text_can_express);
        } else if ((!supportCourierDeliver) && supportSelfPickup) {
            postageType = -1;
            postageText.setEnabled(false);
            sendWayText.setText(R.string.text_can_self_pick);
            customPostageSection.setVisibility(View.GONE);
            courierPostageEdit.setText("");
            postageText.setText("");
        }
        if (StringHelper.isNotEmpty(data.commodityCode)) {
            commodityCodeEdit.setText(data.commodityCode);
        }
        if (StringHelper.isNotEmpty(data.commodityName)) {
            commodityNameEdit.setText(data.commodityName);
        }
        // Only the id is stored here. The category name is fetched through loadCategoryTemplate,
        // and categoryCallback writes the label.
        if (StringHelper.isNotEmpty(data.commodityCategory)) {
            categoryId = data.commodityCategory;
            loadCategoryTemplate();
        }
        if (StringHelper.isNotEmpty(data.commodityDescription)) {
            descriptionEdit.setText(data.commodityDescription);
        }

        if (StringHelper.isNotEmpty(data.shopMid)) {
            mSelectAssociateShop = data.shopMid;
        }
        if (data.commodityPicList != null && data.commodityPicList.size() > 0) {
            pictureAdapter.addPictures(data.commodityPicList);
        }
        if (StringHelper.isNotEmpty(data.shopMid)) {
            mSelectAssociateShop = data.shopMid;
        }
        if (StringHelper.isNotEmpty(data.shopName)) {
            if (StringHelper.isNotEmpty(data.mallName)) {
                shopNameText.setText(data.shopName + "(" + data.mallName + ")");
            } else {
                shopNameText.setText(data.shopName);
            }
        }
        // The first loaded spec becomes the column template for rows added later. Without specs an
        // empty spec is used, so saveCategoryToDb and getCommoditySpec always find a non-null
        // currentSpec after a load.
        if (data.commoditySpecList != null && data.commoditySpecList.size() > 0) {
            currentSpec = data.commoditySpecList.get(0);
            addSpecViews(data.commoditySpecList);
        } else {
            currentSpec = new CommoditySpec();
        }
        if (data.goodsParam != null && data.goodsParam.size() > 0) {
            paramsText.setText(getString(R.string.text_commodity_param_default));
        }
        // 商品上下架
        shelvesType = data.shelvesType;
        // For timed shelving, registerAt and soldOutAt are millisecond timestamps shown as
        // "yyyy-MM-dd HH:mm". Without registerAt, the up time is taken from commodityPubDate at
        // midnight and the down time is the same moment one year later. A parse failure is only
        // printed, and the labels keep their previous text.
        if (shelvesType == 2) {
            shelveTypeText.setText(R.string.label_time_commodity_up_down);
            ViewHelper.setViewGoneOrVisible(timeShelveView, false);
            if (StringHelper.isNotEmpty(data.registerAt)) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
                    Date upTime = new Date(Long.parseLong(data.registerAt));
                    Date downTime = new Date(Long.parseLong(data.soldOutAt));
                    upTimeText.setText(format.format(upTime));
                    downTimeText.setText(format.format(downTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (StringHelper.isNotEmpty(data.commodityPubDate)) {
                    try {
                        SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
                        SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
                        Date upDate = oldFormat.parse(data.commodityPubDate);
                        upTimeText.setText(newFormat.format(upDate));
                        upDate.setYear(upDate.getYear() + 1);
                        downTimeText.setText(newFormat.format(upDate));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        modelNoEdit.setText(data.commodityModelNo);
        hasLiveId = StringHelper.isEmpty(data.liveId);
    }

    /**
     * Does nothing until the controller exists. Setting the shop id hands the request to
     * TemplatePostageController, and the reply arrives in templatePostageCallback.
     */
    private void loadPostageTemplate(String shopId) {
        if (templatePostageController != null) {
            templatePostageController.setShopId(shopId);
        }
    }

    /**
     * Accepts the reply only when meta.errno is 0 and the data is present, then keeps both the raw
     * value and the template data. The postage type is chosen automatically only for a form not
     * backed by a loaded commodity: template when the shop has a template id, otherwise custom.
     * Errors are ignored.
     */
    private UiDisplayListener<TemplatePostageModel> templatePostageCallback = new UiDisplayListener<TemplatePostageModel>() {

        @Override
        public void onDataLoaded(TemplatePostageModel data) {
            if (data != null && data.meta != null) {
                int error = data.meta.errno;
                if (error == 0 && data.result != null && data.result.data != null) {
                    templatePostageValue = data.result.data.templatePostage;
                    mTemplatePostageData = data.result.data;

                    if (mCommodity == null) {
                        if (StringHelper.isNotEmpty(mTemplatePostageData.templateId)) {
                            postageType = 0;
                            setPostageType(postageType);
                        } else {
                            postageType = 1;
                            setPostageType(postageType);
                        }
                    }
                }
            }
        }

        @Override
        public void onError(boolean isParseError, RetrofitError e) {

        }
    };

    /**
     * The template option is listed only when the shop has a template id, and the current
     * postageType decides which option shows the check icon. Picking an option closes the dialog
     * first and then applies the type through setPostageType.
     */
    void showPostageDialog() {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.include_dialog_choose_postage, null, false);
        TextView tvTemplatePostage = (TextView) dialogView.findViewById(R.id.tv_template_postage);
        TextView tvSelfInput = (TextView) dialogView.findViewById(R.id.tv_self_input);
        tvTemplatePostage.setText(String.format(getString(R.string.text_template_postage), templatePostageValue));
        if (mTemplatePostageData != null && StringHelper.isNotEmpty(mTemplatePostageData.templateId)) {

            if (postageType == 0) {
                tvTemplatePostage.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_choose), null, null, null);
            } else {
                tvTemplatePostage.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_check_normal), null, null, null);
            }

            tvTemplatePostage.setVisibility(View.VISIBLE);
        } else {
            tvTemplatePostage.setVisibility(View.GONE);
        }
        tvSelfInput.setText(R.string.text_customize_postage);
        if (postageType == 1) {
            tvSelfInput.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_choose), null, null, null);
        } else {
            tvSelfInput.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_check_normal), null, null, null);
        }
        tvTemplatePostage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postageDialog.dismiss();
                setPostageType(0);
            }
        });

        tvSelfInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postageDialog.dismiss();
                setPostageType(1);
            }
        });

        postageDialog = new MaterialDialog.Builder(getActivity()).
                title(R.string.text_postage).negativeText(R.string.cancel).callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }
        }).customView(dialogView, false).show();
    }

    /**
     * Type 0 shows the template value and hides the custom section. Type 1 shows the custom
     * section and, if the field is empty, prefills it with the amount onCommitSuccess saved under
     * "commodityPostage" plus userId. Any other value leaves everything unchanged.
     */
    private void setPostageType(int postageType) {
        if (postageType == 0) {
            this.postageType = 0;
            customPostageSection.setVisibility(View.GONE);
            postageText.setText(templatePostageValue);
        } else if (postageType == 1) {
            this.postageType = 1;
            customPostageSection.setVisibility(View.VISIBLE);
            postageText.setText(getString(R.string.text_customize_postage));
            if (StringHelper.isEmpty(StringHelper.getEditTextString(courierPostageEdit))) {
                String value = SharedPreferencesHelper.getInstance().getString("commodityPostage" + userId, "");
                courierPostageEdit.setText(value);
            }
        }
    }

    /**
     * A submit pressed while no crop chain is running counts as pictures ready. After that, the
     * inputs must pass validation and no upload may be in flight before a new commodity is built
     * from the form and sent.
     */
    private void submitCommodityIfValid() {
        if (pendingCommodity == null) {
            pendingCommodity = new Commodity();
        }
        if (!isCropping) {
            picturesReady = true;
        }
        if (picturesReady) {
            if (validateAllInputs()) {
                if (!isSubmitting) {
                    pendingCommodity = buildCommodityFromForm();
                    submitCommodity(pendingCommodity);
                }
            }
        }
    }

    /**
     * The controller is created once and reused, so its listener is the single uploadCallback.
     * Setting the flag before handing over the commodity blocks a second tap until the callback
     * clears it.
     */
    private void submitCommodity(Commodity commodity) {
        if (!isSubmitting) {
            ProgressDialogHelper.showMessageDialog(getActivity(), getString(R.string.toast_commit_commodity_info), false);
            if (editCommodityController == null) {
                editCommodityController = new EditCommodityController(uploadCallback);
            }
            isSubmitting = true;
            editCommodityController.setCommodity(commodity);
        }
    }

    /**
     * Records the submitted category in the local "common" category tree: a first level with id
     * "commonCategories", a second level with id "secondClassify", and the chosen category as the
     * leaf with the columns of currentSpec. If no common tree exists, the whole tree is inserted.
     * Otherwise the leaf is appended only when no stored child has the same id.
     */
    private void saveCategoryToDb() {
        ClassifyDBHelper dbHelper = new ClassifyDBHelper(getActivity());
        ClassifyFirstDataHelper helper = new ClassifyFirstDataHelper(getActivity());

        Classify thirdClassify = new Classify();
        thirdClassify.categoryId = categoryId;

        // With both parent names known, the leaf name joins the three levels, e.g. "A >B>C".
        // Otherwise it is just the chosen category name.
        if (StringHelper.isNotEmpty(secondClassifyName) && StringHelper.isNotEmpty(firstClassifyName)) {
            thirdClassify.categoryName = firstClassifyName + " >" + secondClassifyName + ">" + chooseCategoryName;
        } else {
            thirdClassify.categoryName = chooseCategoryName;
        }
        thirdClassify.categoryType = getString(R.string.text_third_classify);
        thirdClassify.categoryColumnList = new ArrayList<>();
        if (currentSpec.specColumnValues != null && currentSpec.specColumnValues.size() > 0) {
            thirdClassify.categoryColumnList.addAll(currentSpec.specColumnValues);
        }
        Classify _second = new Classify();
        _second.categoryName = getString(R.string.text_common_classify);
        _second.categoryType = getString(R.string.text_second_classify);
        _second.categoryId = "secondClassify";
        _second.subCategoryList = new ArrayList<>();
        _second.subCategoryList.add(thirdClassify);

        Classify _first = new Classify();
        _first.categoryName = getString(R.string.text_common_classify);
        _first.categoryType = getString(R.string.text_first_classify);
        _first.categoryId = "commonCategories";
        _first.subCategoryList = new ArrayList<>();
        _first.subCategoryList.add(_second);

        if (helper.getCommonClassify() == null) {
            helper.insert(_first);
            dbHelper.insertAll(_first.subCategoryList, "commonCategories");
        } else {
            Classify category = dbHelper.getCommonCategory();
            if (category != null && category.subCategoryList != null && category.subCategoryList.size() > 0) {
                boolean isExists = false;
                Iterator<Classify> iterator = category.subCategoryList.iterator();
                while (iterator.hasNext()) {
                    Classify classify = iterator.next();
                    if (classify.categoryId.equals(thirdClassify.categoryId)) {
                        isExists = true;
                        break;
                    }
                }
                if (!isExists) {
                    category.subCategoryList.add(thirdClassify);
                    dbHelper.saveCommonCategory(category);
                }

            }
        }
    }

    /**
     * Runs after the upload request. On success the commodity id becomes the last "/" segment of
     * yunBaseUrl, e.g. "a/b/123" gives "123", and the cloud fields are copied onto
     * pendingCommodity before the push service sends it. The second argument to the push service
     * tells it whether pictures came from the arguments. Then the category is saved and the form
     * is reset.
     */
    private UiDisplayListener<UploadPictureModel> uploadCallback = new UiDisplayListener<UploadPictureModel>() {

        @Override
        public void onDataLoaded(UploadPictureModel data) {
            String errorMessage;
            ProgressDialogHelper.dismissCurrent();
            isSubmitting = false;
            if (data != null && data.success && data.info != null && pendingCommodity != null) {
                if (submitDbHelper == null) {
                    submitDbHelper = new SubmitCommodityDBHelper(AppApplication.getContext());
                }
                // String.split drops trailing empty pieces, so "a/b/" still yields "b". An empty
                // result leaves the id untouched.
                String[] split = data.info.yunBaseUrl.split("/");
                if (split.length > 0) {
                    pendingCommodity.commodityId = split[(split.length - 1)];
                }
                pendingCommodity.yunBaseUrl = data.info.yunBaseUrl;
                pendingCommodity.yunBucketName = data.info.yunBucketName;
                pendingCommodity.yunFileKey = data.info.yunFileKey;

                AppApplication.getInstance().getPushService()
                        .submitCommodity(pendingCommodity, ((pictureUrls != null && pictureUrls.size() > 0) ? true : false));
                saveCategoryToDb();
                onCommitSuccess();
            } else {
                isSubmitting = false;
                errorMessage = AppApplication.getContext().getString(R.string.server_error);
                if (data != null && StringHelper.isNotEmpty(data.message)) {
                    errorMessage = data.message;
                }
                ToastHelper.showToastText(AppApplication.getContext(), errorMessage);
            }
        }

        // Clears the in-flight flag so the seller can retry. isParseError shows the
        // network-unavailable text, and everything else shows the server error. The application
        // context is used for the toasts rather than the activity.
        @Override
        public void onError(boolean isParseError, RetrofitError e) {
            ProgressDialogHelper.dismissCurrent();
            isSubmitting = false;
            if (isParseError) {
                ToastHelper.showBriefToast(AppApplication.getContext(), AppApplication.getContext().getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(AppApplication.getContext(), AppApplication.getContext().getString(R.string.server_error));
            }

        }
    };

    /**
     * Each row validates its own fields, and the first invalid row stops the check. An empty spec
     * list is rejected with its own toast.
     */
    public boolean checkSpecsValid() {
        if (specViews.size() > 0) {
            for (CommoditySpecView view : specViews) {
                if (!view.validateInput()) {
                    return false;
                }
            }
            return true;
        } else {
            ToastHelper.showBriefToast(getActivity(), getActivity().getString(R.string.toast_spec_empty));
            return false;
        }
    }

    /**
     * Builds the commodity to upload from the views and fields. It depends on checkBasicInput
     * having run first, because commodityPostage is set there. The template id is sent only with
     * template postage. Under role 2, the chosen shop replaces the default shop id and the spot
     * flag is sent as "1" or "0".
     */
    private Commodity buildCommodityFromForm() {
        Commodity data = new Commodity();
        // A copy sends an empty id so the server creates a new commodity. An edit sends the
        // original id. A new commodity leaves the id unset.
        if (copyAndCreateNew) {
            data.commodityId = "";
        } else {
            if (StringHelper.isNotEmpty(editCommodityId)) {
                data.commodityId = editCommodityId;
            }
        }
        data.commodityName = StringHelper.getEditTextString(commodityNameEdit);
        data.commodityDescription = StringHelper.getEditTextString(descriptionEdit);
        data.commodityPostage = commodityPostage;
        if (postageType == 0 && mTemplatePostageData != null) {
            data.templateId = mTemplatePostageData.templateId;
        }
        data.commodityCode = StringHelper.getEditTextString(commodityCodeEdit);
        data.commodityCategory = categoryId;
        data.shopId = prefs.getString("userShopId");
        if (data.commoditySpecList == null) {
            data.commoditySpecList = new ArrayList<>();
        }
        data.commoditySpecList.clear();
        for (CommoditySpecView view : specViews) {
            CommoditySpec spec = view.getCommoditySpec();
            data.commoditySpecList.add(spec);
        }
        data.supportCourierDeliver = supportCourierDeliver;
        data.supportSelfPickup = supportSelfPickup;
        if (SharedPreferencesHelper.getInstance().getInt("userChooseRole") == 2) {
            if (StringHelper.isNotEmpty(mSelectAssociateShop)) {
                data.shopId = mSelectAssociateShop;
            }
            data.isSpot = isSpot ? "1" : "0";
        }
        data.uploadCommodityPicList = pictureAdapter.getPictures();
        data.commodityModelNo = StringHelper.getEditTextString(modelNoEdit);
        if (goodsParams != null && goodsParams.size() > 0) {
            data.goodsParam = goodsParams;
        }
        // 商品上下架
        if (shelvesType == 1) {
            data.shelvesType = 1;
        } else if (shelvesType == 2) {
            data.shelvesType = 2;
            // Reverses the display in fillFromCommodity: the "yyyy-MM-dd HH:mm" labels go back to
            // millisecond strings. If parsing fails, the times are left unset and the error is
            // only printed.
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
                Date upTime = format.parse(upTimeText.getText().toString());
                Date downTime = format.parse(downTimeText.getText().toString());
                data.registerAt = String.valueOf(upTime.getTime());
                data.soldOutAt = String.valueOf(downTime.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The after-sale fields are sent only when the chosen entry has a remark. A default entry
        // with an empty remark is not sent.
        if (serviceDescParam != null && StringHelper.isNotEmpty(serviceDescParam.remark)) {
            data.serviceDescription = serviceDescParam.content;
            data.serviceDescriptionId = "" + serviceDescParam.id;
            data.serviceDescriptionRemark = serviceDescParam.remark;
        }
        return data;
    }

    /**
     * Saves the camera output path, so the camera result can still be matched after the fragment
     * is recreated. It then saves a snapshot of the form as a Commodity inside SavedCommodityData,
     * which onViewCreated restores through restoreSavedData.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("filePath", cameraFilePath);
            outState.putStringArrayList("pictures", pictureAdapter.getPictures());
            // Only a subset of the form is stored: the spec rows, pictures, postage amount and
            // type, shop and category state. The model number, parameters and shelving times are
            // not part of the snapshot.
            SavedCommodityData data = new SavedCommodityData();
            data.mCommodity = new Commodity();
            data.mCommodity.commodityName = StringHelper.getEditTextString(commodityNameEdit);
            data.mCommodity.commodityDescription = StringHelper.getEditTextString(descriptionEdit);
            data.mCommodity.supportCourierDeliver = supportCourierDeliver;
            data.mCommodity.supportSelfPickup = supportSelfPickup;
            data.mCommodity.commoditySpecList = new ArrayList<>();
            if (specViews != null) {
                for (CommoditySpecView view : specViews) {
                    CommoditySpec spec = view.getCommoditySpec();
                    data.mCommodity.commoditySpecList.add(spec);
                }
            }
            data.mCommodity.commodityCode = StringHelper.getEditTextString(commodityCodeEdit);
            data.mCommodity.commodityCategory = categoryId;
            data.mCommodity.shopName = StringHelper.getTextViewString(shopNameText);
            data.mCommodity.commodityPicList = pictureAdapter.getPictures();
            data.mCommodity.commodityPostage = commodityPostage;
            data.mTemplatePostageData = mTemplatePostageData;
            data.mSelectAssociateShop = mSelectAssociateShop;
            data.mAssociateShop = mAssociateShop;
            data.isSpot = isSpot;
            data.mPostageType = postageType;
            data.mCategoryName = StringHelper.getTextViewString(categoryText);
            data.mParentId = mParentId;
            data.chooseCategoryName = chooseCategoryName;
            data.firstClassifyName = firstClassifyName;
            data.secondClassifyName = secondClassifyName;
            outState.putParcelable("commodityData", data);
        }
    }

    /**
     * The camera app may return after the fragment was rebuilt with an empty path. The saved path
     * is restored only when the field is still empty, so a path set in this instance is never
     * overwritten.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && TextUtils.isEmpty(cameraFilePath)) {
            cameraFilePath = savedInstanceState.getString("filePath");
        }
    }

    /**
     * Runs the checks in a fixed order, and the first failure shows its toast and stops the rest:
     * basic fields, then spec rows, then at least one picture.
     */
    private boolean validateAllInputs() {
        if (!checkBasicInput()) {
            return false;
        }
        if (!checkSpecsValid()) {
            return false;
        }
        if (!checkPicturesSelected()) {
            return false;
        }
        return true;
    }

    /**
     * Fails only on an empty grid. The 16-picture upper limit is enforced by the adapter and the
     * pickers.
     */
    private boolean checkPicturesSelected() {
        boolean isSuccess = true;
        if (pictureAdapter.getPictureCount() == 0) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.tips_choose_pictures);
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Checks the fields in a chain and shows a toast for the first problem found. As a side effect
     * it computes commodityPostage, which buildCommodityFromForm later sends.
     */
    public boolean checkBasicInput() {

        LogUtils.d(TAG, "CommodityInfoViewHolder --> checkInputValid");
        // The name is required and may have at most 50 characters.
        if (StringHelper.isEditTextEmpty(commodityNameEdit)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.commodity_name_empty);
        } else if (StringHelper.getEditTextString(commodityNameEdit).length() > 50) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.commodity_name_len_error);
        } else {
            // The description is optional, but if present it must have 10 to 300 characters, e.g.
            // 9 characters are rejected and 10 are accepted.
            String description = StringHelper.getEditTextString(descriptionEdit);
            if (StringHelper.isNotEmpty(description) && description.length() > 300) {
                ToastHelper.showBriefToastRes(getActivity(), R.string.commodity_description_len_error);
            } else if (StringHelper.isNotEmpty(description) && description.length() < 10) {
                ToastHelper.showBriefToastRes(getActivity(), R.string.commodity_description_len_error2);
            } else if (StringHelper.isEmpty(categoryId)) {
                ToastHelper.showBriefToastRes(getActivity(), R.string.commodity_category_empty);
            } else if (supportCourierDeliver && postageType == -1) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.toast_input_postage));
            } else {
                // The postage amount comes from the template text first and falls back to the
                // loaded commodity's amount. Custom postage parses the typed text through
                // parseDoubleTruncated.
                if (postageType == 0) {
                    if (templatePostageValue != null) {
                        commodityPostage = Double.valueOf(templatePostageValue);
                    } else if (mCommodity != null) {
                        commodityPostage = mCommodity.commodityPostage;
                    }
                } else if (postageType == 1) {
                    commodityPostage = StringHelper.parseDoubleTruncated(courierPostageEdit.getText().toString().trim());
                }
                // An empty custom field is reported here, after the parse. The amount must also
                // pass isLessThanTenMillion, and role 1 additionally requires a commodity code.
                if (postageType == 1 && StringHelper.isEmpty(StringHelper.getEditTextString(courierPostageEdit))) {
                    ToastHelper.showBriefToast(getActivity(), getString(R.string.toast_postage_empty));
                } else if (!StringHelper.isLessThanTenMillion(commodityPostage)) {
                    ToastHelper.showBriefToastRes(getActivity(), R.string.tips_postage);
                } else if (SharedPreferencesHelper.getInstance().getInt("userChooseRole") == 1 && StringHelper.isEditTextEmpty(commodityCodeEdit)) {
                    ToastHelper.showBriefToastRes(getActivity(), R.string.commodity_code_empty);
                } else {
                    // Role 2 needs a chosen shop. The spot box must be on when editing a commodity
                    // whose hasLiveId is true, when creating anything except a live new commodity,
                    // and when copying.
                    if (SharedPreferencesHelper.getInstance().getInt("userChooseRole") == 2) {
                        if (StringHelper.isEmpty(mSelectAssociateShop)) {
                            ToastHelper.showToastRes(getActivity(), R.string.toast_please_select_shop);
                            return false;
                        }
                        if (StringHelper.isNotEmpty(editCommodityId)) {
                            if (hasLiveId && !isSpot) {
                                ToastHelper.showBriefToastRes(getActivity(), R.string.toast_open_spot);
                                return false;
                            }
                        } else if (!liveNewCommodity && !isSpot) {
                            ToastHelper.showBriefToastRes(getActivity(), R.string.toast_open_spot);
                            return false;
                        }
                        if (copyAndCreateNew && !isSpot) {
                            ToastHelper.showBriefToastRes(getActivity(), R.string.toast_open_spot);
                            return false;
                        }
                    }
                    // Timed shelving needs both times. The first 10 characters of the up-time
                    // label ("yyyy-MM-dd") must not be before today, and the down time must be
                    // strictly after the up time. The strings are compared directly, which orders
                    // them correctly because every field has a fixed width and is zero-padded.
                    if (shelvesType == 2) {
                        String upTime = StringHelper.getTextViewString(upTimeText);
                        if (StringHelper.isEmpty(upTime)) {
                            ToastHelper.showBriefToastRes(getActivity(), R.string.toast_commodity_shelve_up);
                            return false;
                        }
                        String simpleUpTime = upTime.substring(0, 10);
                        String currentTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date());

                        if (simpleUpTime.compareToIgnoreCase(currentTime) < 0) {
                            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_commodity_up_big_now2));
                            return false;
                        }
                        if (mCommodity != null && simpleUpTime.compareToIgnoreCase(mCommodity.commodityPubDate) < 0) {
                            ToastHelper.showToastText(getActivity(), getString(R.string.tip_up_commodity_error));
                        }
                        String downTime = StringHelper.getTextViewString(downTimeText);
                        if (StringHelper.isEmpty(downTime)) {
                            ToastHelper.showBriefToastRes(getActivity(), R.string.toast_commodity_shelve_down);
                            return false;
                        }
                        if (downTime.compareToIgnoreCase(upTime) <= 0) {
                            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_commodity_down_big_up));
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs after a successful upload. It stores the chosen shop in the local history, remembers a
     * custom postage amount for the next form, clears specs, the shop, the fields and the
     * pictures, and tells listeners to refresh their commodity data. A new or copied commodity
     * then asks whether to continue. An edit closes the screen, first asking the list to switch
     * tabs if the commodity is shelved.
     */
    private void onCommitSuccess() {
        if (mAssociateShop != null) {
            // The history is trimmed by deleteAllButFirst once more than 15 shops are stored,
            // before the new shop is inserted if it is not already there.
            if (associateShopDataHelper.getAllShops() != null && associateShopDataHelper.getAllShops().size() > 15) {
                associateShopDataHelper.deleteAllButFirst();
            }
            associateShopDataHelper.insertIfAbsent(mAssociateShop);
        }
        // Saved under a key tied to userId, so setPostageType can prefill the same seller's next
        // custom postage.
        if (postageType == 1) {
            SharedPreferencesHelper.getInstance().putString("commodityPostage" + userId, StringHelper.getEditTextString(courierPostageEdit));
        }
        resetSpecs();
        mSelectAssociateShop = "";
        shopNameText.setText("");
        clearForm();
        pictureAdapter.clearAll();
        if (pictureUrls != null && pictureUrls.size() > 0) {
            pictureUrls.clear();
        }
        EventBus.getDefault().post("refreshSelectCommodityData");
        isSubmitting = false;
        // Clearing the id means a later submit from this screen no longer carries the edited
        // commodity's id, unless the copy flag blanks it anyway.
        editCommodityId = "";
        // 编辑模式直接返回到商品列表看到效果
        if (!isEditMode || copyAndCreateNew) {
            // For new and copied commodities the screen stays open. Confirm keeps the cleared form
            // for another entry, and Cancel posts SwitchBarToHot and closes the activity. The
            // dialog cannot be cancelled by touching outside it, so one of the two buttons must be
            // pressed.
            isSendCommodity = true;
            EventBus.getDefault().post("isSendCommodity");
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.tip_continue_send_commodity))
                    .setPositiveButton(getString(R.string.tips_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EventBus.getDefault().post(new SwitchBarToHot());
                            getActivity().finish();
                        }
                    }).setCancelable(false).create().show();

        } else {
            // Edits return straight to the list. SwitchBarToHot is posted only when the edited
            // commodity is on the shelf.
            if (mCommodity != null && mCommodity.isShelves()) {
                EventBus.getDefault().post(new SwitchBarToHot());
            }
            getActivity().finish();
        }
    }

    /**
     * Called by PictureAdapter through PictureListener. 0 opens the camera, 1 opens the gallery
     * picker, and other values do nothing.
     */
    @Override
    public void onPictureProgress(int progress) {
        if (progress == 0) {
            openCamera();
        } else if (progress == 1) {
            openGalleryPicker();
        }
    }

    /**
     * The camera writes to a timestamped file in the temp directory. The path is kept in
     * cameraFilePath, and onSaveInstanceState persists it, because onActivityResult needs it to
     * find the photo.
     */
    private void openCamera() {
        // Open camera app here
        cameraFilePath = AppContact.tempDirectory + System.currentTimeMillis() + ".jpg";
        File file = new File(cameraFilePath);
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Both branches open the multi-image picker without its camera option, limited to the free
     * grid slots, e.g. 10 pictures already means at most 6 more. Any previous selection is cleared
     * before it is passed as the default, so the picker starts with nothing preselected.
     */
    private void openGalleryPicker() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
            // 是否显示调用相机拍照
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
            // 最大可选择图片数量
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 16 - pictureAdapter.getPictureCount());
            // 选择模式
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
            // 默认选择
            if (selectedPaths != null && selectedPaths.size() > 0) {
                selectedPaths.clear();
                intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, selectedPaths);
            }
            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        } else {
            Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
            // 是否显示调用相机拍照
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
            // 最大可选择图片数量
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 16 - pictureAdapter.getPictureCount());
            // 选择模式
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
            // 默认选择
            if (selectedPaths != null && selectedPaths.size() > 0) {
                selectedPaths.clear();
                intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, selectedPaths);
            }
            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        }
    }

    /**
     * Handles the results of the camera, gallery, crop, scan and parameter screens. Camera and
     * gallery results both go through cropPicture, and each crop result adds one picture and
     * starts the next crop until the gallery list is done.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (FileHelper.isFileExists(cameraFilePath)) {
                cropPicture(cameraFilePath);
            }
        } else if ((requestCode == REQUEST_CODE_GALLERY) && resultCode == Activity.RESULT_OK) {
            // Starts the crop chain at the first selected path and marks pictures as not ready. If
            // that first file is missing, the chain does not start.
            selectedPaths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (selectedPaths != null && selectedPaths.size() > 0) {
                picIndex = 0;
                picturesReady = false;
                if (FileHelper.isFileExists(selectedPaths.get(picIndex))) {
                    cropPicture(selectedPaths.get(picIndex));
                }
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // uCrop result
            if (data != null) {
                // Each crop output is shrunk to fit 640 by 640 and saved as a new file, and
                // uCrop's own output is deleted. The new file is added at the end of the grid. The
                // bitmap is recycled after saving because its pixels are no longer needed.
                isCropping = true;
                final Uri resultUri = UCrop.getOutput(data);
                String imagePath = ImageHelper.getImagePath(getActivity(), resultUri);

                if (StringHelper.isNotEmpty(imagePath)) {
                    Bitmap scaledBitmap = decodeScaledBitmap(imagePath, 640, 640);
                    croppedPath = ImageHelper.saveBitmapToFile(scaledBitmap);
                    if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                        scaledBitmap.recycle();
                    }
                }
                if (StringHelper.isNotEmpty(croppedPath)) {
                    FileHelper.deleteFile(imagePath);
                    pictureAdapter.insertPicture(croppedPath, pictureAdapter.getPictureCount());
                }
                // Moves to the next selected path. A missing file ends the chain early, and the
                // paths after it are not cropped. Reaching the end also marks the pictures as
                // ready. A camera photo meets the same check against the last gallery list.
                picIndex++;
                if (picIndex < selectedPaths.size()) {
                    if (FileHelper.isFileExists(selectedPaths.get(picIndex))) {
                        cropPicture(selectedPaths.get(picIndex));
                    } else {
                        isCropping = false;
                        picturesReady = true;
                    }

                } else {
                    picturesReady = true;
                    isCropping = false;
                }
            }
        } else if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String resultString = data.getStringExtra("id");
                if (StringHelper.isNotEmpty(resultString)) {
                    // Scanned text that starts with "http" is ignored. Anything else becomes the
                    // commodity code.
                    if (!resultString.startsWith("http")) {
                        commodityCodeEdit.setText(resultString);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_PARAM && resultCode == Activity.RESULT_OK) {

            // The editor returns one text block, which is split on "\n" into goodsParams, e.g.
            // "a\nb\nc" gives three entries. An empty result keeps the existing list.
            String data_result = data.getStringExtra("data");
            if (StringHelper.isNotEmpty(data_result)) {
                if (goodsParams != null) {
                    goodsParams.clear();
                } else {
                    goodsParams = new ArrayList<>();
                }
                if (data_result.contains("\n")) {
                    String[] arrays = data_result.split("\n");
                    Collections.addAll(goodsParams, arrays);
                } else {
                    goodsParams.add(data_result);
                }
            }
            if (goodsParams != null && goodsParams.size() > 0) {
                paramsText.setText(getString(R.string.text_commodity_param_default));
            }
        }
    }


    /**
     * Spec rows returned from AddCommoditySpecsActivity are appended to the existing rows and then
     * renumbered.
     */
    public void onEvent(final BulkCommoditySpecEvent event) {
        if (event != null && event.bulkCommoditySpec != null) {
            addSpecViews(event.bulkCommoditySpec);
        }
    }


    /**
     * Crops into a new timestamped temp file with a square aspect ratio and at most 640 by 640
     * pixels. Starting uCrop with this fragment sends the result to this fragment's
     * onActivityResult under UCrop.REQUEST_CROP.
     */
    private void cropPicture(String inputUrl) {
        String path = AppContact.tempDirectory + System.currentTimeMillis() + ".jpg";
        Uri uri = Uri.fromFile(new File(path));
        Uri inputUri = Uri.fromFile(new File(inputUrl));

        UCrop.of(inputUri, uri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(640, 640)
                .start(getActivity(), this);
    }

    /**
     * The first decode with inJustDecodeBounds reads only the size. An image smaller than both
     * limits is decoded unchanged. Otherwise the full image is decoded and scaled by one ratio on
     * both axes, keeping its shape, e.g. 1280 by 1280 with limits of 640 gives ratios 0.5 and 0.5
     * and a 640 by 640 result.
     */
    public Bitmap decodeScaledBitmap(String imagePath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        Bitmap scaledBitmap;
        if (outWidth < maxWidth && outHeight < maxHeight) {
            scaledBitmap = BitmapFactory.decodeFile(imagePath, options);
        } else {
            // A size exactly equal to a limit takes this branch with a ratio of 1 on that axis.
            float widthRatio = maxWidth / (float) outWidth;
            float heightRatio = maxHeight / (float) outHeight;
            Bitmap decodeFile = BitmapFactory.decodeFile(imagePath, options);

            //缩放图片，保持图片长宽比例。
            if (widthRatio >= heightRatio) {
                scaledBitmap = Bitmap.createScaledBitmap(decodeFile, (int) (outWidth * widthRatio), (int) (outHeight * widthRatio), false);
            } else {
                scaledBitmap = Bitmap.createScaledBitmap(decodeFile, (int) (outWidth * heightRatio), (int) (outHeight * heightRatio), false);
            }
        }
        return scaledBitmap;
    }

    /**
     * The controller is created on first use and reused. Setting the id starts the lookup, whose
     * reply is handled in categoryCallback.
     */
    private void loadCategoryTemplate() {
        if (categoryController == null) {
            categoryController = new CategoryController(categoryCallback);
        }
        categoryController.setCategoryId(categoryId);
    }

    /**
     * Writes the category name into the label, prefixed with "first>second>" when both parent
     * names are known, and keeps it as chooseCategoryName for saveCategoryToDb. A failed reply
     * shows its message only when it has one. Network errors also dismiss any open loading dialog.
     */
    private UiDisplayListener<CategoryModel> categoryCallback =
            new UiDisplayListener<CategoryModel>() {

                @Override
                public void onDataLoaded(CategoryModel data) {
                    if (data != null) {
                        if (!data.success || data.info == null) {
                            if (StringHelper.isNotEmpty(data.message)) {
                                ToastHelper.showToastText(getActivity(), data.message);
                            }
                        } else {
                            if (StringHelper.isNotEmpty(firstClassifyName) && StringHelper.isNotEmpty(secondClassifyName)) {
                                categoryText.setText(firstClassifyName + ">" + secondClassifyName + ">" + data.info.categoryName);
                            } else {
                                categoryText.setText(data.info.categoryName);
                            }
                            chooseCategoryName = data.info.categoryName;
                        }
                    }
                }

                @Override
                public void onError(boolean isParseError, RetrofitError e) {
                    ProgressDialogHelper.dismissCurrent();
                    if (isParseError) {
                        ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
                    } else {
                        ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
                    }
                }
            };

    /**
     * Default after-sale description for a new commodity. It is accepted only when meta reports
     * success and the data exists. The label shows the content, and a failure leaves the field
     * empty.
     */
    private UiDisplayListener<ServiceDescriptionDefaultModel> serviceDescCallback =
            new UiDisplayListener<ServiceDescriptionDefaultModel>() {

                @Override
                public void onDataLoaded(ServiceDescriptionDefaultModel data) {
                    if (data != null && data.meta != null && data.meta.isSuccess() && data.result != null
                            && data.result.data != null) {
                        serviceDescParam = data.result.data;
                        serviceDescText.setText(serviceDescParam.content);
                    }
                }

                @Override
                public void onError(boolean isParseError, RetrofitError e) {
                }
            };

    /**
     * Resets the visible fields and the category, camera and postage state after a submit. The
     * delivery flags, spot state and shelving settings keep their values.
     */
    private void clearForm() {
        categoryText.setText("");
        commodityNameEdit.setText("");
        descriptionEdit.setText("");
        postageText.setText("");
        customPostageSection.setVisibility(View.GONE);
        commodityCodeEdit.setText("");
        categoryId = "";
        cameraFilePath = "";
        mParentId = "";
        chooseCategoryName = "";
        postageType = -1;
        modelNoEdit.setText("");
    }

    /**
     * The flag tells CaptureActivity that a commodity code is being scanned. The code comes back
     * as the "id" extra under REQUEST_CODE_SCAN.
     */
    void openScanner() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        intent.putExtra("isScanCommodityCode", true);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * The chosen shop comes back as a ShopMall event, not as an activity result.
     */
    void openAssociateShop() {
        startActivity(new Intent(getActivity(), AssociateShopActivity.class));
    }

    /**
     * Joins goodsParams with "\n" and no trailing newline, e.g. ["a","b"] becomes "a\nb". This is
     * the format onActivityResult splits when the edited text returns.
     */
    void openParamsEditor() {
        Intent intent = new Intent(getActivity(), EditCommodityParamsActivity.class);
        if (goodsParams != null && goodsParams.size() > 0) {
            String data = "";
            for (int i = 0; i < goodsParams.size(); i++) {
                if (i != (goodsParams.size() - 1)) {
                    data = data + goodsParams.get(i) + "\n";
                } else {
                    data = data + goodsParams.get(i);
                }
            }
            intent.putExtra("data", data);
        }
        startActivityForResult(intent, REQUEST_CODE_PARAM);
    }

    /**
     * The current entry is passed only when it has a remark. The choice returns as a
     * CommodityAfterSaleEvent.
     */
    void openAfterSaleList() {
        Intent intent = new Intent(getActivity(), CommodityAfterSaleListActivity.class);
        if (serviceDescParam != null && StringHelper.isNotEmpty(serviceDescParam.remark)) {
            intent.putExtra("data", serviceDescParam);
        }
        startActivity(intent);
    }

    /**
     * Sends the typed name, model number and parameters to the same-commodity search. A chosen
     * match comes back as a SameCommodity event.
     */
    void openSameCommoditySearch() {
        Commodity commodity = new Commodity();
        commodity.commodityName = StringHelper.getEditTextString(commodityNameEdit);
        commodity.commodityModelNo = StringHelper.getEditTextString(modelNoEdit);
        commodity.goodsParam = new ArrayList<>();
        commodity.goodsParam = goodsParams;
        Intent intent = new Intent(getActivity(), SearchSameCommodityActivity.class);
        intent.setExtrasClassLoader(Commodity.class.getClassLoader());
        intent.putExtra("data", commodity);
        startActivity(intent);
    }

    /**
     * Fills the form from a matched commodity. Pictures are merged without going past 16: an empty
     * grid takes the list (trimmed with subList when longer than 16), and a partly filled grid
     * takes at most the free slots, e.g. 10 pictures and 8 offered means 6 are added. A non-empty
     * name, model number or parameter list replaces the current one.
     */
    public void onEvent(SameCommodity event) {
        if (event != null) {
            sameCommodity = event;
            if (event.commodityPicList != null && event.commodityPicList.size() > 0) {
                if (pictureAdapter.getPictureCount() == 0) {
                    pictureAdapter.addPictures((event.commodityPicList.size() > 16) ? new ArrayList<String>(event.commodityPicList.subList(0, 15)) : event.commodityPicList);
                } else if (pictureAdapter.getPictureCount() < 16) {
                    int remainPick = 16 - pictureAdapter.getPictureCount();
                    if (event.commodityPicList.size() < remainPick) {
                        pictureAdapter.addPictures(event.commodityPicList);
                    } else {
                        pictureAdapter.addPictures(new ArrayList<String>(event.commodityPicList.subList(0, remainPick)));
                    }
                }
            }
            if (StringHelper.isNotEmpty(event.commodityName)) {
                commodityNameEdit.setText(event.commodityName);
            }
            if (StringHelper.isNotEmpty(event.commodityNo)) {
                modelNoEdit.setText(event.commodityNo);
            }
            if (event.goodsParam != null && event.goodsParam.size() > 0) {
                if (goodsParams != null) {
                    goodsParams.clear();
                }
                goodsParams = event.goodsParam;
                paramsText.setText(getString(R.string.text_commodity_param_default));
            }
            ToastHelper.showToastText(getActivity(), getString(R.string.copy_commodity_success));
        }

    }

    /**
     * Called by PictureAdapter when a drag handle is touched. The ItemTouchHelper from
     * setupPictureGrid then moves the item.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    /**
     * autoDismiss(false) means each option closes the dialog itself after setting shelvesType,
     * copying its own text into the label and switching the time rows. Mode 1 and mode 2 pass
     * opposite values to setViewGoneOrVisible.
     */
    void showShelveTypeDialog() {
        View v = getActivity().getLayoutInflater().inflate(R.layout.include_choose_commodity_shelve_type, null, false);
        final TextView tvNowUpDown = (TextView) v.findViewById(R.id.tv_now_up_down);
        final TextView tvTimeUpDown = (TextView) v.findViewById(R.id.tv_time_up_down);
        tvNowUpDown.setCompoundDrawablesWithIntrinsicBounds(shelvesType == 1 ? R.drawable.ic_choose : R.drawable.ic_check_normal, 0, 0, 0);
        tvTimeUpDown.setCompoundDrawablesWithIntrinsicBounds(shelvesType == 2 ? R.drawable.ic_choose : R.drawable.ic_check_normal, 0, 0, 0);
        final MaterialDialog shelveDialog = new MaterialDialog.Builder(getActivity())
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .customView(v, false).autoDismiss(false).show();
        tvNowUpDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shelvesType = 1;
                shelveTypeText.setText(tvNowUpDown.getText());
                ViewHelper.setViewGoneOrVisible(timeShelveView, true);
                shelveDialog.dismiss();
            }
        });
        tvTimeUpDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shelvesType = 2;
                shelveTypeText.setText(tvTimeUpDown.getText());
                ViewHelper.setViewGoneOrVisible(timeShelveView, false);
                shelveDialog.dismiss();
            }
        });
    }

    /**
     * Sets pickTimeMode before opening the shared picker, so the listener knows which label to
     * fill.
     */
    void pickUpTime() {
        pickTimeMode = 0;
        showDateTimePicker("");
    }

    void pickDownTime() {
        pickTimeMode = 1;
        showDateTimePicker("");
    }

    /**
     * Cuts the picked string at its last ":", e.g. "HH:mm:ss" becomes "HH:mm". In mode 0 only the
     * date part is checked, so any time today is allowed and an earlier date clears the label. In
     * mode 1 the down time must be no earlier than the current minute and strictly after the
     * up-time label, or the label is cleared.
     */
    private DateTimePickDialogUtil.DateTimePickListener dateTimePickListener = new DateTimePickDialogUtil.DateTimePickListener() {

        @Override
        public void onDateTimePicked(String dateTime) {
            String time = dateTime.substring(0, dateTime.lastIndexOf(":"));
            switch (pickTimeMode) {
                case 0: {
                    String upStart = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date());
                    if (time.substring(0, 10).compareToIgnoreCase(upStart) < 0) {
                        upTimeText.setText("");
                        ToastHelper.showToastText(getActivity(), getString(R.string.tip_up_commodity_error));
                    } else {
                        upTimeText.setText(time);
                    }
                }
                break;
                case 1: {
                    String toViewTimeNow = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE).format(new Date());
                    if (time.compareToIgnoreCase(toViewTimeNow) < 0) {
                        downTimeText.setText("");
                        ToastHelper.showToastText(getActivity(), getString(R.string.tip_down_commodity_error));
                    } else {
                        if (time.compareToIgnoreCase(upTimeText.getText().toString()) <= 0) {
                            downTimeText.setText("");
                            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_commodity_down_big_up));
                        } else {
                            downTimeText.setText(time);
                        }
                    }
                }
                break;
            }

        }
    };

    /**
     * The picker dialog is created once and reused. The listener and the initial time are set
     * again on each call.
     */
    private void showDateTimePicker(String time) {
        if (dateTimePickDialog == null) {
            dateTimePickDialog = new DateTimePickDialogUtil(getActivity());
        }
        dateTimePickDialog.setDateTimePickListener(dateTimePickListener);
        dateTimePickDialog.setDateTime(time);
        dateTimePickDialog.show();
    }

    /**
     * Starts analytics page tracking under TAG, which onPause ends. The keyboard is hidden each
     * time the form returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        applySoftInputMode();
    }

    /**
     * Any exception from the window call is only printed, so resuming continues.
     */
    private void applySoftInputMode() {
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Detaches every controller's listener, so a reply arriving after destruction does not reach
     * this fragment's views. EventBus unregistration pairs with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commodityController != null) {
            commodityController.setListener(null);
        }
        if (categoryController != null) {
            categoryController.setListener(null);
        }
        if (templatePostageController != null) {
            templatePostageController.setListener(null);
        }
        if (editCommodityController != null) {
            editCommodityController.setListener(null);
        }
        if (afterSaleController != null) {
            afterSaleController.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }
}
