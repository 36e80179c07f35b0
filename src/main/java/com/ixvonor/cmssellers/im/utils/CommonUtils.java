/*
 * Builds the one-line preview of a chat message from its type, and answers whether a network is
 * available by asking AppNetworkInfo.
 */
package com.ixvonor.cmssellers.im.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixvonor.cmssellers.network.AppNetworkInfo;

/**
 * Short preview text of a chat message, as shown in notifications; whether a network is up.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The text of a text message; a bracketed label such as "[图片]" for the other kinds.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        // Starts empty so a type with no case below, or a text body whose text is null, yields ""
        // rather than null.
        String digest = "";
        switch (message.getType()) {
            case TXT:
                digest = ((TextMessageBody) message.getBody()).getMessage();
                break;
            case IMAGE:
                digest = "[图片]";
                break;
            case VOICE:
                digest = "[语音]";
                break;
            case VIDEO:
                digest = "[视频]";
                break;
            case FILE:
                digest = "[文件]";
                break;
            case LOCATION:
                digest = "[位置]";
                break;
            default:
                break;
        }
        // Callers can always append the result without a null check.
        return digest == null ? "" : digest;
    }

    /**
     * Gives the same string as getMessageDigest.
     */
    public static String getMessageText(EMMessage message, Context context) { return getMessageDigest(message, context); }

    public static boolean isNetworkConnected(Context context) { return AppNetworkInfo.isNetworkAvailable(context); }
}
