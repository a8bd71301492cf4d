package app.sensitiveword;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.session.PrefsStore;
import mobi.zendanix.integrate.game.SdkJobTest;

/** Masking rules, on words from the local cache (the server has nothing newer than its stamp). */
public class SensitiveWordFilterTest extends SdkJobTest {

    @Test
    public void cachedWordsMaskAcrossPunctuationButSingleCharactersNever() {
        Context c = RuntimeEnvironment.getApplication();
        PrefsStore.getInstance().putString(c, "sensitive_word", "sensitive_word", "[\"cheat\",\"x\"]");
        PrefsStore.getInstance().putLong(c, "sensitive_word", "timestamp", 5000L);
        SensitiveWordFilter filter = SensitiveWordFilter.getInstance();
        filter.loadWords(c);

        assertEquals("*", filter.filter("cheat"));
        assertEquals("*!", filter.filter("ch.e-a 7t!")); // punctuation, spaces, digits inside are masked with it
        assertEquals("x marks", filter.filter("x marks")); // one-character words never match
        assertEquals("Cheat", filter.filter("Cheat")); // case-sensitive
        await(() -> !SERVER.requests("detect/get_sensitive_word").isEmpty());
        assertEquals("5000", SERVER.requests("detect/get_sensitive_word").get(0).params.get("timestamp"));
    }
}
