/*
 * Lookup table that turns EngineState ordinals into small switch case numbers, giving six states
 * the values 1 to 6 and leaving every other state at 0.
 */
package com.htc.wifidisplay.activities;

import com.htc.wifidisplay.engine.EngineState;

// Maps EngineState ordinals to switch case numbers
class EngineStateSwitchMap
{

	/**
	 * Sized from EngineState.values() at class load, so every ordinal is a valid index.
	 */
	static final int[] $SwitchMap$com$htc$wifidisplay$engine$EngineState = new int[EngineState.values().length];

	static
	{
		// Each entry has its own try, so a constant missing from EngineState at run time throws
		// NoSuchFieldError that is caught; only that slot stays 0, and class initialization does
		// not fail.
		try
		{
			$SwitchMap$com$htc$wifidisplay$engine$EngineState[EngineState.BT_BONDING.ordinal()] = 1;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$htc$wifidisplay$engine$EngineState[EngineState.BT_SCAN_COMPLETE.ordinal()] = 2;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$htc$wifidisplay$engine$EngineState[EngineState.MEDIALINK_START_CONFIGURING.ordinal()] = 3;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$htc$wifidisplay$engine$EngineState[EngineState.MEDIALINK_PBC_ON.ordinal()] = 4;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$htc$wifidisplay$engine$EngineState[EngineState.BLACK_FIRE_RENAME_DONE.ordinal()] = 5;
		} catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$com$htc$wifidisplay$engine$EngineState[EngineState.DLNA_ERROR.ordinal()] = 6;
		} catch (NoSuchFieldError e)
		{
		}
	}
}
