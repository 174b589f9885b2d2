/*
 * Classifies a BluetoothDevice as a headset or as A2DP-capable by reaching platform classes and
 * members through reflection, namely BluetoothUuid fields and static methods and
 * BluetoothClass.PROFILE_A2DP with doesClassMatch. Each check starts from false and catches any
 * exception by printing its stack trace, so it returns false when the device is null or a
 * reflective lookup or call fails. isA2dpSupported judges by the device's class of service, while
 * isA2dpSupportedByUuid judges by the service UUIDs the device has reported. logDeviceInfo runs
 * the class and headset checks only to write their results to the log.
 */
package com.htc.wifidisplay.bluetooth;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.Log;

import java.lang.reflect.Method;

public class BluetoothUtils {
    /**
     * Check if the BlueTooth Device is a Headset
     * 
     * @param device
     * @return boolean
     */
    public static boolean isHeadsetDevice(BluetoothDevice device) {
        
        boolean result = false;
        if (null != device) {
            try {
                Method method = Class.forName("android.bluetooth.BluetoothDevice").getMethod("getUuids");
                ParcelUuid[] uuids = (ParcelUuid[]) method.invoke(device);
                Class<?> bluetoothUuid = Class.forName("android.bluetooth.BluetoothUuid");
                // Static fields are read with Field.get, which ignores its argument for static
                // fields, so passing the Class object has no effect.
                ParcelUuid parcelHandsfree = (ParcelUuid) (bluetoothUuid
                        .getField("Handsfree").get(bluetoothUuid));
                ParcelUuid parcelHSP = (ParcelUuid) (bluetoothUuid.getField("HSP")
                        .get(bluetoothUuid));
                method = bluetoothUuid.getMethod("isUuidPresent",
                        ParcelUuid[].class, ParcelUuid.class);
                // Invoked with a null receiver because isUuidPresent is static; both probes run
                // even when the first one matches.
                boolean hasHandsfree = (Boolean) method.invoke(null, uuids, parcelHandsfree), hasHSP = (Boolean) method
                        .invoke(null, uuids, parcelHSP);
                Log.d("BluetoothUtils", String.format("[isHeadsetDevice] hasHandsfree: %b, hasHSP: %b",
                        hasHandsfree,
                        hasHSP));
                
                // A device counts as a headset if it reports either the hands-free UUID or the
                // headset-profile UUID.
                result = hasHandsfree || hasHSP;
                
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return result;
    }
    
    public static  void logDeviceInfo(BluetoothDevice device){
        // Devices without a name produce no log output at all.
        if(null == device || device.getName() == null) return;
        Log.d("BluetoothUtils", " BT info " + device + " Name:" + device.getName());
        Log.d("BluetoothUtils", " BT bonded state " + device.getBondState());
        Log.d("BluetoothUtils", " is A2DP   " + isA2dpSupported(device));
        // Each helper called here also writes its own log line, so one call yields several
        // entries.
        Log.d("BluetoothUtils", " is HeadSet  " + isHeadsetDevice(device));
        
    }
    
    public static boolean isA2dpSupported(BluetoothDevice device){
        boolean result = false;
        if(null != device){
            BluetoothClass bc = device.getBluetoothClass();
            // With no class available the result stays false and an error is logged instead.
            if(bc != null){
                try {
                    //check A2DP capability
                    Class<?> bluetoothClass = Class.forName("android.bluetooth.BluetoothClass");
                    int profileA2dp = bluetoothClass.getField("PROFILE_A2DP").getInt(bluetoothClass);
                    Method method = bluetoothClass.getMethod("doesClassMatch", int.class);
                    // doesClassMatch runs on the device's own BluetoothClass instance, with the
                    // constant read above as its argument.
                    result = (Boolean)method.invoke(bc, profileA2dp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("BluetoothUtils", " [isA2dpSupported] " + device.getName() + " supports A2dp: " + result);
            }else{
                Log.e("BluetoothUtils", "Cannot get Bluetooth Class");
            }
        }
        return result;
    }
    
    /**
     * Looks for the A2DP sink UUID among the UUIDs the device reports. Any reflection error yields
     * false.
     */
    public static boolean isA2dpSupportedByUuid(BluetoothDevice device){
        boolean result = false;
        if(null != device){
            try{
                Class<?> bluetoothUuid = Class.forName("android.bluetooth.BluetoothUuid");
                ParcelUuid parcelUuid = (ParcelUuid) (bluetoothUuid.getField("A2DP_SINK").get(bluetoothUuid));
                Method method = bluetoothUuid.getMethod("containsAnyUuid", ParcelUuid[].class, ParcelUuid[].class);
                // containsAnyUuid is static, so the receiver is null; the single sink UUID is
                // wrapped in a one-element array to fit its signature.
                result = (Boolean) method.invoke(null, device.getUuids(), new ParcelUuid[] { parcelUuid });
            } catch (Exception e) {
                e.printStackTrace();

            }
            // Logged after the try block, so a reflection failure still shows up here as false.
            Log.d("BluetoothUtils", " [isA2dpSupportedByUuid] " + device.getName() + " supports A2dp: " + result);
        }
        
        return result;
    }
}
