/*
 * Empty package-private class with only a no-argument constructor.
 */
package com.htc.wifidisplay.download;

class DownloadPlaceholder {

    DownloadPlaceholder() {

    }

}
