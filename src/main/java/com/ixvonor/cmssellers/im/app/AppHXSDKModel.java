/*
 * Sets this app's IM options on top of the default model: the SDK roster is used, debug mode is
 * off, and a fixed process name is returned; closeDB closes the IM database helper.
 */
package com.ixvonor.cmssellers.im.app;

import android.content.Context;

import com.ixvonor.cmssellers.im.db.DbOpenHelper;
import com.ixvonor.cmssellers.im.model.DefaultHXSDKModel;

public class AppHXSDKModel extends DefaultHXSDKModel {

    public AppHXSDKModel(Context ctx) {
        super(ctx);
    }

    @Override
    public boolean getUseHXRoster() {
        return true;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    public void closeDB() {
        DbOpenHelper.getInstance(context).closeDB();
    }

    @Override
    public String getAppProcessName() {
        return "com.ixvonor.cmssellers.c2c";
    }


}
