// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): one share target. No share client is
// installed here: WeChat platforms ("Wechat", "WechatMoments") report
// WechatClientNotExistException, the others report the share as done.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub nothing is sent: a listener is told at once, on the calling thread, unlike
     * ShareSDK, which hands the share to the platform's client or web API.
     */
    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        if (name != null && name.startsWith("Wechat")) {
            listener.onError(this, ACTION_SHARE, new WechatClientNotExistException());
        } else {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        public String text;
        private String title;
        private String url;
        private String imageUrl;
        private int shareType;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
