/*
 * Shows system messages in a swipeable RecyclerView and routes the row's two actions to private
 * adapter methods through a static view holder. Delete is asynchronous: deleteAt only records the
 * position and calls the controller, and the row is removed later when the host calls removeItem,
 * which also clears the pending marker. Opening a row changes the message's status locally first,
 * so its title draws as read at once, and then starts the detail screen. The shared
 * DeleteSystemMessageController must be set before either action reaches the server.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseRecyclerSwipeAdapter;
import com.ixvonor.cmssellers.im.controller.DeleteSystemMessageController;
import com.ixvonor.cmssellers.im.domain.SystemMessage;
import com.ixvonor.cmssellers.im.ui.SystemMessageDetailActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;
import com.malinskiy.superrecyclerview.swipe.SwipeLayout;

/**
 * System message list. Each row swipes open to a delete button: pressing it remembers the row as
 * the pending delete and asks the server to delete the message; the fragment removes the row
 * (getPendingDeletePosition) once the server confirms. Tapping a row opens
 * SystemMessageDetailActivity; an unread message is marked read on the server (status 0, through
 * the controller's second, silent listener) and shown as read.
 */
public class SystemMessageAdapter extends BaseRecyclerSwipeAdapter<SystemMessage> {

    /**
     * Both delete and mark-read go through this controller. While it is null, deleteAt does
     * nothing and openAt only changes the local status.
     */
    private DeleteSystemMessageController deleteController;
    /**
     * Row whose delete is waiting for the server; -1 when none.
     */
    private int pendingDeletePosition = -1;

    public SystemMessageAdapter(Context context) {
        super(context);
    }

    public void setDeleteController(DeleteSystemMessageController deleteController) {
        this.deleteController = deleteController;
    }

    public int getPendingDeletePosition() {
        return pendingDeletePosition;
    }

    @Override
    public void removeItem(int position) {
        if (position >= 0) {
            super.removeItem(position);
        }
        pendingDeletePosition = -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is static, so the adapter is passed in explicitly to let it reach openAt and
        // deleteAt.
        return new SystemMessageViewHolder(layoutInflater.inflate(R.layout.item_system_message, parent, false), this);
    }

    @Override
    public void onBindViewHolder(BaseSwipeAdapter.BaseSwipeableViewHolder holder, int position) {
        // Lets the swipe manager track the row (one open row at a time in Single mode).
        super.onBindViewHolder(holder, position);
        if (holder instanceof SystemMessageViewHolder) {
            ((SystemMessageViewHolder) holder).bind(getItem(position));
        }
    }

    /**
     * The row is only remembered here and stays in the list until removeItem runs. A second delete
     * before the reply overwrites the remembered position. A missing item or controller returns
     * before the loading dialog appears.
     */
    private void deleteAt(int position) {
        SystemMessage message = getItem(position);
        if (message == null || deleteController == null) {
            return;
        }
        pendingDeletePosition = position;
        ProgressDialogHelper.showDefaultLoading(mContext);
        deleteController.deleteMessage(message.id);
    }

    private void openAt(int position) {
        SystemMessage message = getItem(position);
        if (message == null) {
            return;
        }
        // The status is changed locally before the server call, so the rebind from
        // notifyItemChanged already draws a normal title.
        if (message.isUnread()) {
            message.msgStatus = "0";
            if (deleteController != null) {
                deleteController.restoreMessage(message.id);
            }
            notifyItemChanged(position);
        }
        Intent intent = new Intent(mContext, SystemMessageDetailActivity.class);
        intent.putExtra("data", message);
        mContext.startActivity(intent);
    }

    /**
     * Static, so it holds no implicit adapter reference and uses the explicit adapter field
     * instead.
     */
    static class SystemMessageViewHolder extends BaseSwipeAdapter.BaseSwipeableViewHolder {
        final TextView titleView;
        final TextView dateView;
        final TextView messageView;
        final SwipeLayout swipe;
        final SystemMessageAdapter adapter;

        SystemMessageViewHolder(View itemView, SystemMessageAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            // the row's SwipeLayout carries the library id recyclerview_swipe (the swipe manager
            // finds it by that id); its bottom view holds iv_delete, its surface cv_message
            swipe = (SwipeLayout) itemView.findViewById(R.id.recyclerview_swipe);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            itemView.findViewById(R.id.cv_message).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemMessageViewHolder.this.adapter.openAt(getLayoutPosition());
                }
            });
            itemView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The swipe is closed first, so the row is back on its surface before the
                    // delete starts.
                    swipe.close();
                    SystemMessageViewHolder.this.adapter.deleteAt(getLayoutPosition());
                }
            });
        }

        /**
         * Unread messages have a bold title. The preview is the content, or the link when there
         * is no content.
         */
        void bind(SystemMessage message) {
            if (message == null) {
                return;
            }
            titleView.setText(StringHelper.isNotEmpty(message.msgTitle) ? message.msgTitle : "");
            // Passing a null family with a style always sets the style explicitly, so a recycled
            // row does not stay bold after showing an unread message.
            titleView.setTypeface(null, message.isUnread() ? Typeface.BOLD : Typeface.NORMAL);
            dateView.setText(StringHelper.isNotEmpty(message.msgPushTime) ? message.msgPushTime : "");
            if (StringHelper.isNotEmpty(message.msgContent)) {
                messageView.setText(message.msgContent);
            } else if (StringHelper.isNotEmpty(message.msgLink)) {
                messageView.setText(message.msgLink);
            } else {
                messageView.setText("");
            }
        }
    }
}
