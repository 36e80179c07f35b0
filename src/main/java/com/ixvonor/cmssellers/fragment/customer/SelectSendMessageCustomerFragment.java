/*
 * Lets the user pick customers, arranged under their customer groups, to receive a mass message.
 * When the view is created the controller reloads the group list, and onDataLoaded hands the
 * result to handleGroupList, which builds a two-level tree of group nodes with customer children
 * and adds it to customerListLayout. Selection listeners on the tree keep the select-all text and
 * the next button in step, and updateSelection rebuilds selectedCustomers from each customer's
 * isChildCheck flag. Choosing next packs the chosen customers' IM ids and display names into a
 * MassMessage, opens the message editor and finishes the host activity.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.holder.FirstGroupListHolder;
import com.ixvonor.cmssellers.adapter.holder.SecondGroupHolder;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.MassMessage;
import com.ixvonor.cmssellers.bean.customer.CustomerAGroup;
import com.ixvonor.cmssellers.bean.customer.CustomerBGroup;
import com.ixvonor.cmssellers.im.ui.EditMassMessageActivity;
import com.ixvonor.cmssellers.model.GroupListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.customer.CustomerGroupListController;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * Comment: 选择客户分组
 */

public class SelectSendMessageCustomerFragment extends BaseFragment implements UiDisplayListener {

    TextView selectAllText;

    RelativeLayout customerListLayout;

    private TextView actionTitleView;
    private CustomerGroupListController groupListController;
    private TreeNode rootNode;
    private AndroidTreeView treeView;

    private ArrayList<CustomerAGroup> customerGroups = new ArrayList<CustomerAGroup>();
    private ArrayList<CustomerBGroup> selectedCustomers = new ArrayList<CustomerBGroup>();


    /**
     * Tracks the select-all toggle. Each tap flips it, and the group listener resets it to whether
     * every group under the root is selected, so it follows selections made by hand.
     */
    private boolean selectAllChecked = false;

    @Override
    public void onDataLoaded(Object result) {
        handleGroupList((GroupListModel) result);
    }

    public static SelectSendMessageCustomerFragment newInstance() {
        return new SelectSendMessageCustomerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        groupListController = new CustomerGroupListController(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindEvents();
        loadCustomerGroups();
    }

    private void bindEvents() {
        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllChecked = !selectAllChecked;
                if (selectAllChecked) {
                    selectAllText.setText(getString(R.string.not_select_all));
                    // treeView stays null until a non-empty group list arrives, so a tap before
                    // then only changes the text and the flag.
                    if (treeView != null) {
                        treeView.selectAll(true);
                    }
                } else {
                    selectAllText.setText(getString(R.string.select_all));
                    if (treeView != null) {
                        treeView.deselectAll();
                    }
                }
                // Recomputes the selected list after the bulk change so the next button matches
                // the new state.
                updateSelection();
            }
        });
    }

    private void loadCustomerGroups() {
        if (groupListController != null) {
            groupListController.reload();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_customer;
    }

    /**
     * There are three outcomes. A success with a non-empty list builds the tree, and a success
     * with an empty list shows nothing and no toast. A failure shows the server's message, or the
     * default error if that message is empty, and a null model always shows the default error.
     */
    public void handleGroupList(GroupListModel model) {
        if (model != null) {
            if (model.success && model.info != null && model.info.list != null) {
                if (model.info.list.size() > 0) {
                    // Keeps the unfiltered list, including groups with no members; updateSelection
                    // walks this list rather than the filtered one used for the tree.
                    customerGroups = model.info.list;
                    buildTree(model.info.list);
                }
            } else {
                String error = getString(R.string.server_error);
                if (StringHelper.isNotEmpty(model.message)) {
                    error = model.message;
                }

                ToastHelper.showToastText(getActivity(), error);
            }
        } else {
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    }

    @Override
    public void onError(boolean isLoadMore, RetrofitError error) {
        ToastHelper.showToastRes(getActivity(), R.string.server_error);
    }


    /**
     * 过滤没有成员的分组
     */
    private ArrayList<CustomerAGroup> filterGroupsWithMembers(ArrayList<CustomerAGroup> sources) {
        // Returns new group objects, each copying customerGroupVO and taking getBelongData() as
        // its customer list. Groups whose hasBelongData() is false are dropped, so three input
        // groups with one empty yield two.
        ArrayList<CustomerAGroup> result = new ArrayList<>();
        for (CustomerAGroup source : sources) {
            if (source.hasBelongData()) {
                CustomerAGroup group = new CustomerAGroup();
                group.customerGroupVO = source.customerGroupVO;
                group.customerSimpleVOs = source.getBelongData();
                result.add(group);
            }
        }

        return result;
    }

    private void buildTree(ArrayList<CustomerAGroup> customerGroups) {
        // The parameter hides the field, so the filtered list reaches only the tree and
        // customerGroups keeps every group.
        customerGroups = filterGroupsWithMembers(customerGroups);
        rootNode = TreeNode.root();
        if (customerGroups != null && customerGroups.size() > 0) {
            for (CustomerAGroup bulkCustomer : customerGroups) {
                if (bulkCustomer != null) {
                    final FirstGroupListHolder firstHolder = new FirstGroupListHolder(getActivity());
                    final TreeNode groupNode = new TreeNode(bulkCustomer.customerGroupVO).setViewHolder(firstHolder);
                    // Groups start expanded so their customers are visible without a tap.
                    groupNode.setExpanded(true);
                    // Whenever a group's selection changes, the select-all flag and text are
                    // recomputed from whether all children of the root are selected.
                    groupNode.setSelectedChangeListener(new TreeNode.TreeNodeSelectedChangeListener() {
                        @Override
                        public void onSelectedChanged(TreeNode source, boolean isSelected) {
                            if (rootNode.isAllChildrenSelected()) {
                                selectAllChecked = true;
                                selectAllText.setText(getString(R.string.not_select_all));
                            } else {
                                selectAllChecked = false;
                                selectAllText.setText(getString(R.string.select_all));
                            }
                        }
                    });
                    for (CustomerBGroup customer : bulkCustomer.customerSimpleVOs) {
                        TreeNode childNode = new TreeNode(customer).setViewHolder(new SecondGroupHolder(getActivity()));
                        // After any customer toggles, its group is marked selected only when every
                        // customer in it is selected. For example, a group with 2 of 3 customers
                        // chosen stays unselected, and choosing the third selects it.
                        // refreshSelection then redraws the group row, and updateSelection
                        // refreshes the send button.
                        childNode.setSelectedChangeListener(new TreeNode.TreeNodeSelectedChangeListener() {
                            @Override
                            public void onSelectedChanged(TreeNode source, boolean isSelected) {
                                if (groupNode.isAllChildrenSelected()) {
                                    groupNode.setSelected(true);
                                } else {
                                    groupNode.setSelected(false);
                                }
                                firstHolder.refreshSelection();
                                updateSelection();
                            }
                        });
                        groupNode.addChild(childNode);
                    }
                    rootNode.addChild(groupNode);
                }
            }
        }
        // The view is created even when no group has members, leaving an empty tree. Selection
        // mode has to be on for selectAll and deselectAll to take effect.
        treeView = new AndroidTreeView(getActivity(), rootNode);
        treeView.setDefaultAnimation(true);
        treeView.setSelectionModeEnabled(true);
        customerListLayout.addView(treeView.getView());
    }

    /**
     * Rebuilds selectedCustomers from scratch on each call from the isChildCheck flags. For
     * example, two groups with one flagged customer between them give a list of 1, which enables
     * the button, while zero flagged customers disable it.
     */
    private void updateSelection() {
        selectedCustomers.clear();
        if (customerGroups != null) {
            for (CustomerAGroup bulkCustomer : customerGroups) {
                for (CustomerBGroup customer : bulkCustomer.customerSimpleVOs) {
                    if (customer.isChildCheck) {
                        selectedCustomers.add(customer);
                    }
                }
            }
        }

        if (selectedCustomers != null && selectedCustomers.size() > 0) {
            enableSendButton();
        } else {
            disableSendButton();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only this screen's items in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_select_send_message_customer, menu);
        final MenuItem menuItem = menu.findItem(R.id.item_next);
        // The next item uses a custom action view, so its title text acts as the send button. It
        // starts disabled until updateSelection finds at least one customer.
        actionTitleView = (TextView) menuItem.getActionView().findViewById(R.id.tv_menu_title);
        actionTitleView.setText(menuItem.getTitle());
        disableSendButton();
        // Routes taps on the custom title into onOptionsItemSelected, so both paths share the same
        // send logic.
        actionTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
    }

    private void disableSendButton() {
        actionTitleView.setTextColor(getResources().getColor(R.color.secondary_text));
        actionTitleView.setEnabled(false);
    }

    private void enableSendButton() {
        actionTitleView.setTextColor(getResources().getColor(R.color.accent));
        actionTitleView.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.item_next: {
                // Customers without an imId are skipped entirely. For the others, memoName is
                // preferred over nickname as the display name, and a customer with neither still
                // has its id added but contributes no name.
                if (selectedCustomers != null && selectedCustomers.size() > 0) {
                    Intent intent = new Intent(getActivity(), EditMassMessageActivity.class);
                    MassMessage message = new MassMessage();
                    message.users = new ArrayList<>();
                    message.users.clear();
                    String memoName = "";
                    for (CustomerBGroup customer : selectedCustomers) {
                        if (StringHelper.isNotEmpty(customer.imId)) {
                            if (StringHelper.isNotEmpty(customer.memoName)) {
                                memoName = memoName + customer.memoName + "、";
                            } else if (StringHelper.isNotEmpty(customer.nickname)) {
                                memoName = memoName + customer.nickname + "、";
                            }
                            message.users.add(customer.imId);
                        }
                    }
                    // Each name is appended with a trailing "、", so dropping the last character
                    // removes only the final separator. For example, "Ann、Bo、" becomes "Ann、Bo",
                    // and an empty string is passed through unchanged.
                    if (StringHelper.isNotEmpty(memoName) && memoName.contains("、")) {
                        memoName = memoName.substring(0, memoName.length() - 1);
                        message.userNames = memoName;
                    } else {
                        message.userNames = memoName;
                    }
                    intent.putExtra("data", message);
                    startActivity(intent);
                    // Finishes the host activity so going back from the editor skips this
                    // selection screen.
                    getActivity().finish();
                } else {
                    ToastHelper.showBriefToast(getActivity(), getActivity().getString(R.string.tips_customer_empty));
                }
                // The next item counts as handled even when nothing was selected and only a toast
                // was shown.
                handled = true;
                break;
            }
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, using the TAG from BaseFragment.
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
        if (groupListController != null) {
            // Detaches this fragment from the controller that received it as listener in onCreate.
            groupListController.setListener(null);
        }
    }
}
