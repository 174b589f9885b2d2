// Stand-in for HTC's HDK lib0 utility class: only its checked exception, which the HTC wrappers throw when the
// platform's hidden API they reach by reflection is missing.
package com.htc.lib0;

public final class HDKLib0Util {
    private HDKLib0Util() {
    }

    public static class HDKException extends Exception {
        public HDKException(String message) {
            super(message);
        }
    }
}
