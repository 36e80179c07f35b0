/*
 * Base fragment for a pull-to-refresh list that loads more near its end. It inflates the shared
 * recycle layout and binds the SuperRecyclerView and add button. In onViewCreated it routes swipe
 * refresh to refresh and end-of-list to loadMore. Subclasses supply both methods; this class only
 * wires the layout and listeners.
 */
package com.ixvonor.cmssellers.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.view.floatactionbutton.AddFloatingActionButton;

/**
 * 带下拉刷新，上啦加载更多RecycleView的基类,实现基本布局含义，业务代码在子类中作实现
 */
public abstract class RecycleRefreshBaseFragment extends BaseFragment {

    protected SuperRecyclerView recycleView;
    protected AddFloatingActionButton addButton;

    public abstract void loadMore();
    public abstract void refresh();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycle_refresh_base;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates fragment_recycle_refresh_base through getLayoutId and already
        // injects the views once.
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this,view);
        recycleView = (SuperRecyclerView)view.findViewById(R.id.recycle_view);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRefresh();
    }



    protected void setupRefresh(){
        // The four colours cycle in the refresh spinner.
        recycleView.setRefreshingColorResources(R.color.holo_blue_bright,R.color.holo_green_light,R.color.holo_orange_light,R.color.holo_red_light);
        recycleView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // The trailing 1 is the item threshold from the end at which SuperRecyclerView asks for
        // more. Each trigger calls loadMore again.
        recycleView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount,int itemsBeforeMore, int maxLastVisiblePosition) {
                LogUtils.d(TAG, "onMoreAsked --> numberBeforeMore = " + itemsBeforeMore);
                loadMore();
            }
        },1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
