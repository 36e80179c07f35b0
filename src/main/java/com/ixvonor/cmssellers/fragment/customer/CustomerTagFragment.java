/*
 * Edits one customer's tags. The customer id comes from the "id" argument, and the customer's
 * current tags fill tagAdapter. A grid of fixed tags fills fixedTagAdapter, with the current tags
 * passed in as preselected. Loading is chained: the own-tag response, whether it succeeds or
 * fails, triggers the fixed-tag reload through dismissProgress. Saving from the menu runs three
 * requests in strict order (add named tags, add selected fixed tags by id, delete removed tags by
 * id), and each step starts from the previous callback whatever its outcome. Only the delete
 * step's result is shown; on success the fragment posts "refreshData" and finishes the activity.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.FixedTagAdapter;
import com.ixvonor.cmssellers.adapter.TagAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.customer.CustomerGroup;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.CustomerTagsModel;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.customer.AddDefaultTagsController;
import com.ixvonor.cmssellers.network.controller.customer.AddTagsController;
import com.ixvonor.cmssellers.network.controller.customer.CustomerTagsController;
import com.ixvonor.cmssellers.network.controller.customer.DeleteTagsController;
import com.ixvonor.cmssellers.network.controller.customer.FixedCustomerTagsController;
import com.ixvonor.cmssellers.param.AddTagsParam;
import com.ixvonor.cmssellers.param.DeleteTagsParam;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.PictureGridLayoutManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class CustomerTagFragment extends BaseFragment {

    /**
     * CustomerTagFragment$$ViewInjector sets both views, and initViews uses them without null
     * checks.
     */
    RecyclerView tagRecyclerView;
    RecyclerView fixedTagRecyclerView;

    private CustomerTagsController customerTagsController;
    private FixedCustomerTagsController fixedCustomerTagsController;
    private TagAdapter tagAdapter;
    private FixedTagAdapter fixedTagAdapter;
    private AddTagsController addTagsController;
    private AddDefaultTagsController addDefaultTagsController;

    private String customerId;
    private DeleteTagsController deleteTagsController;

    /**
     * These lists are overwritten from the adapters each time a save builds its parameters, so
     * between saves they hold the last submitted values, not the live selection.
     */
    public ArrayList<CustomerGroup> addDefaultTags = new ArrayList<>();
    public ArrayList<String> selectedTagNames = new ArrayList<>();
    public ArrayList<CustomerGroup> deleteTags = new ArrayList<>();

    /**
     * Holds the last non-empty tag list from the server, which fixedTagsListener passes to
     * fixedTagAdapter as the preselected tags. It stays null if the customer has no tags or the
     * first load failed.
     */
    private ArrayList<CustomerGroup> cachedGroups;


    public CustomerTagFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, customerId stays null and is still sent with every request.
        if (getArguments() != null) {
            customerId = getArguments().getString("id");
        }
        // The two load controllers are created up front; the add, default-tag and delete
        // controllers are created lazily on the first save.
        customerTagsController = new CustomerTagsController(tagsListener);
        fixedCustomerTagsController = new FixedCustomerTagsController(fixedTagsListener);
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadTags();
    }

    private void initViews() {
        // Both grids use three columns, and the own-tag adapter is capped at 9 via setMaxPic.
        tagRecyclerView.setLayoutManager(new PictureGridLayoutManager(getActivity(), 3));
        fixedTagRecyclerView.setLayoutManager(new PictureGridLayoutManager(getActivity(), 3));
        tagAdapter = new TagAdapter(getActivity());
        tagAdapter.setMaxPic(9);
        fixedTagAdapter = new FixedTagAdapter(getActivity());
        fixedTagAdapter.setTagAdapter(tagAdapter);

        tagRecyclerView.setAdapter(tagAdapter);
        fixedTagRecyclerView.setAdapter(fixedTagAdapter);
    }

    /**
     * Only hands the customer id to the tags controller; results are delivered to tagsListener,
     * which then triggers the fixed-tag load. Nothing happens when the controller is null.
     */
    private void loadTags() {
        if (customerTagsController != null) {
            customerTagsController.setCustomerId(customerId);
        }
    }

    private UiDisplayListener<CustomerTagsModel> tagsListener = new UiDisplayListener<CustomerTagsModel>() {
        @Override
        public void onDataLoaded(CustomerTagsModel model) {
            dismissProgress();
            if (model != null) {
                // A success with an empty list keeps the previous tags and cachedGroups. A failed
                // response or null info shows the generic error.
                if (model.success && model.info != null) {
                    if (model.info.size() > 0) {
                        tagAdapter.clearAll();
                        tagAdapter.replaceGroups(model.info);
                        cachedGroups = model.info;
                    }
                } else {
                    ToastHelper.showToastRes(getActivity(), R.string.server_error);
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }

        @Override
        public void onError(boolean canRetry, RetrofitError error) {
            // Even after a failure the fixed tags are still loaded, with cachedGroups either null
            // or left from an earlier load.
            dismissProgress();
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    };

    // the fixed tags are loaded after the customer's own tags
    private void dismissProgress() {
        // Called from both tagsListener callbacks, so the fixed-tag list reloads after every
        // own-tag response, including errors.
        if (fixedCustomerTagsController != null) {
            fixedCustomerTagsController.reload();
        }
    }

    private UiDisplayListener<CustomerTagsModel> fixedTagsListener = new UiDisplayListener<CustomerTagsModel>() {
        @Override
        public void onDataLoaded(CustomerTagsModel model) {
            // An empty fixed-tag list is treated as an error and leaves the adapter's current
            // items in place.
            if (model != null && model.success) {
                if (model.info != null && model.info.size() > 0) {
                    fixedTagAdapter.clearItems();
                    // retrieve default selected tags
                    fixedTagAdapter.setPreselectedTags(cachedGroups);
                    fixedTagAdapter.appendItems(model.info);
                } else {
                    ToastHelper.showToastRes(getActivity(), R.string.server_error);
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }

        @Override
        public void onError(boolean canRetry, RetrofitError error) {
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    };

    /**
     * Receives every String event on the default EventBus, and only "refreshData" reloads. The
     * fragment posts that same string after a successful save, so it also receives its own event.
     */
    public void onEvent(String tagRefresh) {
        if (StringHelper.isNotEmpty(tagRefresh) && "refreshData".equals(tagRefresh)) {
            // refresh tags
            loadTags();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already in the menu, so only the save item is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_customer_remark_save, menu);
        MenuItem saveItem = menu.findItem(R.id.item_save);
        // The save item uses a custom action view, and its clicks do not reach
        // onOptionsItemSelected on their own, so the TextView's listener forwards them with the
        // same MenuItem.
        TextView textView = (TextView) saveItem.getActionView().findViewById(R.id.tv_menu_title);
        textView.setText(saveItem.getTitle());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(saveItem);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item is consumed here; all other items fall through to the default handling.
        boolean consume = false;
        if (item.getItemId() == R.id.item_save) {
            //save changes
            submitTags();
            consume = true;
        } else {
            consume = super.onOptionsItemSelected(item);
        }
        return consume;
    }

    /**
     * Starts the save chain. The add controller is created once and reused, receives the
     * parameters built from the current tag names, and the chain continues in addTagsListener.
     */
    private void submitTags() {
        if (addTagsController == null) {
            addTagsController = new AddTagsController(addTagsListener);
        }
        // add tag to customer first
        addTagsController.setTagsParam(buildAddTagsParam());
    }

    private UiDisplayListener<DefaultBaseModel> addTagsListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel model) {
            // The add result is not checked: success and failure both move on to the fixed-tag
            // step, so an error here is never shown.
            submitDefaultTags();
        }

        @Override
        public void onError(boolean canRetry, RetrofitError error) {
            submitDefaultTags();
        }
    };

    private AddTagsParam buildAddTagsParam() {
        AddTagsParam param = new AddTagsParam();
        if (tagAdapter != null) {
            // Example: tags "A" and "B" give nameList ["A", "B"]; no tags or a null list give an
            // empty array, which is still sent.
            selectedTagNames = tagAdapter.getTagNames();
        }
        param.customerId = customerId;
        if (selectedTagNames != null && selectedTagNames.size() > 0) {
            param.nameList = selectedTagNames.toArray(new String[selectedTagNames.size()]);
        } else {
            param.nameList = new String[0];
        }
        return param;
    }

    private void submitDefaultTags() {
        if (addDefaultTagsController == null) {
            addDefaultTagsController = new AddDefaultTagsController(addDefaultTagsListener);
        }
        addDefaultTagsController.setDefaultTagsParam(buildDefaultTagsParam());
    }

    private UiDisplayListener<DefaultBaseModel> addDefaultTagsListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel model) {
            // As in the add step, the delete step runs whatever this request returned.
            submitDeleteTags();
        }

        @Override
        public void onError(boolean canRetry, RetrofitError error) {
            submitDeleteTags();
        }
    };

    /**
     * The fixed-tag add request takes a DeleteTagsParam that carries the customer id and the ids
     * of the selected fixed tags.
     */
    private DeleteTagsParam buildDefaultTagsParam() {
        DeleteTagsParam param = new DeleteTagsParam();
        param.customerId = customerId;
        if (fixedTagAdapter != null) {
            addDefaultTags = fixedTagAdapter.getSelectedTags();
            if (addDefaultTags != null && addDefaultTags.size() > 0) {
                param.tagIdList = new String[addDefaultTags.size()];
                // Entries with an empty id are skipped but keep their slot, which leaves null in
                // the array. Example: selected ids "7", "" and "9" give ["7", null, "9"].
                for (int i = 0; i < addDefaultTags.size(); i++) {
                    if (StringHelper.isNotEmpty(addDefaultTags.get(i).id)) {
                        param.tagIdList[i] = addDefaultTags.get(i).id;
                    }
                }
            } else {
                param.tagIdList = new String[0];
            }
        } else {
            param.tagIdList = new String[0];
        }
        return param;
    }

    private void submitDeleteTags() {
        if (deleteTagsController == null) {
            deleteTagsController = new DeleteTagsController(deleteTagsListener);
        }
        // This is the last step, and its listener decides the visible outcome of the whole save.
        deleteTagsController.setDeleteTagsParam(buildDeleteTagsParam());
    }

    private UiDisplayListener<DefaultBaseModel> deleteTagsListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel model) {
            if (model != null) {
                // On success, the "refreshData" post also reaches this fragment's own onEvent, and
                // finish() closes the hosting activity.
                if (model.success) {
                    ToastHelper.showBriefToast(getActivity(), "保存成功");
                    EventBus.getDefault().post("refreshData");
                    getActivity().finish();
                } else {
                    // The server's message is shown when present; otherwise the generic
                    // server_error text is shown.
                    String msg = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(model.message)) {
                        msg = model.message;
                    }
                    ToastHelper.showToastText(getActivity(), msg);
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }

        @Override
        public void onError(boolean canRetry, RetrofitError error) {
            // A failed delete keeps the activity open and shows only a generic error, even though
            // both add requests have already been sent.
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    };

    private DeleteTagsParam buildDeleteTagsParam() {
        DeleteTagsParam param = new DeleteTagsParam();
        param.customerId = customerId;
        if (tagAdapter != null) {
            // Built the same way as buildDefaultTagsParam, but the ids come from the tags that
            // tagAdapter reports as deleted; empty ids again leave null entries.
            deleteTags = tagAdapter.getDeleteTags();
            if (deleteTags != null && deleteTags.size() > 0) {
                param.tagIdList = new String[deleteTags.size()];
                for (int i = 0; i < deleteTags.size(); i++) {
                    if (StringHelper.isNotEmpty(deleteTags.get(i).id)) {
                        param.tagIdList[i] = deleteTags.get(i).id;
                    }
                }
            } else {
                param.tagIdList = new String[0];
            }
        } else {
            param.tagIdList = new String[0];
        }
        // Logs the final JSON of the delete request at debug level.
        LogUtils.d("jdoe", "delete--------->>>" + param.toJson());
        return param;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so MobclickAgent records this page's visible time
        // under TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each controller's listener is detached and both adapters are released. Controllers that
        // were never created because no save happened are skipped by the null checks.
        if (customerTagsController != null) {
            customerTagsController.setListener(null);
        }
        if (fixedCustomerTagsController != null) {
            fixedCustomerTagsController.setListener(null);
        }
        if (tagAdapter != null) {
            tagAdapter.onDestroy();
        }
        if (fixedTagAdapter != null) {
            fixedTagAdapter.onDestroy();
        }
        if (addTagsController != null) {
            addTagsController.setListener(null);
        }
        if (addDefaultTagsController != null) {
            addDefaultTagsController.setListener(null);
        }
        if (deleteTagsController != null) {
            deleteTagsController.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }
}
