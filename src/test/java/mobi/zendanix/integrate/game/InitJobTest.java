package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import mobi.zendanix.integrate.game.method.GameMethod;

public class InitJobTest extends SdkJobTest {

    @Test
    public void appAndSdkInitReachTheGame() {
        assertEquals(401, Conf.gameId); // data.sm, read at app init
        startGameAndInit();
        assertEquals(1, SERVER.requests("sdk/init").size());
    }
}
