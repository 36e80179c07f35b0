// Stand-in for the EaseMob IM SDK (com.easemob.util.PathUtil): the folder chat pictures are kept
// in (the app's files folder once EMChat.init ran, else the JVM temp folder).
package com.easemob.util;

import android.content.Context;

import com.easemob.chat.EMChat;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "easemob/image");
        Context context = EMChat.getInstance().getAppContext();
        if (context != null) {
            dir = new File(context.getFilesDir(), "easemob/image");
        }
        dir.mkdirs();
        return dir;
    }
}
