/*
 * Decrypts hex-encoded AES ciphertext, read from an asset file or passed in, into a string.
 * decryptAsset reads the asset's bytes and treats them as hex text; hexToBytes turns each pair of
 * digits into a byte, and aesDecrypt runs AES/ECB/PKCS5Padding with the bytes of a fixed key
 * string. Crypto exceptions are printed, and aesDecrypt then returns null instead of throwing.
 */
package app.session;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtil {

    private static final Object ALGORITHM_AES = "AES";

    /**
     * 读取Assets目录下的文件并解密其中的十六进制密文
     * @param context
     * @param assetName
     * @return 解密后的字符串
     */
    public static String decryptAsset(Context context, String assetName) {
        final byte[] data = readAssetBytes(context, assetName);
        // The asset bytes are decoded with the platform default charset and must contain hex text.
        return decrypt(new String(data));
    }

    public static String decrypt(final String data) {
        String result = new String(aesDecrypt(hexToBytes(data), "YOUR_AES_KEY_16B"));
        return result;
    }

    private static byte[] aesDecrypt(byte[] data, String key) {
        byte[] decryptedData = null;
        try {
            // The key string's byte length sets the AES key size that SecretKeySpec and Cipher
            // accept.
            final byte[] keyData = keyBytes(key);
            final SecretKeySpec kp = new SecretKeySpec(keyData, "AES");
            final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, kp);
            decryptedData = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return decryptedData;
    }

    public static byte[] readAssetBytes(Context context, String name) {
        byte[] buffer = null;
        InputStream si = null;
        try {
            si = context.getAssets().open(name);
            // The buffer is sized from available() and filled by a single read. On an IOException
            // null is returned, and the stream is still closed in finally.
            final int size = si.available();
            buffer = new byte[size];
            si.read(buffer);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {

            if (si != null) {
                try {
                    si.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        return buffer;
    }

    private static byte[] keyBytes(String key) {
        if(key != null) return key.getBytes();
        return new byte[24];
    }

    public static byte[] hexToBytes(String str) {
        // An empty string gives null rather than an empty array.
        if (str.length() < 1) {
            return null;
        }
        byte[] result = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            // Each byte is built from two hex digits, high then low, and then cast: "1f" gives
            // 1*16+15 = 31, and "ff" gives 255, which is stored as -1. With an odd length the last
            // digit is dropped by the integer division, and a non-hex character makes parseInt
            // throw NumberFormatException.
            int high = Integer.parseInt(str.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(str.substring(i * 2 + 1, i * 2 + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

}
