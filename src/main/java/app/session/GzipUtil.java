/*
 * Compresses a string's UTF-8 bytes with gzip and can return the result as single-line Base64.
 */
package app.session;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtil {

    public static byte[] gzip(String str) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = null;
        try {
            gzipOutputStream = new GZIPOutputStream(out);
            gzipOutputStream.write(str.getBytes("UTF-8"));
            gzipOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing writes the gzip trailer, so the bytes are complete only after this finally
            // block; after an IOException, whatever already reached the buffer is still returned.
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return out.toByteArray();
    }

    public static String gzipBase64(String value) {
        byte[] data = gzip(value);
        // NO_WRAP keeps the Base64 text on one line.
        return new String(Base64.encode(data, Base64.NO_WRAP));
    }
}
