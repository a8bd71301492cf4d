// Stand-in for Tencent Cloud HTTPDNS (not served): resolves with the system resolver (InetAddress), never an HTTPDNS server.
package com.tencent.msdk.dns;

import android.content.Context;
import android.util.Log;

import com.tencent.msdk.dns.core.IpSet;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class MSDKDnsResolver {
    private static final String TAG = "MSDKDnsResolver";
    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    private int logLevel = Log.WARN;

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DnsConfig config) {
        logLevel = config.logLevel;
    }

    /**
     * domains is one host or a comma-separated list. Each resolved address is given as
     * "host:ip" (IPv4 in v4Ips, IPv6 in v6Ips); hosts that do not resolve are left out.
     */
    public IpSet getAddrsByName(String domains) {
        List<String> v4 = new ArrayList<>();
        List<String> v6 = new ArrayList<>();
        if (domains != null) {
            for (String host : domains.split(",")) {
                host = host.trim();
                if (host.isEmpty()) {
                    continue;
                }
                try {
                    for (InetAddress address : InetAddress.getAllByName(host)) {
                        (address instanceof Inet6Address ? v6 : v4).add(host + ":" + address.getHostAddress());
                    }
                } catch (UnknownHostException e) {
                    if (logLevel <= Log.DEBUG) {
                        Log.d(TAG, "cannot resolve " + host + ": " + e.getMessage());
                    }
                }
            }
        }
        return new IpSet(v4.toArray(new String[0]), v6.toArray(new String[0]));
    }
}
