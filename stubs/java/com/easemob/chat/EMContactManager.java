// Stand-in for the EaseMob IM SDK (com.easemob.chat.EMContactManager): this IM stand-in keeps no
// roster, so the contact list is empty.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always an empty new list, unlike the SDK, which gets the contact names from the server.
     */
    public List<String> getContactUserNames() {
        return new ArrayList<String>();
    }
}
