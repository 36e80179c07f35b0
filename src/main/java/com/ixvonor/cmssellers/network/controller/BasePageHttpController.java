package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.network.callback.UiDisplayListener;

/**
 *         使用到page的接口controller基类
 */
public abstract class BasePageHttpController<T> extends BaseHttpController<T> {

    /**
     * Pages count from 0, and isFirstPage depends on that.
     */
    protected int currentPage = 0;

    public BasePageHttpController(){

    }

    public BasePageHttpController(UiDisplayListener<T> uiDisplayListener){
        super(uiDisplayListener);
    }

    public int getCurrentPage(){
        return currentPage;
    }

    public boolean isFirstPage(){
        return currentPage == 0;
    }

    /**
     * Subclasses manage currentPage here. This class never sends it.
     */
    protected abstract void refresh();

    public abstract void loadNextPage();

    /**
     * Called when the request for requestedPage failed: the page steps back, so the next
     * loadNextPage asks for it again. firstPage stays, and so does a page that a refresh has
     * moved since.
     */
    protected void stepBackFrom(int requestedPage, int firstPage) {
        if (requestedPage > firstPage && currentPage == requestedPage) {
            currentPage = requestedPage - 1;
        }
    }
}
