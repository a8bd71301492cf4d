/*
 * Hashes text or bytes with MD5 and returns the 32-character lowercase hex digest, or null when
 * hashing fails.
 */
package app.session;

import java.security.MessageDigest;

public abstract class Md5Util {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static String md5Of(String value) {
        if (value == null) return null;

        String result = null;
        try {
            // getBytes() uses the platform default charset, so non-ASCII text hashes according to
            // that charset.
            result = md5Hex(value.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String md5Hex(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] bytes = md.digest();
            char[] chars = new char[32];
            int j = 0;
            for (int i = 0; i < 16; i++) {
                byte b = bytes[i];
                // The >>> operator binds tighter than &, and the mask removes sign extension. For
                // example, byte 0xAB (-85) widens to 0xFFFFFFAB, shifts to 0x0FFFFFFA and masks to
                // 0xA, giving 'a'; b & 0xf then gives 'b'.
                chars[j++] = HEX_DIGITS[b >>> 4 & 0xf];
                chars[j++] = HEX_DIGITS[b & 0xf];
            }
            return new String(chars);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
