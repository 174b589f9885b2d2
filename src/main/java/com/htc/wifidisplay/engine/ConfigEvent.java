/*
 * Carries one configuration or query request to a device driver's setProperty or getProperty, with
 * optional integer, flag, timestamp and payload values. Each constructor sets the type plus at
 * most one other field and leaves the rest at their defaults.
 */
package com.htc.wifidisplay.engine;

public class ConfigEvent {
	public int value1 = 0;
	public int value2 = 0;
	public boolean flag = false;
	public long timestamp = 0L;
	public ConfigEventType type;
	public Object payload = null;

	public ConfigEvent(ConfigEventType type) {
		this.type = type;
	}

	public ConfigEvent(ConfigEventType type, Object payload) {
		this.type = type;
		this.payload = payload;
	}

	public ConfigEvent(ConfigEventType type, boolean flag) {
		this.type = type;
		this.flag = flag;
	}

	/**
	 * Codes fall into ranges: 0 to 7 for settings, 101 to 104 for queries, 201 to 203 for
	 * Blackfire group and device actions.
	 */
	public enum ConfigEventType {
		/** config events **/
		SET_BT_ENABLE(0), //set bluetooth as enable
		SET_BT_DISABLE(1), //set bluetooth as disable
		SET_MLHD_CANCEL_RUNNING_TASK(2),
		SET_MLHD_FOREGROUND(3),
		SET_MLHD_FINISH_SERVICE(4),
		SET_MLHD_WPS_TIMEOUT(5),
		SET_ALLPLAY_GROUP(6),
		SET_DMR_RETRIEVE_MIRROR(7),
        
        /** query events **/
		GET_IS_BT_ENABLE(101),
		GET_IS_BT_CONNECTED(102),
		GET_IS_BT_SCANNING(103),
		GET_MLHD_TARGET_INFO(104),
		
		/** Blackfire events **/
		SET_BLACKFIRE_EDIT_GROUP(201),
		SET_BLACKFIRE_REMOVE_GROUP(202),
        SET_BLACKFIRE_RENAME_DEVICE(203);

		private final int code;

		ConfigEventType(int code) {
			this.code = code;
		}
	};

	@Override
	public String toString() {
		return String.format("Configuration event: %s, %d, %d, %b, %s", type,
				value1, value2, flag, payload);
	}
}
