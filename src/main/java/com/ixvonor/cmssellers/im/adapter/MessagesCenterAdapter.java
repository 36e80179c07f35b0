/*
 * Builds a RecyclerView list whose first rows are fixed entry headers, chosen once in the
 * constructor, and whose remaining rows are IM conversations supplied through setConversations.
 * Positions below headers.size() map to header ids in headers. Higher positions map to
 * conversations after subtracting that count, so getConversationAt, removeItem and the notify
 * calls all depend on the header list never changing after construction. Unread counts for the
 * system and transaction rows are pushed in by setters, and each setter refreshes only its own
 * row. Taps start the matching activity. In send mode, the hosting activity is finished right
 * after the chat opens.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.im.IMHelper;
import com.ixvonor.cmssellers.im.ui.ChatMessageActivity;
import com.ixvonor.cmssellers.im.ui.SystemMessageActivity;
import com.ixvonor.cmssellers.im.ui.TransactionMessagesActivity;
import com.ixvonor.cmssellers.im.utils.SmileUtils;
import com.ixvonor.cmssellers.ui.CheckClerkActivity;
import com.ixvonor.cmssellers.ui.SendMessageHelperActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Message center list: first headerCount entry rows (system messages, transaction messages, then
 * clerk audit when the account has CLERK_AUTH permission, then the mass-message helper for the
 * clerk role) with their unread counts, then one row per IM conversation with the other side's
 * name and avatar, the last message, its time and the unread count. Long-pressing a conversation
 * opens a context menu with "delete"; the fragment reads getClickedPosition() to delete it.
 * In send mode (header count 0) tapping a conversation opens the chat to send the waiting
 * commodity card and closes the chooser.
 */
public class MessagesCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Conversations with this IM user name are dropped in setConversations, because the
     * transaction header row stands for them.
     */
    private static final String TRANSACTION_USER = "rongyiwang-app";

    /**
     * Header ids; the constructor adds candidate rows in this order, and both bind and openHeader
     * switch on these values.
     */
    private static final int HEADER_SYSTEM = 0;
    private static final int HEADER_TRANSACTION = 1;
    private static final int HEADER_CHECK_CLERK = 2;
    private static final int HEADER_MASS_MESSAGE = 3;

    /**
     * Positions before the header count get TYPE_HEADER, and every later position gets
     * TYPE_CONVERSATION.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONVERSATION = 1;

    private final Context mContext;
    private final LayoutInflater layoutInflater;
    /** the header rows shown, in order */
    private final List<Integer> headers = new ArrayList<Integer>();
    /**
     * Conversation rows in display order; index 0 is shown at adapter position headers.size().
     */
    private final ArrayList<EMConversation> conversations = new ArrayList<EMConversation>();

    /**
     * Counts shown by the system and transaction header rows; they stay 0, which hides the badge,
     * until the setters are called.
     */
    private int systemUnreadCount;
    private int transactionUnreadCount;
    /**
     * When true, opening a conversation adds isNeedSendMsg to the chat intent and finishes the
     * hosting activity.
     */
    private boolean needSendMsg;
    /** adapter position of the row whose context menu was opened last; -1 when none */
    private int clickedPosition = -1;

    public MessagesCenterAdapter(Context context, int headerCount) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        List<Integer> all = new ArrayList<Integer>();
        all.add(HEADER_SYSTEM);
        all.add(HEADER_TRANSACTION);
        // The role checks run only here, so a permission change later does not add or remove
        // header rows for an existing adapter.
        if (Utils.hasClerkAuthPermission()) {
            all.add(HEADER_CHECK_CLERK);
        }
        if (Utils.isClerkRole()) {
            all.add(HEADER_MASS_MESSAGE);
        }
        // headerCount keeps a prefix of the candidates rather than picking rows: with clerk auth
        // off and clerk role on, the candidates are system, transaction, mass message; a count of
        // 2 keeps system and transaction, 0 keeps none (send mode), and 9 keeps all three.
        for (int i = 0; i < headerCount && i < all.size(); i++) {
            headers.add(all.get(i));
        }
    }

    public void setNeedSendMsg(boolean needSendMsg) {
        this.needSendMsg = needSendMsg;
    }

    /**
     * Refreshes only the system row; when the header list does not hold that row (for example with
     * header count 0), nothing is notified.
     */
    public void setSystemUnreadCount(int count) {
        systemUnreadCount = count;
        notifyHeader(HEADER_SYSTEM);
    }

    public void setTransactionUnreadCount(int count) {
        transactionUnreadCount = count;
        notifyHeader(HEADER_TRANSACTION);
    }

    /**
     * indexOf gives the header's row position; -1 means the row is not shown, so no notify is
     * issued.
     */
    private void notifyHeader(int header) {
        int position = headers.indexOf(header);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Rebinds every header row in one call, and does nothing when there are no headers, as in send
     * mode.
     */
    public void notifyHeaderChanged() {
        if (headers.size() > 0) {
            notifyItemRangeChanged(0, headers.size());
        }
    }

    /**
     * Replaces the conversation rows; the transaction account has its own header row and is not
     * listed as a chat.
     */
    public void setConversations(ArrayList<EMConversation> list) {
        // References are copied into the adapter's own list, so later changes to the caller's list
        // show up only after another setConversations call. A null list leaves just the header
        // rows.
        conversations.clear();
        if (list != null) {
            for (EMConversation conversation : list) {
                // Calling equals on the constant means a conversation with a null user name is
                // kept instead of throwing.
                if (!TRANSACTION_USER.equals(conversation.getUserName())) {
                    conversations.add(conversation);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adapter position of the last long-pressed row, with headers counted. Subtract the header
     * count before passing it to removeItem, which takes a conversation index. The value is never
     * reset after use.
     */
    public int getClickedPosition() {
        return clickedPosition;
    }

    /**
     * Conversation at an adapter position, or null for header rows and positions out of range.
     */
    public EMConversation getConversationAt(int position) {
        // With two headers, position 2 gives index 0 (the first conversation), while position 1
        // gives -1 and so null.
        int index = position - headers.size();
        return index >= 0 && index < conversations.size() ? conversations.get(index) : null;
    }

    /**
     * Removes the conversation at a conversation index (0 = first conversation row).
     */
    public void removeItem(int index) {
        if (index >= 0 && index < conversations.size()) {
            conversations.remove(index);
            // The removed row's adapter position is the conversation index shifted past the header
            // rows.
            notifyItemRemoved(index + headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + conversations.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? TYPE_HEADER : TYPE_CONVERSATION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(layoutInflater.inflate(R.layout.item_messages_center_header, parent, false));
        }
        return new ConversationViewHolder(layoutInflater.inflate(R.layout.item_messages_center_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows bind the header id stored at their position; conversation rows bind the
        // conversation that follows the headers.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(headers.get(position));
        } else if (holder instanceof ConversationViewHolder) {
            ((ConversationViewHolder) holder).bind(getConversationAt(position));
        }
    }

    /**
     * Zero or negative hides the badge, 1 to 99 show the number, and anything larger shows "99+";
     * for example, 150 is shown as "99+".
     */
    private static void showCount(TextView countView, int count) {
        if (count > 0) {
            countView.setText(count > 99 ? "99+" : String.valueOf(count));
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    /**
     * Any id other than system, transaction or clerk audit, which in practice is the mass-message
     * header, opens SendMessageHelperActivity.
     */
    private void openHeader(int header) {
        Class<?> target;
        switch (header) {
            case HEADER_SYSTEM:
                target = SystemMessageActivity.class;
                break;
            case HEADER_TRANSACTION:
                target = TransactionMessagesActivity.class;
                break;
            case HEADER_CHECK_CLERK:
                target = CheckClerkActivity.class;
                break;
            default:
                target = SendMessageHelperActivity.class;
                break;
        }
        mContext.startActivity(new Intent(mContext, target));
    }

    /**
     * The conversation's user name goes into the "id" extra and the bound title into the "title"
     * extra, which are the keys ChatMessageActivity reads.
     */
    private void openConversation(EMConversation conversation, String title) {
        Intent intent = new Intent(mContext, ChatMessageActivity.class);
        intent.putExtra("id", conversation.getUserName());
        intent.putExtra("title", title);
        if (needSendMsg) {
            intent.putExtra("isNeedSendMsg", true);
        }
        mContext.startActivity(intent);
        // Finishing happens only when the context is an Activity; with any other context the
        // chooser stays open.
        if (needSendMsg && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView titleView;
        final TextView countView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition can be -1 for a row that is not laid out, and the range
                    // check turns that, or any stale position, into no action.
                    int position = getLayoutPosition();
                    if (position >= 0 && position < headers.size()) {
                        openHeader(headers.get(position));
                    }
                }
            });
        }

        /**
         * The clerk audit and mass-message rows always pass 0, so their badge is always hidden.
         */
        void bind(int header) {
            switch (header) {
                case HEADER_SYSTEM:
                    iconView.setImageResource(R.drawable.ic_notification_red);
                    titleView.setText(R.string.text_system_message);
                    showCount(countView, systemUnreadCount);
                    break;
                case HEADER_TRANSACTION:
                    iconView.setImageResource(R.drawable.ic_img_trade_commision);
                    titleView.setText(R.string.text_transaction_message);
                    showCount(countView, transactionUnreadCount);
                    break;
                case HEADER_CHECK_CLERK:
                    iconView.setImageResource(R.drawable.ic_user_default);
                    titleView.setText(R.string.text_check_clerk);
                    showCount(countView, 0);
                    break;
                default:
                    iconView.setImageResource(R.drawable.ic_notification_white);
                    titleView.setText(R.string.text_mass_message_helper);
                    showCount(countView, 0);
                    break;
            }
        }
    }

    /**
     * title keeps the name chosen during bind, so the click handler opens the chat with the same
     * name the row shows.
     */
    class ConversationViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        final ImageView avatarView;
        final TextView nameView;
        final TextView messageView;
        final TextView timeView;
        final TextView countView;
        String title;

        ConversationViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.civ_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            messageView = (TextView) itemView.findViewById(R.id.tv_message);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getConversationAt gives null for a header or stale position, so such a tap
                    // does nothing.
                    EMConversation conversation = getConversationAt(getLayoutPosition());
                    if (conversation != null) {
                        openConversation(conversation, title);
                    }
                }
            });
            itemView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // The adapter position is captured when the menu is built, before the user picks the
            // item; the single item has group, id and order 0.
            clickedPosition = getLayoutPosition();
            menu.add(0, 0, 0, R.string.delete_message);
        }

        /**
         * The other side's name and avatar come from the newest message it sent (attributes
         * nickName and memberImg); without one the IM user name is shown.
         */
        void bind(EMConversation conversation) {
            // A null conversation comes from an out-of-range position, and the row then keeps
            // whatever it showed before.
            if (conversation == null) {
                return;
            }
            String nickName = null;
            String avatar = null;
            List<EMMessage> messages = conversation.getAllMessages();
            // Walks from the newest message backwards and stops at the first received one. Sent
            // messages are skipped because they carry this user's own nickName and memberImg.
            for (int i = messages.size() - 1; i >= 0; i--) {
                EMMessage message = messages.get(i);
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    nickName = message.getStringAttribute("nickName", "");
                    avatar = message.getStringAttribute("memberImg", "");
                    break;
                }
            }
            // An empty attribute counts the same as none, so a nickName of "" falls back to the IM
            // user name.
            title = StringHelper.isNotEmpty(nickName) ? nickName : conversation.getUserName();
            nameView.setText(title);
            StringHelper.displayImageWithPlaceholder(avatarView, avatar, R.drawable.ic_user_default);

            EMMessage last = conversation.getLastMessage();
            if (last != null) {
                // The preview is IMHelper's digest of the last message, passed through SmileUtils
                // and set as spannable text.
                messageView.setText(SmileUtils.getSmiledText(mContext, IMHelper.getMessageDigest(last, mContext)),
                        TextView.BufferType.SPANNABLE);
                // getMsgTime is in milliseconds and is wrapped in a Date for DateUtils to format.
                timeView.setText(DateUtils.getTimestampString(new Date(last.getMsgTime())));
            } else {
                // Clearing both texts stops a recycled row from showing the previous
                // conversation's preview and time.
                messageView.setText("");
                timeView.setText("");
            }
            showCount(countView, conversation.getUnreadMsgCount());
        }
    }
}
