/*
 * Opens customer support in WebPageActivity. When the init config selects the second FAQ type, it
 * opens the configured FAQ URL with account parameters appended; otherwise it opens the built-in
 * support page.
 */
package app.session;

import android.app.Activity;

import mobi.zendanix.integrate.common.ui.WebPageActivity;
import app.net.ApiUrls;

public abstract class CrmHelper {

    public static void openCrm(Activity activity) {
        if( InitConfigStore.getInstance().isFaqTypeSecond(activity) ) {
            String url = InitConfigStore.getInstance().getFaqUrl(activity);
            url = ApiUrls.appendAccountParams(activity, url);
            WebPageActivity.start(activity, 3, url);
        } else {
            WebPageActivity.startCrm(activity);
        }
    }
}
