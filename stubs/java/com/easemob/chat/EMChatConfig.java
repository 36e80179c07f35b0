// Stand-in for the EaseMob IM SDK (com.easemob.chat.EMChatConfig): the file storage address,
// read from the system property cmssellers.im.storage.url (empty: attachments are local paths).
package com.easemob.chat;

public class EMChatConfig {
    private static final EMChatConfig INSTANCE = new EMChatConfig();

    public static EMChatConfig getInstance() {
        return INSTANCE;
    }

    public String getStorageUrl() {
        return System.getProperty("cmssellers.im.storage.url", "");
    }
}
