package app.session;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** data.sm is hex text of AES/ECB/PKCS5 cipher bytes; CryptoUtil turns it back into the JSON. */
public class CryptoUtilTest {

    @Test
    public void decryptsHexAesText() throws Exception {
        String json = "{\"conf_id\":\"t\",\"game_id\":7}";
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(json.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(json, CryptoUtil.decrypt(hex.toString()));
    }
}
