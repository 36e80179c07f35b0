/*
 * Shows the history of mass messages stored in the local database and lets the user start a new
 * one. The list is filled in onActivityCreated, on pull-to-refresh, and whenever the EventBus
 * String event "refreshData" arrives. Each reload clears the adapter and appends every stored
 * message. The fragment registers with EventBus in onCreate and unregisters in onDestroy, and the
 * new-send button opens the customer-selection screen.
 */
package com.ixvonor.cmssellers.fragment.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.SendMessageHelperAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.MassMessage;
import com.ixvonor.cmssellers.im.db.MassMessageDao;
import com.ixvonor.cmssellers.ui.SelectSendMessageCustomerActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Comment: 群发助手
 */

public class SendMessageHelperFragment extends BaseFragment {
    SuperRecyclerView recyclerView;

    private SendMessageHelperAdapter adapter;

    public static SendMessageHelperFragment newInstance() {
        return new SendMessageHelperFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_message_helper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setRefreshingColorResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // 下拉刷新
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        // All messages load in one pass, so asking for more only hides the progress indicator and
        // marks loading as under way. The 1 sets how close to the end of the list the request
        // fires.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                onLoadMore();
            }
        }, 1);

        adapter = new SendMessageHelperAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces rather than appends, so repeated refreshes never duplicate rows. adapter must
     * already exist, which setupRecyclerView ensures.
     */
    public void reloadData() {
        adapter.clearItems();
        adapter.appendItems(loadLocalMessages());
    }

    public void onLoadMore() {
        recyclerView.hideMoreProgress();
        recyclerView.setLoadingMore(true);
    }

    /**
     * 获取数据库中发送记录
     */
    private ArrayList<MassMessage> loadLocalMessages() {
        // A new DAO is created on each load and every stored message is returned.
        MassMessageDao dao = new MassMessageDao(getActivity());
        return dao.getAllMessages();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load happens here, after onViewCreated has created the adapter that reloadData
        // uses.
        reloadData();
    }

    void openSelectCustomer() {
        Intent intent = new Intent(getActivity(), SelectSendMessageCustomerActivity.class);
        startActivity(intent);
    }

    // EventBus 回调：收到 "refreshData" 时刷新列表
    public void onEvent(String event) {
        // Only the exact string "refreshData" triggers a reload; any other String posted on the
        // bus is ignored.
        if (StringHelper.isNotEmpty(event) && "refreshData".equals(event)) {
            reloadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Unregisters to match the registration in onCreate, so the bus stops delivering events to
        // this fragment.
        EventBus.getDefault().unregister(this);
    }
}
