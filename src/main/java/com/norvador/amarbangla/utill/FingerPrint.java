/*
 * Derives a per-device identifier by hashing ANDROID_ID joined with Build.FINGERPRINT into a
 * name-based UUID. It is reached through a lazily created, synchronized singleton that holds no
 * state.
 */
package com.norvador.amarbangla.utill;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * This device's fingerprint, sent to the server as authKey.
 */
public class FingerPrint {
    private static FingerPrint mInstance;

    public static synchronized FingerPrint getInstance() {
        if (mInstance == null) {
            mInstance = new FingerPrint();
        }
        return mInstance;
    }

    /**
     * A UUID made from the device's ANDROID_ID and build fingerprint, so it stays the same on one
     * device.
     */
    public String getFingerprint(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // nameUUIDFromBytes gives an MD5-based version 3 UUID, so the result changes whenever
        // either part changes, for example when a system update alters Build.FINGERPRINT. A null
        // ANDROID_ID is concatenated as the text "null".
        return UUID.nameUUIDFromBytes((androidId + Build.FINGERPRINT).getBytes()).toString();
    }
}
