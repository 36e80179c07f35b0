/*
 * Shows a paged list of the merchant's fans and fills each fan's last chat message from the local
 * Easemob conversations. Loading is lazy: `loadIfReady` starts the first `refresh` only after the
 * view exists and the page is visible, whichever of those comes last. The fragment is its own
 * `UserFansController` listener. Results flow through `onDataLoaded` to `showFans`, which
 * decorates them in `attachLastMessages` before appending them to the adapter.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.UserFansAdapter;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;
import com.ixvonor.cmssellers.bean.UserFans;
import com.ixvonor.cmssellers.im.IMHelper;
import com.ixvonor.cmssellers.model.UserFansListModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.profile.UserFansController;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class UserFansListFragment extends RecycleRefreshBaseFragment implements
        UiDisplayListener<UserFansListModel> {

    private UserFansAdapter adapter;
    private UserFansController controller;
    /**
     * The view, visibility and request flags gate `loadIfReady`. `isDataRequested` is never reset,
     * so the automatic load happens at most once per instance; later loads must go through
     * `refresh` or `loadMore`.
     */
    protected boolean isViewCreated = false;
    protected boolean isUserVisible = false;
    protected boolean isDataRequested = false;

    public static UserFansListFragment newInstance() {
        return new UserFansListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
        isViewCreated = true;
        loadIfReady();
    }

    /**
     * The visibility hint can arrive before the view exists. For example, a true hint before
     * `onViewCreated` only records `isUserVisible`, and the load then starts from `onViewCreated`.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isUserVisible = true;
            loadIfReady();
        } else {
            isUserVisible = false;
            onHidden();
        }
    }

    /**
     * Empty hook run whenever the page becomes invisible, for subclasses to override.
     */
    protected void onHidden() {
    }

    protected void loadIfReady() {
        if (isViewCreated && isUserVisible && (!isDataRequested)) {
            isDataRequested = true;
            refresh();
        }
    }

    private void setupList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycleView.setLayoutManager(manager);
        // The adapter is created here but attached only when the first response or error arrives
        // in `showFans` or `onError`.
        adapter = new UserFansAdapter(getActivity());
    }

    @Override
    public void refresh() {
        if (null == controller) {
            controller = new UserFansController(this);
        }
        controller.refreshList();
    }

    /**
     * `controller` is created only in `refresh`, so this needs `refresh` to have run first.
     */
    @Override
    public void loadMore() {
        controller.loadNextPage();
    }

    @Override
    public void onDataLoaded(UserFansListModel userFansListModel) {
        showFans(userFansListModel);
    }

    public void showFans(UserFansListModel fansListModel) {
        // Both the pull-to-refresh spinner and the load-more progress stop whether or not the
        // response succeeded.
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
        if (recycleView.getAdapter() == null) {
            recycleView.setAdapter(adapter);
        }
        if (null != fansListModel && null != fansListModel.meta) {
            if (fansListModel.meta.isSuccess() && fansListModel.result != null) {
                // On the first page, old items are cleared so a refresh replaces the list instead
                // of appending duplicates.
                if (controller.isFirstPage()) {
                    adapter.clearItems();
                }
                if (null != fansListModel.result.userFansList && fansListModel.result.userFansList.size() > 0) {
                    adapter.appendItems(attachLastMessages(fansListModel.result.userFansList));
                }

                // With a `totalPage` of 3, current pages 2 and above pass true and pages 0 and 1
                // pass false; a response without a page object also passes false.
                if (null != fansListModel.result.page
                        && controller.getCurrentPage() >= fansListModel.result.page.totalPage - 1) {
                    recycleView.setLoadingMore(true);
                } else {
                    recycleView.setLoadingMore(false);
                }
            } else {
                // Prefers the server's `meta.msg` and falls back to the generic server error text
                // when it is empty.
                String tips = getString(R.string.server_error);
                tips = StringHelper.isNotEmpty(fansListModel.meta.msg) ? fansListModel.meta.msg : tips;
                ToastHelper.showToastText(getActivity(), tips);
            }
        } else {
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    }

    /**
     * Mirrors the start of `showFans`: stop both progress indicators and attach the adapter so
     * existing items stay visible after a failed load.
     */
    @Override
    public void onError(boolean networkError, RetrofitError error) {
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
        if (recycleView.getAdapter() == null) {
            recycleView.setAdapter(adapter);
        }
        if (networkError) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }
    }

    /**
     * 聊天，显示最后一条发送的消息内容
     */
    private ArrayList<UserFans> attachLastMessages(ArrayList<UserFans> fans) {
        // Each fan's conversation is looked up by `imId`. A last message carrying the "RYFACE"
        // attribute becomes the face tip, and that check wins over "commodityInfo", which becomes
        // the commodity tip. Any other message is summarised by `IMHelper`. Fans without a
        // conversation or message keep their existing `lastMessage`. The same list is changed in
        // place and returned.
        if (fans != null && fans.size() > 0) {
            for (UserFans fan : fans) {
                EMConversation emConversation = EMChatManager.getInstance()
                        .getConversation(fan.imId);
                if (emConversation != null) {
                    EMMessage emMessage = emConversation.getLastMessage();
                    if (emMessage != null) {
                        boolean isFaceText = emMessage.getBooleanAttribute("RYFACE", false);
                        boolean isCommodityInfo = emMessage.getBooleanAttribute("commodityInfo", false);
                        if (isFaceText) {
                            fan.lastMessage = getString(R.string.tips_face);
                        } else if (isCommodityInfo) {
                            fan.lastMessage = getString(R.string.tips_commodity);
                        } else {
                            fan.lastMessage = IMHelper.getMessageDigest(emMessage,
                                    getActivity());
                        }
                    }
                }
            }
        }
        return fans;
    }

}
