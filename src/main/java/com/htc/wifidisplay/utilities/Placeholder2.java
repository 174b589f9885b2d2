package com.htc.wifidisplay.utilities;

/**
 * This is a placeholder of sibling/parent file
 */
class Placeholder2 {
}
