/*
 * Keeps one process-wide token in a static field. generateRadomToken replaces it with a random
 * 128-bit SecureRandom value, getToken returns the latest one or null, and resetToken clears it.
 */
package com.htc.wifidisplay.engine.service.utils;

import android.util.Log;

import java.math.BigInteger;
import java.security.SecureRandom;

public class TokenGenerator{
    
    private static final String TAG = "TokenGenerator";
    private static String token = null;
    
    public static String generateRadomToken(){
        SecureRandom random = new SecureRandom();        
        // A non-negative value below 2^128 written in base 32 is at most 26 characters long, and
        // shorter when its leading digits are zero.
        token = new BigInteger(128, random).toString(32);
        return token;
    }
    
    public static String getToken(){
        return token;
    }
    
    public static void resetToken(){
        Log.d(TAG, " reset token.");
        token = null;
    }
}
