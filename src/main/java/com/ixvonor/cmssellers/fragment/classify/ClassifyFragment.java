/*
 * Two-level category picker. On start, cached categories from the local database are shown through
 * loaders, and a network request follows 100 ms later. A successful reply replaces the cached rows
 * and refreshes the screen. The top-level list comes straight from ClassifyFirstDataHelper. The
 * second level is built by loaders: one group loader keyed by the selected parent id, plus one
 * child loader per group. mParentId is the shared state that links the first-level selection, the
 * group loader query and scrolling. It starts as the "default" marker and is replaced by the first
 * top-level id once one is known. EventBus events let other screens ask for the selected parent,
 * change the highlighted category or close the activity.
 */
package com.ixvonor.cmssellers.fragment.classify;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.ClassifyAdapter;
import com.ixvonor.cmssellers.adapter.ClassifyFirstAdapter;
import com.ixvonor.cmssellers.adapter.OnRecyclerViewClickListener;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.Classify;
import com.ixvonor.cmssellers.bean.commodity.SameCommodity;
import com.ixvonor.cmssellers.dao.datahelper.ClassifyDBHelper;
import com.ixvonor.cmssellers.dao.datahelper.ClassifyFirstDataHelper;
import com.ixvonor.cmssellers.event.BulkCommoditySpecEvent;
import com.ixvonor.cmssellers.event.CategoryEvent;
import com.ixvonor.cmssellers.event.ClassifyParentEvent;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.ClassifyModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.ClassifyListController;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.ixvonor.cmssellers.view.PictureLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class ClassifyFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, UiDisplayListener {
    /**
     * The group loader's id is -1. Other loader ids are looked up in the adapter's
     * getPositionIds() to find a child query, and -1 keeps the group loader apart from them.
     */
    private static final int GROUP_LOADER_ID = -0x1;
    /**
     * Marker value meaning no top-level category has been chosen yet; it is replaced by the first
     * top-level id once the list is loaded.
     */
    private static final String DEFAULT = "default";

    ExpandableListView mExpandListView;
    ProgressBar mProgressBar;
    RecyclerView mRvFirstClassify;

    private ArrayList<Classify> mFirstClassifyList = new ArrayList<>();
    private ClassifyAdapter mClassifyAdapter;
    private ClassifyFirstAdapter mClassifyFirstAdapter;
    private ClassifyDBHelper mClassifyDBHelper;
    private ClassifyFirstDataHelper mClassifyFirstDataHelper;
    private ClassifyListController mClassifyListController;
    private SameCommodity mSameCommodity;
    /**
     * Index of the chosen item in the first-level list; onEvent(String) uses it to report the
     * selection.
     */
    private int mSelectedPosition;
    private String mParentId = DEFAULT;
    private String mCategoryId;

    /**
     * Result callback from ClassifyListController; the cast assumes the controller always delivers
     * a ClassifyModel.
     */
    @Override
    public void onDataLoaded(Object data) {
        final ClassifyModel classifyModel = (ClassifyModel) data;
        displayClassifyModel(classifyModel);
    }

    public static ClassifyFragment newInstance(String id, String categoryId, SameCommodity sameCommodityData) {
        ClassifyFragment fragment = new ClassifyFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("categoryId", categoryId);
        args.putParcelable("sameCommodityData", sameCommodityData);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ClassifyFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClassifyFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "-->onCreate");
        if (getArguments() != null) {
            // An empty or missing id leaves mParentId at DEFAULT, so the first top-level category
            // is picked later.
            if (StringHelper.isNotEmpty(getArguments().getString("id"))) {
                mParentId = getArguments().getString("id");
            }
            mCategoryId = getArguments().getString("categoryId");
            mSameCommodity = getArguments().getParcelable("sameCommodityData");
        }
        // The controller reports back through this fragment as its listener; onDestroy clears that
        // listener.
        mClassifyListController = new ClassifyListController(this);
        mClassifyDBHelper = new ClassifyDBHelper(getActivity());
        mClassifyFirstDataHelper = new ClassifyFirstDataHelper(getActivity());
        // Registration enables the onEvent methods below; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Runs from onViewCreated, so the injected view fields must already be set.
     */
    private void initViews() {
        mRvFirstClassify.setLayoutManager(new PictureLinearLayoutManager(getActivity()));
        mClassifyFirstAdapter = new ClassifyFirstAdapter(getActivity());
        mRvFirstClassify.setAdapter(mClassifyFirstAdapter);
        mClassifyFirstAdapter.setClickListener(new OnRecyclerViewClickListener() {
            @Override
            public void onItemClick(int position) {
                mSelectedPosition = position;
                mParentId = mClassifyFirstAdapter.getItem(position).categoryId;
                // Restarting the group loader re-queries the second level for the new parent. The
                // expand loop here still sees the old group count, and onLoadFinished expands the
                // new groups once their cursor arrives.
                getActivity().getSupportLoaderManager().restartLoader(GROUP_LOADER_ID, null, ClassifyFragment.this);
                for (int i = 0; i < mClassifyAdapter.getGroupCount(); i++) {
                    mExpandListView.expandGroup(i);
                }
            }
        });

        mClassifyAdapter = new ClassifyAdapter(getActivity(), this);
        mClassifyAdapter.setSameCommodity(mSameCommodity);
        mClassifyAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(getActivity())
                        .content(R.string.tips_delete_common_classify)
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.tips_sure)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                // Confirming removes the common categories from both tables and
                                // resets the parent. The first refreshFirstLevel finds no match
                                // for DEFAULT and then sets mParentId to the first remaining
                                // top-level id. refreshCategoryLoader refreshes again, so that id
                                // gets highlighted and its groups are loaded. Example: remaining
                                // [A, B] gives mParentId = A.
                                mClassifyFirstDataHelper.deleteCommon();
                                mClassifyDBHelper.deleteCommonCategories();
                                mClassifyFirstAdapter.clearItems();
                                mParentId = DEFAULT;
                                refreshFirstLevel();
                                refreshCategoryLoader();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                            }
                        })
                        .show();
            }
        });
        // Highlights the category passed in through the arguments; CategoryEvent can change it
        // later.
        mClassifyAdapter.setSelectedCategoryId(mCategoryId);
        mExpandListView.setAdapter(mClassifyAdapter);
        for (int i = 0; i < mClassifyAdapter.getGroupCount(); i++) {
            mExpandListView.expandGroup(i);
        }
    }

    public void onEvent(String type) {
        // Answers a "postFirstClassify" request, matched without regard to case, by posting a
        // ClassifyParentEvent with the id and name of the chosen first-level item. Nothing is
        // posted when there is no item at mSelectedPosition.
        if (StringHelper.isNotEmpty(type) && "postFirstClassify".equalsIgnoreCase(type)) {
            if (mClassifyFirstAdapter.getItem(mSelectedPosition) != null) {
                ClassifyParentEvent event = new ClassifyParentEvent();
                event.mParentId = mClassifyFirstAdapter.getItem(mSelectedPosition).categoryId;
                event.mFirstClassifyName = mClassifyFirstAdapter.getItem(mSelectedPosition).categoryName;
                EventBus.getDefault().post(event);
            }
        }
    }

    public void onEvent(BulkCommoditySpecEvent event) {
        if (event != null) {
            getActivity().finish();
        }
    }

    /**
     * Applies the new highlight after 500 ms. new Handler() binds to the Looper of the thread that
     * delivers the event, so the event must arrive on a thread that has one, such as the main
     * thread.
     */
    public void onEvent(final CategoryEvent event) {
        if (event != null && StringHelper.isNotEmpty(event.categoryId)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mClassifyAdapter.setSelectedCategoryId(event.categoryId);
                    mClassifyAdapter.notifyDataSetChanged();
                }
            }, 500);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.d(TAG, "-->onActivityCreated");
        // The cached database rows are shown at once; the network request that may replace them is
        // posted 100 ms later.
        refreshCategoryLoader();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestClassify();
            }
        }, 100);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, Bundle args) {
        LogUtils.d(TAG, "onCreateLoader --> id = " + id);
        CursorLoader cursorLoader = null;
        if (id != GROUP_LOADER_ID) {
            try {
                final String groupParamId = mClassifyAdapter.getPositionIds().get(id);
                if (StringHelper.isNotEmpty(groupParamId)) {
                    cursorLoader = mClassifyDBHelper.loaderById(groupParamId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.d(TAG, "onCreateLoader --> mParentId = " + mParentId);
            if (StringHelper.isNotEmpty(mParentId)) {
                cursorLoader = mClassifyDBHelper.loaderByParentId(mParentId);
            }
            LogUtils.d(TAG, "onCreateLoader --> cursorLoader = " + cursorLoader);
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        LogUtils.d(TAG, "onLoadFinished --> ");
        final int id = loader.getId();
        if (id != GROUP_LOADER_ID) {
            try {
                mClassifyAdapter.setChildrenCursor(id, cursor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mClassifyAdapter.setGroupCursor(cursor);
            mClassifyAdapter.notifyDataSetChanged();
            for (int i = 0; i < mClassifyAdapter.getGroupCount(); i++) {
                mExpandListView.expandGroup(i);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        LogUtils.d(TAG, "onLoaderReset --> ");
        final int id = loader.getId();
        if (id != GROUP_LOADER_ID) {
            try {
                mClassifyAdapter.setChildrenCursor(id, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mClassifyAdapter.setGroupCursor(null);
        }
    }

    private void requestClassify() {
        if (mClassifyListController != null) {
            mClassifyListController.loadClassify();
        }
    }

    /**
     * Data is saved only for a successful reply with a non-empty info list. A successful empty
     * reply changes nothing, so the cached categories stay on screen. A failed reply shows its
     * message, if it has one.
     */
    public void displayClassifyModel(ClassifyModel classifyModel) {
        ViewHelper.setViewGoneOrVisible(mProgressBar, true);
        if (classifyModel != null) {
            if (classifyModel.success) {
                if (classifyModel.info != null && classifyModel.info.size() > 0) {
                    LogUtils.d(TAG, "onSuccessDisplay --> ");
                    saveClassifyModel(classifyModel);
                }
            } else if (StringHelper.isNotEmpty(classifyModel.message)) {
                ToastHelper.showToastText(getActivity(), classifyModel.message);
            }
        }
    }

    /**
     * Replaces the cache. All second-level rows are deleted, and only non-common first-level rows,
     * so the user's common entries survive. Example: info [A with subs x and y, B without subs]
     * stores A and B at the first level and only x and y at the second, under A.
     */
    private void saveClassifyModel(ClassifyModel classifyModel) {
        if (DEFAULT.equals(mParentId)) {
            if (classifyModel.info != null && classifyModel.info.size() > 0) {
                mParentId = classifyModel.info.get(0).categoryId;
            }
        }
        LogUtils.d(TAG, "onSuccessDisplay --> mParentId = " + mParentId);
        LogUtils.d(TAG, "onSuccessDisplay --> size = " + classifyModel.info.size());
        mClassifyDBHelper.deleteAll();
        mClassifyFirstDataHelper.deleteNonCommon();
        mClassifyFirstDataHelper.insertAll(classifyModel.info);
        for (Classify classify : classifyModel.info) {
            if (classify.subCategoryList != null && classify.subCategoryList.size() > 0) {
                mClassifyDBHelper.insertAll(classify.subCategoryList, classify.categoryId);
            }
        }
        refreshCategoryLoader();
    }

    private void refreshCategoryLoader() {
        refreshFirstLevel();
        final Loader<Cursor> loader = getActivity().getSupportLoaderManager().getLoader(GROUP_LOADER_ID);
        // An existing, not-reset loader is restarted so it queries again with the current
        // mParentId; otherwise it is created with initLoader.
        if (loader != null && !loader.isReset()) {
            getActivity().getSupportLoaderManager().restartLoader(GROUP_LOADER_ID, null, this);
        } else {
            getActivity().getSupportLoaderManager().initLoader(GROUP_LOADER_ID, null, this);
        }
    }

    /**
     * Reloads the first-level list from the database and highlights mParentId. A DEFAULT parent is
     * resolved only after the highlight and scroll, so the first pass shows no highlighted item.
     */
    private void refreshFirstLevel() {
        mFirstClassifyList.clear();
        mFirstClassifyList.addAll(mClassifyFirstDataHelper.getAllClassify());
        mClassifyFirstAdapter.clearItems();
        mClassifyFirstAdapter.appendItems(mFirstClassifyList);
        mClassifyFirstAdapter.selectParent(mParentId);
        scrollToParent();
        if (DEFAULT.equals(mParentId)) {
            if (mFirstClassifyList != null && mFirstClassifyList.size() > 0) {
                mParentId = mFirstClassifyList.get(0).categoryId;
            }
        }
    }

    /**
     * Searches linearly for mParentId and falls back to index 0 when it is absent. Example: list
     * [A, B, C] with parent B scrolls to 1 and sets mSelectedPosition to 1.
     */
    private void scrollToParent() {
        int scrollPosition = 0;
        for (int i = 0; i < mFirstClassifyList.size(); i++) {
            if (mFirstClassifyList.get(i).categoryId.equals(mParentId)) {
                scrollPosition = i;
                break;
            }
        }
        mSelectedPosition = scrollPosition;
        mRvFirstClassify.scrollToPosition(scrollPosition);
    }

    @Override
    public void onError(boolean isNetworkError, RetrofitError data) {
        // Network failures and server failures get different toasts; the cached categories stay as
        // they were.
        ViewHelper.setViewGoneOrVisible(mProgressBar, true);
        ProgressDialogHelper.dismissCurrent();
        if (isNetworkError) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mClassifyListController != null) {
            // Clearing the listener keeps a reply that arrives late from reaching this destroyed
            // fragment.
            mClassifyListController.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }
}
