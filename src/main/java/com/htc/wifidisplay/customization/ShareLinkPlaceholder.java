/*
 * Declares an empty package-private class with no members.
 */
package com.htc.wifidisplay.customization;

class ShareLinkPlaceholder {

}
