package mobi.zendanix.integrate.httputil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.net.DnsResolver;

/**
 * Registered for CONNECTIVITY_CHANGE by SdkManager; once a network is connected again, every
 * HttpDNS host group is looked up again.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            DnsResolver.getInstance().forceRefresh();
        }
    }
}
