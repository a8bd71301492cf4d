package app.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import smwl.log.Logger;
import app.login.facebook.FacebookShare.ShareCallback;

public abstract class ShareHelper {

    /**
     * Replaced on each shareFacebookDialog call, so only the latest dialog's result is delivered.
     */
    private static CallbackManager callbackManager;

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void shareFacebookDialog(Activity activity, String hashtag, String contentUrl, final ShareCallback callback) {
        callbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(activity);
        // Success and cancel go to their matching callbacks, and any FacebookException becomes
        // onShareFailed with code -1 and its message; a null callback is ignored.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                if (callback != null) {
                    callback.onShareSuccess();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onShareCancel();
                }
            }

            @Override
            public void onError(FacebookException e) {
                if (callback != null) {
                    callback.onShareFailed(-1, e.getMessage());
                }
            }
        });
        // When the dialog cannot show link content, nothing is shown and no callback method is
        // called.
        if (ShareDialog.canShow(ShareLinkContent.class)) {

            // The contentUrl argument is used as the shared link URL, not as text.
            ShareLinkContent content = new ShareLinkContent
                    .Builder()
                    .setContentUrl(Uri.parse(contentUrl))
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag(hashtag).build())
                    .build();

            shareDialog.show(content);
        }
    }

    public static void shareLine(Context context, String text, String url) {

        // Text and URL are joined with a space after the scheme prefix, then every CR and LF is
        // removed from the whole string before parsing.
        String data = "line://msg/text/" + text + " " + Uri.parse(url);
        data = data.replaceAll("\r|\n","");
        Logger.log(" ", "Line share scheme:" + data);
        Uri uri = Uri.parse(data);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the start work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
