/*
 * Gives every instance the same process-wide UUID, settled by the first constructor call. The UUID
 * is read back from its private preferences file when one is stored; otherwise it is derived from
 * ANDROID_ID or drawn at random, then written there so later launches reuse it. getDeviceUuid only
 * reads the shared static field, so it works after any construction.
 */
package com.ixvonor.cmssellers.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * A stable id for this installation. It is made once, from the device's ANDROID_ID when that is
 * usable (not the id a known emulator/device bug gives to all devices) or else at random, and kept
 * in its own preferences file.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    /**
     * volatile lets the unlocked first check in the constructor see a UUID fully published by
     * another thread; the second check inside the lock stops two threads from both deriving and
     * storing one.
     */
    private static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        try {
                            if (androidId != null && !BROKEN_ANDROID_ID.equals(androidId)) {
                                // nameUUIDFromBytes builds a name-based UUID, so the same
                                // ANDROID_ID always yields the same UUID, even when the
                                // preferences file has been cleared.
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                uuid = UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            uuid = UUID.randomUUID();
                        }
                        // commit writes synchronously, so the id is on disk before the constructor
                        // returns.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
                    }
                }
            }
        }
    }

    public String getDeviceUuid() {
        return uuid.toString();
    }
}
