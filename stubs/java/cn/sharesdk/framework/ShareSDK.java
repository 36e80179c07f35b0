// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), a social sharing service: hands out the
// platform of a name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /**
     * Empty in this stub, unlike ShareSDK's initSDK, which sets the SDK up.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }
}
