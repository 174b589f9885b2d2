/*
 * Holds an IR transmission description (repeat count, carrier frequency and a frame of timing
 * values) and converts it to and from com.htc.htcircontrol.HtcIrData through reflection. The
 * public constructor checks ranges, copies the frame and checks its size budget, then derives the
 * period from the frame sum. Reflection handles are looked up by initializeHtcIrData and cached in
 * static fields shared by both conversion methods. Those methods log and return null instead of
 * throwing when the class is absent or a reflective call fails.
 */
package com.htc.lib3.circontrol;

import android.util.Log;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Local IR data holder that mirrors com.htc.htcircontrol.HtcIrData.<br>
 * The HTC class is accessed through reflection; if the device doesn't have it,
 * conversions log an error and return null.
 **/
public class HDKIrData implements Serializable{
    private static final String TAG = "HDKIrData";
    
    private int repeatCount;
    
    private int frequency;
    
    private int[] frame;
    
    /**
     * Stays 150 only for objects made with the no-argument constructor; the public constructor
     * overwrites it from the frame.
     */
    private int period = 150; // default period is 150ms
    /**
     * Kept within 0 to 100 by setPeriodTolerance; neither conversion method carries it.
     */
    private int periodTolerance = 0;

    /**
     * Units reserved out of the 1024-unit frame budget, leaving 1016 units for frame values.
     */
    private static int overhead = 8;
    
    /**
     * Set before the first lookup attempt, so reflection is tried at most once; later calls judge
     * success only by whether all five handles below were filled.
     */
    private static boolean sIsHtcIrDataInialized = false;
    private static Class<? extends Serializable> sHtcIrData = null;
    private static Constructor<? extends Serializable> sConstructorOfHtcIrData = null;
    private static Method sGetRepeatCount = null;
    private static Method sGetFrequency = null;
    private static Method sGetFrame = null;

    /**
     * Leaves frame null and repeat count and frequency at zero, so a frame must be set before
     * getFrame or toHtcIrData is used.
     */
    HDKIrData() {}
    
    /**
     * Creates IR frame data and computes its period.
     * @param rc - Repeat count. Valid range is 1 - 255.
     * @param freq - The IR sequence's frequency. Valid range is 24000Hz - 60000Hz.
     * @param array - The frame data. Its length must be even, and values of 128 or more count twice against the size limit.
     */
    public HDKIrData(int rc, int freq, int[] array) {  
        super();
        
        // check argument
        if (rc > 255 || rc < 1) {
            Log.e(TAG, "argument rc is invalid");
            throw new IllegalArgumentException("rc must be in range of 1 - 255");
        }
        this.repeatCount = rc;
        
        // check argument
        if (freq > 60000 || freq < 24000) {
            Log.e(TAG, "argument freq is invalid");
            throw new IllegalArgumentException("freq must be in range of 24000 - 60000");
        }
        this.frequency = freq;
        
        // check argument
        if (array == null) {
            Log.e(TAG, "argument array is null");
            throw new IllegalArgumentException("array must be not null");
        }
        
        // Copied before validation so later changes to the caller's array cannot alter the stored
        // frame or slip past the size checks.
        frame = Arrays.copyOf(array, array.length);
        
        if (!validateFrame()) {
            Log.e(TAG, "argument array is too big or size is not even");
            throw new IllegalArgumentException("array length is too big or not even");
        }
        
        // Runs last because it reads the already validated frame, frequency and repeat count.
        calculateFramePeriod();
        
        Log.v(TAG, "Constructor");
    }

    int getRepeatCount() {
        return repeatCount;
    }

    void setRepeatCount(int rc) {
        if (rc > 255 || rc < 1) {
            throw new IllegalArgumentException("repeat count must be in range of 1 - 255");
        }

        repeatCount = rc;
    }

    public int getFrequency() {
        return frequency;
    }

    void setFrequency(int freq) {
        if (freq > 60000
                || freq < 24000) {
            Log.e(TAG, "argument freq is invalid");
            throw new IllegalArgumentException("freq must be in range of 24000 - 60000");
        }
        this.frequency = freq;
    }

    public int[] getFrame() {
        return Arrays.copyOf(frame, frame.length);
    }
    
    /**
     * When the check fails the previous frame is restored, so the object is left unchanged. The
     * period is not recalculated here and keeps the value derived at construction.
     */
    void setFrame(int[] array) { 
        int[] oldFrame = this.frame;
        this.frame = Arrays.copyOf(array, array.length);
        if (!validateFrame()) {
            this.frame = oldFrame;
            Log.e(TAG, "argument array is too big or size is not even");
            throw new IllegalArgumentException("array is too big or its size is not even");
        }
    }

    int getPeriod() { // we can specify how long the irdata output at one time.  
        return period;
    }

    /**
     * No range check; the value is only stored.
     */
    void setPeriod(int period) {
        this.period = period;
    }

    int getPeriodTolerance() {
        return periodTolerance;
    }

    void setPeriodTolerance(int tolerance) {
        if (tolerance < 0 || tolerance > 100) {
            throw new IllegalArgumentException("period tolerance should be in range 0 ~ 100");
        }

        periodTolerance = tolerance;
    }
    
    /**
     * The frame sum is divided by the frequency, scaled by the repeat count and by 1000, then
     * truncated. For example, a frame {100, 200} at 38000 Hz with repeat count 1 gives 300 / 38000
     * * 1000 ≈ 7.89, stored as 7.
     */
    private void calculateFramePeriod() {
        
        //((sum(int) / frequency) * Rc) * 1000 = Time (ms)
        double sum = 0;
        for (int i = 0; i < frame.length; i++) {
            sum += frame[i];
        }
        double t = sum / frequency * repeatCount * 1000;
        Log.w(TAG, "frame period = " + t);
        period = (int)t;
    }
    
    /**
     * Limit of frame array is 1024 - 8.
     * Values of 128 or more take two units of the limit, smaller values take one.
     * @return true while valid, else return false
     */
    private boolean validateFrame() {
    	// the limitation of max frame cnt is 1024.
        if (frame.length + overhead > 1024) {
            return false;
        }
        
        // frame size must be even
        if (frame.length % 2 != 0) {
            return false;
        }
        
        // Values below 0x80, including negatives, cost one unit and the rest cost two. For
        // example, 1016 values below 0x80 total 1016 + 8 = 1024 and pass, but changing one of them
        // to 0x80 raises the total to 1025 and fails.
        int max = 0;
        for (int i = 0; i < frame.length; i++) {
            if (frame[i] < 0x80) {
                max += 1;
            } else {
                max += 2;
            }
        }
        
        if (max + overhead > 1024) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Returns true only when the class, its (int, int, int[]) constructor and all three getters
     * were resolved. A failure partway through the first call leaves some handles null, so every
     * later call also returns false.
     */
    private static boolean initializeHtcIrData() {
        if (!sIsHtcIrDataInialized) {
            sIsHtcIrDataInialized = true;
            try {
                sHtcIrData = (Class<? extends Serializable>) Class
                        .forName("com.htc.htcircontrol.HtcIrData");
                sConstructorOfHtcIrData = sHtcIrData.getDeclaredConstructor(int.class, int.class,
                        int[].class);
                sGetRepeatCount = sHtcIrData.getDeclaredMethod("getRepeatCount");
                sGetFrequency = sHtcIrData.getDeclaredMethod("getFrequency");
                sGetFrame = sHtcIrData.getDeclaredMethod("getFrame");
                
                return true;
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "There is no com.htc.htcircontrol.HtcIrData in device !");
                return false;
            } catch (SecurityException e) {
                Log.e(TAG, "There is no custructor of com.htc.htcircontrol.HtcIrData !");
                return false;
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "There is no custructor of com.htc.htcircontrol.HtcIrData !");
                return false;               
            }
        } else {
            if (sHtcIrData == null || sConstructorOfHtcIrData == null || sGetRepeatCount == null
                    || sGetFrequency == null || sGetFrame == null) {
                return false;
            } else {
                return true;
            }
        }
    }
    
    /**
     * Accepts only an object whose runtime class name equals the reflected class name exactly, so
     * subclasses are rejected. Returns null for null input, for missing reflection support or when
     * a call fails.
     */
    static HDKIrData fromHtcIrData(Serializable htcIrData) {
        HDKIrData mHDKIrData = null;     
        if (htcIrData == null) {
            Log.w(TAG, "Inputed htcIrData is null with fromHtcIrData!");
            return null;
        }
        if (initializeHtcIrData()) {
            if (htcIrData.getClass().getName().equals(sHtcIrData.getName())) {
                boolean isFail = false;
                
                try {
                    int irRepeatCount = (Integer) sGetRepeatCount.invoke(htcIrData);
                    int irFrequency = (Integer) sGetFrequency.invoke(htcIrData);
                    int[] irFrame = (int[]) sGetFrame.invoke(htcIrData);
                    // Out-of-range values from the source object make this constructor throw
                    // IllegalArgumentException, which the catch below turns into a null result.
                    mHDKIrData = new HDKIrData(irRepeatCount, irFrequency, irFrame);                   
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    isFail = true;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    isFail = true;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    isFail = true;
                }
                
                if (isFail) {
                    Log.e(TAG, "Error occurs when access reflection methods!");
                    mHDKIrData = null;
                }
            } else {
                Log.e(TAG, "Inputed class is " +  htcIrData.getClass().getName() + "!");
            }
        } else {
            Log.e(TAG, "Can't find HtcIrData in device!");
        }
        return mHDKIrData;
    }
    
    /**
     * Passes only the repeat count, the frequency and a copy of the frame; period and period
     * tolerance are not carried to the created object.
     */
    Serializable toHtcIrData() {
        Serializable htcIrData = null;
        if (initializeHtcIrData()) {
            boolean isFail = false;
            try {
                // newInstance wraps any exception thrown by the target constructor in
                // InvocationTargetException, which is caught below and yields null.
                htcIrData = sConstructorOfHtcIrData.newInstance(getRepeatCount(), getFrequency(), getFrame());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                isFail = true;
            } catch (InstantiationException e) {
                e.printStackTrace();
                isFail = true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                isFail = true;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                isFail = true;
            }
            if (isFail) {           
                Log.e(TAG, "Fail to create instance of HtcIrData from HDKIrData!");
                htcIrData = null;
            }
        } else {
            Log.e(TAG, "Can't find class HtcIrData in device!");
        }
        
        return htcIrData;
    }
}
