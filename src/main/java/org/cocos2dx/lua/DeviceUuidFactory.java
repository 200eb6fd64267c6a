/*
 * Gives the device one UUID that survives restarts: kept in SharedPreferences, first made from
 * Settings.Secure.ANDROID_ID, or at random when the device has none.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String KEY_UUID = "device_uuid";
    private final Context context;

    public DeviceUuidFactory(Context context) {
        this.context = context;
    }

    public UUID getDeviceUuid() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_UUID, null);
        if (saved != null) {
            return UUID.fromString(saved);
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid = androidId == null ? UUID.randomUUID() : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
        prefs.edit().putString(KEY_UUID, uuid.toString()).apply();
        return uuid;
    }
}
