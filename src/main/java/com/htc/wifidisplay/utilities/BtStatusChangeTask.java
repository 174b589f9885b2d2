/*
 * Moves a Bluetooth adapter toward on or off, as chosen by setTurnOn, from a background thread. It
 * reads the adapter state and calls enable or disable once the adapter is fully off or fully on.
 * It stops early if the state is already at or heading to the target. Otherwise it sleeps 100 ms
 * and checks again, for at most 100 checks.
 */
package com.htc.wifidisplay.utilities;

import android.bluetooth.BluetoothAdapter;
import android.os.AsyncTask;
import android.util.Log;

class BtStatusChangeTask extends AsyncTask<BluetoothAdapter, Object, Void> {
  /**
   * Volatile so a value set on the calling thread is visible to the background thread.
   */
  private volatile boolean turnOn = false;

  @Override
  protected Void doInBackground(BluetoothAdapter... params) {
    return changeBtStatus(params);
  }

  public void setTurnOn(boolean isTurnOn) {
    turnOn = isTurnOn;
  }

  protected Void changeBtStatus(BluetoothAdapter... params) {
    Log.d("BTToggle", String.format("ChangeBTStatusTask run, turn on: %b", turnOn));
    final int RETRY_LIMIT = 100;
    final int RETRY_DUR = 100;
    Void v = null;
    if (null == params || null == params[0]) {
      Log.w("BTToggle", "skip ChangeBTStatusTask, invalid params");
    }
    else {
      BluetoothAdapter btAdapter = params[0];
      int retry = 0;
      boolean run = true;
      // A transition in the opposite direction leaves run true, so the loop waits for that
      // transition to finish.
      while (run && !isCancelled()) {
        int btState = btAdapter.getState();
        Log.d("BTToggle", String.format("ChangeBTStatusTask, bt state: %d, turnOn: %b", btState, turnOn));
        if (turnOn) {
          if (BluetoothAdapter.STATE_OFF == btState) {
            Log.d("BTToggle", "enable bt");
            btAdapter.enable();
            run = false;
          }
          else if (BluetoothAdapter.STATE_ON == btState || BluetoothAdapter.STATE_TURNING_ON == btState) {
            run = false;
          }
        }
        else {
          if (BluetoothAdapter.STATE_ON == btState) {
            Log.d("BTToggle", "disable bt");
            btAdapter.disable();
            run = false;
          }
          else if (BluetoothAdapter.STATE_OFF == btState || BluetoothAdapter.STATE_TURNING_OFF == btState) {
            run = false;
          }
        }
        // retry grows only on unsettled checks; the 100th check gives up, so at most 99 sleeps
        // occur.
        if (run && ++retry >= RETRY_LIMIT) {
          Log.w("BTToggle", String.format("skip ChangeBTStatusTask, retry: %d", retry));
          run = false;
        }
        if (run) {
          try {
            Thread.sleep(RETRY_DUR);
          }
          catch (InterruptedException e) {
            e.printStackTrace();
            run = false;
          }
        }
      }
    }
    return v;
  }

}
