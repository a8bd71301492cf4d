package mobi.zendanix.integrate.game.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import mobi.zendanix.integrate.game.GameSDKReviewListener;

/**
 * Store hooks. The review opens the game's store page, as no in-app review SDK is used.
 */
public class ChannelModule {

    public static void launchStoreReview(Activity activity, GameSDKReviewListener listener) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
            if (listener != null) {
                listener.onReviewSuccess();
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onReviewFailed(-1, e.getMessage());
            }
        }
    }

    // Nothing in this version waits for a result or a new intent here.
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }
}
