/*
 * Builds share content for a named ShareSDK platform from a ShareParam, posts it, and reports the
 * outcome to an OnShareListener. share fills Platform.ShareParams one way for Sina Weibo, another
 * for WeChat, and a third for every other platform name. It then attaches a PlatformActionListener
 * that forwards completion, error and cancel, and starts the share. The context must come from the
 * two-argument constructor before share is called, because the no-argument constructor leaves it
 * null and share uses it for SDK init, resources and platform lookup.
 */
package com.ixvonor.cmssellers.share.controller;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.share.param.ShareParam;
import com.ixvonor.cmssellers.utils.StringHelper;

import java.util.HashMap;

public class ShareController {
    private static final String TAG = ShareController.class.getSimpleName();
    private Context mContext;
    /**
     * Can be replaced or cleared at any time through setListener. Each callback checks it for
     * null, so clearing it silences results that arrive later.
     */
    private OnShareListener listener;

    public void setListener(OnShareListener listener) {
        this.listener = listener;
    }

    public ShareController() {
    }

    public ShareController(Context mContext, OnShareListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    public void share(String targetName, ShareParam param) {
        //call it before everything
        ShareSDK.initSDK(mContext);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        // For Weibo only text and an image are set, with no title or URL. The image comes from
        // param.linkUrl, or from the share_logo_url string resource when linkUrl is empty.
        if (targetName.equalsIgnoreCase(SinaWeibo.NAME)) {
            sp.text = param.description;
            if (StringHelper.isNotEmpty(param.linkUrl)) {
                sp.setImageUrl(param.linkUrl);
            } else {
                sp.setImageUrl(mContext.getString(R.string.share_logo_url));
            }
        } else if (targetName.equalsIgnoreCase(Wechat.NAME)) {
            sp.setTitle(param.title);
            sp.setText(param.description);
            // The share URL is taken from param.imageUrl and the image from param.linkUrl, falling
            // back to the share_logo_url resource.
            sp.setUrl(param.imageUrl);
            if (StringHelper.isNotEmpty(param.linkUrl)) {
                sp.setImageUrl(param.linkUrl);
            } else {
                sp.setImageUrl(mContext.getString(R.string.share_logo_url));
            }
        } else {
            // Any platform name other than Weibo or WeChat gets the same fields as WeChat: title,
            // text, URL from imageUrl and image from linkUrl or the logo resource.
            sp.setTitle(param.title);
            sp.setText(param.description);
            if (StringHelper.isNotEmpty(param.linkUrl)) {
                sp.setImageUrl(param.linkUrl);
            } else {
                sp.setImageUrl(mContext.getString(R.string.share_logo_url));
            }
            sp.setUrl(param.imageUrl);
        }
        Platform platform = ShareSDK.getPlatform(mContext, targetName);
        // The listener is attached before platform.share is called, so every outcome of this share
        // goes through these callbacks.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.d(TAG, "setPlatformActionListener --> onComplete");
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.d(TAG, "setPlatformActionListener --> onError");
                throwable.printStackTrace();
                if (listener != null) {
                    listener.onError(throwable);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.d(TAG, "setPlatformActionListener --> onCancel");
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        platform.share(sp);
    }
}
