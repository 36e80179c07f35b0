/*
 * Collects an "ali" account or a bank account from the user and then either submits it to the
 * server or returns it to the calling activity. If the activity intent's "isBand" extra is true,
 * onBind sends a BindAccountParam through BindAccountController; otherwise it puts the values in a
 * result Intent and finishes. Bank names and ids are kept as two parallel lists, cached in prefs
 * under "bankName" and "bankType", and indexed by bankIndex. When the cache is empty,
 * onActivityCreated fetches the lists with BankListController, and the list listener prefills the
 * form once they arrive. The view fields are filled by the ViewInjector before any of these
 * methods touch them.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.GetAccount;
import com.ixvonor.cmssellers.model.BankListModel;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BankListController;
import com.ixvonor.cmssellers.network.controller.BindAccountController;
import com.ixvonor.cmssellers.param.BindAccountParam;
import com.ixvonor.cmssellers.utils.CheckInputContent;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class BindPayAccountFragment extends BaseFragment {
    /**
     * Set by BindPayAccountFragment$$ViewInjector and cleared again by its reset.
     */
    TextView tvAccountType;
    MaterialEditText etAliAccount;
    MaterialEditText etAliName;
    LinearLayout llAliAccount;
    TextView tvBankAccount;
    MaterialEditText etBankName;
    MaterialEditText etBankCardNumber;
    MaterialEditText etBankCardNumberConform;
    LinearLayout llBankAccount;
    TextView tvBankEmpty;
    TextView tvNotifyContent;
    /**
     * Position in pay_account_list_titles: 0 is the ali account, 1 is the bank account. onBind and
     * the result Intent both branch on it.
     */
    private int accountTypeIndex = 0;
    /**
     * -1 means no bank has been picked yet. onBind refuses a bank submission in that state, and
     * showBankNameDialog passes it on as the preselected item.
     */
    private int bankIndex = -1;
    /**
     * Written as side effects of validateAliInput, validateBankInput and selectBank; the save
     * branch of onBind reads them back.
     */
    private String aliAccount, aliName, bankCardNumber, bankAccountName, bankId;
    private BindAccountController bindAccountController;
    /**
     * Parallel lists: bankNames.get(i) is shown to the user and bankIds.get(i) is the id sent as
     * bankId. Both are refilled together in onBankListResult.
     */
    private ArrayList<String> bankNames, bankIds;
    private BankListController bankListController;
    /**
     * Decides whether a finished bank-list load should open the picker. requestBankList clears it,
     * so background loads only refresh the lists.
     */
    private boolean showBankPicker = true;
    private GetAccount account;
    private boolean isBind = true;

    /**
     * The account travels as the "data" parcelable, which onCreate reads. Creating the fragment
     * any other way leaves getArguments() null.
     */
    public static BindPayAccountFragment newInstance(GetAccount account) {
        BindPayAccountFragment fragment = new BindPayAccountFragment();
        Bundle argument = new Bundle();
        argument.putParcelable("data", account);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getArguments().getParcelable("data");
        // The lists may come back empty, in which case onActivityCreated or showBankChoices
        // fetches them from the server.
        bankNames = prefs.loadList("bankName");
        bankIds = prefs.loadList("bankType");
        // The "isBand" key is read exactly as spelled. Only an explicit false switches onBind from
        // binding to returning a result.
        isBind = getActivity().getIntent().getBooleanExtra("isBand", true);
        // Uses the same "id" and "accountName" keys that the save branch of onBind writes back, so
        // a returned result can be passed in again.
        aliAccount = getActivity().getIntent().getStringExtra("id");
        aliName = getActivity().getIntent().getStringExtra("accountName");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BindPayAccountFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BindPayAccountFragment");
    }

    /**
     * Prefills the form from the passed account. Type "2" indexes into the bank lists through
     * findBankIndex and selectBank, so the bank is only selected when bankNames is non-empty.
     * switchAccountType(1) shows the unsupported-bank notice and keeps index 0.
     */
    private void fillFormFromAccount() {
        if (account != null) {
            if (account.type.equals("1")) {
                switchAccountType(0);
                etAliName.setText(account.accountName);
                // Moves the cursor to the end of the prefilled text, so the user keeps typing
                // after the existing value.
                etAliName.setSelection(account.accountName.length());
                etAliAccount.setText(account.accountCode);
                etAliAccount.setSelection(account.accountCode.length());
            } else if (account.type.equals("2")) {
                switchAccountType(1);
                if (bankNames.size() > 0) {
                    // findBankIndex falls back to 0, so an unknown bankId selects the first bank
                    // in the list.
                    selectBank(findBankIndex(account.bankId));
                }
                etBankName.setText(account.accountName);
                etBankCardNumber.setText(account.accountCode);
                etBankCardNumberConform.setText(account.accountCode);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_pay_account;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Prefill needs the bank lists. When they are missing, the fill is deferred to
        // onBankListResult, which calls fillFormFromAccount after loading.
        if (this.bankNames != null && this.bankNames.size() > 0) {
            fillFormFromAccount();
        } else {
            requestBankList();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onActivityCreated, so values from the intent are shown first and can be
        // overwritten by fillFormFromAccount with values from the account argument.
        etAliName.setText(aliName);
        etAliAccount.setText(aliAccount);
        int userChooseRole = prefs.getInt("userChooseRole");
        // A stored role of 2 selects tips_statement2; any other value, including a missing one,
        // selects tips_statement.
        int id = userChooseRole == 2 ? R.string.tips_statement2 : R.string.tips_statement;
        tvNotifyContent.setText(id);
    }

    /**
     * Linear search over bankIds. With ids ["3","7"], id "7" gives 1 and id "9" gives 0, so a miss
     * cannot be told apart from a match at position 0.
     */
    private int findBankIndex(String id) {
        int len = bankIds.size();
        for (int i = 0; i < len; i++) {
            if (bankIds.get(i).equals(id)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Each branch shows at most one toast or starts one action. Invalid input returns without
     * sending anything.
     */
    void onBind() {
        if (isBind) { //绑定 按钮
            if (accountTypeIndex == 0) {
                if (validateAliInput()) {
                    BindAccountParam param = new BindAccountParam();
                    param.accountName = StringHelper.getEditTextString(etAliName);
                    param.type = 1;
                    param.accountCode = StringHelper.getEditTextString(etAliAccount);
                    sendBindRequest(param);
                }
            } else if (accountTypeIndex == 1) {
                // A bank index of -1 means selectBank has never run, so bankId would still be
                // unset.
                if (bankIndex == -1) {
                    ToastHelper.showBriefToastRes(getActivity(), R.string.tips_select_bank);
                } else {
                    if (validateBankInput()) {
                        BindAccountParam param = new BindAccountParam();
                        param.accountName = StringHelper.getEditTextString(etBankName);
                        param.type = 2;
                        param.accountCode = StringHelper.getEditTextString(etBankCardNumber);
                        // bankId was set by selectBank together with bankIndex, so it matches the
                        // bank shown in tvBankAccount.
                        param.bankId = bankId;
                        sendBindRequest(param);
                    }
                }
            }
        } else { //保存
            // Only validateAliInput runs here. For an index of 0, the extras become id=aliAccount,
            // accountName=aliName and type "1"; for index 1, they come from the bank fields last
            // stored by validateBankInput.
            if (validateAliInput()) {
                Intent data = new Intent();
                data.putExtra("id", accountTypeIndex == 0 ? aliAccount : bankCardNumber);
                data.putExtra("bankId", bankId);
                data.putExtra("accountName", accountTypeIndex == 0 ? aliName : bankAccountName);
                data.putExtra("type", accountTypeIndex == 0 ? "1" : "2");
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
    }

    /**
     * The controller is created lazily and reused for later submissions. The loading dialog shown
     * here is dismissed by bindListener on both success and error.
     */
    private void sendBindRequest(BindAccountParam param) {
        if (bindAccountController == null) {
            bindAccountController = new BindAccountController(bindListener);
        }
        bindAccountController.setBindAccountParam(param);
        ProgressDialogHelper.showDefaultLoading(getActivity());
        bindAccountController.execute();
    }

    /**
     * Besides validating, stores the field text in aliAccount and aliName, which the save branch
     * of onBind passes back. The account number is checked before the name, and only the first
     * problem is toasted.
     */
    private boolean validateAliInput() {
        boolean valid = false;
        aliAccount = StringHelper.getEditTextString(etAliAccount);
        aliName = StringHelper.getEditTextString(etAliName);

        if (StringHelper.isEmpty(aliAccount)) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.tip_account_ali_num_empty));
        } else if (StringHelper.isEmpty(aliName)) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.tip_account_ali_name_empty));
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Checks run in this order: name empty, number empty, confirmation empty, confirmation
     * mismatch, then forbidden expressions. For example, a number of "6222" with a confirmation of
     * "6223" stops at tip_bank_not_same.
     */
    private boolean validateBankInput() {
        boolean valid = false;
        bankAccountName = StringHelper.getEditTextString(etBankName);
        bankCardNumber = StringHelper.getEditTextString(etBankCardNumber);

        if (StringHelper.isEmpty(bankAccountName)) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.tip_bank_name_empty));
        } else if (StringHelper.isEmpty(bankCardNumber)) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.tip_bank_num_empty));
        } else {
            String confirmBankCardNumber = StringHelper.getEditTextString(etBankCardNumberConform);
            if (StringHelper.isEmpty(confirmBankCardNumber)) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.tip_conform_bank_empty));
            } else if (!confirmBankCardNumber.equals(bankCardNumber)) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.tip_bank_not_same));
            } else if (CheckInputContent.containsForbiddenExpression(bankAccountName)) {
                //检测表情
                ToastHelper.showBriefToast(getActivity(), getString(R.string.forbid_input_expression));
            } else if (CheckInputContent.containsForbiddenExpression(bankCardNumber)) {
                //检测表情
                ToastHelper.showBriefToast(getActivity(), getString(R.string.forbid_input_expression));
            } else if (CheckInputContent.containsForbiddenExpression(bankAccountName)) {
                //检测表情
                ToastHelper.showBriefToast(getActivity(), getString(R.string.forbid_input_expression));
            } else if (CheckInputContent.containsForbiddenExpression(bankCardNumber)) {
                //检测表情
                ToastHelper.showBriefToast(getActivity(), getString(R.string.forbid_input_expression));
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * The dialog preselects the current accountTypeIndex. A choice stores the index first and then
     * calls switchAccountType, which may set it back to 0.
     */
    void showAccountTypeDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.account_type_title)
                .items(R.array.pay_account_list_titles)
                .itemsCallbackSingleChoice(accountTypeIndex, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        accountTypeIndex = which;
                        switchAccountType(which);
                    }
                })
                .positiveText(R.string.choose)
                .show();

    }

    private void switchAccountType(int type) {
        // Only type 0 changes view visibility; any other value takes the notice branch.
        if (type == 0) {
            ViewHelper.setViewGoneOrVisible(llAliAccount, false);
            ViewHelper.setViewGoneOrVisible(tvBankEmpty, true);
        } else {
            // Resets the index before the notice appears, so a later onBind takes the ali branch.
            accountTypeIndex = 0;
            new MaterialDialog.Builder(getActivity())
                    .content(getString(R.string.no_support_bank))
                    .positiveText(getString(R.string.tips_sure))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    void chooseBankAccountType() {
        showBankChoices(bankNames);
        // Set after showBankChoices because a request started there clears the flag; setting it
        // again lets a response arriving later open the picker.
        showBankPicker = true;
    }

    /**
     * When bankIndex is -1, no item is preselected.
     */
    private void showBankNameDialog(String[] bankNames) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.bank_account_type_title)
                .items(bankNames)
                .itemsCallbackSingleChoice(bankIndex, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        selectBank(which);
                    }
                })
                .positiveText(R.string.choose)
                .show();
    }


    /**
     * Updates the index, the label and bankId together so they stay consistent. The index must be
     * valid for both bankNames and bankIds.
     */
    private void selectBank(int bankIndex) {
        this.bankIndex = bankIndex;
        tvBankAccount.setText(this.bankNames.get(bankIndex));
        bankId = this.bankIds.get(bankIndex);
    }

    private void requestBankListWithProgress() {
        // The request is started before the loading dialog, which the bank-list listener dismisses
        // in both onBankListResult and onError.
        requestBankList();
        ProgressDialogHelper.showDefaultLoading(getActivity());
    }

    private void requestBankList() {
        // Cleared so that a fetch started from onActivityCreated only refreshes the lists without
        // popping up the picker.
        showBankPicker = false;
        if (bankListController == null) {
            bankListController = new BankListController(bankListListener);
        }
        bankListController.execute();
    }

    /**
     * Three names give a String[3] and the picker dialog. An empty list leaves items null and
     * fetches the bank list with a progress dialog instead.
     */
    private void showBankChoices(ArrayList<String> choices) {

        String[] items = null;
        final int size = choices.size();
        if (choices.size() > 0) {
            items = new String[size];
        }
        for (int i = 0; i < size; i++) {
            items[i] = choices.get(i);
        }
        if (items != null) {
            showBankNameDialog(items);
        } else {
            requestBankListWithProgress();
        }
    }

    /**
     * On success, posts "refreshData" on the default EventBus for subscribers elsewhere, then
     * finishes the activity. On failure it stays on screen with a toast.
     */
    private UiDisplayListener<DefaultBaseModel> bindListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel defaultBaseModel) {
            onBindResult(defaultBaseModel);
        }

        private void onBindResult(DefaultBaseModel defaultBaseModel) {
            ProgressDialogHelper.dismissCurrent();
            if (defaultBaseModel != null) {
                if (defaultBaseModel.success) {
                    String msg = getString(R.string.bind_account_success);
                    ToastHelper.showBriefToast(getActivity(), msg);
                    EventBus.getDefault().post("refreshData");
                    getActivity().finish();
                } else {
                    String errorMsg = getString(R.string.server_error);
                    String serverMsg = defaultBaseModel.message;
                    // For example, a failed response with message "card invalid" shows that text,
                    // while an empty message falls back to server_error.
                    String msg = StringHelper.isNotEmpty(serverMsg) ? serverMsg : errorMsg;
                    ToastHelper.showBriefToast(getActivity(), msg);
                }
            } else {
                String errorMsg = getString(R.string.server_error);
                ToastHelper.showToastText(getActivity(), errorMsg);
            }
        }

        @Override
        public void onError(boolean serverError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            // serverError true shows network_not_available; any other failure shows the generic
            // server_error text.
            if (serverError) {
                String errorMsg = getString(R.string.network_not_available);
                ToastHelper.showBriefToast(getActivity(), errorMsg);
            } else {
                String errorMsg = getString(R.string.server_error);
                ToastHelper.showToastText(getActivity(), errorMsg);
            }
        }
    };


    private UiDisplayListener<BankListModel> bankListListener = new UiDisplayListener<BankListModel>() {
        @Override
        public void onDataLoaded(BankListModel bankListModel) {
            onBankListResult(bankListModel);
        }

        // Replaces both lists in place and saves them to prefs, so later visits skip the request.
        // It then opens the picker only if showBankPicker is set, and always prefills from the
        // account.
        private void onBankListResult(BankListModel bankListModel) {
            ProgressDialogHelper.dismissCurrent();

            // A null model or a null info list leaves the cached lists unchanged; a server message
            // is toasted when there is one.
            if (bankListModel != null && bankListModel.info != null) {
                final int size = bankListModel.info.size();
                bankNames.clear();
                bankIds.clear();
                for (int i = 0; i < size; i++) {
                    bankNames.add(bankListModel.info.get(i).name);
                    bankIds.add(bankListModel.info.get(i).id);
                }

                prefs.saveList("bankName", bankNames);
                prefs.saveList("bankType", bankIds);

                if (showBankPicker) {
                    showBankChoices(bankNames);
                }

                fillFormFromAccount();
            } else {
                if ((bankListModel != null) && (StringHelper.isNotEmpty(bankListModel.message))) {
                    ToastHelper.showShortToast(getActivity(), bankListModel.message);
                }
            }
        }


        @Override
        public void onError(boolean serverError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (serverError) {
                String errorMsg = getString(R.string.network_not_available);
                ToastHelper.showBriefToast(getActivity(), errorMsg);
            } else {
                String errorMsg = getString(R.string.tips_get_bank_fail);
                ToastHelper.showToastText(getActivity(), errorMsg);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Clears the listeners given to the controllers, so they no longer hold bindListener or
        // bankListListener after the fragment goes away.
        if (bindAccountController != null) {
            bindAccountController.setListener(null);
        }

        if (bankListController != null) {
            bankListController.setListener(null);
        }
        super.onDestroy();
    }
}
