package com.htc.wifidisplay.engine;

public enum EngineCommand {
	
	
	//bluetooth command
	/** command 0x00, enable bluetooth */
	SET_BT_ENABLE(0x00),
	/** command 0x01, disable bluetooth */
	SET_BT_DISABLE(0x01),
	
	//miralink command
	/** command 0x02, cancel the running MLHD task */
	SET_MLHD_CANCEL_RUNNING_TASK(0x02),
	/** command 0x03, call mirror link to foreground */
	SET_MLHD_FOREGROUND(0x03),
	SET_MLHD_FINISH_SERVICE(0x04),
	SET_MLHD_WPS_TIMEOUT(0x05),
	
	//Allplay command
	SET_ALLPLAY_GROUP(0x06),
	
	//DMR command
	SET_DMR_RETRIEVE_MIRROR(0x07),
	
	//get config:
	GET_IS_BT_ENABLE(0x65),
	GET_IS_BT_CONNECTED(0x66),
	GET_IS_BT_SCANNING(0x67),
	GET_MLHD_TARGET_INFO(0x68),
	
	/** Black Fire Command */
	SET_BLACKFIRE_EDIT_GROUP(0xc9),
	SET_BLACKFIRE_REMOVE_GROUP(0xca),
	SET_BLACKFIRE_RENAME_DEVICE(0xcb);

	/**
	 * Codes fall in bands: setters from 0x00, getters from 0x65 and Black Fire commands from 0xc9.
	 * The code is stored, but nothing in this enum reads it.
	 */
	private final int code;

	private EngineCommand(int code) {
		this.code = code;
	}
}
