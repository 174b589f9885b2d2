/*
 * Connection kind sent in a message's obj to ClearConnectionDataHandler; ONBOARD is the only
 * value.
 */
package com.htc.wifidisplay.engine.service.core;

public enum AllPlayManager$CONNECTING_TYPE {
        ONBOARD
    }
