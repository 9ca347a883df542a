/*
 * Reads the phone's device identifiers through TelephonyManager and persists single strings in
 * private SharedPreferences. getInstance keeps one shared object and overwrites a static Context
 * on every call. loadDeviceIds and invokeTelephonyMethod both read that Context, so getInstance
 * must run before them. Saved strings go through Java serialization and then bytesToHex, and are
 * read back through hexToBytes and deserialization.
 */
package com.torrerio.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;

class DeviceInfo {
	private static final String TAG = "g";
	private final static String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Set by loadDeviceIds; null until it runs, or when the telephony call yields nothing.
	 */
	private String deviceId = null;
	private String deviceIdAlt = null;

	private static DeviceInfo instance;
	/**
	 * Replaced on every getInstance call, so the most recent caller's Context is the one used.
	 */
	private static Context context;

	private DeviceInfo() {
	}

	public static synchronized DeviceInfo getInstance(Context con) {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		context = con;
		return instance;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceIdAlt() {
		return deviceIdAlt;
	}

	@SuppressLint("NewApi")
	public void loadDeviceIds() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		// Up to API 20 the no-argument getDeviceId fills only deviceId; newer levels use
		// reflection to query slot 1 into deviceId and slot 0 into deviceIdAlt.
		if (Build.VERSION.SDK_INT <= 20) {
			instance.deviceId = tm.getDeviceId();
			instance.deviceIdAlt = null;
	    } else  {
			try {
				// If the slot 1 call throws, the slot 0 call is skipped and deviceIdAlt keeps
				// whatever it held before.
				instance.deviceId = invokeTelephonyMethod(context, "getDeviceId", 1);
				instance.deviceIdAlt = invokeTelephonyMethod(context, "getDeviceId", 0);
			} catch (DeviceInfoException e) {
				e.printStackTrace();
			}
	    } 
	}
	
	/**
	 * Calls a per-slot TelephonyManager method (taking an int slot) via reflection
	 * on the stored context's telephony service.
	 */
	private static String invokeTelephonyMethod(Context context,
	                                            String predictedMethodName, int slotId) throws DeviceInfoException {
	    // Reads the static context field, not the context parameter; getMethod searches the
	    // service's runtime class, so public inherited methods taking one int are found too.
	    TelephonyManager telephony = (TelephonyManager) DeviceInfo.context
	            .getSystemService(android.content.Context.TELEPHONY_SERVICE);
	    Class<?> telephonyClass;
	    String telephonyClassName;
	    try {
	        telephonyClassName = telephony.getClass().getName();
	        telephonyClass = Class.forName(telephonyClassName);
	        Method getSimID = telephonyClass.getMethod(predictedMethodName,
	                int.class);
	        // A null result returns null; any reflection failure is rethrown as
	        // DeviceInfoException carrying the method name.
	        Object ob_phone = getSimID.invoke(telephony, slotId);
	        if (ob_phone != null) {
	            return ob_phone.toString();
	        } 
	    } catch (Exception e) {
	        e.printStackTrace();
	        DeviceInfoException exception =  new DeviceInfoException(predictedMethodName);
	        throw exception;
	    }
	    return null;
	}

	static class DeviceInfoException extends Exception {

		public DeviceInfoException(String detailMessage) {
			super(detailMessage);
		}
	}

	/**
	 * Stores deviceId under DEVICEID as hex text of its serialized form; errors are only printed,
	 * so a failed save is silent.
	 */
	public static void saveDeviceId(Context context, String deviceId) {
		try {
			SharedPreferences preferences = context.getSharedPreferences(
					"deviceid_save",
					android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			ByteArrayOutputStream arrayWriter = new ByteArrayOutputStream();
			ObjectOutputStream out;

			out = new ObjectOutputStream(arrayWriter);
			out.writeObject(deviceId);
			String deviceIdString = bytesToHex(arrayWriter.toByteArray());
			editor.putString("DEVICEID", deviceIdString);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String loadDeviceId(Context context) {
		try {
			String deviceId = null;
			SharedPreferences preferences = context.getSharedPreferences(
					"deviceid_save", android.content.Context.MODE_PRIVATE);

			// Returns null when the key is absent or holds an empty string; any exception,
			// including the one a null array from hexToBytes causes, also ends in null.
			if (preferences.contains("DEVICEID")) {
				String deviceIdString = preferences.getString("DEVICEID", "");
				if (TextUtils.isEmpty(deviceIdString)) {
					return null;
				}
				byte[] bytes = hexToBytes(deviceIdString);

				ByteArrayInputStream arrayIn = new ByteArrayInputStream(bytes);
				ObjectInputStream in = new ObjectInputStream(arrayIn);
				deviceId = in.readObject().toString();
			}

			return deviceId;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Each byte is masked to 0..255 and written as two upper-case hex digits, padding a single
	 * digit with 0: byte 10 gives "0A" and byte -1 gives "FF".
	 */
	private static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		if (bytes.length == 0) {
			return "";
		}
		StringBuffer hexString = new StringBuffer(bytes.length);
		String hex;
		for (int i = 0; i < bytes.length; ++i) {
			hex = Integer.toHexString(0xFF & bytes[i]);
			if (hex.length() < 2) {
				hexString.append(0);
			}
			hexString.append(hex.toUpperCase());
		}
		return hexString.toString();
	}

	/**
	 * Parses pairs of hex digits, case-insensitive after trimming; returns null for an odd length
	 * or any non-hex character.
	 */
	public static byte[] hexToBytes(String valueStr) {
		valueStr = valueStr.toUpperCase().trim();
		if (valueStr.length() % 2 != 0)
			return null;

		int intValue;
		byte[] arr = new byte[valueStr.length() / 2];
		for (int i = 0; i < valueStr.length(); i++) {
			int char1 = valueStr.charAt(i);
			int gap;
			if (char1 >= '0' && char1 <= '9')
				gap = '0';
			else if (char1 >= 'A' && char1 <= 'F')
				gap = 'A' - 10;
			else
				return null;
			intValue = (char1 - gap) * 16;
			// Advancing i here consumes the second digit, so i is odd when the byte is stored and
			// i / 2 is the pair index: for "0A", 0*16 + 10 = 10 goes into arr[0].
			int char2 = valueStr.charAt(++i);
			if (char2 >= '0' && char2 <= '9')
				gap = '0';
			else if (char2 >= 'A' && char2 <= 'F')
				gap = 'A' - 10;
			else
				return null;
			intValue += char2 - gap;
			arr[i / 2] = new Integer(intValue).byteValue();
		}
		return arr;
	}

	/**
	 * Uses the same serialized-hex scheme as saveDeviceId, kept in a separate preferences file
	 * under PHONESTATE.
	 */
	public static void savePhoneState(Context context, String phoneState) {
		try {
			SharedPreferences preferences = context.getSharedPreferences(
					"phonestate_save",
					android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			ByteArrayOutputStream arrayWriter = new ByteArrayOutputStream();
			ObjectOutputStream out;
			out = new ObjectOutputStream(arrayWriter);
			out.writeObject(phoneState);
			String saveString = bytesToHex(arrayWriter.toByteArray());
			editor.putString("PHONESTATE", saveString);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String loadPhoneState(Context context) {
		try {
			String phoneState = null;
			SharedPreferences preferences = context.getSharedPreferences(
					"phonestate_save",
					android.content.Context.MODE_PRIVATE);
			if (preferences.contains("PHONESTATE")) {
				String deviceIdString = preferences.getString("PHONESTATE", "");
				if(TextUtils.isEmpty(deviceIdString)) {
					return null;
				}
				byte[] bytes = hexToBytes(deviceIdString);

				ByteArrayInputStream arrayIn = new ByteArrayInputStream(bytes);
				ObjectInputStream in = new ObjectInputStream(arrayIn);
				phoneState = in.readObject().toString();
			}
			return phoneState;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


}
