// Stand-in for the EaseMob IM SDK (com.easemob.chat.FileMessageBody): a message attachment with a
// local file, a remote address and the callback told when the attachment is fetched.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
    String fileName;
    String localUrl;
    String remoteUrl;
    String secret;
    EMCallBack downloadCallback;

    FileMessageBody(File file) {
        if (file != null) {
            fileName = file.getName();
            localUrl = file.getAbsolutePath();
        }
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setDownloadCallback(EMCallBack callback) {
        this.downloadCallback = callback;
    }
}
