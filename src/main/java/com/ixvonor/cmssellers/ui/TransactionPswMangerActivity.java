/*
 * Menu screen for the transaction password. Once the layout is bound, its two clickable views
 * either open ModifyTransactionPswActivity or start TransactionPswSetActivity with true as its
 * flag.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;

public class TransactionPswMangerActivity extends BaseActionBarActivity {

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TransactionPswMangerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_psw_manger);
        ButterKnife.inject(this);
    }

    /**
     * Package-private so the view injector in the same package can call these click handlers.
     */
    void modifyPsw() {
        ModifyTransactionPswActivity.start(this);
    }

    void forgetPsw() {
        TransactionPswSetActivity.launch(this, true);
    }
}
