/*
 * Keeps a process-wide map from hostnames to addresses looked up through MSDKDnsResolver, so
 * request URLs can have their host replaced by a pre-resolved IP. init configures the library and
 * calls refresh, which passes four fixed groups of comma-separated hostnames to resolveDomains.
 * Each group is looked up on a TaskExecutor thread, and the results fill ipByHost. resolvedHosts
 * records finished groups so a plain refresh skips them, while forceRefresh clears it and looks
 * all of them up again. Callers then read the shared map through applyResolvedIp or getIp, which
 * is why both collections are concurrent types.
 */
package app.net;

import android.content.Context;
import android.util.Log;

import com.tencent.msdk.dns.DnsConfig;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.tencent.msdk.dns.core.IpSet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import mobi.zendanix.integrate.game.Conf;

import smwl.log.Logger;
import app.session.TaskExecutor;
import smwl.stats.TjStat;

public class DnsResolver {

    /**
     * volatile lets the double-checked locking in getInstance publish the instance correctly
     * across threads.
     */
    private static volatile DnsResolver instance = null;
    /**
     * Maps a host to its address. Executor threads write it and request threads read it; a later
     * lookup of the same host overwrites the earlier address.
     */
    private Map ipByHost = new ConcurrentHashMap();
    /**
     * Holds whole comma-separated group strings, not single hosts, as keys for skipping repeat
     * lookups.
     */
    private List resolvedHosts = new CopyOnWriteArrayList();

    private DnsResolver() {
    }

    public static DnsResolver getInstance() {
        if (instance == null) {
            synchronized (DnsResolver.class) {
                if (instance == null) {
                    instance = new DnsResolver();
                }
            }
        }
        return instance;
    }

    // Resolves a comma-separated host list in the background, retrying while no address is known yet.
    private void resolveDomains(final String domain, final int retry, final boolean force) {

        // When examineFlag is 1 no lookup is queued, matching the bypass in applyResolvedIp.
        if (Conf.examineFlag == 1) {
            return;
        }

        // force skips this check, and forceRefresh also clears the list before forcing.
        if (!force && (resolvedHosts != null && resolvedHosts.contains(domain))) {
            Logger.debug("DNS++ exist parse result already!");
            return;
        }

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // getAddrsByName returns its result directly, so the lookup runs on an executor
                // thread rather than the caller's.
                final IpSet result = MSDKDnsResolver.getInstance().getAddrsByName(domain);
                Logger.log("DNS++ " + retry + ". (" + domain + ") = " + result);

                if (result != null) {
                    // Entries have the form "host:ip"
                    if (result.v4Ips != null && result.v4Ips.length > 0) {
                        for (String ip : result.v4Ips) {
                            if (ip != null) {
                                String[] hostIp = ip.split(":");
                                if (hostIp.length == 2) {
                                    String host = hostIp[0];
                                    String remoteIp = hostIp[1];
                                    ipByHost.put(host, remoteIp);
                                    Logger.log("【 HTTPS 】", "DNS++ put " + host + " : " + remoteIp + " to map.");

                                    // The stats host address is also passed to TjStat as a
                                    // one-entry map.
                                    if ("stats.sdkhost.example".equals(host)) {
                                        Map dnsIp = new HashMap();
                                        dnsIp.put(host, remoteIp);
                                        TjStat.setDnsIp(dnsIp);
                                        Logger.log("【 HTTPS 】", "DNS++ set TjStat host ip.");
                                    }
                                }
                            }
                        }
                        // The group counts as done once any IPv4 list comes back, even if none of
                        // its entries could be parsed.
                        resolvedHosts.add(domain);
                    }

                    // Entries have the form "host:v6address"; the address is wrapped in brackets
                    if (result.v6Ips != null && result.v6Ips.length > 0) {
                        for (String ip : result.v6Ips) {
                            if (ip != null) {
                                // Splits at the first colon because the IPv6 address has colons of
                                // its own: "host:2001:db8::1" gives host "host" and address
                                // "[2001:db8::1]". spIndex > 1 requires a host of at least two
                                // characters.
                                int spIndex = ip.indexOf(":");
                                if (spIndex > 1) {
                                    String host = ip.substring(0, spIndex);
                                    String remoteIp = "[" + ip.substring(spIndex + 1) + "]";
                                    // Counting the two brackets, 10 characters means at least 8
                                    // inside; "[2001:db8::1]" has 13 and is kept.
                                    if (remoteIp.length() >= 10) {
                                        ipByHost.put(host, remoteIp);
                                        Logger.log("【 HTTPS 】", "DNS++ put " + host + " : " + remoteIp + " to map.");

                                        if ("stats.sdkhost.example".equals(host)) {
                                            Map dnsIp = new HashMap();
                                            dnsIp.put(host, remoteIp);
                                            TjStat.setDnsIp(dnsIp);
                                            Logger.log("【 HTTPS 】", "DNS++ set TjStat host ip.");
                                        }
                                    }
                                }
                            }
                        }
                        if (!resolvedHosts.contains(domain)) {
                            resolvedHosts.add(domain);
                        }
                    }
                }

                // The check is on the shared map, so once any group has stored an address no group
                // retries. Retries carry retry 1 to 4, which allows at most five lookups three
                // seconds apart, each sleeping on the executor thread.
                if (ipByHost.isEmpty() && retry <= 3) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The retry goes through the early checks again, so a non-forced retry of a
                    // group already in resolvedHosts stops there.
                    resolveDomains(domain, retry + 1, force);
                }
            }
        });
    }

    private void resolveAllDomains(boolean force) {
        resolveMgameDomains(force);
        resolvePayDomains(force);
        resolveGameDomains(force);
        resolveMeilaDomains(force);
    }

    private void resolveMeilaDomains(boolean force) {
        String meilaDomains = "login.backuphost.example," +
                "billing.backuphost.example," +
                "service.backuphost.example";
        resolveDomains(meilaDomains, 0, force);
    }

    /**
     * Reads only the JVM http.proxyHost and http.proxyPort properties, and both must be set for a
     * proxy to count.
     */
    private boolean isProxySet(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        Logger.log("【 HTTPS 】", "http.proxyHost = " + host + " , http.proxyPort = " + port);
        return host != null && port != null;
    }

    private void resolveMgameDomains(boolean force) {
        String mgameDomains = "login.sdkhost.example," +
                "service.sdkhost.example";
        resolveDomains(mgameDomains, 0, force);
    }

    private void resolveGameDomains(boolean force) {
        String gameDomains = "ping.relayhost.example," +
                "play.portalhost.example";
        resolveDomains(gameDomains, 0, force);
    }

    private void resolvePayDomains(boolean force) {
        String payDomains = "billing.sdkhost.example," +
                "assets.sdkhost.example," +
                "stats.sdkhost.example";
        resolveDomains(payDomains, 0, force);
    }

    public String extractHost(String url) {
        if (url == null) return null;
        if (url.startsWith("https://")) {
            int slashIndex = url.substring(8).indexOf("/") + 8;
            if (slashIndex > 9) {
                return url.substring(8, slashIndex);
            }
        }
        return null;
    }

    /**
     * Swaps the first matching host for its IP. Map order decides which host wins if several
     * match. Matching is by substring, and every occurrence of that host is replaced.
     */
    public String applyResolvedIp(String url, Context context) {

        // A configured proxy keeps the original host so requests still reach the proxy by name.
        if (isProxySet(context)) {
            return url;
        }
        
        if (Conf.examineFlag == 1) {
            return url;
        }

        if (url != null && ipByHost != null) {
            Iterator<String> keys = ipByHost.keySet().iterator();
            while (keys.hasNext()) {
                String host = keys.next();
                if (url.contains(host)) {
                    String ip = (String) ipByHost.get(host);
                    if (ip != null) {
                        url = url.replace(host, ip);
                        break;
                    }
                }
            }
        }
        return url;
    }

    public void init(Context context) {
        // Sets the library's own pre-lookup and persistent-cache host lists. refresh runs after
        // the library init, so the lookups it queues use this configuration.
        DnsConfig dnsConfig = new DnsConfig.Builder()
                .dnsId("YOUR_DNS_ID")
                .dnsKey("YOUR_DNS_KEY")
                .dnsIp("119.29.29.99")
                .https()
                .token("YOUR_DNS_TOKEN")
                .logLevel(Logger.isDebug ? Log.DEBUG : Log.ERROR)
                .preLookupDomains(
                        "login.sdkhost.example",
                        "service.sdkhost.example",
                        "billing.sdkhost.example",
                        "stats.sdkhost.example")
                .persistentCacheDomains(
                        "login.sdkhost.example",
                        "service.sdkhost.example",
                        "billing.sdkhost.example",
                        "assets.sdkhost.example",
                        "stats.sdkhost.example",
                        "ping.relayhost.example",
                        "play.portalhost.example")
                .setCustomNetStack(0)
                .setUseExpiredIpEnable(true)
                .setCachedIpEnable(true)
                .timeoutMills(1000)
                .enableReport(true)
                .build();

        MSDKDnsResolver.getInstance().init(context, dnsConfig);

        refresh();
    }

    /**
     * Exact-host lookup in the shared map; returns null until a background lookup has stored that
     * host.
     */
    public String getIp(String host) {
        if (host == null) return null;
        return (String) ipByHost.get(host);
    }

    public void refresh() {
        resolveAllDomains(false);
    }

    /**
     * Clearing the group list makes every group look up again. Existing ipByHost entries stay
     * until a new result overwrites them.
     */
    public void forceRefresh() {
        if (resolvedHosts != null) {
            resolvedHosts.clear();
        }
        resolveAllDomains(true);
    }
}
