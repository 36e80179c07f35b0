/*
 * Shows a list of fans as RecyclerView rows inflated from item_user_fans. onBindViewHolder passes
 * each fan and its position to UserFansItemViewHolder.bind. bind sets the avatar, nickname and
 * last message, and toggles two separator lines by position. Tapping a row's detail area calls
 * startChat to open a chat with that fan.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.UserFans;
import com.ixvonor.cmssellers.im.ui.ChatMessageActivity;
import com.ixvonor.cmssellers.im.utils.SmileUtils;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFansAdapter extends BaseRecyclerViewAdapter<UserFans> {

    public UserFansAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserFansItemViewHolder(
                layoutInflater.inflate(R.layout.item_user_fans, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserFansItemViewHolder) {
            ((UserFansItemViewHolder) holder).bind(getItem(position), position);
        }
    }

    /**
     * The holder is static, so it keeps the adapter explicitly in order to reach mContext and
     * getItem.
     */
    static class UserFansItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * 粗边框线
         */
        View mViewLine;

        /**
         * 边框线
         */
        View mViewDivider;

        CircleImageView mCivLogo;

        TextView mTvName;

        TextView mTvMessage;

        UserFansAdapter adapter;

        UserFansItemViewHolder(View itemView, UserFansAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }

        /**
         * A null item leaves the row untouched.
         */
        public void bind(UserFans item, int position) {
            if (item != null) {
                // The two separators get opposite flags. Position 0 passes false for the wide line
                // and true for the divider, and every later row passes the reverse.
                ViewHelper.setViewGoneOrVisible(mViewLine, position != 0);
                ViewHelper.setViewGoneOrVisible(mViewDivider, position == 0);

                StringHelper.displayImageWithPlaceholder(mCivLogo, item.avatar, R.drawable.ic_user_default);
                StringHelper.setTextOrEmpty(mTvName, item.nickName);

                if (StringHelper.isNotEmpty(item.lastMessage)) {
                    // The message goes through SmileUtils.getSmiledText and is set as spannable
                    // text, so the spans it returns are kept.
                    mTvMessage.setText(SmileUtils.getSmiledText(adapter.mContext, item.lastMessage), TextView.BufferType.SPANNABLE);
                } else {
                    mTvMessage.setText("");
                }

            }
        }

        /**
         * Reads the fan at the current layout position and opens a chat only when its IM id is
         * non-empty, passing that id and the nickname.
         */
        void startChat() {
            UserFans item = adapter.getItem(getLayoutPosition());
            if (item != null && StringHelper.isNotEmpty(item.imId)) {
                ChatMessageActivity.start(adapter.mContext, item.imId, item.nickName);
            }
        }
    }
}
