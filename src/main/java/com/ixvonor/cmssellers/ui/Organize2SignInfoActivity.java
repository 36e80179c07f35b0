/*
 * Shows a grid of commodity pictures. onCreate sets the layout, injects the RecyclerView and then
 * calls setupList, which attaches a PictureGridLayoutManager and a PickCommodityAdapter and feeds
 * the adapter a fixed list of four picture URLs. The order matters, because setupList uses
 * recyclerView, which stays null until ButterKnife.inject has run.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.PickCommodityAdapter;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.view.PictureGridLayoutManager;

import java.util.ArrayList;

public class Organize2SignInfoActivity extends BaseActionBarActivity {

    RecyclerView recyclerView;

    PickCommodityAdapter adapter;

    /**
     * It takes no extras, so every launch shows the same list.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, Organize2SignInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize2_sign_info);
        ButterKnife.inject(this);
        setupList();
    }

    private void setupList() {
        // The layout manager is built with 3 and attached before the adapter.
        recyclerView.setLayoutManager(new PictureGridLayoutManager(this, 3));
        adapter = new PickCommodityAdapter(this);
        recyclerView.setAdapter(adapter);

        // The four URLs hold two distinct addresses, each appearing twice, so the grid gets four
        // cells with two pictures repeated, and addPics is called after the adapter is already
        // attached.
        ArrayList<String> lists = new ArrayList<>();
        lists.add("http://cdn.example/system/mall/commodity/mcmc/727/57e3ac20e45ea304a217f8c7/6ddeb959-4617-488b-9b33-60add0f41eb4.jpg");
        lists.add("http://cdn.example/system/mall/commodity/mcmc/727/57e3ac20e45ea304a217f8c7/6e5acfe7-8a47-4a46-8ba0-1348fbba6dd4.jpg");
        lists.add("http://cdn.example/system/mall/commodity/mcmc/727/57e3ac20e45ea304a217f8c7/6e5acfe7-8a47-4a46-8ba0-1348fbba6dd4.jpg");
        lists.add("http://cdn.example/system/mall/commodity/mcmc/727/57e3ac20e45ea304a217f8c7/6ddeb959-4617-488b-9b33-60add0f41eb4.jpg");
        adapter.addPics(lists);
    }
}
