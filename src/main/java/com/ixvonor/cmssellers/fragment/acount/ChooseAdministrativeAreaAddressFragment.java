/*
 * Shows provinces, their cities and those cities' areas in a RecyclerView, built from the flat
 * city rows cached on AppApplication. When that cache is empty, it requests the rows through
 * CityInfoController, with this fragment as the listener. A successful response stores them in the
 * cache and starts the same build. The build runs on a plain Thread: it sorts the rows, fills
 * cityInfos with new tree nodes, and then posts to the UI thread, which dismisses the progress
 * dialog and hands cityInfos to the adapter. rvAddress must already be set by the injector before
 * onViewCreated runs.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.ChooseAdministrativeAreaAddressAdapter;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.CityInfo;
import com.ixvonor.cmssellers.model.CityInfoModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.CityInfoController;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.view.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.RetrofitError;

public class ChooseAdministrativeAreaAddressFragment extends BaseFragment implements UiDisplayListener<CityInfoModel> {

    RecyclerView rvAddress;

    private LinearLayoutManager layoutManager;
    /**
     * Written by the worker thread and read only inside the UI-thread callback it posts
     * afterwards.
     */
    private ArrayList<CityInfo> cityInfos = new ArrayList<>();
    private ChooseAdministrativeAreaAddressAdapter adapter;
    private CityInfoController cityInfoController;

    public static ChooseAdministrativeAreaAddressFragment newInstance() {
        ChooseAdministrativeAreaAddressFragment fragment = new ChooseAdministrativeAreaAddressFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_administrative_area_address;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        if (AppApplication.getInstance().getCityList().size() == 0) {
            requestCityInfo();
        } else {
            loadCityInfosAsync();
        }

    }


    /**
     * The adapter is created here but attached only in showCityInfos or onError, so the list stays
     * empty until one of those runs.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        rvAddress.setLayoutManager(layoutManager);
        adapter = new ChooseAdministrativeAreaAddressAdapter(getActivity());
        rvAddress.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
    }

    private void requestCityInfo() {
        if (cityInfoController == null) {
            cityInfoController = new CityInfoController(this);
        }
        cityInfoController.loadCityList();
    }

    @Override
    public void onDataLoaded(CityInfoModel o) {
        onCityInfoLoaded(o);
    }

    /**
     * Only a response with meta success and a non-null result triggers the build. Other responses
     * leave the list unattached with no message.
     */
    public void onCityInfoLoaded(CityInfoModel cityInfoModel) {
        if (cityInfoModel != null && cityInfoModel.meta != null && cityInfoModel.meta.isSuccess()) {
            if (cityInfoModel.result != null) {
                AppApplication.getInstance().setCityList(cityInfoModel.result.data);
                loadCityInfosAsync();
            }
        }
    }

    /**
     * The dialog is shown before the thread starts. It is dismissed in the posted callback and
     * again in onDestroy.
     */
    private void loadCityInfosAsync() {
        //加载中，show dialog
        ProgressDialogHelper.showDefaultLoading(getActivity());
        new Thread(loadCityTask).start();
    }

    // Builds the province -> city -> area tree off the main thread
    private Runnable loadCityTask = new Runnable() {
        @Override
        public void run() {
            List<CityInfo> cityInfoList = AppApplication.getInstance().getCityList();
            // Sorts the list returned by getCityList by comparing parentId strings
            // lexicographically, so "1","10","2" is already sorted. Rows with parentId "1" must
            // come first for the province count below.
            Collections.sort(cityInfoList, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareCityInfo((CityInfo) lhs, (CityInfo) rhs);
                }

                public int compareCityInfo(CityInfo lhs, CityInfo rhs) {
                    return lhs.parentId.compareTo(rhs.parentId);
                }
            });
            int tmpCount = 0;
            // Counts leading rows with parentId "1" as provinces. A row whose parentId sorts
            // lower, such as "0", ends the loop at once and gives zero provinces.
            for (CityInfo info : cityInfoList) {
                if ("1".equals(info.parentId)) {
                    tmpCount++;
                } else {
                    break;
                }
            }

            final int provinceCount = tmpCount;
            final int cityListSize = cityInfoList.size();
            cityInfos.clear();

            // Matches children through areaId, not id. Example: a province with areaId 11, a city
            // with parentId 11 and areaId 1101, and an area with parentId 1101 end up nested three
            // deep. Each province rescans all non-province rows, and each matched city scans them
            // again.
            for (int pi = 0; pi < provinceCount; pi++) {
                CityInfo provinceInfo = cityInfoList.get(pi);
                // Tree nodes are new objects, so the subCityInfo lists built here are not attached
                // to the cached rows.
                CityInfo preProvinceInfo = new CityInfo();
                preProvinceInfo.id = provinceInfo.id;
                preProvinceInfo.areaId = provinceInfo.areaId;
                preProvinceInfo.parentId = provinceInfo.parentId;
                preProvinceInfo.cnName = provinceInfo.cnName;
                preProvinceInfo.subCityInfo = new ArrayList<>();

                for (int ci = provinceCount; ci < cityListSize; ci++) {
                    CityInfo cityInfo = cityInfoList.get(ci);
                    if (preProvinceInfo.areaId.equals(cityInfo.parentId)) {
                        CityInfo preCityInfo = new CityInfo();
                        preCityInfo.id = cityInfo.id;
                        preCityInfo.areaId = cityInfo.areaId;
                        preCityInfo.parentId = cityInfo.parentId;
                        preCityInfo.cnName = cityInfo.cnName;
                        preCityInfo.subCityInfo = new ArrayList<>();

                        for (int ai = provinceCount; ai < cityListSize; ai++) {
                            CityInfo areaInfo = cityInfoList.get(ai);
                            if (preCityInfo.areaId.equals(areaInfo.parentId)) {
                                CityInfo preAreaInfo = new CityInfo();
                                preAreaInfo.id = areaInfo.id;
                                preAreaInfo.areaId = areaInfo.areaId;
                                preAreaInfo.parentId = areaInfo.parentId;
                                preAreaInfo.cnName = areaInfo.cnName;

                                preCityInfo.subCityInfo.add(preAreaInfo);
                            }
                        }

                        preProvinceInfo.subCityInfo.add(preCityInfo);
                    }
                }

                cityInfos.add(preProvinceInfo);
            }

            // A detached fragment has no activity. In that case nothing is posted, and the built
            // cityInfos are never shown.
            Activity activity = getActivity();
            if (activity != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //执行完毕 隐藏dialog 展示刷新UI
                        ProgressDialogHelper.dismissCurrent();
                        showCityInfos();
                    }
                });
            }
        }
    };

    /**
     * Attaches the adapter at this point and appends the finished tree, once per build.
     */
    private void showCityInfos() {
        rvAddress.setAdapter(adapter);
        adapter.appendItems(cityInfos);
    }

    @Override
    public void onError(boolean serverError, RetrofitError error) {
        // Attaches the empty adapter so the RecyclerView has one even when the request fails.
        if (rvAddress.getAdapter() == null) {
            rvAddress.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        // Dismisses any open loading dialog and clears the controller's listener. The worker
        // thread is not stopped, so its activity check still decides whether anything is posted.
        super.onDestroy();
        ProgressDialogHelper.dismissCurrent();
        if (cityInfoController != null) {
            cityInfoController.setListener(null);
        }
    }
}
