/*
 * Message center list: a RecyclerView whose leading header rows come before the IM conversations,
 * reloaded on resume, on pull-to-refresh and on each notify message from IMMsgReceiver.
 * refreshUnreadCounts passes unread counts to the adapter, reloads conversations from IMHelper and
 * posts a BottomCountEvent. That event's total is the IM unread count plus the last system count
 * from a SystemMessageEvent. The header count set in setupRecyclerView must match the offset used
 * in onContextItemSelected when a conversation is deleted.
 */
package com.ixvonor.cmssellers.im.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.NetUtils;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;
import com.ixvonor.cmssellers.event.BottomCountEvent;
import com.ixvonor.cmssellers.event.SystemMessageEvent;
import com.ixvonor.cmssellers.im.IMHelper;
import com.ixvonor.cmssellers.im.IMMsgReceiver;
import com.ixvonor.cmssellers.im.adapter.MessagesCenterAdapter;
import com.ixvonor.cmssellers.im.db.DbConversationOpenHelper;
import com.ixvonor.cmssellers.ui.MessagesCenterActivity;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class MessagesCenterFragment extends RecycleRefreshBaseFragment
      implements EMConnectionListener,
      IMMsgReceiver.IMGroupChangeUIListener,
      IMMsgReceiver.IMNotifyMessageUIListener {

   public static MessagesCenterFragment newInstance() {
      MessagesCenterFragment fragment = new MessagesCenterFragment();
      return fragment;
   }


   /**
    * In send mode the adapter gets a start index of 0 and setNeedSendMsg(true), and the delete
    * offset in onContextItemSelected is 0 as well.
    */
   public static MessagesCenterFragment newInstanceWithSendMsg(boolean needSendMsg) {
      MessagesCenterFragment fragment = new MessagesCenterFragment();
      Bundle args = new Bundle();
      args.putBoolean("isNeedSendMsg", needSendMsg);
      fragment.setArguments(args);
      return fragment;
   }

   private MessagesCenterAdapter adapter;
   private IMMsgReceiver msgReceiver;
   /**
    * Last system unread count from a SystemMessageEvent; it stays 0 until one arrives and is added
    * to the IM count in postBottomCount.
    */
   private int systemMessageCount;
   private boolean needSendMsg;

   @Override public void onCreate(Bundle savedInstanceState) {
      // Raised while this fragment exists and lowered again in onDestroy.
      MessagesCenterActivity.isShowingMessages = true;
      super.onCreate(savedInstanceState);
      if (getArguments() != null) {
         if (getArguments().containsKey("isNeedSendMsg")) {
            needSendMsg = getArguments().getBoolean("isNeedSendMsg", false);
         }
      }
      // Registered here and unregistered in onDestroy, so onEvent also receives events while the
      // fragment is stopped.
      EventBus.getDefault().register(this);
   }

   @Override public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      setupRecyclerView();
   }

   protected void setupRecyclerView() {
      // The start index is 2, or 3 with clerk auth permission, plus 1 in the clerk role. For
      // example, a clerk with permission gets 4, and a non-clerk without it gets 2.
      int startIndex = 2;
      if (Utils.hasClerkAuthPermission()) {
         startIndex = 3;
      }
      // 店员额外头
      if (Utils.isClerkRole()) {
         startIndex += 1;
      }

      adapter = new MessagesCenterAdapter(getActivity(), needSendMsg ? 0 : startIndex);
      recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
      adapter.setNeedSendMsg(needSendMsg);
      recycleView.setAdapter(adapter);
   }

   @Override public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // The fragment is passed for each of the three listener parameters; the receivers it
      // registers are removed in onDestroy.
      msgReceiver = new IMMsgReceiver(getActivity(), this, this, this);
   }

   @Override public boolean onContextItemSelected(MenuItem item) {
      int clickedPosition = adapter.getClickedPosition();

      //get delete conversation
      EMConversation deleteConversation = adapter.getConversationAt(clickedPosition);

      // Deletes the conversation's rows from the local conversation database, then removes it from
      // the list; if no conversation is found, nothing changes.
      if (deleteConversation != null) {
         //delete item
         new DbConversationOpenHelper(getActivity()).deleteConversation(
               deleteConversation.getUserName());

         // Offset subtracted from the clicked position: 0 in send mode, otherwise the header rows of
         // setupRecyclerView: 4 with clerk auth permission, otherwise 3, one fewer outside the clerk
         // role. For example, position 5 with permission in the clerk role removes item 1.
         int index = 0;
         if (!needSendMsg) {
            if (Utils.hasClerkAuthPermission()) {
               index = 4;
            } else {
               index = 3;
            }
            // 店员额外头 only for the clerk role (setupRecyclerView): other roles have one header fewer
            if (!Utils.isClerkRole()) {
               index -= 1;
            }
         }
         int finalPosition = clickedPosition - index;
         adapter.removeItem(finalPosition);
      }

      // Returns true in every case, marking the menu item as handled.
      return true;
   }

   private void refreshUnreadCounts() {
      // 发送底部刷新事件，第一时间Refresh底部
      postBottomCount();

      // The conversation with the fixed id "rongyiwang-app" supplies a separate unread count to
      // the adapter, apart from the conversation list.
      EMConversation transactionConversation = EMChatManager.getInstance().getConversation("rongyiwang-app");
      if (transactionConversation != null) {
         adapter.setTransactionUnreadCount(transactionConversation.getUnreadMsgCount());
      }
      // Without a push service the adapter's system unread count is left as it was.
      if (AppApplication.getInstance().getPushService() != null) {
         int systemUnreadCount =
               AppApplication.getInstance().getPushService().getMsgCount();
         adapter.setSystemUnreadCount(systemUnreadCount);
      }
      // Headers are redrawn once, after both counts are set and before the conversation list is
      // replaced.
      adapter.notifyHeaderChanged();

      adapter.setConversations(IMHelper.loadConversations());
   }

   @Override public void refresh() {
      // Both progress indicators stop at once, because the reload below runs synchronously on this
      // thread.
      recycleView.getSwipeToRefresh().setRefreshing(false);
      recycleView.hideMoreProgress();
      // 对ConversationsCount进行刷新
      refreshUnreadCounts();
   }

   @Override public void loadMore() {
      // There is no paging: load-more is flagged and its progress hidden at once, and nothing is
      // added.
      recycleView.setLoadingMore(true);
      recycleView.hideMoreProgress();
   }

   @Override public void onResume() {
      super.onResume();
      // Each resume reloads counts and conversations, so unread numbers are current whenever the
      // list becomes visible again.
      refresh();
      // Page tracking under TAG starts here and is ended by onPageEnd in onPause.
      MobclickAgent.onPageStart(TAG);
   }

   @Override public void onPause() {
      super.onPause();
      MobclickAgent.onPageEnd(TAG);
   }

   @Override public void onDestroy() {
      super.onDestroy();
      if (msgReceiver != null) {
         msgReceiver.unregisterReceivers();
      }
      MessagesCenterActivity.isShowingMessages = false;
      EventBus.getDefault().unregister(this);
   }

   public void onEvent(SystemMessageEvent event) {
      // Ignored until setupRecyclerView has created the adapter; otherwise it records the count
      // and reposts the bottom total.
      if (event != null && adapter != null) {
         adapter.setSystemUnreadCount(event.msgCount);
         systemMessageCount = event.msgCount;
         postBottomCount();
      }
   }

   public void postBottomCount() {
      BottomCountEvent event = new BottomCountEvent();
      // For example, 3 IM unread messages and a stored system count of 2 give messageCount 5.
      event.messageCount = EMChatManager.getInstance().getUnreadMsgsCount() + systemMessageCount;
      EventBus.getDefault().post(event);
   }

   @Override public void onConnected() {

   }

   @Override public void onDisconnected(int error) {
      if (error == -1023 || error == -1014) {

      } else {
         if (NetUtils.hasNetwork(getActivity())) {

         } else {

         }
      }
   }

   @Override public void onNotifyMessage(EMMessage message) {
      // Each notify message reloads the unread counts and the conversation list.
      refreshUnreadCounts();
   }

}
