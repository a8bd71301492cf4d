package app.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;

import mobi.zendanix.integrate.game.SdkJobTest;

/** App init starts the HTTPDNS lookups; URLs then go to the resolved address. */
public class DnsResolverTest extends SdkJobTest {

    @Test
    public void appInitResolvesTheSdkHosts() throws Exception {
        DnsResolver dns = DnsResolver.getInstance();
        await(() -> dns.getIp("login.sdkhost.example") != null && dns.getIp("stats.sdkhost.example") != null);
        String ip = InetAddress.getByName("login.sdkhost.example").getHostAddress();
        assertEquals(ip, dns.getIp("login.sdkhost.example"));
        assertEquals("https://" + ip + "/muser/login",
                dns.applyResolvedIp("https://login.sdkhost.example/muser/login", RuntimeEnvironment.getApplication()));
    }
}
