package com.htc.lib3.media;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class HtcMethod {
    private static final String TAG = "HtcMethod";
    String methodName;
    Class<?>[] params;
    /**
     * Stays null until initMethods finds the method; invokeHtcMethod treats null as not available.
     */
    Method method;

    public HtcMethod(String methodName, Class<?> ...params) {
        this.methodName = methodName;
        this.params = params;
        this.method = null;
    }
    
    static public void initMethods(HtcMethod[] list, Class<?> clazz) {
        for (HtcMethod m: list) {
            try {
                // Entries without a name are skipped and keep a null method.
                if (m.methodName == null || m.methodName.length() == 0) {
                    continue;
                }
                m.method = clazz.getMethod(m.methodName, m.params);
                Log.d(TAG, clazz.getName() + "Found method : " + m.methodName);
            } catch (NoSuchMethodException e) {
                // A missing method is only printed, so class initialization still succeeds and the
                // failure appears at call time instead.
                e.printStackTrace();
            }
        }
    }

    /**
     * Invoke the method in the object
     *
     * @param obj           The object to invoke the method
     * @param htcMethod     The HtcMethod instance
     * @param args          The arguments
     * @return What the method returns
     *
     * @throws NoSuchMethodException The method is not available in the object's class
     */
    static public Object invokeHtcMethod(Object obj, HtcMethod htcMethod, Object ...args)
    throws NoSuchMethodException {
        // Unresolved methods fail here with NoSuchMethodException, before any invoke.
        if (htcMethod == null || htcMethod.method == null) {
            throw new NoSuchMethodException();
        }
        try {
            // Null or empty args invoke with no arguments. Access and null-target failures, and
            // any exception thrown by the target method, all surface as IllegalArgumentException
            // with the original as cause.
            return (args == null || args.length == 0) ?
                    htcMethod.method.invoke(obj) :
                    htcMethod.method.invoke(obj, args);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException(e);
        } catch(NullPointerException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
