// Stand-in for the UpYun Android SDK (com.upyun.library.listener.UpCompleteListener): upload result.
package com.upyun.library.listener;

public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
