/*
 * Receives Firebase Cloud Messaging callbacks and logs them. When an incoming message carries a
 * notification block, it reads the login account, packs the message metadata plus the notification
 * title and body into a JSON string, and reports that string as a foreground push event through
 * TjStat. Messages with only a data map are logged but not reported. New tokens and server-side
 * deletions are only logged.
 */
package mobi.zendanix.integrate.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

import mobi.zendanix.integrate.game.Constants;

import smwl.stats.TjStat;
import smwl.log.Logger;
import app.store.UserInfoManager;

public class FcmService extends FirebaseMessagingService {

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Logger.debug("FCM onDeletedMessages() !!!");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Logger.log("【 Callback 】", "FCM message id: " + remoteMessage.getMessageId());
        Logger.log("【 Callback 】", "FCM from: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Logger.log("【 Callback 】", "FCM message data: " + remoteMessage.getData());
        }

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            Logger.log("【 Callback 】", "FCM notification body: " + notification.getTitle());
            String account = UserInfoManager.getInstance().getLoginAccount(getApplicationContext());
            String extras = buildPayloadJson(remoteMessage, notification.getTitle(), notification.getBody());
            // The same account value is passed for both account parameters of uploadPushEvent.
            TjStat.uploadPushEvent(getApplicationContext(), Constants.TjType.PUSH_FOREGROUND, extras, account, account);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.debug("FCM onNewToken: " + token);
    }

    /**
     * Key names follow those of the FCM payload itself. JSONObject.put removes a key whose value
     * is null, so a missing collapse key or target is simply absent. If a put throws, the keys
     * added before it are still returned.
     */
    private String buildPayloadJson(RemoteMessage remoteMessage, String title, String body) {

        JSONObject root = new JSONObject();
        try {
            root.put("google.sent_time", remoteMessage.getSentTime());
            root.put("google.ttl", remoteMessage.getTtl());
            root.put("from", remoteMessage.getFrom());
            root.put("to", remoteMessage.getTo());
            root.put("google.message_id", remoteMessage.getMessageId());
            root.put("collapse_key", remoteMessage.getCollapseKey());

            root.put("title", title);
            root.put("body", body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root.toString();
    }
}
