/*
 * Shows a screen with a title, detail text and a confirm button, and a tap on the button opens
 * Organize2SignInfoActivity. onCreate must set the layout before ButterKnife.inject, because
 * injection looks the views up in that layout.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;

public class Organize2SignDetailActivity extends BaseActionBarActivity {
    /**
     * These fields are package-private so the view injector can assign them directly.
     */
    TextView titleText;
    TextView detailText;
    Button sureButton;

    /**
     * Launches this screen with the given id stored under the "id" extra.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, Organize2SignDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_organize2_detail);
        ButterKnife.inject(this);
    }

    /**
     * This is package-private because the injector's click listener calls it.
     */
    void goToSignInfo() {
        Organize2SignInfoActivity.start(this);
    }
}
