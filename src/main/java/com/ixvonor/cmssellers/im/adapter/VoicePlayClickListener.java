/*
 * Plays a chat voice message when its bubble is tapped, animating the bubble icon while audio runs
 * and restoring it afterwards. The static isPlaying and currentListener, together with the
 * activity's playMsgId, track the one message that is playing. A tap on that message stops it, and
 * a tap on another message stops it first and then starts the new one. Received messages are
 * marked acked and listened when playback starts. A received message whose download failed is
 * fetched again in the background, and the list is then refreshed.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.im.ui.ChatMessageActivity;

import java.io.File;

/**
 * 播放语音的类
 */
public class VoicePlayClickListener implements View.OnClickListener {

    private EMMessage message;
    private VoiceMessageBody voiceBody;
    private ImageView voiceIcon;
    private ImageView iv_read_status;
    private RecyclerView.Adapter adapter;
    private Activity activity;
    /**
     * Shared by all instances: set true once playback starts and false again in stopPlayVoice.
     */
    public static boolean isPlaying = false;
    /**
     * The listener whose playback is running; onClick stops playback through it, not through this.
     */
    public static VoicePlayClickListener currentListener = null;
    private AnimationDrawable anim = null;
    private MediaPlayer mediaPlayer = null;
    private EMMessage.ChatType chatType;

    public VoicePlayClickListener(EMMessage message, ImageView v, ImageView iv_read_status, RecyclerView.Adapter adapter, Activity activity) {
        this.message = message;
        voiceBody = (VoiceMessageBody) message.getBody();
        this.iv_read_status = iv_read_status;
        this.adapter = adapter;
        voiceIcon = v;
        this.activity = activity;
        chatType = message.getChatType();
    }

    public void stopPlayVoice() {
        // anim is set only by startVoiceAnimation, so this must not run before a playback has
        // started on this listener.
        anim.stop();
        // 播放完停止动画
        if (message.direct == EMMessage.Direct.RECEIVE) {
            voiceIcon.setImageResource(R.drawable.im_chat_from_voice_playing);
        } else {
            voiceIcon.setImageResource(R.drawable.im_chat_to_voice_playing);
        }
        // stop play voice
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        isPlaying = false;
        ((ChatMessageActivity) activity).playMsgId = null;
        // Refreshing the whole list lets every row redraw against the cleared playMsgId.
        adapter.notifyDataSetChanged();
    }

    /**
     * 播放语音
     */
    public void playVoice(String filePath) {
        // A missing file returns without touching any playback state.
        if (!(new File(filePath).exists())) {
            return;
        }
        ((ChatMessageActivity) activity).playMsgId = message.getMsgId();
        // The chat options' speaker setting picks the route: loudspeaker in normal mode on the
        // ring stream, or earpiece in call mode on the voice call stream.
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            audioManager.setSpeakerphoneOn(false);// 关闭扬声器
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

        }

        try {
            mediaPlayer.setDataSource(filePath);
            // prepare runs synchronously and throws on a bad file, which jumps to the outer catch
            // before isPlaying or the animation are set.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice(); // stop animation
                }

            });
            isPlaying = true;
            currentListener = this;
            mediaPlayer.start();
            startVoiceAnimation();
            // 如果是接收的消息
            if (message.direct == EMMessage.Direct.RECEIVE) {
                try {
                    // The flag is set before the read ack and set back to false if that call
                    // throws, so the ack is tried again on the next playback. Group chats get the
                    // flag, but no read ack is sent for them.
                    if (!message.isAcked) {
                        message.isAcked = true;
                        // 告知对方已读这条消息
                        if (chatType != EMMessage.ChatType.GroupChat)
                            EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                    }
                } catch (Exception e) {
                    message.isAcked = false;
                }
                // The message is marked listened only when its unread marker is present and
                // visible.
                if (!message.isListened() && iv_read_status != null && iv_read_status.getVisibility() == View.VISIBLE) {
                    // 隐藏自己未播放这条语音消息的标志
                    iv_read_status.setVisibility(View.INVISIBLE);
                    EMChatManager.getInstance().setMessageListened(message);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startVoiceAnimation() {
        //开始播放动画
        if (message.direct == EMMessage.Direct.RECEIVE) {
            voiceIcon.setImageResource(R.drawable.im_voice_from_icon);
        } else {
            voiceIcon.setImageResource(R.drawable.im_voice_to_icon);
        }
        // The drawables set above must be AnimationDrawable, or this cast throws.
        anim = (AnimationDrawable) voiceIcon.getDrawable();
        anim.start();
    }

    @Override
    public void onClick(View v) {

        // A second tap on the message that is playing only stops it. A tap on any other message
        // stops the current one and then falls through to play this one.
        if (isPlaying) {
            if (((ChatMessageActivity) activity).playMsgId != null
                    && ((ChatMessageActivity) activity).playMsgId.equals(message.getMsgId())) {
                currentListener.stopPlayVoice();
                return;
            }
            currentListener.stopPlayVoice();
        }
        if (message.direct == EMMessage.Direct.SEND) {
            // 自己发送的语音消息
            playVoice(voiceBody.getLocalUrl());
        } else { // 接收的语音消息
            // A received voice plays only after a successful download and only if the local file
            // exists. INPROGRESS just shows a toast, and FAIL also starts a new fetch.
            if (message.status == EMMessage.Status.SUCCESS) {
                File file = new File(voiceBody.getLocalUrl());
                if (file.exists() && file.isFile()) {
                    playVoice(voiceBody.getLocalUrl());
                } else {
                    System.err.println("file not exist");
                }

            } else if (message.status == EMMessage.Status.INPROGRESS) {
                Toast.makeText(activity, activity.getString(R.string.download_voice), Toast.LENGTH_SHORT).show();
            } else if (message.status == EMMessage.Status.FAIL) {
                Toast.makeText(activity, activity.getString(R.string.download_voice), Toast.LENGTH_SHORT).show();
                // The fetch runs off the UI thread, and the list refresh runs back on it once
                // doInBackground returns.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        EMChatManager.getInstance().asyncFetchMessage(message);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);
                        adapter.notifyDataSetChanged();
                    }
                }.execute();

            }
        }
    }
}
