/*
 * Shows sent mass messages in a RecyclerView, one card per message with its send time, recipient
 * count, recipient names and text. onCreateViewHolder inflates item_mass_message and gives each
 * holder a reference to the adapter. onBindViewHolder passes the item and its position to
 * bindMessage, which reads the previous item through the adapter to decide whether to show a date
 * header. A long press on the card asks for confirmation, then deletes the message through
 * MassMessageDao and removes it from the list. The resend button opens EditMassMessageActivity
 * with the message in the "data" extra.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.easemob.util.DateUtils;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.MassMessage;
import com.ixvonor.cmssellers.im.db.MassMessageDao;
import com.ixvonor.cmssellers.im.ui.EditMassMessageActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;

import java.util.Date;

public class SendMessageHelperAdapter extends BaseRecyclerViewAdapter<MassMessage> {
    public SendMessageHelperAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MassMessageContentViewHolder(layoutInflater.inflate(R.layout.item_mass_message, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof MassMessageContentViewHolder) {
            MassMessageContentViewHolder recordHolder = (MassMessageContentViewHolder) holder;
            recordHolder.bindMessage(getItem(position), position);
        }
    }

    public static class MassMessageContentViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvTipsNumber;
        TextView tvNames;
        TextView tvMessage;
        CardView cvMessage;
        /**
         * Used for the context, for reading neighbouring items when binding, and for removing this
         * row after a delete.
         */
        SendMessageHelperAdapter adapter;

        public MassMessageContentViewHolder(View itemView, SendMessageHelperAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }

        /**
         * A null item returns without touching the views, so a recycled holder keeps whatever it
         * showed before.
         */
        public void bindMessage(final MassMessage massMessage, int position) {
            if (massMessage != null) {
                // The first row always shows its timestamp. A later row hides it when
                // DateUtils.isCloseEnough finds it close in time to the previous message, so a
                // burst of messages shares one date header. Every branch sets visibility
                // explicitly because recycled holders keep the previous row's state.
                if (position == 0) {
                    tvDate.setText(DateUtils.getTimestampString(new Date(massMessage.msgSendTime)));
                    ViewHelper.setViewGoneOrVisible(tvDate, false);
                } else {
                    MassMessage previousMessage = adapter.getItem(position - 1);
                    // A null previous item counts as not close, so the date is shown.
                    if (previousMessage != null && DateUtils.isCloseEnough(massMessage.msgSendTime, previousMessage.msgSendTime)) {
                        ViewHelper.setViewGoneOrVisible(tvDate, true);
                    } else {
                        tvDate.setText(DateUtils.getTimestampString(new Date(massMessage.msgSendTime)));
                        ViewHelper.setViewGoneOrVisible(tvDate, false);
                    }
                }
                // A count of zero or less clears the text instead of formatting a number into the
                // tip.
                if (massMessage.getUserCount() > 0) {
                    tvTipsNumber.setText(String.format(adapter.mContext.getString(R.string.tips_send_msg_user_number), massMessage.getUserCount()));
                } else {
                    tvTipsNumber.setText("");
                }
                // The empty-string fallbacks stop a recycled row from showing another message's
                // names or text.
                if (StringHelper.isNotEmpty(massMessage.userNames)) {
                    tvNames.setText(massMessage.userNames);
                } else {
                    tvNames.setText("");
                }
                if (StringHelper.isNotEmpty(massMessage.message)) {
                    tvMessage.setText(massMessage.message);
                } else {
                    tvMessage.setText("");
                }
                // The listener is replaced on every bind so that it captures this row's
                // massMessage.
                cvMessage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new MaterialDialog.Builder(adapter.mContext)
                                .content(adapter.mContext.getString(R.string.delete_message))
                                .negativeText(adapter.mContext.getString(R.string.cancel))
                                .positiveText(adapter.mContext.getString(R.string.tips_sure))
                                .backgroundColor(adapter.mContext.getResources().getColor(R.color.white)).callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                //删除消息
                                MassMessageDao dao = new MassMessageDao(adapter.mContext);
                                // The database row is deleted by the message id as a string before
                                // the item leaves the list. The adapter position is read when the
                                // user confirms, not when the row was bound, because earlier
                                // removals may have shifted it.
                                dao.deleteMessage(String.valueOf(massMessage.id));
                                adapter.removeItem(getPosition());
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                            }
                        }).show();
                        // Returning true consumes the long press, so no ordinary click is
                        // delivered afterwards.
                        return true;
                    }
                });
            }
        }

        /**
         * Reads the item at the holder's position when clicked, so it follows list changes made
         * after binding. Passing the message to putExtra requires MassMessage to be Serializable
         * or Parcelable.
         */
        void sendAgain() {
            MassMessage message = adapter.getItem(getPosition());
            Intent intent = new Intent(adapter.mContext, EditMassMessageActivity.class);
            intent.putExtra("data", message);
            adapter.mContext.startActivity(intent);
        }
    }
}
