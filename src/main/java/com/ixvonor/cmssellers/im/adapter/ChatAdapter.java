/*
 * Renders a conversation of EMMessage records as RecyclerView rows. getItemViewType classifies
 * each message by its RYFACE, commodityInfo and aftersale flags, then by body type and direction,
 * into a MESSAGE_TYPE whose ordinal is the view type; onCreateViewHolder inflates the matching
 * layout and holder. onBindViewHolder decides whether to show the time header and dispatches on
 * the holder class to one bind method. Sent rows mirror message.status in their progress bar and
 * status icon, and a message in any other status is sent from within binding, which is how
 * retrySend re-sends. SDK callbacks post their view changes back to the UI thread through
 * mContext.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.EMLog;
import com.google.gson.Gson;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseRecyclerViewAdapter;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.im.task.LoadImageTask;
import com.ixvonor.cmssellers.im.ui.ChatMessageActivity;
import com.ixvonor.cmssellers.im.ui.ShowImPictureActivity;
import com.ixvonor.cmssellers.im.utils.ImageCache;
import com.ixvonor.cmssellers.im.utils.ImageUtils;
import com.ixvonor.cmssellers.im.utils.SmileUtils;
import com.ixvonor.cmssellers.ui.WebDetailActivity;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifTextView;

/**
 * mContext is cast to Activity for runOnUiThread and toasts, and to ChatMessageActivity in the
 * voice binders, so the adapter must be created with that activity as its context.
 */
public class ChatAdapter extends BaseRecyclerViewAdapter<EMMessage> {

    /**
     * Ordinals double as RecyclerView view types: REC_TXT is 0, REC_COMMODITY 12 and UNKNOWN 16.
     * Inserting a constant shifts later ordinals, which stays consistent because both
     * getItemViewType and onCreateViewHolder use ordinal(). Video, file, SENT_AFTER_COMMODITY and
     * UNKNOWN have no layout of their own and fall back to the sent text row.
     */
    public enum MESSAGE_TYPE {
        REC_TXT, SENT_TXT,
        //图片
        SENT_IMAGE, REC_IMAGE,
        //语音
        REC_VOICE, SENT_VOICE,
        //视频
        REC_VIDEO, SENT_VIDEO,
        //文件
        REC_FILE, SENT_FILE,
        //表情
        REC_FACE, SENT_FACE,
        //商品
        REC_COMMODITY,SENT_COMMODITY,
        //售后商品
        REC_AFTER_COMMODITY,SENT_AFTER_COMMODITY,
        UNKNOWN
    }

    // 正在发送的图片消息的进度计时器，按消息id保存
    private Map<String, Timer> timerMap = new Hashtable<String, Timer>();
    /**
     * Received rows use this avatar URL first; when it is null or empty, bindUserInfo falls back
     * to the message's memberImg attribute, then to the default icon.
     */
    private String otherHead;//他人头像
    /**
     * Received rows use this name first; when it is empty, bindUserInfo falls back to the nickName
     * attribute, then to the sender id.
     */
    private String otherNickName;// 他人昵称
    /**
     * Read once from shared preferences when the adapter is built, so a later change to the stored
     * avatar or nickname shows only in a new adapter. Sent rows pass these two to bindUserInfo.
     */
    private String selfHead = SharedPreferencesHelper.getInstance().getString("userHead");// 自己头像
    private String selfNickName = SharedPreferencesHelper.getInstance().getString("userNikeName");


    /**
     * Neither setter notifies the adapter; rows already bound keep the old value until they are
     * rebound.
     */
    public void setOtherNickName(String otherNickName) {
        this.otherNickName = otherNickName;
    }

    public void setOtherHead(String otherHead) {
        this.otherHead = otherHead;
    }

    public ChatAdapter(Context context) {
        super(context);
    }


    /**
     * Sent holders and commodity holders get the adapter so they can look up their message in
     * click handlers. Any view type without a branch here, such as REC_VIDEO, SENT_FILE,
     * SENT_AFTER_COMMODITY or UNKNOWN, gets the sent text row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MESSAGE_TYPE.REC_TXT.ordinal()) {
            return new RecMessageViewHolder(layoutInflater.inflate(R.layout.im_item_rec_messages_view, parent, false));
        }
        if (viewType == MESSAGE_TYPE.SENT_TXT.ordinal()) {
            return new SentMessageViewHolder(layoutInflater.inflate(R.layout.im_item_sent_messages_view, parent, false), this);
        }
        if (viewType == MESSAGE_TYPE.REC_IMAGE.ordinal()) {
            return new RecPictureViewHolder(layoutInflater.inflate(R.layout.im_item_rec_picture_view, parent, false));
        }
        if (viewType == MESSAGE_TYPE.SENT_IMAGE.ordinal()) {
            return new SentPictureViewHolder(layoutInflater.inflate(R.layout.im_item_sent_picture_view, parent, false), this);
        }
        if (viewType == MESSAGE_TYPE.REC_VOICE.ordinal()) {
            return new RecVoiceViewHolder(layoutInflater.inflate(R.layout.im_item_rec_voice_view, parent, false));
        }
        if (viewType == MESSAGE_TYPE.SENT_VOICE.ordinal()) {
            return new SentVoiceViewHolder(layoutInflater.inflate(R.layout.im_item_sent_voice_view, parent, false), this);
        }

        if (viewType == MESSAGE_TYPE.REC_FACE.ordinal()) {
            return new RecFaceViewHolder(layoutInflater.inflate(R.layout.im_item_rec_face_view, parent, false));
        }
        if (viewType == MESSAGE_TYPE.SENT_FACE.ordinal()) {
            return new SentFaceViewHolder(layoutInflater.inflate(R.layout.im_item_sent_face_view, parent, false), this);
        }
        if (viewType == MESSAGE_TYPE.REC_COMMODITY.ordinal()){
            return new RecCommodityViewHolder(layoutInflater.inflate(R.layout.im_item_rec_commodity_view, parent, false),this);
        }
        if (viewType == MESSAGE_TYPE.SENT_COMMODITY.ordinal()){
            return new SentCommodityViewHolder(layoutInflater.inflate(R.layout.im_item_sent_commodity_view, parent, false),this);
        }
        if(viewType == MESSAGE_TYPE.REC_AFTER_COMMODITY.ordinal()){
            return new RecAfterCommodityViewHolder(layoutInflater.inflate(R.layout.im_item_rec_after_commodity_view, parent, false),this);
        }
        return new SentMessageViewHolder(layoutInflater.inflate(R.layout.im_item_sent_messages_view, parent, false), this);
    }

    /**
     * Checks run in a fixed priority: RYFACE, then commodityInfo, then aftersale, then the body
     * type, so a message flagged as both face and commodity shows as a face. Any direction other
     * than RECEIVE counts as sent. Example: a received text message with commodityInfo true gives
     * REC_COMMODITY, ordinal 12. A null item or an unmatched body type stays UNKNOWN, ordinal 16.
     */
    @Override
    public int getItemViewType(int position) {
        MESSAGE_TYPE type = MESSAGE_TYPE.UNKNOWN;
        EMMessage item = getItem(position);
        if (item != null) {
            if (item.getBooleanAttribute("RYFACE", false)) {
                type = item.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE.REC_FACE : MESSAGE_TYPE.SENT_FACE;
            } else if (item.getBooleanAttribute("commodityInfo", false)) {
                type = item.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE.REC_COMMODITY : MESSAGE_TYPE.SENT_COMMODITY;
            } else if (item.getBooleanAttribute("aftersale", false)) {
                type = item.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE.REC_AFTER_COMMODITY : MESSAGE_TYPE.SENT_AFTER_COMMODITY;
            }else{
                if (item.getType() == EMMessage.Type.TXT) {
                    // Text messages marked as voice calls get no text type and remain UNKNOWN, so
                    // they land in the fallback sent text row.
                    boolean isVoiceCall = item.getBooleanAttribute("is_voice_call", false);
                    if (!isVoiceCall) {
                        type = item.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE.REC_TXT : MESSAGE_TYPE.SENT_TXT;
                    }
                } else if (item.getType() == EMMessage.Type.IMAGE) {
                    type = item.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE.REC_IMAGE : MESSAGE_TYPE.SENT_IMAGE;
                } else if (item.getType() == EMMessage.Type.VOICE) {
                    type = item.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE.REC_VOICE : MESSAGE_TYPE.SENT_VOICE;
                } else if (item.getType() == EMMessage.Type.VIDEO) {
                    type = item.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE.REC_VIDEO : MESSAGE_TYPE.SENT_VIDEO;
                } else if (item.getType() == EMMessage.Type.FILE) {
                    type = item.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE.REC_FILE : MESSAGE_TYPE.SENT_FILE;
                }
            }

        }

        return type.ordinal();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Every holder created in onCreateViewHolder extends BaseChatViewHolder, so the casts for
        // the date header below hold for all view types.
        final EMMessage message = items.get(position);
        // 数据绑定
        if (position == 0) {
            // 这条的时间显示在头部
            ((BaseChatViewHolder) holder).dateText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            // The first row has no earlier message to compare with, so its time is always shown;
            // the false argument makes dateText visible, as the true argument below hides it.
            ViewHelper.setViewGoneOrVisible(((BaseChatViewHolder) holder).dateText, false);
        } else {
            // 判断消息发送时间，如果本条和上一条发送时间足够接近，不显示时间，否则显示时间
            EMMessage prevMessage = getItem(position - 1);
            // Both branches set visibility explicitly because recycled holders keep the previous
            // row's state. Messages within DateUtils' closeness window of the one before share a
            // header, so only the first of a burst shows the time.
            if (DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                ViewHelper.setViewGoneOrVisible(((BaseChatViewHolder) holder).dateText, true);
            } else {
                // 这条的时间显示在头部
                ((BaseChatViewHolder) holder).dateText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                ViewHelper.setViewGoneOrVisible(((BaseChatViewHolder) holder).dateText, false);
            }
        }
        // 数据绑定
        if (holder instanceof RecMessageViewHolder) {
            bindRecMessage((RecMessageViewHolder) holder, message);

        } else if (holder instanceof SentMessageViewHolder) {
            bindSentMessage((SentMessageViewHolder) holder, message);

        } else if (holder instanceof RecPictureViewHolder) {
            bindRecPicture((RecPictureViewHolder) holder, message, position);

        } else if (holder instanceof SentPictureViewHolder) {
            bindSentPicture((SentPictureViewHolder) holder, message);

        } else if (holder instanceof RecFaceViewHolder) {
            bindRecFace((RecFaceViewHolder) holder, message);

        } else if (holder instanceof SentFaceViewHolder) {
            bindSentFace((SentFaceViewHolder) holder, message);
        } else if (holder instanceof RecVoiceViewHolder) {
            bindRecVoice((RecVoiceViewHolder) holder, message);
        } else if (holder instanceof SentVoiceViewHolder) {
            bindSentVoice((SentVoiceViewHolder) holder, message);
        }else if(holder instanceof SentCommodityViewHolder){
            bindSentCommodity((SentCommodityViewHolder) holder,message);
        }else if(holder instanceof RecCommodityViewHolder){
            bindRecCommodity((RecCommodityViewHolder) holder,message);
        }else if(holder instanceof RecAfterCommodityViewHolder){
            bindRecAfterCommodity((RecAfterCommodityViewHolder)holder,message);
        }
    }

    /**
     * 接收一条文本数据
     *
     * @param holder
     * @param message
     */
    private void bindRecMessage(final RecMessageViewHolder holder, EMMessage message) {
        // The cast relies on getItemViewType giving REC_TXT only to TXT messages. SmileUtils
        // returns a Spannable, and BufferType.SPANNABLE keeps its spans when set on the view.
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        // 设置内容
        Spannable span = SmileUtils.getSmiledText(mContext, txtBody.getMessage());
        // 设置内容
        holder.contentView.setText(span, TextView.BufferType.SPANNABLE);
        // 输入图标
        bindUserInfo(holder,message,otherHead,otherNickName);

    }

    /**
     * 接受一条表情数据
     *
     * @param holder
     * @param message
     */
    private void bindRecFace(final RecFaceViewHolder holder, EMMessage message) {
        // Faces are text messages whose body is a key into the application's face map; the mapped
        // value is an asset path to a GIF.
        if (message != null) {
            TextMessageBody txtBody = (TextMessageBody) message.getBody();
            if (StringHelper.isNotEmpty(txtBody.getMessage())) {
                Map<?, ?> faceMap = AppApplication.getInstance().getFaceMap();
                String keyValue = txtBody.getMessage();
                String path = (String) faceMap.get(keyValue);
                try {
                    if (StringHelper.isNotEmpty(path)) {
                        // The GIF is read from the app's assets at the mapped path and set as the
                        // left compound drawable.
                        GifDrawable gifFromAssets = new GifDrawable(mContext.getAssets(), path);
                        //更新GIF
                        holder.faceView.setCompoundDrawablesWithIntrinsicBounds(gifFromAssets, null, null, null);
                    } else {
                        // An unknown key gives no path and clears the drawable, so a recycled
                        // holder does not keep showing the previous face.
                        holder.faceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } catch (IOException e) {
                    // If the asset cannot be opened the exception is only printed and faceView
                    // keeps whatever drawable it had.
                    e.printStackTrace();
                }
            }
            //展示用户的基本信息
            bindUserInfo(holder,message,otherHead,otherNickName);
        }
    }
    
    /**
     * 发送一条表情数据
     *
     * @param holder
     * @param message
     */
    private void bindSentFace(final SentFaceViewHolder holder, EMMessage message) {
        // Same face lookup as bindRecFace, with the user's own avatar and name, then the
        // send-status handling shared with the other sent binders.
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        if (StringHelper.isNotEmpty(txtBody.getMessage())) {
            Map<?, ?> faceMap = AppApplication.getInstance().getFaceMap();
            String keyValue = txtBody.getMessage();
            String path = (String) faceMap.get(keyValue);
            try {
                if(StringHelper.isNotEmpty(path)) {
                    GifDrawable gifFromAssets = new GifDrawable(mContext.getAssets(), path);
                    holder.faceView.setCompoundDrawablesWithIntrinsicBounds(gifFromAssets, null, null, null);
                }else{
                    holder.faceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //展示用户的基本信息
        bindUserInfo(holder,message,selfHead,selfNickName);
        // 判断该条目中的载体view
        if (message.direct == EMMessage.Direct.SEND) {
            // SUCCESS hides both indicators, FAIL shows the status icon the user can tap to retry,
            // INPROGRESS shows the spinner. Any other status, such as CREATE set by retrySend,
            // means the message has not gone out, so binding it sends it.
            switch (message.status) {
                case SUCCESS: // 发送成功
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.GONE);
                    break;
                case FAIL: // 发送失败
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS: // 发送中
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.statusIcon.setVisibility(View.GONE);
                    break;
                default:
                    // resendMessage shows the spinner at once and sends; its callback later
                    // refreshes all rows.
                    resendMessage(message, holder);
                    // 发送消息
                    break;
            }
        }
    }

    /**
     * 发送一条商品消息
     *
     * @param holder
     * @param message
     */
    private void bindSentCommodity(final SentCommodityViewHolder holder, EMMessage message){
        // The body text is the Commodity serialized as JSON; the same parse runs again in
        // openCommodityDetail when the row is tapped.
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        if (StringHelper.isNotEmpty(txtBody.getMessage())) {
            Gson gson = new Gson();
            Commodity commodity = gson.fromJson(txtBody.getMessage(), Commodity.class);
            if (commodity != null) {
                // Uses the first picture only when the list exists, is non-empty and its first URL
                // is non-empty. Otherwise any pending Picasso request for this recycled ImageView
                // is cancelled so a late load cannot replace the placeholder.
                if ((commodity.commodityPicList != null) && (commodity.commodityPicList.size() > 0)&&(StringHelper.isNotEmpty(commodity.commodityPicList.get(0)))) {
                    Picasso.with(mContext).load(commodity.commodityPicList.get(0)).placeholder(R.drawable.ic_pic_default).into(holder.pictureView);
                }else{
                    Picasso.with(mContext).cancelRequest(holder.pictureView);
                    holder.pictureView.setImageResource(R.drawable.ic_pic_default);
                }
                holder.commodityNameView.setText(commodity.commodityName);
                // Both prices use the tips_price_old format: commodityCPriceMin as the current
                // price and commodityOPOfLCP as the struck-through old price.
                holder.priceView.setText(String.format(mContext.getString(R.string.tips_price_old), String.valueOf(commodity.commodityCPriceMin)));
                // setFlags replaces the paint's flags with strike-through, reapplied on every bind
                // of the reused view.
                holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.oldPriceView.setText(String.format(mContext.getString(R.string.tips_price_old), String.valueOf(commodity.commodityOPOfLCP)));
            }
        }// 展示用户的基本信息
        bindUserInfo(holder,message,selfHead,selfNickName);
        // Only SEND messages get status handling; the switch matches the one in bindSentMessage.
        if (message.direct == EMMessage.Direct.SEND) {
            // 判断该条目中的载体view
            switch (message.status) {
                case SUCCESS: // 发送成功
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.GONE);
                    break;
                case FAIL: // 发送失败
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS: // 发送中
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.statusIcon.setVisibility(View.GONE);
                    break;
                // An unsent status sends the commodity message during binding, as for text.
                default:
                    // 发送消息
                    resendMessage(message, holder);
                    break;
            }
        }
    }

    /**
     * 收到一条商品消息
     *
     * @param holder
     * @param message
     */
    private void bindRecCommodity(final RecCommodityViewHolder holder, EMMessage message) {
        // Same parse and display as bindSentCommodity, but with the other party's avatar and name
        // and no send-status handling.
        if (message != null) {
            TextMessageBody txtBody = (TextMessageBody) message.getBody();
            if (StringHelper.isNotEmpty(txtBody.getMessage())) {
                Gson gson = new Gson();
                Commodity commodity = gson.fromJson(txtBody.getMessage(), Commodity.class);
                if (commodity != null) {
                    if ((commodity.commodityPicList != null) && (commodity.commodityPicList.size() > 0) && (StringHelper.isNotEmpty(commodity.commodityPicList.get(0)))) {
                        Picasso.with(mContext).load(commodity.commodityPicList.get(0)).placeholder(R.drawable.ic_pic_default).into(holder.pictureView);
                    } else {
                        Picasso.with(mContext).cancelRequest(holder.pictureView);
                        holder.pictureView.setImageResource(R.drawable.ic_pic_default);
                    }
                    holder.commodityNameView.setText(commodity.commodityName);
                    holder.priceView.setText(String.format(mContext.getString(R.string.tips_price_old), String.valueOf(commodity.commodityCPriceMin)));
                    holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.oldPriceView.setText(String.format(mContext.getString(R.string.tips_price_old), String.valueOf(commodity.commodityOPOfLCP)));
                }
            }
            bindUserInfo(holder,message,otherHead,otherNickName);
        }
    }

    /**
     * 收到一条售后商品消息
     *
     * @param holder
     * @param message
     */
    private void bindRecAfterCommodity(RecAfterCommodityViewHolder holder,EMMessage message){
        // After-sale messages carry Commodity JSON as well; this row shows the order number
        // instead of prices.
        if (message != null) {
            TextMessageBody txtBody = (TextMessageBody) message.getBody();
            if (StringHelper.isNotEmpty(txtBody.getMessage())) {
                Gson gson = new Gson();
                Commodity commodity = gson.fromJson(txtBody.getMessage(), Commodity.class);
                if (commodity != null) {
                    if ((commodity.commodityPicList != null) && (commodity.commodityPicList.size() > 0) && (StringHelper.isNotEmpty(commodity.commodityPicList.get(0)))) {
                        Picasso.with(mContext).load(commodity.commodityPicList.get(0)).placeholder(R.drawable.ic_pic_default).into(holder.pictureView);
                    } else {
                        // Unlike the other commodity rows, a missing picture list falls back to
                        // commodity.thumbtailImage, shown through StringHelper with the default
                        // picture as placeholder.
                        StringHelper.displayImageWithPlaceholder(holder.pictureView,commodity.thumbtailImage,R.drawable.ic_pic_default);
                    }
                    holder.commodityNameView.setText(commodity.commodityName);
                    String tips = mContext.getResources().getString(R.string.tips_order_number);
                    // tips_order_number is a format string that receives orderNum.
                    holder.orderNumView.setText(String.format(tips,commodity.orderNum));
                }
            }
            bindUserInfo(holder,message,otherHead,otherNickName);
        }
    }

    /**
     * 填充发送人信息
     * @param holder
     * @param message
     */
    private void bindUserInfo(final BaseChatViewHolder holder,EMMessage message,String headImage,String nickName){
        // 输入图标
        if (StringHelper.isNotEmpty(headImage)) {
            // Avatar precedence: the headImage argument, then the message's memberImg attribute,
            // then the default icon. For example a received row with otherHead empty and memberImg
            // set loads memberImg. Picasso shows the default icon while loading and on failure.
            Picasso.with(mContext).load(headImage).placeholder(R.drawable.ic_user_default).error(R.drawable.ic_user_default)
                    .into(holder.avatarView);
        } else {
            // 头像
            String attrPic = message.getStringAttribute("memberImg", "");

            if (StringHelper.isNotEmpty(attrPic)) {
                Picasso.with(mContext).load(attrPic).placeholder(R.drawable.ic_user_default)
                        .error(R.drawable.ic_user_default).into(holder.avatarView);
            } else {
                // Cancelling first stops an earlier request for this recycled avatar from
                // overwriting the default icon.
                Picasso.with(mContext).cancelRequest(holder.avatarView);
                holder.avatarView.setImageResource(R.drawable.ic_user_default);
            }
        }
        // 输入显示名称
        if (StringHelper.isNotEmpty(nickName)) {
            // Name precedence mirrors the avatar: the nickName argument, then the nickName
            // attribute, then the sender id from getFrom.
            holder.nickNameView.setText(nickName);
        } else {
            // 昵称
            String attrName = message.getStringAttribute("nickName", "");
            if (StringHelper.isNotEmpty(attrName)) {
                holder.nickNameView.setText(attrName);
            } else {
                holder.nickNameView.setText(message.getFrom());
            }
        }
    }
    
    /**
     * 发送一条文字信息
     *
     * @param holder
     * @param item
     */
    private void bindSentMessage(final SentMessageViewHolder holder, EMMessage item) {
        // Rows that fall back to this layout, such as video or file messages, have non-text
        // bodies; they show empty text rather than failing the cast.
        if (item.getBody() instanceof TextMessageBody) {
            TextMessageBody txtBody = (TextMessageBody) item.getBody();
            // 设置内容
            Spannable span = SmileUtils.getSmiledText(mContext, txtBody.getMessage());
            // 设置内容
            holder.contentView.setText(span, TextView.BufferType.SPANNABLE);
        } else {
            holder.contentView.setText("");
        }
        // 展示用户的基本信息
        bindUserInfo(holder,item,selfHead,selfNickName);
        // Fallback rows may hold received messages, so status handling runs only for SEND;
        // received ones keep the indicator visibility from the layout or the previous binding.
        if (item.direct == EMMessage.Direct.SEND) {
            // 判断该条目中的载体view
            switch (item.status) {
                case SUCCESS: // 发送成功
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.GONE);
                    break;
                case FAIL: // 发送失败
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS: // 发送中
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.statusIcon.setVisibility(View.GONE);
                    break;
                default:
                    // 发送消息
                    resendMessage(item, holder);
                    break;
            }

        }
    }

    /**
     * 重新发送一个message
     */
    public void resendMessage(final EMMessage message, final BaseSentChatViewHolder holder) {
        // Shows the spinner and hides the failure icon before sending. Success and error both go
        // to updateSendState, which decides from message.status rather than from which callback
        // fired; progress reports are ignored. Because binders call it, it runs each time a row
        // with an unsent status is bound.
        holder.statusIcon.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            @Override
            public void onSuccess() {
                updateSendState(message, holder);
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String error) {
                updateSendState(message, holder);
            }
        });
    }

    /**
     * 显示消息的最终状态
     *
     * @param message
     */
    private void updateSendState(final EMMessage message, final BaseSentChatViewHolder holder) {
        ((Activity) mContext).runOnUiThread(new Runnable() {

            public void run() {
                // FILE messages hide with INVISIBLE, keeping their space, other types with GONE.
                if (message.status == EMMessage.Status.SUCCESS) {
                    if (message.getType() == EMMessage.Type.FILE) {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.statusIcon.setVisibility(View.INVISIBLE);
                    } else {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.statusIcon.setVisibility(View.GONE);
                    }

                } else if (message.status == EMMessage.Status.FAIL) {
                    if (message.getType() == EMMessage.Type.FILE) {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                    // On failure the status icon is shown again, letting the user tap it to call
                    // retrySend.
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, mContext.getString(R.string.send_fail) +
                            mContext.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
                }
                // Rebinds every row from its message status, so the direct view changes above only
                // matter until that rebind, and a holder since recycled for another message is
                // corrected too.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Pictures still downloading (INPROGRESS) show the loading layout and a placeholder and
     * register a download callback on the body; any other status hides the loading layout and
     * loads the thumbnail.
     */
    private void bindRecPicture(final RecPictureViewHolder holder, final EMMessage item, final int position) {

        bindUserInfo(holder,item,otherHead,otherNickName);

        if (item.status == EMMessage.Status.INPROGRESS) {
            ViewHelper.setViewGoneOrVisible(holder.loadingLayout, false);
            holder.pictureView.setImageResource(R.drawable.ic_default_pic);
            ((FileMessageBody) item.getBody()).setDownloadCallback(new EMCallBack() {

                @Override
                public void onSuccess() {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            if (item.getType() == EMMessage.Type.IMAGE) {
                                // On success notifyItemChanged rebinds the row at the position
                                // captured when this callback was set; by then status has left
                                // INPROGRESS, so the else branch hides the loading layout and
                                // loads the image.
                                ViewHelper.setViewGoneOrVisible(holder.loadingLayout, false);
                            }
                            // message receive callback
                            notifyItemChanged(position);
                        }
                    });
                }

                // A failed download leaves the loading layout and placeholder as they are.
                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onProgress(final int percent, String status) {
                    // Progress is shown as a whole percent, e.g. 35 shows as 35%.
                    if (item.getType() == EMMessage.Type.IMAGE) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public void run() {
                                //设置下载的进度
                                holder.percentView.setText(percent + "%");
                            }
                        });
                    }
                }

            });
        } else {
            // Here true hides the loading layout. The placeholder is set before loadImage because
            // the thumbnail may arrive later, and the recycled ImageView must not show the
            // previous row's picture meanwhile.
            ViewHelper.setViewGoneOrVisible(holder.loadingLayout, true);
            holder.pictureView.setImageResource(R.drawable.ic_default_pic);

            ImageMessageBody imgBody = (ImageMessageBody) item.getBody();
            // Only with a non-null local URL are the full-size path (from the remote URL) and
            // thumbnail path (from the thumbnail URL) derived and loaded; otherwise the row keeps
            // the placeholder and no click handler is set here.
            if (imgBody.getLocalUrl() != null) {
                String remotePath = imgBody.getRemoteUrl();
                String filePath = ImageUtils.getImagePath2(remotePath);
                String thumbRemoteUrl = imgBody.getThumbnailUrl();
                String thumbnailPath = ImageUtils.getThumbnailImagePath(thumbRemoteUrl);
                loadImage(thumbnailPath, holder.pictureView, filePath, remotePath, item);
            }
        }
    }

    /**
     * 发送一条图片类型的数据
     */
    private void bindSentPicture(final SentPictureViewHolder holder, final EMMessage item) {
        // 展示用户的基本信息
        bindUserInfo(holder,item,selfHead,selfNickName);

        // 获取图片
        String filePath = ((ImageMessageBody) item.getBody()).getLocalUrl();
        // A local file that exists is passed with a null remote directory; otherwise the fixed
        // chat/image/ directory is passed as remoteDir, which the click handler in loadImage
        // forwards when the full-size file is missing.
        if (filePath != null && new File(filePath).exists()) {
            loadImage(ImageUtils.getThumbnailImagePath(filePath), holder.pictureView, filePath, null, item);
        } else {
            loadImage(ImageUtils.getThumbnailImagePath(filePath), holder.pictureView, filePath, "chat/image/", item);
        }

        switch (item.status) {
            case SUCCESS://发送成功
                // SUCCESS hides both the loading layout and the status icon; FAIL hides loading
                // and shows the icon for retry.
                ViewHelper.setViewGoneOrVisible(holder.loadingLayout, true);
                ViewHelper.setViewGoneOrVisible(holder.statusIcon, true);
                break;
            case FAIL://发送失败
                ViewHelper.setViewGoneOrVisible(holder.loadingLayout, true);
                ViewHelper.setViewGoneOrVisible(holder.statusIcon, false);
                break;
            case INPROGRESS://发送中
                // 不显示图标
                ViewHelper.setViewGoneOrVisible(holder.statusIcon, true);
                // 显示加载
                ViewHelper.setViewGoneOrVisible(holder.loadingLayout, false);
                // 读取百分比
                if (!timerMap.containsKey(item.getMsgId())) {
                    // At most one polling timer exists per message id, because timerMap is checked
                    // first and the shown code never removes entries; repeated binds of the same
                    // uploading row reuse the first timer.
                    final Timer timer = new Timer();
                    timerMap.put(item.getMsgId(), timer);
                    // Polls every 500 ms starting at once on the Timer's own thread and posts each
                    // update to the UI thread. It writes item.progress as the percentage, e.g. 60
                    // shows 60%, and cancels itself once status becomes SUCCESS or FAIL; on FAIL
                    // it also shows the status icon and a toast.
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 显示进度
                                    ViewHelper.setViewGoneOrVisible(holder.loadingLayout, false);
                                    // 更新进度
                                    holder.percentView.setText(item.progress + "%");
                                    // 成功
                                    if (item.status == EMMessage.Status.SUCCESS) {
                                        ViewHelper.setViewGoneOrVisible(holder.loadingLayout, true);
                                        timer.cancel();
                                    } else if (item.status == EMMessage.Status.FAIL) {
                                        // 显示警告以及不显示进度
                                        ViewHelper.setViewGoneOrVisible(holder.loadingLayout, true);
                                        ViewHelper.setViewGoneOrVisible(holder.statusIcon, false);
                                        // 发送失败
                                        String tips = mContext.getString(R.string.send_fail) +
                                                mContext.getString(R.string.connect_fail_toast);
                                        ToastHelper.showToastText((Activity) mContext, tips);
                                        timer.cancel();
                                    }
                                }
                            });

                        }
                    }, 0, 500);
                }
                break;
            // An unsent image goes through sendImageMessage, which shows progress from its send
            // callback rather than through the timer.
            default:
                // 发送图片消息
                sendImageMessage(item, holder);
                break;
        }

    }

    /**
     * 发送一条语音信息
     *
     * @param holder
     * @param item
     */
    private void bindSentVoice(final SentVoiceViewHolder holder, final EMMessage item) {
        // 展示用户的基本信息
        bindUserInfo(holder,item,selfHead,selfNickName);

        // 设置长度
        VoiceMessageBody voiceBody = (VoiceMessageBody) item.getBody();
        int len = voiceBody.getLength();
        // The length is shown followed by a double-quote mark, e.g. 12 shows as 12".
        holder.voiceLengthView.setText(len + "\"");

        // isPlaying is a static flag on VoicePlayClickListener. When something is playing and this
        // row's message id matches the activity's playMsgId, the animated icon is set and started;
        // otherwise the static icon. A new listener is attached on every bind in both branches,
        // passing null where the received row passes its statusIcon.
        if (VoicePlayClickListener.isPlaying) {
            holder.voiceIcon.setOnClickListener(new VoicePlayClickListener(item, holder.voiceIcon, null, this, (Activity) mContext));
            // The null check makes a missing playMsgId count as another message.
            boolean isOtherMessage = ((ChatMessageActivity) mContext).playMsgId == null || !((ChatMessageActivity) mContext).playMsgId.equals(item.getMsgId());
            if (isOtherMessage) {
                holder.voiceIcon.setImageResource(R.drawable.im_chat_to_voice_playing);
            } else {
                holder.voiceIcon.setImageResource(R.drawable.im_voice_to_icon);
                // The cast requires im_voice_to_icon to be an animation drawable; any other
                // drawable type would throw ClassCastException here.
                AnimationDrawable voiceAnimation = (AnimationDrawable) holder.voiceIcon.getDrawable();
                voiceAnimation.start();
            }
        } else {
            holder.voiceIcon.setImageResource(R.drawable.im_chat_to_voice_playing);
            holder.voiceIcon.setOnClickListener(new VoicePlayClickListener(item, holder.voiceIcon, null, this, (Activity) mContext));
        }

        // 显示按钮
        switch (item.status) {
            // Same status handling as the other sent rows; an unsent voice message is sent while
            // binding.
            case SUCCESS://发送成功
                holder.progressBar.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
                break;
            case FAIL://发送失败
                holder.progressBar.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS://发送中
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.GONE);
                break;
            default:
                // 发送消息
                resendMessage(item, holder);
                break;
        }
    }

    /**
     * 播放他人语音
     *
     * @param holder
     * @param item
     */
    private void bindRecVoice(final RecVoiceViewHolder holder, final EMMessage item) {
        // 展示用户的基本信息
        bindUserInfo(holder,item,otherHead,otherNickName);
        // 设置长度
        VoiceMessageBody voiceBody = (VoiceMessageBody) item.getBody();
        int len = voiceBody.getLength();
        holder.voiceLengthView.setText(len + "\"");
        // 设置监听
        if (VoicePlayClickListener.isPlaying) {
            // The icon choice matches bindSentVoice with the from-direction drawables; this row
            // passes its statusIcon to the listener.
            holder.voiceIcon.setOnClickListener(new VoicePlayClickListener(item, holder.voiceIcon, holder.statusIcon, this, (Activity) mContext));
            boolean isOtherMessage = ((ChatMessageActivity) mContext).playMsgId == null || !((ChatMessageActivity) mContext).playMsgId.equals(item.getMsgId());
            if (isOtherMessage) {
                holder.voiceIcon.setImageResource(R.drawable.im_chat_from_voice_playing);
            } else {
                holder.voiceIcon.setImageResource(R.drawable.im_voice_from_icon);
                AnimationDrawable voiceAnimation = (AnimationDrawable) holder.voiceIcon.getDrawable();
                voiceAnimation.start();
            }
        } else {
            holder.voiceIcon.setImageResource(R.drawable.im_chat_from_voice_playing);
            holder.voiceIcon.setOnClickListener(new VoicePlayClickListener(item, holder.voiceIcon, holder.statusIcon, this, (Activity) mContext));
        }
        // 是否显示未读小图标
        if (item.isListened()) {
            // 隐藏自己未播放这条语音消息的标志
            holder.statusIcon.setVisibility(View.INVISIBLE);
        } else {
            // statusIcon here marks an unheard voice message: shown until isListened is true, then
            // made INVISIBLE so the row keeps its width.
            holder.statusIcon.setVisibility(View.VISIBLE);
        }
        // 设置声音
        if (item.status == EMMessage.Status.INPROGRESS) {
            // While the voice file downloads the progress bar is shown; success hides it and
            // refreshes all rows, error only hides it.
            holder.progressBar.setVisibility(View.VISIBLE);
            ((FileMessageBody) item.getBody()).setDownloadCallback(new EMCallBack() {

                @Override
                public void onSuccess() {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            holder.progressBar.setVisibility(View.INVISIBLE);
                            notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(int code, String message) {

                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            holder.progressBar.setVisibility(View.INVISIBLE);
                        }
                    });

                }

                @Override
                public void onProgress(int progress, String status) {
                }

            });
        } else {
            // Any status other than INPROGRESS hides the download progress.
            holder.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 加载相关的图像，接收者和发送者使用的地方一样
     */
    private boolean loadImage(String thumbernailPath, final ImageView imageView, final String localFullSizePath,
                              final String remoteDir, final EMMessage parentMessage) {
        // Looks the thumbnail up in ImageCache by its path. On a hit it shows the bitmap and
        // installs the click that opens the full picture; on a miss it hands all arguments to
        // LoadImageTask. Both sent and received picture rows use this, and the return value is
        // always true.
        EMLog.d("###", "local = " + localFullSizePath + " remote: " + remoteDir);
        // first check if the thumbnail image already loaded into cache
        // 发送者和接受者一般都是使用缩略图片
        Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
        if (bitmap != null) {
            // thumbnail image is already loaded, reuse the drawable
            imageView.setImageBitmap(bitmap);
            imageView.setClickable(true);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.err.println("image view on click");
                    Intent intent = new Intent(mContext, ShowImPictureActivity.class);
                    File file = new File(localFullSizePath);
                    // An existing local full-size file is passed as a file Uri; otherwise the
                    // body's secret and remoteDir are passed to the viewer instead.
                    if (file.exists()) {
                        intent.putExtra("uri", Uri.fromFile(file));
                        System.err.println("here need to check why download everytime");
                    } else {
                        // The local full size pic does not exist yet.
                        ImageMessageBody body = (ImageMessageBody) parentMessage.getBody();
                        intent.putExtra("secret", body.getSecret());
                        intent.putExtra("remotepath", remoteDir);
                    }
                    // A read ack goes only for received one-to-one messages not yet acked. isAcked
                    // is set after ackMessageRead returns, so a failed ack leaves it false and the
                    // next tap tries again.
                    if (parentMessage != null && parentMessage.direct == EMMessage.Direct.RECEIVE &&
                            !parentMessage.isAcked && parentMessage.getChatType() != EMMessage.ChatType.GroupChat) {
                        try {
                            EMChatManager.getInstance().ackMessageRead(parentMessage.getFrom(), parentMessage.getMsgId());
                            parentMessage.isAcked = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mContext.startActivity(intent);
                }
            });
        } else {
            // On a cache miss parentMessage.getChatType() is read here, so parentMessage must not
            // be null on this path.
            new LoadImageTask().execute(thumbernailPath, localFullSizePath, remoteDir, parentMessage.getChatType(), imageView, mContext, parentMessage);
        }
        return true;
    }

    /**
     * 发送图片类型消息
     */
    private void sendImageMessage(EMMessage message, final SentPictureViewHolder holder) {
        try {
            // Shows the loading layout at 0% and hides the status icon before sending; the SDK
            // callbacks then post their view updates to the UI thread.
            ViewHelper.setViewGoneOrVisible(holder.loadingLayout,false);
            ViewHelper.setViewGoneOrVisible(holder.statusIcon,true);
            holder.percentView.setText("0%");
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "send image message successfully");
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewHelper.setViewGoneOrVisible(holder.loadingLayout, true);
                        }
                    });
                }

                @Override
                public void onError(int code, String message) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On error the loading layout is hidden and the status icon shown,
                            // whose click calls retrySend to rebind and send again.
                            ViewHelper.setViewGoneOrVisible(holder.loadingLayout, true);
                            ViewHelper.setViewGoneOrVisible(holder.statusIcon, false);
                            String mFailText = mContext.getString(R.string.send_fail) +
                                    mContext.getString(R.string.connect_fail_toast);
                            ToastHelper.showToastText((Activity) mContext, mFailText);
                        }
                    });
                }

                @Override
                public void onProgress(final int percent, String status) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each progress report replaces the percentage text, e.g. 80 shows
                            // 80%.
                            holder.percentView.setText(percent + "%");
                        }
                    });
                }
            });
        } catch (Exception e) {
            // A failure thrown while starting the send is only printed, leaving the loading layout
            // showing 0%.
            e.printStackTrace();
        }
    }


    /**
     * Fields are package-private so the view injectors in this package can assign them; the
     * BaseChatViewHolder constructor runs the injection.
     */
    protected static class RecMessageViewHolder extends BaseChatViewHolder {

        TextView contentView;

        public RecMessageViewHolder(View root) {
            super(root);
        }

    }

    /**
     * progressBar is bound, but bindRecPicture shows download progress through loadingLayout and
     * percentView.
     */
    protected static class RecPictureViewHolder extends BaseChatViewHolder {

        ImageView pictureView;

        ProgressBar progressBar;

        TextView percentView;

        LinearLayout loadingLayout;

        public RecPictureViewHolder(View root) {
            super(root);
        }
    }

    /**
     * statusIcon here is the unheard marker, not a retry button; progressBar shows the voice file
     * download.
     */
    protected static class RecVoiceViewHolder extends BaseChatViewHolder {

        ImageView voiceIcon;

        TextView voiceLengthView;

        ImageView statusIcon;

        ProgressBar progressBar;

        public RecVoiceViewHolder(View root) {
            super(root);
        }
    }

    static class RecFaceViewHolder extends BaseChatViewHolder {

        /**
         * The face animation is carried as this view's left compound drawable.
         */
        GifTextView faceView;

        RecFaceViewHolder(View root) {
            super(root);
        }
    }

    /**
     * The adapter reference comes through BaseSentChatViewHolder and serves retrySend.
     */
    protected static class SentMessageViewHolder extends BaseSentChatViewHolder {

        TextView contentView;

        public SentMessageViewHolder(View root, ChatAdapter adapter) {
            super(root, adapter);
        }


    }

    /**
     * Upload progress shows in loadingLayout and percentView, updated by the timer in
     * bindSentPicture or by sendImageMessage.
     */
    protected static class SentPictureViewHolder extends BaseSentChatViewHolder {

        ImageView pictureView;

        TextView percentView;

        LinearLayout loadingLayout;

        public SentPictureViewHolder(View root, ChatAdapter adapter) {
            super(root, adapter);
        }
    }

    protected static class SentVoiceViewHolder extends BaseSentChatViewHolder {

        ImageView voiceIcon;

        TextView voiceLengthView;

        public SentVoiceViewHolder(View root, ChatAdapter adapter) {
            super(root, adapter);
        }
    }

    static class SentFaceViewHolder extends BaseSentChatViewHolder {

        GifTextView faceView;

        SentFaceViewHolder(View root, ChatAdapter adapter) {
            super(root, adapter);
        }

    }

    static class SentCommodityViewHolder extends BaseSentChatViewHolder {

        ImageView pictureView;
        TextView commodityNameView;
        TextView priceView;
        TextView oldPriceView;

        SentCommodityViewHolder(View root,ChatAdapter adapter) {
            super(root, adapter);
        }

        /**
         * Called by the injector's click on the commodity block. It rereads the message at the
         * current layout position, parses its Commodity JSON and opens WebDetailActivity with the
         * name as share title, the description or the default share text, the first picture or an
         * empty string, and the share menu enabled. A missing message, empty body or null parse
         * opens nothing.
         */
        void openCommodityDetail(){
            final EMMessage message = adapter.getItem(getLayoutPosition());
            if (message != null){
                TextMessageBody body = (TextMessageBody) message.getBody();
                if (StringHelper.isNotEmpty(body.getMessage())){
                    Commodity commodity = new Gson().fromJson(body.getMessage(), Commodity.class);
                    if (commodity != null){
                        Intent intent = new Intent(adapter.mContext, WebDetailActivity.class);
                        // The detail URL fills commodityId into the %1$s slot of a fixed address.
                        intent.putExtra("url", String.format("http://shop.example/html/mall/wechat_mall/goods/detail.html?id=%1$s", commodity.commodityId));
                        intent.putExtra("shareTitle", commodity.commodityName);
                        intent.putExtra("shareDec", StringHelper.isNotEmpty(commodity.commodityDescription) ? commodity.commodityDescription : adapter.mContext.getString(R.string.text_commodity_share));
                        intent.putExtra("sharePic", (commodity.commodityPicList != null && commodity.commodityPicList.size() > 0) ? commodity.commodityPicList.get(0) : "");
                        intent.putExtra("isShowShareMenu", true);
                        adapter.mContext.startActivity(intent);
                    }
                }
            }
        }

    }
    /**
     * BaseChatViewHolder has no adapter reference, so this holder keeps its own for
     * openCommodityDetail.
     */
    static class RecCommodityViewHolder extends BaseChatViewHolder {

        ImageView pictureView;
        TextView commodityNameView;
        TextView priceView;
        TextView oldPriceView;

        RecCommodityViewHolder(View root ,ChatAdapter adapter) {
            super(root);
            this.adapter = adapter;
        }

        protected ChatAdapter adapter;

        /**
         * Same lookup and intent as SentCommodityViewHolder.openCommodityDetail.
         */
        void openCommodityDetail(){
            final EMMessage message = adapter.getItem(getLayoutPosition());
            if (message != null){
                TextMessageBody body = (TextMessageBody) message.getBody();
                if (StringHelper.isNotEmpty(body.getMessage())){
                    Commodity commodity = new Gson().fromJson(body.getMessage(), Commodity.class);
                    if (commodity != null){
                        Intent intent = new Intent(adapter.mContext, WebDetailActivity.class);
                        intent.putExtra("url",String.format("http://shop.example/html/mall/wechat_mall/goods/detail.html?id=%1$s", commodity.commodityId));
                        intent.putExtra("shareTitle", commodity.commodityName);
                        intent.putExtra("shareDec", StringHelper.isNotEmpty(commodity.commodityDescription) ? commodity.commodityDescription : adapter.mContext.getString(R.string.text_commodity_share));
                        intent.putExtra("sharePic", (commodity.commodityPicList != null && commodity.commodityPicList.size() > 0) ? commodity.commodityPicList.get(0) : "");
                        intent.putExtra("isShowShareMenu", true);
                        adapter.mContext.startActivity(intent);
                    }
                }
            }
        }

    }

    /**
     * 售后商品
     */
    static class RecAfterCommodityViewHolder extends BaseChatViewHolder{

        ImageView pictureView;
        TextView commodityNameView;
        TextView orderNumView;

        RecAfterCommodityViewHolder(View root ,ChatAdapter adapter) {
            super(root);
            this.adapter = adapter;
        }

        protected ChatAdapter adapter;

        /**
         * Opens the same commodity detail page as the other commodity rows, using the commodityId
         * from the after-sale JSON.
         */
        void openCommodityDetail(){
            final EMMessage message = adapter.getItem(getLayoutPosition());
            if (message != null){
                TextMessageBody body = (TextMessageBody) message.getBody();
                if (StringHelper.isNotEmpty(body.getMessage())){
                    Commodity commodity = new Gson().fromJson(body.getMessage(), Commodity.class);
                    if (commodity != null){
                        Intent intent = new Intent(adapter.mContext, WebDetailActivity.class);
                        intent.putExtra("url",String.format("http://shop.example/html/mall/wechat_mall/goods/detail.html?id=%1$s", commodity.commodityId));
                        intent.putExtra("shareTitle", commodity.commodityName);
                        intent.putExtra("shareDec", StringHelper.isNotEmpty(commodity.commodityDescription) ? commodity.commodityDescription : adapter.mContext.getString(R.string.text_commodity_share));
                        intent.putExtra("sharePic", (commodity.commodityPicList != null && commodity.commodityPicList.size() > 0) ? commodity.commodityPicList.get(0) : "");
                        intent.putExtra("isShowShareMenu", true);
                        adapter.mContext.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Base for outgoing rows; its adapter reference lets retrySend find and refresh its message.
     */
    protected static class BaseSentChatViewHolder extends BaseChatViewHolder {

        ProgressBar progressBar;
        ImageView statusIcon;

        public BaseSentChatViewHolder(View root, ChatAdapter adapter) {
            super(root);
            ButterKnife.inject(this, root);
            this.adapter = adapter;
        }

        protected ChatAdapter adapter;

        /**
         * Marks the message CREATE and rebinds its row; the sent binders treat any status other
         * than SUCCESS, FAIL and INPROGRESS as unsent, so the rebind calls resendMessage, or
         * sendImageMessage for pictures.
         */
        void retrySend() {
            EMMessage message = adapter.getItem(getPosition());
            message.status = EMMessage.Status.CREATE;
            adapter.notifyItemChanged(getPosition());
        }

    }

    /**
     * Base of every row holder. ButterKnife.inject finds the injector for the holder's runtime
     * class, so subclasses get their own views bound along with the date, avatar and name.
     */
    protected static class BaseChatViewHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        /**
         * 头象+昵称
         */
        CircleImageView avatarView;
        TextView nickNameView;

        public BaseChatViewHolder(View root) {
            super(root);
            ButterKnife.inject(this, root);
        }
    }
}
