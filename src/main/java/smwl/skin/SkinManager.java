/*
 * Loads a skin bundled as the asset skin-test.zip and serves its values to the view skin classes.
 * loadSkin() must run first. It unpacks the archive into the app's external cache directory, reads
 * skin-test/skin.json, flattens it into skinMap and reads the start and end times. skinMap maps a
 * group name to a map of attribute names to string values, and each applySkin call looks up one
 * group by key. Until loadSkin() succeeds, skinMap is null and every applySkin returns false.
 */
package smwl.skin;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class SkinManager {
    /**
     * Group name to a HashMap of attribute name to string value, built by flattenJson and read by
     * every skin class.
     */
    public static Map skinMap;
    /**
     * Copied from the start_time and end_time groups as raw strings; nothing here parses them.
     */
    public static String startTime;
    public static String endTime;

    /**
     * Returns the value stored under subKey in group key, or null when skinMap, the group or the
     * entry is missing.
     */
    public static String getSkinValue(String key, String subKey) {
        Map skin = skinMap;

        if (skin != null) {
            Map valueMap = (HashMap) skin.get(key);

            if (valueMap != null) {
                return (String) valueMap.get(subKey);
            }
        }
        return null;
    }

    public static void loadSkin(Context context) {
        // The archive is unpacked first because loadSkinJson reads skin.json from the unpacked
        // copy.
        SkinManager.unzipAssets(context, "skin-test.zip");
        skinMap = loadSkinJson(context);
        if(skinMap != null) {
            try {
                // If either time group is missing, the cast-and-get throws. The exception is
                // printed and any assignment after it is skipped.
                startTime = (String) ((HashMap) skinMap.get("start_time")).get("start_time");
                endTime = (String) ((HashMap) skinMap.get("end_time")).get("end_time");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private static Map loadSkinJson(Context context) {
        File skinFile;
        FileInputStream reader = null;

        try {
            // Any failure to open, read or parse is printed and null is returned, which leaves
            // skinMap null and turns skinning off.
            skinFile = new File(context.getExternalCacheDir() + "/skin-test", "skin.json");
            reader = new FileInputStream(skinFile);
            byte[] buffer = new byte[reader.available()];
            reader.read(buffer);
            return parseJson(new String(buffer, StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return null;
    }
    private static Map parseJson(String jsonStr) {
        Gson gson = new Gson();
        JsonObject jsons = gson.fromJson(jsonStr, JsonObject.class);
        Map map = new HashMap();
        flattenJson(jsons, "", map);
        return map;
    }
    /**
     * Each entry goes to its own path under the external cache directory, creating parent folders
     * and overwriting existing files. Later lookups only find files whose entry names start with
     * skin-test/. An error stops the unpacking, is printed and keeps any files already written.
     */
    private static void unzipAssets(Context context, String assetFileName) {
        InputStream assetStream;
        ZipInputStream zipInputStream = null;
        ZipEntry zipEntry;
        try {
            assetStream = context.getAssets().open(assetFileName);
            zipInputStream = new ZipInputStream(assetStream);
            byte[] buffer = new byte[1024];
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                File outputFile = new File(context.getExternalCacheDir(), entryName);
                if (!zipEntry.isDirectory()) {
                    File parent = new File(outputFile.getParent());
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(outputFile);
                    try {
                        int length;
                        while ((length = zipInputStream.read(buffer)) > 0) {
                            fos.write(buffer, 0, length);
                        }
                    } finally {
                        fos.close();
                    }
                } else {
                    outputFile.mkdirs();
                }
                zipInputStream.closeEntry();
            }
            zipInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Nested objects become groups named by their dot-joined path. Each primitive value goes into
     * the group of its nearest enclosing object, under its own key. Example: {"login": {"btn":
     * {"bg_color": "#FFFFFF"}}} yields group "login.btn" holding bg_color. A top-level
     * "start_time": "x" yields group "start_time" holding start_time, which is what loadSkin
     * reads.
     */
    private static void flattenJson(JsonObject jsonObj, String prefix, Map resultMap) {
        Iterator<Map.Entry<String, JsonElement>> iterator = jsonObj.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, JsonElement> entry = iterator.next();
            JsonElement value = entry.getValue();
            String newPrefix;

            if (value.isJsonObject()) {
                newPrefix = prefix.isEmpty() ? entry.getKey() : prefix + "." + entry.getKey();
                if(prefix.isEmpty()) {
                    flattenJson(value.getAsJsonObject(), entry.getKey(), resultMap);
                    continue;
                }
                flattenJson(value.getAsJsonObject(), newPrefix, resultMap);
            } else {
                String realKey;

                if (prefix.isEmpty()) {
                    realKey = entry.getKey();
                } else {
                    realKey = prefix;
                }

                // Values for one group that come from several places merge into one map; a
                // repeated attribute keeps the last value read.
                HashMap innerMap = (HashMap) resultMap.get(realKey);
                if (innerMap == null) {
                    innerMap = new HashMap();
                }

                innerMap.put(entry.getKey(), entry.getValue().getAsString());
                resultMap.put(realKey, innerMap);
            }
        }
    }



    /**
     * The overload is picked by the argument's compile-time type, so a Button passed as a View
     * gets only the background rules. Each call wraps the view in a new skin object.
     */
    public static boolean applySkin(Context context, View view, String skinKey) {
        return new ViewSkin(view).applySkin(context, skinKey);
    }

    public static boolean applySkin(Context context, Button button, String skinKey) {
        return new ButtonSkin(button).applySkin(context, skinKey);
    }
    public static boolean applySkin(Context context, EditText editText, String skinKey) {
        return new EditTextSkin(editText).applySkin(context, skinKey);
    }
    public static boolean applySkin(Context context, ImageView imageView, String skinKey) {
        return new ImageViewSkin(imageView).applySkin(context, skinKey);
    }

    public static boolean applySkin(Context context, TextView tv, String skinKey) {
        return new TextViewSkin(tv).applySkin(context, skinKey);
    }

}
