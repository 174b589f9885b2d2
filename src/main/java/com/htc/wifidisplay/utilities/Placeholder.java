/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.htc.wifidisplay.utilities;

class Placeholder {
}
