/*
 * Drives the Bluetooth adapter toward on or off, and skips the whole request when
 * CustomizationWrap reports the China region. A stable state is acted on at once, enabling when
 * off or disabling when on, and a state already at or heading to the goal needs nothing. Any other
 * state hands off to a background task that polls until the adapter settles and then acts. A
 * shared lock serialises callers, and each request first cancels the previous task, so at most one
 * toggle task is live and the latest request wins.
 */
package com.htc.wifidisplay.utilities;

import android.bluetooth.BluetoothAdapter;
import android.os.AsyncTask;
import android.util.Log;

public class BluetoothToggle {
    /**
     * Most recently started task, or null; read and replaced only under lock.
     */
    private static BluetoothToggleTask task = null;
    private static Object lock = new Object();

    public static void turnOnBT(BluetoothAdapter adapter) {
        if (null == adapter) {
            Log.w("BTToggle", "skip turnOnBT, null adapter");
            return ;
        }

        if (CustomizationWrap.isChinaRegion()) {
            Log.d("BTToggle", "skip turnOnBT for China region");
            return ;

        }

        synchronized (lock) {
            cancelPendingTask();

            int state = adapter.getState();
            Log.d("BTToggle", String.format("turnOnBT state: %d", state));

            if (BluetoothAdapter.STATE_OFF == state) {
                Log.d("BTToggle", "enable bt");
                // Example: turning on while the state is STATE_TURNING_OFF reaches the else-if and
                // starts a polling task that enables once the adapter reaches STATE_OFF.
                adapter.enable();
            } else if (BluetoothAdapter.STATE_ON != state
                    && BluetoothAdapter.STATE_TURNING_ON != state) {
                startToggleTask(true, adapter);
            }
        }
    }

    public static void turnOffBT(BluetoothAdapter adapter) {
        if (null == adapter) {
            Log.w("BTToggle", "skip turnOffBT, null adapter");
            return ;
        }

        if (CustomizationWrap.isChinaRegion()) {
            Log.d("BTToggle", "skip turnOffBT for China region");
            return ;
        }

        synchronized (lock) {
            cancelPendingTask();

            int state = adapter.getState();
            Log.d("BTToggle", String.format("turnOffBT state: %d", state));

            if (BluetoothAdapter.STATE_ON == state) {
                Log.d("BTToggle", "disable bt");
                adapter.disable();
            } else if (BluetoothAdapter.STATE_OFF != state
                    && BluetoothAdapter.STATE_TURNING_OFF != state) {
                startToggleTask(false, adapter);
            }
        }
    }

    private static void cancelPendingTask() {
        if (null != task) {
            // Passing true interrupts a task sleeping in its poll loop, which then exits through
            // the InterruptedException branch.
            task.cancel(true);
            task = null;
        }
    }

    private static void startToggleTask(boolean turnOn, BluetoothAdapter adapter) {
        task = new BluetoothToggleTask();
        task.setTurnOn(turnOn);

        // execute returns immediately; the caller still holds lock, but the task body does not
        // take it.
        task.execute(adapter);
    }

    private static class BluetoothToggleTask extends AsyncTask<BluetoothAdapter, Void, Void> {
        /**
         * Volatile because it is set on the calling thread before execute and read on the
         * background thread.
         */
        private volatile boolean turnOn = false;

        public void setTurnOn(boolean on) {
            turnOn = on;
        }

        @Override
        protected Void doInBackground(BluetoothAdapter... params) {
            Log.d("BTToggle", String.format("ChangeBTStatusTask run, turn on: %b", turnOn));

            if ((null == params) || (null == params[0])) {
                Log.w("BTToggle", "skip ChangeBTStatusTask, invalid params");
                return null;
            }

            BluetoothAdapter bt = params[0];
            int retryCount = 0;

            // Each pass breaks once it has acted or the state already matches the goal; otherwise
            // it waits and polls again.
            while (!isCancelled()) {
                int state = bt.getState();
                Log.d("BTToggle", String.format("ChangeBTStatusTask, bt state: %d, turnOn: %b", state, turnOn));

                if (turnOn) {
                    if (BluetoothAdapter.STATE_OFF == state) {
                        Log.d("BTToggle", "enable bt");
                        bt.enable();
                        break;
                    } else if (BluetoothAdapter.STATE_ON == state
                            || BluetoothAdapter.STATE_TURNING_ON == state) {
                        break;
                    }
                } else {
                    if (BluetoothAdapter.STATE_ON == state) {
                        Log.d("BTToggle", "disable bt");
                        bt.disable();
                        break;
                    } else if (BluetoothAdapter.STATE_OFF == state
                            || BluetoothAdapter.STATE_TURNING_OFF == state) {
                        break;
                    }
                }

                // Caps the wait: the 100th unsettled check stops after 99 sleeps of 100 ms, about
                // 9.9 seconds, without changing the adapter.
                if (++retryCount >= 100) {
                    Log.w("BTToggle", String.format("skip ChangeBTStatusTask, retry: %d", retryCount));
                    break;
                }

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }

            return null;
        }
    }
}
