// Stand-in for the EaseMob IM SDK (com.easemob.chat.EMChatOptions): chat settings (speaker,
// notification switches and providers) kept for the app to read back.
package com.easemob.chat;

public class EMChatOptions {
    private boolean useSpeaker = true;
    private boolean notifyBySoundAndVibrate = true;
    private boolean noticeBySound = true;
    private boolean noticedByVibrate = true;
    private boolean useRoster;
    private OnMessageNotifyListener notifyListener;
    private OnNotificationClickListener notificationClickListener;

    public boolean getUseSpeaker() {
        return useSpeaker;
    }

    public void setUseSpeaker(boolean useSpeaker) {
        this.useSpeaker = useSpeaker;
    }

    /**
     * These switches and listeners are only stored here and nothing reads them back, whereas in
     * the EaseMob SDK they shape new-message notifications.
     */
    public void setNotifyBySoundAndVibrate(boolean enable) {
        this.notifyBySoundAndVibrate = enable;
    }

    public void setNoticeBySound(boolean sound) {
        this.noticeBySound = sound;
    }

    public void setNoticedByVibrate(boolean vibrate) {
        this.noticedByVibrate = vibrate;
    }

    public void setUseRoster(boolean useRoster) {
        this.useRoster = useRoster;
    }

    public void setNotifyText(OnMessageNotifyListener listener) {
        this.notifyListener = listener;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        this.notificationClickListener = listener;
    }
}
