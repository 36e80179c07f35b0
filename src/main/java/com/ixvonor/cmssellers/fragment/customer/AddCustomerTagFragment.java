/*
 * Lets the user choose tags for one customer and save them. Loading is a chain: onActivityCreated
 * shows a progress dialog and hands the customer id to customerTagsController. When that result or
 * an error arrives, hideLoading asks fixedTagsController to reload, and only the fixed-tag
 * callback dismisses the dialog, marks the fixed tags the customer already has and fills the
 * adapter. Saving from the menu builds an AddTagsParam from the adapter's user tags, guarded by
 * the saving flag until addTagsListener reports back. On success it posts a refresh event on the
 * default EventBus and finishes the activity.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.AddTagAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.customer.CustomerGroup;
import com.ixvonor.cmssellers.model.CustomerTagsModel;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.customer.AddTagsController;
import com.ixvonor.cmssellers.network.controller.customer.CustomerTagsController;
import com.ixvonor.cmssellers.network.controller.customer.FixedCustomerTagsController;
import com.ixvonor.cmssellers.param.AddTagsParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class AddCustomerTagFragment extends BaseFragment {
    RecyclerView tagRecyclerView;
    /**
     * Read from the "id" argument; when it is empty, neither loading nor saving runs.
     */
    private String customerId;
    private CustomerTagsController customerTagsController;
    private FixedCustomerTagsController fixedTagsController;
    private AddTagAdapter tagAdapter;
    private AddTagsController addTagsController;
    /**
     * True from the moment a save request is handed to addTagsController until either
     * addTagsListener callback runs, so repeated taps on save cannot send a second request.
     */
    private boolean saving;

    public static AddCustomerTagFragment newInstance(String id) {
        AddCustomerTagFragment fragment = new AddCustomerTagFragment();
        Bundle data = new Bundle();
        data.putString("id", id);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_customer_tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            customerId = getArguments().getString("id");
        }
        // The listener fields are initialised when the fragment is constructed, before onCreate
        // runs, so the controllers never receive a null listener here.
        customerTagsController = new CustomerTagsController(customerTagsListener);
        fixedTagsController = new FixedCustomerTagsController(fixedTagsListener);
        // Without this call onCreateOptionsMenu would not be invoked, and the save item would
        // never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTagList();
    }

    private void initTagList() {
        // Label positions span getSpanCount() columns, and every other cell takes one of the 3 columns.
        tagAdapter = new AddTagAdapter(getActivity(), 9);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        tagRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return tagAdapter.isLabelPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        tagRecyclerView.setAdapter(tagAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onViewCreated has created tagAdapter, because every load
        // callback writes into the adapter.
        loadCustomerTags();
    }

    /**
     * customer tags
     */
    private void loadCustomerTags() {
        // With no customer id, no dialog is shown and no request is made, and because the chain
        // starts here the fixed tags are never loaded either.
        if (customerTagsController != null && StringHelper.isNotEmpty(customerId)) {
            ProgressDialogHelper.showDefaultLoading(getActivity());
            customerTagsController.setCustomerId(customerId);
        }
    }

    /**
     * Despite its name, this does not dismiss the dialog; it triggers the fixed-tag reload, so the
     * second request always follows the first. The dialog is dismissed in fixedTagsListener.
     */
    private void hideLoading() {
        if (fixedTagsController != null) {
            fixedTagsController.reload();
        }
    }

    private void markSelectedTags(ArrayList<CustomerGroup> fixedTags) {
        // Marking happens only when both lists are non-empty; otherwise the isCheck flags stay as
        // the server sent them. contains compares with CustomerGroup's equals.
        if (fixedTags != null && fixedTags.size() > 0 && tagAdapter.getUserTags() != null && tagAdapter.getUserTags().size() > 0) {
            for (CustomerGroup group : fixedTags) {
                group.isCheck = tagAdapter.getUserTags().contains(group);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the activity or other fragments before inflating, so the save item
        // is the only entry.
        menu.clear();
        inflater.inflate(R.menu.menu_customer_remark_save, menu);
        final MenuItem saveItem = menu.findItem(R.id.item_save);
        // The save item shows a custom action view, and taps on an action view are not routed to
        // onOptionsItemSelected, so this listener forwards them by hand.
        TextView menuTitleTextView = (TextView) saveItem.getActionView().findViewById(R.id.tv_menu_title);
        menuTitleTextView.setText(saveItem.getTitle());
        menuTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(saveItem);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        if (item.getItemId() == R.id.item_save) {
            saveTags();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    private void saveTags() {
        if (!saving && StringHelper.isNotEmpty(customerId)) {
            // The save controller is created lazily on the first save and then reused.
            if (addTagsController == null) {
                addTagsController = new AddTagsController(addTagsListener);
            }
            ProgressDialogHelper.showDefaultLoading(getActivity());
            addTagsController.setTagsParam(buildAddTagsParam());
            // The flag is set only after the request is handed over, and both addTagsListener
            // callbacks reset it.
            saving = true;
        }
    }

    private AddTagsParam buildAddTagsParam() {
        AddTagsParam param = new AddTagsParam();
        // If the adapter were null, the param would be sent with a null customer id and a null
        // name list.
        if (tagAdapter != null) {
            param.customerId = customerId;
            String[] tags = getTagNames();
            param.nameList = tags;
        }
        return param;
    }

    /**
     * Copies the user tags' names in adapter order; for example, tags A and B give {"A","B"}. With
     * no user tags it returns an empty array, so the save clears all tags.
     */
    private String[] getTagNames() {
        String[] tags;
        if (tagAdapter.getUserTags() != null && tagAdapter.getUserTags().size() > 0) {
            tags = new String[tagAdapter.getUserTags().size()];
            for (int i = 0; i < tagAdapter.getUserTags().size(); i++) {
                tags[i] = tagAdapter.getUserTags().get(i).name;
            }
        } else {
            tags = new String[0];
        }
        return tags;
    }

    /**
     * get tags callback
     */
    private UiDisplayListener<CustomerTagsModel> customerTagsListener = new UiDisplayListener<CustomerTagsModel>() {
        @Override
        public void onDataLoaded(CustomerTagsModel customerTagsModel) {
            handleTags(customerTagsModel);
        }

        @Override
        public void onError(boolean op, RetrofitError error) {
            hideLoading();
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }

        public void handleTags(CustomerTagsModel tagsModel) {
            hideLoading();
            if (tagsModel != null) {
                if (tagsModel.success && tagsModel.info != null) {
                    // An empty list leaves the adapter's user tags as they were rather than
                    // clearing them.
                    if (tagsModel.info.size() > 0) {
                        tagAdapter.clearUserTags();
                        tagAdapter.addUserTags(tagsModel.info);
                    }
                } else {
                    ToastHelper.showToastRes(getActivity(), R.string.server_error);
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }
    };
    /**
     * fixed tags listener
     */
    private UiDisplayListener<CustomerTagsModel> fixedTagsListener = new UiDisplayListener<CustomerTagsModel>() {
        @Override
        public void onDataLoaded(CustomerTagsModel customerTagsModel) {
            handleFixedTags(customerTagsModel);
        }

        @Override
        public void onError(boolean op, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }

        public void handleFixedTags(CustomerTagsModel tagsModel) {
            ProgressDialogHelper.dismissCurrent();
            if (tagsModel != null && tagsModel.success) {
                if (tagsModel.info != null && tagsModel.info.size() > 0) {
                    // Must run before addCustomTags so the adapter receives the isCheck flags; the
                    // user tags are already in the adapter because this request starts only after
                    // theirs returns.
                    markSelectedTags(tagsModel.info);
                    tagAdapter.clearCustomTags();
                    tagAdapter.addCustomTags(tagsModel.info);
                } else {
                    // An empty fixed-tag list is reported the same way as a server error.
                    ToastHelper.showToastRes(getActivity(), R.string.server_error);
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }
    };
    /**
     * save tags listener
     */
    private UiDisplayListener<DefaultBaseModel> addTagsListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel defaultBaseModel) {
            handleSaveResult(defaultBaseModel);
        }

        @Override
        public void onError(boolean op, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            // Resetting the flag on both paths lets the user retry after a failure.
            saving = false;
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }

        public void handleSaveResult(DefaultBaseModel saveResult) {
            ProgressDialogHelper.dismissCurrent();
            saving = false;
            if (saveResult != null) {
                if (saveResult.success) {
                    ToastHelper.showBriefToast(getActivity(), getActivity().getString(R.string.save_success));
                    // Posts a plain string event, so only subscribers that handle this exact
                    // string refresh the customer's info.
                    EventBus.getDefault().post("refreshCustomerInfoData");
                    getActivity().finish();
                } else {
                    // Prefers the server's message and falls back to the generic error text when
                    // that message is empty.
                    String msg = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(saveResult.message)) {
                        msg = saveResult.message;
                    }
                    ToastHelper.showToastText(getActivity(), msg);
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // TAG is the page name reported to analytics, and it must match the name passed to
        // onPageEnd in onPause.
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
        // Detaches addTagsListener from the save controller on destroy; the two load controllers
        // keep their listeners.
        if (addTagsController != null) {
            addTagsController.setListener(null);
        }
    }
}
