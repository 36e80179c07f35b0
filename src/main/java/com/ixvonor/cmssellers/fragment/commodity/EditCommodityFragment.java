/*
 * Shows a commodity edit form as a recycler list and submits it from the send menu item. A
 * non-empty "id" argument switches the fragment to editing mode: onCreate makes a
 * CommodityController, and onActivityCreated, which runs after onViewCreated has built the
 * adapter, passes it the detail parameter. CommodityResultListener then fills commodity,
 * commoditySpec and the adapter. The fab appends spec rows, and the send item runs validateItems
 * over the laid-out view holders before handing commodity to an EditCommodityController, which
 * reports to UploadPictureResultListener. onDestroy detaches both listeners from their
 * controllers.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.ixvonor.cmssellers.adapter.EditCommodityAdapter;
import com.ixvonor.cmssellers.adapter.EditCommodityAdapter.CommodityInfoViewHolder;
import com.ixvonor.cmssellers.adapter.EditCommodityAdapter.CommodityNormalViewHolder;
import com.ixvonor.cmssellers.adapter.EditCommodityAdapter.CommoditySpecificationViewHolder;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.bean.commodity.CommoditySpec;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;
import com.ixvonor.cmssellers.c2c.R;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.CommodityModel;
import com.ixvonor.cmssellers.model.UploadPictureModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.commodity.CommodityController;
import com.ixvonor.cmssellers.network.controller.commodity.EditCommodityController;
import com.ixvonor.cmssellers.param.commodity.CommodityDetailParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class EditCommodityFragment extends BaseFragment {

    /**
     * The view injector assigns this field during inject and nulls it in reset.
     */
    ObservableRecyclerView recyclerView;

    /**
     * These three fields are package-private so that CommodityResultListener can write them
     * directly.
     */
    EditCommodityAdapter adapter;
    Commodity commodity;
    CommoditySpec commoditySpec;

    /**
     * 商品编辑
     */
    private boolean editing = false;

    private String commodityId;

    private CommodityController commodityController;

    private EditCommodityController editController;

    /**
     * Both listeners hold this fragment and are created with it, before any controller exists.
     */
    private UiDisplayListener<CommodityModel> commodityListener = new CommodityResultListener(this);

    private UiDisplayListener<UploadPictureModel> uploadPictureListener=new UploadPictureResultListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_commodity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Without a non-empty id, commodityController stays null, and the screen starts as a new
        // commodity with no detail load.
        if (getArguments() != null) {
            commodityId = getArguments().getString("id");

            if (StringHelper.isNotEmpty(commodityId)) {
                //有效的商品ID，为编辑状态
                commodityController = new CommodityController(commodityListener);
                editing=true;

                ProgressDialogHelper.showProgress(getActivity());
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EditCommodityFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditCommodityFragment");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already in the menu, so only this fragment's send menu is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menu_edit_commodity, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        final int itemId = item.getItemId();
        if (itemId == R.id.item_send) {
            commitCommodity();

            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EditCommodityAdapter(getActivity());

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The controller exists only in editing mode, so this step is the single place where the
        // loaded commodity is requested.
        if (commodityController != null) {
            CommodityDetailParam param = new CommodityDetailParam();
            param.commodityId=commodityId;

            ProgressDialogHelper.showProgress(getActivity());

            commodityController.setDetailParam(param);
        }
    }

    void addSpecification() {
        // The spec list size is used as the insert index, so the new spec goes after the existing
        // ones. The scroll then targets the last adapter row; for example, 4 items after the
        // insert scrolls to position 3.
        adapter.insertSpec(getCommoditySpec(), adapter.getSpecList().size());
        //滚动到最后一行
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 预留的规格数据
     */
    private CommoditySpec getCommoditySpec() {
        // When a detail load has set commoditySpec, that object itself is returned each time.
        // Otherwise a fresh sample spec is built with price "120", original price "180" and stock
        // "200". It also gets two columns: i=0 gives name "规格名称1", id "0" and required, and i=1
        // gives "规格名称2", id "1" and not required.
        CommoditySpec spec  = new CommoditySpec();

        if (commoditySpec!=null) {
            spec = commoditySpec;
        } else {
            spec.specCurrentPrice = "120";
            spec.specOriginalPrice = "180";
            spec.specStock = "200";

            ArrayList<SpecColumn> specColumns = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                SpecColumn column = new SpecColumn();
                column.columnName = "规格名称" + (i + 1);
                column.columnId = i + "";
                column.isRequired = (i % 2 == 0);
                specColumns.add(column);
            }
            spec.specColumnValues = specColumns;
        }

        return spec;
    }

    /**
     * 提交商品数据
     */
    private void commitCommodity() {
        // With no loaded detail (a new commodity or a failed load), an empty Commodity is created,
        // so the controller always receives a non-null object.
        if (commodity==null) {
            commodity=new Commodity();
        }

        if (validateItems()) {
            // The controller is created once on the first valid submit and reused afterwards, so
            // repeated sends share one listener binding.
            if (editController == null) {
                editController = new EditCommodityController(uploadPictureListener);
            }

            ProgressDialogHelper.showProgress(getActivity());

            editController.setCommodity(commodity);
        }
    }

    /**
     * 验证商品各个项的数据
     */
    private boolean validateItems() {
        // Returns false when the view or the adapter is not set up yet.
        if (recyclerView != null && adapter != null) {
            int size = adapter.getItemCount();
            LogUtils.d(TAG, "commitCommodity --> size = " + size);
            int specSize = adapter.getSpecList().size();
            LogUtils.d(TAG, "commitCommodity --> specSize = " + specSize);
            boolean verify = false;
            // Row 0 is skipped and row 1 must be the info holder. Rows 2 and above are cast to
            // spec holders when the spec list is non-empty, and to normal holders otherwise.
            // Checking stops at the first failing row. findViewHolderForAdapterPosition returns
            // null for rows that are not laid out, and such rows are skipped and count as valid.
            // For example, with 5 items and 3 specs, rows 2 to 4 are checked as spec holders if
            // they are on screen.
            for (int position = 0; position < size; position++) {
                if (position == 0) {
                    // the first row is not validated here
                } else if (position == 1) {
                    //商品基本信息
                    CommodityInfoViewHolder infoViewHolder = (CommodityInfoViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                    LogUtils.d(TAG, "CommodityInfoViewHolder --> holder = " + infoViewHolder);
                    if (infoViewHolder != null) {
                        // A failing info row returns false without scrolling, unlike the spec and
                        // normal rows below.
                        verify = infoViewHolder.validate();
                        if (!verify) {
                            return false;
                        }
                    }
                } else {
                    if (specSize>0) {
                        //商品规格信息
                        CommoditySpecificationViewHolder specificationViewHolder = (CommoditySpecificationViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                        LogUtils.d(TAG, "CommoditySpecificationViewHolder --> holder = " + specificationViewHolder);
                        if (specificationViewHolder != null) {
                            verify = specificationViewHolder.validate();
                            if (!verify) {
                                //定位到出错的行
                                recyclerView.smoothScrollToPosition(position);
                                return false;
                            }
                        }
                    } else {
                        //商品普通信息
                        CommodityNormalViewHolder normalViewHolder = (CommodityNormalViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                        LogUtils.d(TAG, "CommodityNormalViewHolder --> holder = " + normalViewHolder);
                        if (normalViewHolder != null) {
                            verify = normalViewHolder.validate();
                            if (!verify) {
                                //定位到出错的行
                                recyclerView.smoothScrollToPosition(position);
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controllers may outlive the fragment, so their listeners, which reference it, are
        // detached here.
        if (commodityController != null) {
            commodityController.setListener(null);
        }
        if (editController != null) {
            editController.setListener(null);
        }
    }

}
