/*
 * Empty package-private class with no members or behavior.
 */
package com.htc.wifidisplay.engine.mediastate;

class Placeholder {

}
