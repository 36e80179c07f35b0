/*
 * Shows one commodity's picture, prices, stock and spec options. The seller picks a spec and
 * quantity, may lower the total or add a spec in a dialog, then creates an order template and
 * opens a bar code screen. Two controllers load data from onActivityCreated, and their listeners
 * fill the views. The commodity response turns the flat spec list into a CategorySpec tree with
 * one level per spec column, which drives a row of selectors. Choosing a leaf in showSpec sets the
 * spec id, unit price, quantity and total that the count buttons, the dialog and commitRecommend
 * read and update.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.OnRecyclerViewClickListener;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.CategorySpec;
import com.ixvonor.cmssellers.bean.CreateOrderCommodityData;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.bean.commodity.CommoditySpec;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;
import com.ixvonor.cmssellers.model.CommodityDetailModel;
import com.ixvonor.cmssellers.model.CommodityModel;
import com.ixvonor.cmssellers.model.CreateOrderTemplateModel;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.AddCommoditySpecController;
import com.ixvonor.cmssellers.network.controller.commodity.CommodityController;
import com.ixvonor.cmssellers.network.controller.commodity.CommodityDetailController;
import com.ixvonor.cmssellers.network.controller.order.CreateOrderTemplateController;
import com.ixvonor.cmssellers.param.AddCommoditySpecParam;
import com.ixvonor.cmssellers.param.CreateOrderTemplateParam;
import com.ixvonor.cmssellers.param.commodity.CommodityDetailParam;
import com.ixvonor.cmssellers.ui.CommodityBarCodeActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.AddSubView;
import com.ixvonor.cmssellers.view.CommodityAddSpecView;
import com.ixvonor.cmssellers.view.CommoditySpecDisplayView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;

import retrofit.RetrofitError;

public class RecommendCommodityFragment extends BaseFragment {

    /**
     * These package-private view fields are assigned by
     * RecommendCommodityFragment$$ViewInjector.inject and are used from onViewCreated onward.
     */
    ImageView ivPicture;
    TextView tvCurrentPrice;
    TextView tvOriginalPrice;
    AddSubView addSubView;
    TextView tvOrderMaxNum;
    LinearLayout llSpec;
    TextView tvInfo;
    TextView tvOrderPrice;
    TextView tvCommodityName;

    private CommodityController commodityController;
    /**
     * Root level of the spec tree built by bindSpecList. It holds one node per distinct
     * first-column value; each node has children for the next column, down to leaves carrying spec
     * id, prices and stock.
     */
    private ArrayList<CategorySpec> categorySpecs = new ArrayList<>();
    /**
     * Quantity as a decimal string. showSpec resets it to 1, and the count listener replaces it on
     * every change.
     */
    private String orderNum = "1";
    private String commodityId;
    /**
     * Order total as a string. It starts as one unit times the selected price and may be lowered
     * in the confirm dialog; it is parsed with new BigDecimal, so it must stay a valid number.
     */
    private String orderPrice = "0";
    /**
     * Id of the selected leaf spec. Null or empty means no complete selection, which blocks price
     * recalculation, the dialog price field and commitRecommend.
     */
    private String commoditySpecId;
    private String selectedCurrentPrice;
    private String selectedOrigPrice;
    private ArrayList<CommoditySpecDisplayView> specDisplayViews = new ArrayList<>();
    private CommodityDetailController commodityDetailController;
    /**
     * Headers for the selector rows: the column names of the first spec whose values there are
     * non-empty, in column order.
     */
    private ArrayList<String> specColumnNames = new ArrayList<>();
    private MaterialDialog confirmDialog;
    private MaterialEditText priceEditText;
    private String shopId;
    /**
     * Upper bound for a price typed in the dialog. It is set equal to the computed total each time
     * the spec or the count changes.
     */
    private String orderPriceLimit = "0";
    private CreateOrderTemplateController createOrderTemplateController;
    private String orderId;
    private CommodityAddSpecView addSpecView;
    private AddCommoditySpecController addCommoditySpecController;
    /**
     * Raw text of the last price accepted in the dialog.
     */
    private String currentPrice;
    private String commodityCode;
    /**
     * First spec of the last loaded list, used to prefill the add-spec view.
     */
    private CommoditySpec commoditySpec;
    private String commodityPic;
    private String commodityName;

    /**
     * Stores the id under "id", the key onCreate reads. onCreate calls getArguments without a null
     * check, so the fragment is expected to be built here.
     */
    public static RecommendCommodityFragment newInstance(String commodityId) {
        RecommendCommodityFragment recommendCommodityFragment = new RecommendCommodityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", commodityId);
        recommendCommodityFragment.setArguments(bundle);
        return recommendCommodityFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_commodity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        commodityId = bundle.getString("id");
        // With an empty id neither controller is created, so loadData does nothing and no response
        // ever fills the views.
        if (StringHelper.isNotEmpty(commodityId)) {
            commodityController = new CommodityController(commodityListener);
            commodityDetailController = new CommodityDetailController(commodityId, commodityDetailListener);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported to the analytics agent under the same name, paired
        // across onResume and onPause.
        MobclickAgent.onPageStart("RecommendCommodityFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RecommendCommodityFragment");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The host's menu items are cleared first, so only this fragment's menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_recommend_commodity, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int itemId = item.getItemId();
        // The deal item opens the price and spec dialog; every other item goes to the superclass.
        if (itemId == R.id.item_deal) {
            showConfirmDialog();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point onViewCreated has run, so the views the listeners write to are bound.
        loadData();
    }

    private void loadData() {
        if (commodityController != null) {
            // Hands the commodity request parameter to its controller; that response arrives in
            // commodityListener, while the detail response arrives in commodityDetailListener.
            commodityController.setDetailParam(buildDetailParam());
        }
        if (commodityDetailController != null) {
            commodityDetailController.loadDetail();
        }
    }

    private CommodityDetailParam buildDetailParam() {
        CommodityDetailParam detailParam = new CommodityDetailParam();
        detailParam.commodityId = commodityId;
        return detailParam;
    }

    /**
     * Receives the commodity with pictures, stock and spec list. A null or unsuccessful response
     * shows the generic server error, and a successful one without info shows the server's message
     * when present.
     */
    private UiDisplayListener<CommodityModel> commodityListener = new UiDisplayListener<CommodityModel>() {
        @Override
        public void onDataLoaded(CommodityModel commodityModel) {
            handleCommodityModel(commodityModel);
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            if (isNetWorkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }

        public void handleCommodityModel(CommodityModel commodityModel) {
            if (commodityModel != null && commodityModel.success) {
                if (commodityModel.info != null) {
                    showCommodity(commodityModel.info);
                    // The name, code and shop id saved here are later sent with the order template
                    // and to the bar code screen.
                    commodityName = commodityModel.info.commodityName;
                    commodityCode = commodityModel.info.commodityCode;
                    shopId = commodityModel.info.shopId;
                } else {
                    String serverError = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(commodityModel.message)) {
                        serverError = commodityModel.message;
                    }
                    ToastHelper.showToastText(getActivity(), serverError);
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }
    };

    /**
     * Receives the commodity detail used for the name and the overall current and original price
     * ranges.
     */
    private UiDisplayListener<CommodityDetailModel> commodityDetailListener = new UiDisplayListener<CommodityDetailModel>() {
        @Override
        public void onDataLoaded(CommodityDetailModel commodityModel) {
            handleCommodityDetailModel(commodityModel);
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            if (isNetWorkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }

        public void handleCommodityDetailModel(CommodityDetailModel commodityModel) {
            if (commodityModel != null && commodityModel.success) {
                if (commodityModel.info != null) {
                    showCommodityDetail(commodityModel.info);
                } else {
                    String serverError = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(commodityModel.message)) {
                        serverError = commodityModel.message;
                    }
                    ToastHelper.showToastText(getActivity(), serverError);
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }
    };

    /**
     * Result of adding a spec from the confirm dialog. A null model is ignored without a message.
     */
    private UiDisplayListener<DefaultBaseModel> addSpecListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel defaultBaseModel) {
            handleDefaultBaseModel(defaultBaseModel);
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            if (isNetWorkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }

        public void handleDefaultBaseModel(DefaultBaseModel defaultBaseModel) {
            if (defaultBaseModel != null) {
                if (defaultBaseModel.success) {
                    if (confirmDialog != null) {
                        // On success the dialog closes and loadData requests both responses again,
                        // so bindSpecList rebuilds the tree and the selector rows, including the
                        // new spec.
                        confirmDialog.dismiss();
                    }
                    ToastHelper.showBriefToast(getActivity(), getString(R.string.add_spec_success));
                    loadData();
                } else {
                    String serverError = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(defaultBaseModel.message)) {
                        serverError = defaultBaseModel.message;
                    }
                    ToastHelper.showToastText(getActivity(), serverError);
                }
            }
        }
    };

    private void showCommodity(Commodity commodity) {
        // Only the first picture URL is used. Picasso shows the default drawable while loading and
        // on failure.
        if (commodity.commodityPicList != null && commodity.commodityPicList.size() > 0) {
            if (StringHelper.isNotEmpty(commodity.commodityPicList.get(0))) {
                Picasso.with(getActivity()).load(commodity.commodityPicList.get(0)).placeholder(R.drawable.ic_default_pic).error(R.drawable.ic_default_pic).into(ivPicture);
                commodityPic = commodity.commodityPicList.get(0);
            }
        }
        if (StringHelper.isNotEmpty(commodity.commodityStock)) {
            // The commodity-wide stock is shown and used as the count limit until showSpec
            // replaces both with the selected spec's stock. The stock string must parse as an
            // integer.
            tvOrderMaxNum.setText(String.format(getString(R.string.tips_stocks), Integer.valueOf(commodity.commodityStock)));
            addSubView.setMaxCount(Long.parseLong(commodity.commodityStock));
        }
        if (commodity.commoditySpecList != null) {
            bindSpecList(commodity.commoditySpecList);
        }
    }

    /**
     * Builds categorySpecs from the flat spec list. Example with columns color and size and specs
     * (Red,S,a), (Red,M,b), (Blue,S,c): the first spec creates root Red with leaf S holding a. The
     * second finds Red by name and adds leaf M holding b. The third adds root Blue with leaf S
     * holding c. specColumnNames becomes [color, size].
     */
    private void bindSpecList(ArrayList<CommoditySpec> specList) {
        if (specList != null && specList.size() > 0) {
            specColumnNames.clear();
            categorySpecs.clear();
            commoditySpec = specList.get(0);
            // Column headers come from the first spec only, skipping columns whose value there is
            // empty.
            if (specList.get(0).specColumnValues != null && specList.get(0).specColumnValues.size() > 0) {
                for (int i = 0; i < specList.get(0).specColumnValues.size(); i++) {
                    if (StringHelper.isNotEmpty(specList.get(0).specColumnValues.get(i).columnValue)) {
                        specColumnNames.add(specList.get(0).specColumnValues.get(i).columnName);
                    }
                }
            }
            // Each spec is filed under the root node whose name matches its first column value,
            // which is created when missing. fillSpecTree then walks and extends the path for the
            // remaining columns. The loop variable hides the field of the same name.
            for (CommoditySpec commoditySpec : specList) {
                if (commoditySpec.specColumnValues != null && commoditySpec.specColumnValues.size() > 0) {
                    int categoryIndex = indexOfCategory(categorySpecs, commoditySpec.specColumnValues.get(0).columnValue);
                    CategorySpec subCategorySpec;
                    if (categoryIndex == -1) {
                        subCategorySpec = new CategorySpec();
                        categorySpecs.add(subCategorySpec);
                    } else {
                        subCategorySpec = categorySpecs.get(categoryIndex);
                    }
                    fillSpecTree(commoditySpec.specColumnValues, 0, subCategorySpec, commoditySpec);
                }
            }
            refreshSpecViews();
        }
    }

    /**
     * Rebuilds one selector row per non-empty column name. Each row starts with the options along
     * the first-option path, because empty positions mean index 0 at every level. Earlier rows
     * select their first option. The last row selects and applies its only option via showSpec, or
     * selects nothing when it has several.
     */
    private void refreshSpecViews() {
        llSpec.removeAllViews();
        specDisplayViews.clear();
        for (int i = 0; i < specColumnNames.size(); i++) {
            if (StringHelper.isNotEmpty(specColumnNames.get(i))) {
                final CommoditySpecDisplayView specView = new CommoditySpecDisplayView(getActivity());

                ArrayList<CategorySpec> dataList = filterSubCategories(i, 0, new ArrayList<Integer>(), categorySpecs);
                specView.setData(specColumnNames.get(i), dataList);
                specView.setSpecIndex(i);
                if (i == specColumnNames.size() - 1) {
                    if (dataList.size() == 1) {
                        specView.setCurrentSpecPosition(0);
                        showSpec(dataList.get(0));
                    } else {
                        specView.setCurrentSpecPosition(-1);
                    }
                } else {
                    specView.setCurrentSpecPosition(0);
                }

                specView.setSelectOnClickListener(new OnRecyclerViewClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // specIndex is the row's column index i. A click on any row but the last
                        // recomputes every deeper row from the selections of rows 0 to specIndex.
                        // A click on the last row applies the chosen leaf. The summary text is
                        // refreshed in both cases.
                        int specIndex = specView.getSpecIndex();
                        if (specIndex < specDisplayViews.size() - 1) {
                            // Example for the tree built above: picking Blue (position 1) in row 0
                            // gives positions [1], so row 1 gets Blue's children [S]. With one
                            // option, that option is selected and spec c applied.
                            final ArrayList<Integer> positions = new ArrayList<>();
                            for (int i = 0; i <= specIndex; i++) {
                                positions.add(Integer.valueOf(specDisplayViews.get(i).getCurrentSpecPosition()));
                            }
                            for (int i = specIndex + 1; i < specDisplayViews.size(); i++) {
                                final ArrayList<CategorySpec> subSpecDataList = filterSubCategories(i, 0, positions, categorySpecs);
                                specDisplayViews.get(i).setSpecs(subSpecDataList);
                                if (i == specDisplayViews.size() - 1) {
                                    if (subSpecDataList.size() == 1) {
                                        specDisplayViews.get(i).setCurrentSpecPosition(0);
                                        showSpec(subSpecDataList.get(0));
                                    } else {
                                        // With several options nothing is selected and the spec id
                                        // is cleared, so ordering is blocked until a leaf is
                                        // picked. The prices and total shown before remain on
                                        // screen.
                                        specDisplayViews.get(i).setCurrentSpecPosition(-1);
                                        commoditySpecId = null;
                                    }
                                } else {
                                    specDisplayViews.get(i).setCurrentSpecPosition(0);
                                }
                            }
                        } else {
                            CategorySpec currentSpec = specView.getSelectSpec();
                            if (currentSpec != null) {
                                showSpec(currentSpec);
                            }
                        }
                        tvInfo.setText(getSpecInfo());
                    }
                });

                llSpec.addView(specView);
                specDisplayViews.add(specView);
            }
        }
        tvInfo.setText(getSpecInfo());
    }

    /**
     * Applies a leaf: shows its stock and prices, records its id and prices, and resets the
     * quantity to 1. The total and the dialog limit therefore equal one unit's price. Example:
     * specCurrentPrice "12.345" gives orderPrice "12.345", shown as 12.35 after HALF_UP rounding
     * to two places. Both price strings must parse as doubles.
     */
    private void showSpec(CategorySpec categorySpec) {
        tvOrderMaxNum.setText(String.format(getString(R.string.tips_stocks), categorySpec.specStock));
        showCurrentPrice(Double.valueOf(categorySpec.specCurrentPrice), Double.valueOf(categorySpec.specCurrentPrice));
        showOriginalPrice(Double.valueOf(categorySpec.specOriginalPrice), Double.valueOf(categorySpec.specOriginalPrice));

        commoditySpecId = categorySpec.specId;
        selectedCurrentPrice = categorySpec.specCurrentPrice;
        selectedOrigPrice = categorySpec.specOriginalPrice;
        orderNum = "1";
        orderPrice = String.valueOf(Double.valueOf(selectedCurrentPrice) * Long.parseLong(orderNum));
        orderPriceLimit = orderPrice;
        tvOrderPrice.setText(String.format(getString(R.string.orig_price), new BigDecimal(orderPrice).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
        // Enables the count buttons, which setupListeners left disabled, and caps the count at
        // this spec's stock.
        addSubView.setButtonsEnabled(true);
        addSubView.setCurrentCount(1L);
        addSubView.setMaxCount(categorySpec.specStock);
    }

    /**
     * Concatenates each row's current selection text in row order, with no separator added here.
     * The result feeds the summary view and the bar code screen.
     */
    private String getSpecInfo() {
        String result = "";
        for (int i = 0; i < specDisplayViews.size(); i++) {
            result += specDisplayViews.get(i).getCurrentSpecInfo();
        }
        return result;
    }

    /**
     * Returns the option list at depth specIndex. It descends one level per call, each time taking
     * the child list of the node at positions[level], or index 0 when positions has no entry for
     * that level. When specIndex is not above the current level, the list passed in is returned.
     * Each node on the path needs a non-null subCategory with enough entries.
     */
    private ArrayList<CategorySpec> filterSubCategories(int specIndex, int tempSpecIndex, ArrayList<Integer> positions, ArrayList<CategorySpec> categorySpecs) {
        if (specIndex == tempSpecIndex || specIndex <= tempSpecIndex) {
            return categorySpecs;
        } else {
            int position = 0;
            if (tempSpecIndex < positions.size()) {
                position = positions.get(tempSpecIndex).intValue();
            }
            final CategorySpec categorySpec = categorySpecs.get(position);
            ArrayList<CategorySpec> subCategories = filterSubCategories(specIndex, tempSpecIndex + 1, positions, categorySpec.subCategory);
            return subCategories;
        }
    }

    /**
     * Walks one spec's column values down the tree. At each inner level it finds or creates the
     * child named by the next column value, naming the current node when a child is first added.
     * At the last column it stores the spec's id, prices, stock and name on the node reached. A
     * later spec with the same full path overwrites that leaf. bindSpecList ignores the returned
     * node.
     */
    private CategorySpec fillSpecTree(ArrayList<SpecColumn> specColumnValues, int idx, CategorySpec categorySpec, CommoditySpec commoditySpec) {
        if (idx == specColumnValues.size() - 1) {
            if (categorySpec != null) {
                categorySpec.specId = commoditySpec.specId;
                categorySpec.specCurrentPrice = commoditySpec.specCurrentPrice;
                categorySpec.specOriginalPrice = commoditySpec.specOriginalPrice;
                // Stock is copied only when non-empty; otherwise the leaf keeps whatever stock it
                // already held.
                if (StringHelper.isNotEmpty(commoditySpec.specStock)) {
                    categorySpec.specStock = Long.valueOf(commoditySpec.specStock);
                }
                categorySpec.name = specColumnValues.get(idx).columnValue;
            }
        } else if (idx >= 0 && idx < specColumnValues.size() - 1) {
            CategorySpec currentCategorySpec = categorySpec;
            if (currentCategorySpec.subCategory == null) {
                currentCategorySpec.subCategory = new ArrayList<>();
            }
            int categoryIndex = indexOfCategory(currentCategorySpec.subCategory, commoditySpec.specColumnValues.get(idx + 1).columnValue);
            final CategorySpec subCategory;
            if (categoryIndex == -1) {
                subCategory = new CategorySpec();
                currentCategorySpec.name = specColumnValues.get(idx).columnValue;
                currentCategorySpec.subCategory.add(subCategory);
            } else {
                subCategory = currentCategorySpec.subCategory.get(categoryIndex);
            }
            categorySpec = fillSpecTree(specColumnValues, idx + 1, subCategory, commoditySpec);
        }
        return categorySpec;
    }

    /**
     * Linear search comparing with equals on the given name, so name must not be null. Returns the
     * first matching index or -1, and callers create a node only on -1.
     */
    private int indexOfCategory(ArrayList<CategorySpec> categorySpecs, String name) {
        final int size = categorySpecs.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            final CategorySpec current = categorySpecs.get(i);
            if (name.equals(current.name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Shows a range, written as (max, min), when minPrice exceeds maxPrice, otherwise the single
     * value maxPrice. showSpec passes the same value for both, so it gets the single-price form.
     */
    private void showCurrentPrice(double minPrice, double maxPrice) {
        if (minPrice > maxPrice) {
            tvCurrentPrice.setText(String.format(getString(R.string.tips_price_range), String.valueOf(maxPrice), String.valueOf(minPrice)));
        } else {
            tvCurrentPrice.setText(String.format(getString(R.string.tips_price_old), String.valueOf(maxPrice)));
        }
    }

    private void showOriginalPrice(double minPrice, double maxPrice) {
        // setFlags replaces the paint's flags with strike-through alone.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (minPrice > maxPrice) {
            tvOriginalPrice.setText(String.format(getString(R.string.tips_price_range), String.valueOf(maxPrice), String.valueOf(minPrice)));
        } else {
            tvOriginalPrice.setText(String.format(getString(R.string.tips_price_old), String.valueOf(maxPrice)));
        }
    }

    /**
     * Shows the name and the price ranges from the detail response: a min-to-max range when max
     * exceeds min, otherwise the min price alone. Both responses and showSpec write the price
     * views, so the last writer decides what is shown.
     */
    private void showCommodityDetail(Commodity commodity) {
        tvCommodityName.setText(commodity.commodityName);

        if (commodity.commodityCPriceMax > commodity.commodityCPriceMin) {
            tvCurrentPrice.setText(String.format(getString(R.string.tips_price_range), String.valueOf(commodity.commodityCPriceMin), String.valueOf(commodity.commodityCPriceMax)));
        } else {
            tvCurrentPrice.setText(String.format(getString(R.string.tips_price_old), String.valueOf(commodity.commodityCPriceMin)));
        }
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (commodity.commodityOPriceMax > commodity.commodityOPriceMin) {
            tvOriginalPrice.setText(String.format(getString(R.string.tips_price_range), String.valueOf(commodity.commodityOPriceMin), String.valueOf(commodity.commodityOPriceMax)));
        } else {
            tvOriginalPrice.setText(String.format(getString(R.string.tips_price_old), String.valueOf(commodity.commodityOPriceMin)));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
    }

    /**
     * The count listener records every new count, but recomputes the total and the dialog limit
     * only when a spec is selected. Example: unit price 12.5 and count 3 give orderPrice "37.5".
     * The buttons start disabled until showSpec enables them.
     */
    private void setupListeners() {
        addSubView.setOnAddOrSubViewClickListener(new AddSubView.OnAddOrSubViewClickListener() {
            @Override
            public void onCountChanged(long count) {
                orderNum = String.valueOf(count);
                if (StringHelper.isEmpty(commoditySpecId)) {
                    ToastHelper.showToastText(getActivity(), getString(R.string.please_select_spec));
                } else {
                    if (StringHelper.isNotEmpty(selectedCurrentPrice)) {
                        orderPrice = String.valueOf(Double.valueOf(selectedCurrentPrice) * count);
                        orderPriceLimit = orderPrice;
                        tvOrderPrice.setText(String.format(getString(R.string.orig_price), new BigDecimal(orderPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
                    }
                }
            }
        });
        addSubView.setButtonsEnabled(false);
    }

    /**
     * autoDismiss(false) keeps the dialog open after the positive button, so it closes only
     * through the dismiss calls here, in addSpecListener or in onDestroy. Each call builds a new
     * dialog and input view, replacing priceEditText and addSpecView.
     */
    private void showConfirmDialog() {
        confirmDialog = new MaterialDialog.Builder(getActivity())
                .cancelable(true)
                .positiveText(R.string.confirm)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Price path, which runs only with a spec selected and non-empty text. The
                        // price must parse, not exceed orderPriceLimit and pass
                        // isLessThanTenMillion; any rejection toasts and returns, which also skips
                        // the spec request below. Example: limit "37.5" and input "30" set
                        // orderPrice to "30.0", keep "30" in currentPrice and show 30.0 as the
                        // total.
                        if (StringHelper.isNotEmpty(commoditySpecId)) {
                            String priceText = StringHelper.getEditTextString(priceEditText);
                            if (StringHelper.isNotEmpty(priceText)) {
                                double price = 0;
                                try {
                                    price = Double.parseDouble(priceText);
                                    if (price > Double.parseDouble(orderPriceLimit)) {
                                        ToastHelper.showToastText(getActivity(), getString(R.string.tips_not_pass_current_price));
                                        return;
                                    }
                                    if (!StringHelper.isLessThanTenMillion(price)) {
                                        ToastHelper.showBriefToastRes(getActivity(), R.string.tips_price);
                                        return;
                                    }
                                } catch (Exception e) {
                                    // Catches the parse failure of either the input or
                                    // orderPriceLimit.
                                    ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_price_error));
                                    return;
                                }
                                orderPrice = String.valueOf(price);
                                currentPrice = priceText;
                                tvOrderPrice.setText(String.format(getString(R.string.orig_price), new BigDecimal(orderPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
                                dialog.dismiss();
                            }
                        }
                        // Spec path, reached after an accepted price or when the price path was
                        // skipped for lack of a spec or text. It sends a request only if the
                        // add-spec view was opened and validates, creating the controller on first
                        // use.
                        if (addSpecView != null && addSpecView.getVisibility() == View.VISIBLE && addSpecView.validate()) {
                            if (addCommoditySpecController == null) {
                                addCommoditySpecController = new AddCommoditySpecController(addSpecListener);
                            }
                            addCommoditySpecController.addCommoditySpec2(buildAddSpecParam());
                        }
                    }
                })
                .customView(createPriceInputView(), true)
                .autoDismiss(false)
                .show();
    }

    //Spec Create
    private AddCommoditySpecParam buildAddSpecParam() {
        // The request holds the commodity id and a list with the add-spec view's spec as its one
        // entry, or an empty list when that view returns null.
        AddCommoditySpecParam addParam = new AddCommoditySpecParam();
        addParam.commodityId = commodityId;
        ArrayList<CommoditySpec> commoditySpecList = new ArrayList<>();
        CommoditySpec commoditySpec = new CommoditySpec();
        commoditySpec.specColumnValues = new ArrayList<SpecColumn>();
        commoditySpec.specOriginalPrice = currentPrice;
        commoditySpec.specCurrentPrice = currentPrice;
        CommoditySpec spec = addSpecView.getCommoditySpec();
        if (spec != null) {
            commoditySpecList.add(spec);
        }
        addParam.commoditySpecList = new ArrayList<>();
        addParam.commoditySpecList = commoditySpecList;
        return addParam;
    }

    /**
     * The price field starts with the current total, cursor at the end, and is editable only when
     * a spec is selected. The add-spec view appears only after the icon is tapped while a first
     * spec is known. That visibility is what onPositive checks before sending a spec request.
     */
    private View createPriceInputView() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View inputView = layoutInflater.inflate(R.layout.item_modify_spec, null, false);
        priceEditText = (MaterialEditText) inputView.findViewById(R.id.met_order_price);
        final ImageView addSpecIcon = (ImageView) inputView.findViewById(R.id.iv_add_spec);
        addSpecView = (CommodityAddSpecView) inputView.findViewById(R.id.commodity_spec_view);
        priceEditText.setText(orderPrice);
        priceEditText.setSelection(orderPrice.length());
        priceEditText.setEnabled(StringHelper.isNotEmpty(commoditySpecId));
        addSpecIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commoditySpec != null) {
                    addSpecView.bindSpec(commoditySpec, false);
                    addSpecIcon.setVisibility(View.GONE);
                    addSpecView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only warns while typing: the text is neither changed nor blocked, so onPositive repeats
        // the same checks before accepting a price.
        priceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String priceText = s.toString();
                    if (StringHelper.isNotEmpty(priceText)) {
                        double price = Double.parseDouble(priceText);
                        if (price > Double.parseDouble(orderPriceLimit)) {
                            ToastHelper.showToastText(getActivity(), getString(R.string.tips_not_pass_current_price));
                            return;
                        }
                        if (!StringHelper.isLessThanTenMillion(price)) {
                            ToastHelper.showBriefToastRes(getActivity(), R.string.tips_price);
                            return;
                        }
                    }
                } catch (Exception e) {
                    ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_price_error));
                }
            }
        });
        return inputView;
    }

    /**
     * Runs on the buy button click. Without a selected spec it only shows a toast. The controller
     * is created once and reused, and its response arrives in orderTemplateListener.
     */
    void commitRecommend() {
        if (StringHelper.isEmpty(commoditySpecId)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.please_select_spec));
        } else {
            if (createOrderTemplateController == null) {
                createOrderTemplateController = new CreateOrderTemplateController(orderTemplateListener);
            }
            createOrderTemplateController.setCreateOrderTemplateParam(buildOrderTemplateParam());
        }
    }

    /**
     * The total is rounded to two places HALF_UP and passed through double, so trailing zeros
     * drop: "12.345" becomes "12.35" and "10.00" becomes "10.0". Only when orderPrice is empty is
     * the total recomputed as orderNum times the unit price. The order holds one detail line with
     * the commodity, spec and quantity.
     */
    private CreateOrderTemplateParam buildOrderTemplateParam() {
        CreateOrderTemplateParam param = new CreateOrderTemplateParam();
        param.shopId = shopId;
        if (StringHelper.isNotEmpty(orderPrice)) {
            param.orderPrice = String.valueOf(new BigDecimal(orderPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        } else {
            if (StringHelper.isNotEmpty(orderNum) && StringHelper.isNotEmpty(selectedCurrentPrice)) {
                double sumPrice = Long.valueOf(orderNum) * Double.valueOf(selectedCurrentPrice);
                param.orderPrice = String.valueOf(new BigDecimal(sumPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            }
        }
        ArrayList<CreateOrderCommodityData> details = new ArrayList<>();
        CreateOrderCommodityData detail = new CreateOrderCommodityData();
        detail.commodityId = commodityId;
        detail.specId = commoditySpecId;
        detail.num = orderNum;
        details.add(detail);
        param.ordeDetailModel = details;
        return param;
    }

    /**
     * A success with info stores the new id and opens the bar code screen, while a success without
     * info does nothing. A failure shows the server message or the generic error, and a null model
     * is ignored.
     */
    private UiDisplayListener<CreateOrderTemplateModel> orderTemplateListener = new UiDisplayListener<CreateOrderTemplateModel>() {
        @Override
        public void onDataLoaded(CreateOrderTemplateModel orderDetailModel) {
            handleCreateOrderTemplateModel(orderDetailModel);
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            if (isNetWorkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }

        public void handleCreateOrderTemplateModel(CreateOrderTemplateModel orderModel) {
            if (orderModel != null) {
                if (orderModel.success) {
                    if (orderModel.info != null) {
                        orderId = orderModel.info.orderModelId;
                        ToastHelper.showBriefToast(getActivity(), getActivity().getString(R.string.toast_order_create_success));
                        openBarCodeActivity();
                    }
                } else {
                    String serverError = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(orderModel.message)) {
                        serverError = orderModel.message;
                    }
                    ToastHelper.showToastText(getActivity(), serverError);
                }
            }
        }
    };

    /**
     * Passes the selection, name, code, first picture and order id to CommodityBarCodeActivity.
     * The "allOrderId" extra carries the order total rounded to two places.
     */
    private void openBarCodeActivity() {
        Intent intent = new Intent(getActivity(), CommodityBarCodeActivity.class);
        intent.putExtra("title", commodityName);
        intent.putExtra("selectedCurrentPrice", selectedCurrentPrice);
        intent.putExtra("selectedOrigPrice", selectedOrigPrice);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("specInfo", getSpecInfo());
        intent.putExtra("commodityCode", commodityCode);
        intent.putExtra("picture", commodityPic);
        intent.putExtra("orderId", orderId);
        intent.putExtra("allOrderId", String.valueOf(new BigDecimal(orderPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
        startActivity(intent);
    }

    /**
     * Controllers exist only if onCreate had an id or they were created on first use, hence the
     * null checks. Each gets a null listener, and an open confirm dialog is dismissed so it does
     * not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commodityController != null) {
            commodityController.setListener(null);
        }
        if (commodityDetailController != null) {
            commodityDetailController.setListener(null);
        }
        if (addCommoditySpecController != null) {
            addCommoditySpecController.setListener(null);
        }
        if (createOrderTemplateController != null) {
            createOrderTemplateController.setListener(null);
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

}
