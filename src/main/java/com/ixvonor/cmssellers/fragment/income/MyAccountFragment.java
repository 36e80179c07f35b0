/*
 * Shows the seller's payout accounts under two tabs, Alipay and bank card, and opens the binding
 * screen to add or change one. A reload runs when the view is created, or when the string
 * "MyAccountFragment" is posted on the default EventBus. reloadAccounts clears the account flags,
 * starts the list request behind a loading dialog and draws the Alipay tab at once. When the
 * response arrives, the listener dismisses the dialog, fills the detail views and flags, and
 * redraws the Alipay tab so the change button and add links match what was found. selectedTab
 * records which tab is showing, so onChangeClick knows which stored record to pass on.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.GetAccountListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.order.GetAccountListController;
import com.ixvonor.cmssellers.param.TypeParam;
import com.ixvonor.cmssellers.ui.BindPayAccountActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class MyAccountFragment extends BaseFragment{
    public static MyAccountFragment newInstance(){
        return new MyAccountFragment();
    }

    /**
     * Assigned by the view injector; null before inject runs and after reset.
     */
    TextView selAlipayTab;
    View selAlipayIndicator;

    TextView selBankTab;
    View selBankIndicator;

    View alipayLayout;
    View addAlipayView;
    View bankLayout;
    View addBankView;
    Button changeButton;

    ImageView alipayIconView;
    TextView alipayAccountView;
    TextView alipayNameView;

    ImageView bankIconView;
    TextView bankAccountView;
    TextView bankNameView;

    /**
     * 0 while the Alipay tab is shown and 1 for the bank tab; onChangeClick reads it.
     */
    private int selectedTab = 0;

    /**
     * Decide whether each tab shows the change button or the add link; they are cleared on every
     * reload and set only from a successful response.
     */
    private boolean hasAlipayAccount = false;
    private boolean hasBankAccount = false;

    /**
     * Created lazily on the first request and reused after that; its listener is cleared in
     * onDestroy.
     */
    private GetAccountListController accountListController;
    private UiDisplayListener<GetAccountListModel> accountListListener = new UiDisplayListener<GetAccountListModel>() {
        @Override
        public void onDataLoaded(GetAccountListModel data) {
            handleAccountList(data);
        }

        @Override
        public void onError(boolean netWorkUnavailable, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            String message = getString(R.string.network_not_available);
            if( !netWorkUnavailable ){
                message = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(),  message);
        }

        public void handleAccountList(GetAccountListModel data){
            ProgressDialogHelper.dismissCurrent();

            // A null or unsuccessful response leaves both flags false from the reload, so both
            // tabs keep their add links. A successful response with an empty list ends the same
            // way but without the toast.
            if( data != null && data.success ){
                if( data.info != null && data.info.size() > 0 ){
                    // Every item is checked, so if two items share a type, the later one
                    // overwrites the stored record and the views.
                    for( int i = 0; i < data.info.size() ; i++ ){
                        GetAccountListModel.GetAccountListData item = data.info.get(i);
                        // type "1" is an Alipay account, type "2" a bank card
                        if( "1".equals(item.type)){
                            alipayAccountData = item;
                            hasAlipayAccount = true;
                            alipayIconView.setImageResource(R.drawable.ic_img_pay_ali_web);
                            if( StringHelper.isNotEmpty(item.accountName)){
                                alipayNameView.setText(String.format(getString(R.string.tips_name_format), item.accountName));
                            }
                            if( StringHelper.isNotEmpty(item.accountCode)){
                                alipayAccountView.setText(String.format(getString(R.string.tips_alipay_format), item.accountCode));
                            }
                        }
                        else if( "2".equals(item.type)){
                            bankAccountData = item;
                            hasBankAccount = true;
                            // The bank logo comes from a URL in the item and loads asynchronously
                            // through Picasso, unlike the fixed Alipay icon resource.
                            Picasso.with(getActivity()).load(item.bankLogo).into(bankIconView);
                            if( StringHelper.isNotEmpty(item.accountName)){
                                bankNameView.setText(String.format(getString(R.string.tips_name_format), item.accountName));
                            }
                            if( StringHelper.isNotEmpty(item.accountCode)){
                                // A missing bank name becomes an empty string rather than null, so
                                // the format prints nothing for it instead of the word null.
                                String bankName = "";
                                if( StringHelper.isNotEmpty(item.bankName)){
                                    bankName = item.bankName;
                                }
                                bankAccountView.setText(String.format(getString(R.string.tips_bank_format),bankName, item.accountCode));
                            }
                        }
                    }
                }
                // Runs after every successful response, so a reload always returns to the Alipay
                // tab even if the bank tab was showing.
                showAlipayTab();
            }
            else {
                ToastHelper.showToastText(getActivity(), "获取用户信息失败");
            }
        }
    };

    /**
     * Kept from the last response and passed to the binding screen by onChangeClick;
     * reloadAccounts does not clear them.
     */
    private GetAccountListModel.GetAccountListData alipayAccountData;
    private GetAccountListModel.GetAccountListData bankAccountData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy, so reload events reach the fragment for its whole
        // lifetime, not just while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the two calls are
        // paired.
        MobclickAgent.onPageStart("MyAccountFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyAccountFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if( accountListController != null ){
            accountListController.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers every posted String here; only the exact text "MyAccountFragment" triggers
     * a reload, and any other string is ignored.
     */
    public void onEvent(String event) {
        if ("MyAccountFragment".equals(event)) {
            reloadAccounts();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reloadAccounts();
    }

    /**
     * The flags are cleared before the request, so the immediate showAlipayTab shows the add link
     * until the response arrives and sets them again.
     */
    private void reloadAccounts(){
        hasAlipayAccount = false;
        hasBankAccount = false;
        requestAccountList();
        showAlipayTab();
    }

    private void requestAccountList(){
        if( accountListController == null ){
            accountListController = new GetAccountListController(accountListListener);
        }
        // A new TypeParam with type "0" replaces the controller's previous one on each call.
        TypeParam typeParam = new TypeParam();
        typeParam.type = "0";
        accountListController.typeParam = typeParam;

        // Either listener callback dismisses this dialog.
        ProgressDialogHelper.showDefaultLoading(getActivity());
        accountListController.execute();
    }

    void selectAlipayTab(){
        showAlipayTab();
    }
    /**
     * Colours the Alipay tab in the accent colour, and the bank tab in normal text with a white
     * indicator. It then shows the Alipay panel and either the change button or the add link,
     * depending on hasAlipayAccount, never both.
     */
    private void showAlipayTab(){
        selectedTab = 0;
        selAlipayTab.setTextColor(getResources().getColor(R.color.accent));
        selAlipayIndicator.setBackgroundColor(getResources().getColor(R.color.accent));

        selBankTab.setTextColor(getResources().getColor(R.color.normal_text));
        selBankIndicator.setBackgroundColor(getResources().getColor(R.color.white));

        alipayLayout.setVisibility(View.VISIBLE);
        bankLayout.setVisibility(View.GONE);

        changeButton.setText(getString(R.string.tips_change_alipay));
        if( !hasAlipayAccount ){
            changeButton.setVisibility(View.GONE);
            addAlipayView.setVisibility(View.VISIBLE);
        }
        else {
            changeButton.setVisibility(View.VISIBLE);
            addAlipayView.setVisibility(View.GONE);
        }

    }

    void selectBankTab(){
        showBankTab();
    }
    /**
     * Mirrors showAlipayTab for the bank panel, driven by hasBankAccount, and sets selectedTab to
     * 1.
     */
    private void showBankTab(){
        selectedTab = 1;
        selBankTab.setTextColor(getResources().getColor(R.color.accent));
        selBankIndicator.setBackgroundColor(getResources().getColor(R.color.accent));

        selAlipayTab.setTextColor(getResources().getColor(R.color.normal_text));
        selAlipayIndicator.setBackgroundColor(getResources().getColor(R.color.white));

        alipayLayout.setVisibility(View.GONE);
        bankLayout.setVisibility(View.VISIBLE);
        changeButton.setText(getString(R.string.tips_change_bank));
        if( !hasBankAccount ){
            changeButton.setVisibility(View.GONE);
            addBankView.setVisibility(View.VISIBLE);
        }
        else {
            changeButton.setVisibility(View.VISIBLE);
            addBankView.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the record for the visible tab as the "data" extra. The button is visible only when
     * that tab's flag is set, which happens in the same step that stores the record.
     */
    void onChangeClick(){
        if( selectedTab == 0){
            Intent intent = new Intent();
            intent.putExtra("data", alipayAccountData);
            intent.setClass(getActivity(), BindPayAccountActivity.class);
            startActivity(intent);
        }
        else if( selectedTab == 1){
            Intent intent = new Intent();
            intent.putExtra("data", bankAccountData);
            intent.setClass(getActivity(), BindPayAccountActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Both add links open the binding screen with no extra, unlike onChangeClick, which passes an
     * existing record.
     */
    void onAddAlipayClick(){
        Utils.startActivity(getActivity(), BindPayAccountActivity.class);
    }

    void onAddBankClick(){
        Utils.startActivity(getActivity(), BindPayAccountActivity.class);
    }
}
