/*
 * Defines the app's external-storage folders: a root folder and a temp subfolder inside it.
 */
package com.ixvonor.cmssellers.app;

import android.os.Environment;

public class AppContact {

    public static final String rootDirectory = Environment.getExternalStorageDirectory() + "/shopapp/";

    public static final String tempDirectory = rootDirectory + "temp/";

}
