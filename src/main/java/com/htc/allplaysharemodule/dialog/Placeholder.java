package com.htc.allplaysharemodule.dialog;

/*
 * Placeholder class.
 */
class Placeholder {
}
