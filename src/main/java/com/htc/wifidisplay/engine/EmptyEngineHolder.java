/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.htc.wifidisplay.engine;

class EmptyEngineHolder {
}
