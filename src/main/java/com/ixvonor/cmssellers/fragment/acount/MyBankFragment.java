/*
 * Bank-account page that loads no bank data. Tapping the add text shows a dialog saying the
 * function is not open, and page start and end are reported to Umeng analytics on resume and
 * pause.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class MyBankFragment extends BaseFragment {

    private MaterialDialog dialog;

    TextView tvAddBank;
    Button btExchangeBank;
    private String data;

    public static MyBankFragment newInstance(String data) {
        MyBankFragment fragment = new MyBankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyBankFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyBankFragment");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = getArguments().getString("data");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_bank;
    }

    /**
     * Each tap builds a new dialog and overwrites the field. The positive callback dismisses the
     * dialog through the outer field because the callback's own parameter shadows that name; both
     * refer to the dialog just shown, since the field is assigned before any button can be
     * pressed.
     */
    void showNotOpenDialog() {
        dialog = new MaterialDialog.Builder(getActivity())
                .content(getString(R.string.this_function_not_open))
                .positiveText(getString(R.string.tips_sure))
                .cancelable(true)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        MyBankFragment.this.dialog.dismiss();
                    }
                }).show();
    }
}
