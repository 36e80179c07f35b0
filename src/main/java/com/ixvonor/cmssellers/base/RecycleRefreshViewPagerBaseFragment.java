/*
 * Lazy-loading list fragment for ViewPager pages. refresh runs once, after both the view exists
 * and the page is visible to the user, whichever happens last. Flags track both conditions, and
 * loaded blocks repeat loads. onInvisible is a hook for subclasses when the page is hidden.
 */
package com.ixvonor.cmssellers.base;

import android.os.Bundle;
import android.view.View;

/**
 * RecycleView用于 ViewPager 的父类
 */
public abstract class RecycleRefreshViewPagerBaseFragment extends RecycleRefreshBaseFragment {
    protected boolean viewCreated = false;
    protected boolean visibleToUser = false;
    protected boolean loaded = false;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLoad();

    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the view is created, so visibility is stored and
        // the load waits for onViewCreated.
        if(getUserVisibleHint()){
            visibleToUser = true;
            tryLoad();
        }else{
            visibleToUser = false;
            onInvisible();
        }
    }

    protected void onInvisible(){

    }

    protected void tryLoad(){
        // loaded is only ever set to true here, so later visibility changes or view recreation do
        // not reload. A pull to refresh still calls refresh directly.
        if(viewCreated && visibleToUser && !loaded) {
            loaded = true;
            refresh();
        }
    }
}
