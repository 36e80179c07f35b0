/*
 * Base fragment that wraps subclass content in a SwipeRefreshLayout. onCreateView inflates the
 * pull-refresh layout, adds the view from createPullContent inside it and makes this fragment the
 * refresh listener. Subclasses therefore implement both createPullContent and onRefresh.
 */
package com.ixvonor.cmssellers.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public abstract class BasePullRefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    protected abstract View createPullContent(LayoutInflater inflater, ViewGroup container);

    @Override
    protected int getLayoutId() {
        // This id is never inflated, because onCreateView here does not call the superclass
        // version that reads it.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_pull_refresh_fragment, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        View content = createPullContent(inflater,container);
        // SwipeRefreshLayout treats its single child as the scrolling target, so createPullContent
        // should return one view.
        refreshLayout.addView(content);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
