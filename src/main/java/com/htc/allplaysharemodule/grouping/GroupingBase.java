/*
 * Empty package-private class with no fields or methods.
 */
package com.htc.allplaysharemodule.grouping;

class GroupingBase {

}
