/*
 * Edits the labels on a user. The fragment starts from the groups passed in the arguments, then
 * fetches the full label list and appends it to the tag editor. The save item in the options menu
 * calls saveTags, which turns the names of the editor's current tags into a LabelListParam for a
 * lazily created edit controller. saveTagsListener then posts "refreshUserInfoData" and closes the
 * activity on success, or shows the server message otherwise. Both controllers keep their
 * listeners until onDestroy detaches them.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.customer.CustomerGroup;
import com.ixvonor.cmssellers.model.UserLabelModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.profile.EditUserLabelController;
import com.ixvonor.cmssellers.network.controller.profile.UserLabelListController;
import com.ixvonor.cmssellers.param.LabelListParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.AddCustomerTagView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class BuyerTagFragment extends BaseFragment {
    AddCustomerTagView tagView;
    /**
     * Read once from the "data" argument; this is null when no arguments were given.
     */
    private ArrayList<CustomerGroup> customerGroups;
    private UserLabelListController labelListController;
    private EditUserLabelController editLabelController;

    /**
     * Stores the list under "data", which is the key onCreate reads.
     */
    public static BuyerTagFragment newInstance(ArrayList<CustomerGroup> data) {
        BuyerTagFragment fragment = new BuyerTagFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buyer_tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            customerGroups = getArguments().getParcelableArrayList("data");
        }
        // Without this call the save item would never be inflated.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (customerGroups != null && customerGroups.size() > 0) {
            // Existing groups are shown first; an empty or missing list leaves the editor empty
            // until the fetched labels arrive.
            tagView.setCustomerTags(customerGroups);
        }
        // This runs on every view creation, and each successful fetch appends its labels again.
        loadLabels();
    }

    private void loadLabels() {
        if (labelListController == null) {
            // The listener is passed in when the controller is built, so lazy creation happens
            // only once.
            labelListController = new UserLabelListController(labelListListener);
        }
        labelListController.execute();
    }

    /**
     * Copies the name and id of each label into a new CustomerGroup, keeping the order; for
     * example, two labels give two groups in the same order, and an empty list gives an empty
     * list.
     */
    public static ArrayList<CustomerGroup> toCustomerGroups(ArrayList<UserLabelModel.UserLabel> labels) {
        ArrayList<CustomerGroup> customerGroups=new ArrayList<>();
        CustomerGroup cg;
        for(UserLabelModel.UserLabel ul:labels){
            cg=new CustomerGroup();
            cg.name=ul.labelName;
            cg.id=ul.id;
            customerGroups.add(cg);
        }
        return customerGroups;
    }

    private UiDisplayListener<UserLabelModel> labelListListener = new UiDisplayListener<UserLabelModel>() {
        @Override
        public void onDataLoaded(UserLabelModel data) {
            handleUserLabels(data);
        }

        private void handleUserLabels(UserLabelModel data) {
            ProgressDialogHelper.dismissCurrent();
            // Success requires a reply, a meta block and errno equal to 0; anything else shows the
            // server error toast.
            if (data != null && data.meta != null && data.meta.errno == 0) {
                if (data.result != null) {
                    // A successful reply with no labels appends nothing and shows no message.
                    if (data.result.data != null && data.result.data.size() > 0) {
                        final ArrayList<CustomerGroup> labels = toCustomerGroups(data.result.data);
                        tagView.appendCustomerTags(labels);
                    }
                } else {
                    ToastHelper.showToastRes(getActivity(), R.string.server_error);
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }

        @Override
        public void onError(boolean isNetworkProblem, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (isNetworkProblem) {
                // A network problem shows a brief toast; other errors show the normal-length
                // server error toast.
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items the host already added, so only the save item is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_customer_remark_save, menu);
        final MenuItem item = menu.findItem(R.id.item_save);
        TextView textView = (TextView) item.getActionView().findViewById(R.id.tv_menu_title);
        textView.setText(item.getTitle());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action view is a custom TextView, so its taps are forwarded by hand to
                // onOptionsItemSelected.
                onOptionsItemSelected(item);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result = true;
        switch (menuItem.getItemId()) {
            case R.id.item_save:
                saveTags();
                break;
            default:
                result = super.onOptionsItemSelected(menuItem);
        }
        return result;
    }

    private void saveTags() {
        if (editLabelController == null) {
            editLabelController = new EditUserLabelController(saveTagsListener);
        }
        // The loading dialog shown here is closed by either saveTagsListener callback.
        ProgressDialogHelper.showDefaultLoading(getActivity());
        editLabelController.setLabelParam(buildParam());
    }

    private LabelListParam buildParam() {
        LabelListParam param = new LabelListParam();
        // labelList is only set when the editor has a tag list; getUserTags gives null for an
        // empty list, so an empty editor also leaves labelList null.
        if (tagView.getUserTags() != null) {
            param.labelList = getUserTags();
        }
        return param;
    }

    /**
     * Builds a list of tag names only; for tags named "a" and "b" it returns ["a", "b"], and for
     * no tags it returns null.
     */
    private ArrayList<String> getUserTags() {
        ArrayList<String> labels = null;
        if (tagView.getUserTags() != null && tagView.getUserTags().size() > 0) {
            labels = new ArrayList<>();
            for (int i = 0; i < tagView.getUserTags().size(); i++) {
                labels.add(tagView.getUserTags().get(i).name);
            }
        }
        return labels;
    }

    private UiDisplayListener<V2BaseModel> saveTagsListener = new UiDisplayListener<V2BaseModel>() {
        @Override
        public void onDataLoaded(V2BaseModel data) {
            onTagsSaved(data);
        }

        private void onTagsSaved(V2BaseModel data) {
            ProgressDialogHelper.dismissCurrent();
            if (data != null){
                if(data.meta != null && data.meta.errno == 0){
                    // This string event asks whoever subscribes to it to reload the user's data
                    // before the activity closes.
                    EventBus.getDefault().post("refreshUserInfoData");
                    getActivity().finish();
                } else {
                    String msg = getString(R.string.server_error);
                    // When the server sends its own message, that message is shown instead of the
                    // generic server error.
                    if (data.meta != null && StringHelper.isNotEmpty(data.meta.msg)) {
                        msg = data.meta.msg;
                    }
                    ToastHelper.showToastText(getActivity(), msg);
                }
                
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            }
        }

        @Override
        public void onError(boolean isNetworkProblem, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if(isNetworkProblem){
                ToastHelper.showBriefToast(getActivity(),getString(R.string.network_not_available));
            }else{
                ToastHelper.showToastText(getActivity(),getString(R.string.server_error));
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Page timing uses TAG, and onPause ends it with the same name.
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
        // Each controller that was created gets its listener removed, so a reply after destruction
        // does not touch this fragment.
        if (labelListController != null) {
            labelListController.setListener(null);
        }
        if (editLabelController != null) {
            editLabelController.setListener(null);
        }
    }
}
