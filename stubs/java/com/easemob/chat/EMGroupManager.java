// Stand-in for the EaseMob IM SDK (com.easemob.chat.EMGroupManager): this IM stand-in has no
// groups, so loading them does nothing.
package com.easemob.chat;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing, unlike the SDK, which loads the stored groups.
     */
    public void loadAllGroups() {
    }

    /**
     * Never throws and fetches nothing, unlike the SDK, which gets the groups from the server.
     */
    public void getGroupsFromServer() throws Exception {
    }
}
