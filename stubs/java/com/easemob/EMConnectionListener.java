// Stand-in for the EaseMob IM SDK (com.easemob.EMConnectionListener): connection state listener.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
