/*
 * Records each new connection by writing one entry through HtcUPManager, labelled with a name
 * derived from the connection type; null inputs and types that map to no name write nothing.
 */
package com.htc.wifidisplay.utilities;

import android.content.Context;
import android.util.Log;

import com.htc.lib1.upm.HtcUPManager;

public class BiDataUtils {
    public static void reportConnected(Context ctx, ConnectionType connectionType) {
        // Checked here because the switch in getConnectionName would throw on a null enum.
        if (null == ctx || null == connectionType) {
            Log.e("BIDataUtils", String.format("skip onConnected, invalid ctx: %s, type: %s",
                    ctx, connectionType));
            return ;
        }

        Log.d("BIDataUtils", String.format("onConnected: %s", connectionType));

        String connectionName = getConnectionName(connectionType);
        if (connectionName != null) {
            // Every call writes the same fixed strings and -1; only the fourth argument varies
            // with the type.
            HtcUPManager.getInstance(ctx).write(
                    "com.htc.wifidisplay",
                    "connection",
                    "on",
                    connectionName,
                    -1
            );
        }
    }

    private static String getConnectionName(ConnectionType connectionType) {
        String connectionName = null;
        // MY_PHONE has no case, so it leaves null and reportConnected skips the write; for
        // example, DMR yields "DLNA".
        switch (connectionType) {
            case MLHD:
                connectionName = "MLHD";
                break;
            case MIRACAST:
                connectionName = "Miracast";
                break;
            case DMR:
                connectionName = "DLNA";
                break;
            case BlUETOOTH:
                connectionName = "BT";
                break;
            case WIFI_DISPLAY:
                connectionName = "Chromecast";
                break;
            case ALL_PLAY:
                connectionName = "AllPlay";
                break;
            case AIRPLAY:
                connectionName = "AirPlay";
                break;
            case BLACK_FIRE:
                connectionName = "BlackFire";
                break;
        }

        return connectionName;
    }
}
