/*
 * Each helper looks up the telephony service itself; a missing service makes both checks return
 * false instead of throwing.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * Phone helpers: whether the device is a phone, whether its SIM card is ready, and opening the
 * dialer with a number.
 */
public class PhoneUtils {
    public static boolean isPhone(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device without a radio reports PHONE_TYPE_NONE and so counts as no phone.
        return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    public static boolean isSimReady(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static void dial(Context context, String phone) {
        // ACTION_DIAL only fills in the number in the dialer and needs no call permission; the
        // number goes into the tel: URI exactly as given.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
