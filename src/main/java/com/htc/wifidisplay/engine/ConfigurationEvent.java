/*
 * Carries one EngineCommand with optional arguments: two ints, a flag, a timestamp and a payload,
 * each zero, false or null unless a constructor or caller sets it. toString prints every field
 * except timestamp.
 */
package com.htc.wifidisplay.engine;

public class ConfigurationEvent {

    public EngineCommand type;
    public int major = 0;
    public int minor = 0;
    public boolean flag = false;
    public long timestamp = 0;
    public Object payload = null;

    public ConfigurationEvent(EngineCommand e) {
        type = e;
    }

    public ConfigurationEvent(EngineCommand e, Object obj) {
        type = e;
        payload = obj;
    }

    public ConfigurationEvent(EngineCommand e, boolean b) {
        type = e;
        flag = b;
    }

    @Override
    public String toString() {
        return String.format("Configuration event: %s, %d, %d, %b, %s", this.type, this.major, this.minor, this.flag, this.payload);
    }

}
