/*
 * Provides the shared base for the organize-sign list screens. onViewCreated builds a vertical
 * list with a horizontal divider and an adapter that each subclass supplies through createAdapter,
 * and setSpecList appends commodity specs to that adapter. Each instance is registered on the
 * default EventBus from onCreate until onDestroy, so subclass onEvent methods receive posted
 * events. setSpecList relies on onViewCreated having run, because the adapter field is only
 * assigned in initRecyclerView.
 */
package com.ixvonor.cmssellers.fragment.action;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseRecyclerViewAdapter;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.commodity.CommoditySpec;
import com.ixvonor.cmssellers.view.RecycleViewDividerItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public abstract class BaseOrganizeSignFragment extends BaseFragment {

    private BaseRecyclerViewAdapter adapter;

    /**
     * Left package-private so the matching view injector in this package can assign it, and that
     * injector sets it back to null in reset.
     */
    SuperRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    protected void initRecyclerView() {
        adapter = createAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The divider drawable is set explicitly right after construction, so the list uses the
        // shape_horizontal_divider_line asset.
        RecycleViewDividerItem dividerItem = new RecycleViewDividerItem(getActivity(), 1);
        dividerItem.setDivider(getResources().getDrawable(R.drawable.shape_horizontal_divider_line));
        recyclerView.addItemDecoration(dividerItem);
    }

    protected abstract BaseRecyclerViewAdapter createAdapter();


    public void setSpecList(ArrayList<CommoditySpec> specs) {
        adapter.appendItems(specs);
    }

}
