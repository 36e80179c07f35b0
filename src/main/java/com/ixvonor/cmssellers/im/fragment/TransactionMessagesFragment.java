/*
 * Lists transaction notices that arrive as text messages in a single chat-SDK conversation. Each
 * message's text is parsed from JSON into a TransactionMessage, tagged with its chat message id,
 * and the set is sorted newest first before it goes to the adapter. There is no paging: refresh
 * rebuilds the whole list from the conversation, and loadMore only stops the progress indicators.
 * The conversation is looked up in onActivityCreated, where its unread count is reset and the
 * first refresh runs, and looked up again in onPause to reset the count once more.
 */
package com.ixvonor.cmssellers.im.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;
import com.ixvonor.cmssellers.im.adapter.TransactionMessageAdapter;
import com.ixvonor.cmssellers.im.domain.TransactionMessage;
import com.ixvonor.cmssellers.log.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionMessagesFragment extends RecycleRefreshBaseFragment {
    /**
     * Working list that each refresh clears, fills, sorts and then appends to the adapter.
     */
    private List<TransactionMessage> messages = new ArrayList<>();
    private TransactionMessageAdapter adapter;
    /**
     * Assigned in onActivityCreated and onPause and read by refresh; it stays null if the SDK has
     * no such conversation.
     */
    private EMConversation conversation;

    public TransactionMessagesFragment() {
    }

    public static TransactionMessagesFragment newInstance() {
        TransactionMessagesFragment fragment = new TransactionMessagesFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TransactionMessagesFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        adapter = new TransactionMessageAdapter(getActivity());
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(adapter);
        // The load-more state is set once up front, since loadMore never fetches anything.
        recycleView.setLoadingMore(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        conversation = EMChatManager.getInstance().getConversation("rongyiwang-app");
        // With no conversation, refresh is not called and the list stays empty.
        if (conversation != null) {
            conversation.resetUnreadMsgCount();
            refresh();
        }
    }

    @Override
    public void refresh() {
        try {
            // If conversation is null, the resulting exception is caught by the outer handler and
            // the spinners below are still stopped.
            List<EMMessage> messageList = conversation.getAllMessages();
            // An empty message list leaves the previous rows on screen, because nothing is cleared
            // in that case.
            if (messageList != null && messageList.size() > 0) {
                messages.clear();
                adapter.clearItems();
                for (EMMessage emMessage : messageList) {
                    // Each body is cast to a text body and its text parsed as JSON. A message that
                    // fails here is skipped and the rest are still shown.
                    try {
                    String msg = ((TextMessageBody) emMessage.getBody()).getMessage();
                    LogUtils.d(TAG, "onDataMore --> msg = " + msg);
                    TransactionMessage transactionMessage = new Gson().fromJson(msg, TransactionMessage.class);
                    if (transactionMessage != null) {
                        // The chat message id links each parsed entry back to the message it came
                        // from.
                        transactionMessage.imMsgId = emMessage.getMsgId();
                        messages.add(transactionMessage);
                        LogUtils.d(TAG, "onDataMore --> transactionMessage = " + transactionMessage.toJson());
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (messages.size() > 0) {
                    Collections.sort(messages, new Comparator<TransactionMessage>() {
                        @Override
                        public int compare(TransactionMessage lhs, TransactionMessage rhs) {
                                return compareByDate(lhs,rhs);
                        }

                        // Sorts newest first by negating the date comparison, so a later minute
                        // sorts ahead of an earlier one. A missing or unparsable date sorts after
                        // all valid dates.
                        public int compareByDate(final TransactionMessage lhs, final TransactionMessage rhs) {
                            int compareResult = 0;
                            // The pattern stops at minutes, so two messages in the same minute
                            // compare as 0; for example, on the same day 10:07 sorts before 10:05,
                            // but two stamped 10:07 keep their relative order.
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                            Date dateLeft = parseDate(df, lhs.date);
                            Date dateRight = parseDate(df, rhs.date);
                            if (dateLeft != null && dateRight != null) {
                                compareResult = dateLeft.compareTo(dateRight) * -1;
                            } else if (dateLeft != null) {
                                // Left has a valid date and right does not, so left goes first;
                                // the next branch is the mirror case.
                                compareResult = -1;
                            } else if (dateRight != null) {
                                compareResult = 1;
                            }
                            return compareResult;
                        }

                        private Date parseDate(DateFormat df, String date) {
                            // A null date is handled like an unparsable one and gives null.
                            if (date == null) {
                                return null;
                            }
                            try {
                                return df.parse(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                return null;
                            }
                        }
                    });
                    adapter.appendItems(messages);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both indicators are stopped after every refresh, whether it succeeded, found nothing or
        // threw.
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
    }

    @Override
    public void loadMore() {
        // No further pages exist, so the only work is to stop the progress indicators.
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TransactionMessagesFragment");
        // The conversation is looked up again and its unread count is reset when the screen is
        // left, so messages that arrived while it was shown are not counted as unread.
        conversation = EMChatManager.getInstance().getConversation("rongyiwang-app");
        if (conversation != null) {
            conversation.resetUnreadMsgCount();
        }
    }
}
