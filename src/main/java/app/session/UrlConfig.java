/*
 * Returns the agreement, account-deletion, privacy and gift page addresses, switching each to its
 * test host when isTestEnvironment holds. Each test variant swaps one host label in the production
 * address, so paths and fragments stay the same.
 */
package app.session;

import mobi.zendanix.integrate.game.Conf;

public class UrlConfig {

    private volatile static UrlConfig instance;
    public static UrlConfig getInstance() {
        if (instance == null) {
            synchronized (UrlConfig.class) {
                if (instance == null) {
                    instance = new UrlConfig();
                }
            }
        }
        return instance;
    }

    public String getAgreementUrl() {
        if (isTestEnvironment()) {
            String url = "https://passport.portal-a.example/service/agreement_v2";
            // Only the host label changes from portal-a to portal-b; the path is kept.
            return url.replace("portal-a", "portal-b");
        } else {
            return "https://passport.portal-a.example/service/agreement_v2";
        }
    }

    public String getDeleteApplyUrl() {
        if (isTestEnvironment()) {
            String url = "https://game.portal-c.example/delete_apply/index.html#/artificial-channel";
            // This one swaps portal-c rather than portal-a, but its test host is portal-b as well.
            return url.replace("portal-c", "portal-b");
        } else {
            return "https://game.portal-c.example/delete_apply/index.html#/artificial-channel";
        }
    }

    public String getPrivacyUrl() {
        if (isTestEnvironment()) {
            String url = "https://passport.portal-a.example/service/privacy_v2";
            return url.replace("portal-a", "portal-b");
        } else {
            return "https://passport.portal-a.example/service/privacy_v2";
        }
    }

    public String getGiftUrl() {
        if (isTestEnvironment()) {
            String url = "https://api.portal-a.example/gift/index.html";
            return url.replace("portal-a", "portal-b");
        } else {
            return "https://api.portal-a.example/gift/index.html";
        }
    }

    public boolean isTestEnvironment() {
        // Only a companyId of exactly "13" counts as test; null or any other value gives
        // production.
        if ("13".equals(Conf.companyId)) {
            return true;
        }
        return false;
    }
}
