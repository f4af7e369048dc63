/*
 * Derives a numeric device id by XORing a hash of the telephony device id, shifted left 16 bits,
 * with the hex ANDROID_ID divided by two. Each missing part counts as 0.
 */
package com.jaltezo.core.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.math.BigInteger;

public final class Uuid
{
  
  private static final String TAG = "Uuid";
  
  public static final long getUuid(Context context)
  {
    
    String uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String IMEI = tManager.getDeviceId();
    
    // For example, a hash of 1 gives 65536.
    long hw = (IMEI != null ? (long) IMEI.hashCode() << 16 : 0);
    // A hex id of "10" gives 16 / 2 = 8; longValue keeps only the low 64 bits of larger values.
    long sw = (uuid != null ? new BigInteger(uuid, 16).divide(new BigInteger("2")).longValue() : 0);
    long id = hw ^ sw;
    
    Log.i(TAG, "Id=" + id);
    
    return id;
  }
  
}
