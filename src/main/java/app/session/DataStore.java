/*
 * Keeps one process-wide instance that decrypts the bundled data.sm asset and parses it as JSON.
 */
package app.session;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import smwl.log.DebugLog;
import smwl.log.Logger;

public class DataStore {
    private static volatile DataStore instance;

    private JSONObject data;

    private DataStore() {
    }

    public static DataStore getInstance() {
        if (instance == null) {
            synchronized (DataStore.class) {
                if (instance == null) {
                    instance = new DataStore();
                }
            }
        }
        return instance;
    }

    /**
     * Re-reads and decrypts the asset on every call instead of returning the field; a null context
     * or JSON that fails to parse returns null.
     */
    public JSONObject loadData(Context context) {
        if (context == null) {
            Logger.log(" ", "getData() context = null!");
            return null;
        }
        String dataFile = "data.sm";
        String smfData = CryptoUtil.decryptAsset(context, dataFile);
        Logger.log(" ", dataFile + " = " + smfData);
        DebugLog.log("[" + dataFile + "]=" + smfData);
        try {
            // The field is assigned only after a successful parse, so a failed load keeps the
            // object loaded before it.
            this.data = new JSONObject(smfData);
            return this.data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
