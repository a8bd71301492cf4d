/*
 * Opens an authorization URI in a Custom Tab, but only in the browser that handles https links by
 * default, and only when that browser also offers a Custom Tabs service. requestAuthorization asks
 * getPackageNameToUse for a package. That method calls getDefaultBrowser and then checks the
 * installed Custom Tabs services against the result. If any step finds nothing,
 * requestAuthorization returns false and opens nothing, so the caller must handle the fallback.
 * Apart from the log tag, the class keeps no state between calls.
 */
package jp.co.yahoo.yconnect.sso.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;

import java.util.List;

import jp.co.yahoo.yconnect.core.util.YConnectLogger;

/**
 * Custom Tabs起動の実処理を実行するクラスです。
 */
public class CustomTabsClient {

    /** ログ用タグ */
    private static final String TAG = CustomTabsClient.class.getSimpleName();

    /**
     * 既定のブラウザパッケージ名を取得します。
     *
     * @param context Context
     * @return 既定のブラウザパッケージ名
     */
    private String getDefaultBrowser(Context context) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://"));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    /**
     * Custom Tabs機能を有効にするパッケージ名を取得します。
     *
     * @param context Context
     * @return Custom Tabs機能を有効にするパッケージ名
     */
    private String getPackageNameToUse(Context context) {
        String defaultBrowser = getDefaultBrowser(context);
        if (defaultBrowser == null) {
            return null;
        }

        // Lists every installed service that answers the Custom Tabs service action. Flags of 0
        // add no extra filtering.
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentServices(intent, 0);
        if (resolveInfoList == null) {
            return null;
        }

        // Only a service from the default browser's package is accepted. For example, if the
        // default browser is package A and services exist from A and B, A is returned; if only B
        // has one, the method returns null rather than using B.
        for (ResolveInfo resolveInfo : resolveInfoList) {
            ServiceInfo serviceInfo = resolveInfo.serviceInfo;

            // Entries without a serviceInfo cannot be matched to a package and are skipped.
            if (serviceInfo == null) {
                continue;
            }

            if (defaultBrowser.equals(serviceInfo.packageName)) {
                final String packageNameToUse = serviceInfo.packageName;

                YConnectLogger.debug(TAG, "packageNameToUse: " + packageNameToUse);
                return packageNameToUse;
            }
        }
        return null;
    }

    /**
     * Custom Tabsを起動します。
     *
     * @param context Context
     * @param packageNameToUse Custom Tabs機能を有効にするパッケージ名
     * @param authorizationUri 認可エンドポイントURI
     */
    private void launch(Context context, String packageNameToUse, Uri authorizationUri) {
        YConnectLogger.info(TAG, "launch CustomTabs.");

        // An empty Builder gives the default tab look. setPackage pins the intent to the chosen
        // browser, so the system does not pick another handler.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setPackage(packageNameToUse);
        customTabsIntent.launchUrl(context, authorizationUri);
    }

    /**
     * Custom Tabsの起動処理を実行します。
     *
     * @param context Context
     * @param authorizationUri 認可エンドポイントURI
     */
    public boolean requestAuthorization(@NonNull final Context context,
                                        @NonNull final Uri authorizationUri) {
        YConnectLogger.debug(TAG, "Start CustomTabs requestAuthorization.");

        // null here covers both "no default browser" and "default browser lacks Custom Tabs". In
        // either case false tells the caller that nothing was launched.
        String packageNameToUse = getPackageNameToUse(context);
        if (packageNameToUse == null) {
            YConnectLogger.debug(TAG, "packageName is not found.");
            return false;
        }

        launch(context, packageNameToUse, authorizationUri);
        return true;
    }
}
