/*
 * Calls four message endpoints for the logged-in account; each request takes the account name from
 * UserInfoManager and is answered asynchronously through ApiCallback. Unread counts from the
 * read-state reply and the delete reply are posted on the default EventBus as an
 * update_float_button FloatButtonEvent, and the read-state reply also posts a LoginEvent that
 * shows or hides the gift flag. Marking a message read chains a fresh read-state request, so the
 * flags follow the change. Every error path only logs; in deletePushMessage that means the
 * listener is not called.
 */
package smwl.push;

import android.app.Activity;
import android.content.Context;

import mobi.zendanix.integrate.push.api.DelPushMessageApi;
import mobi.zendanix.integrate.push.api.MessageIsReadApi;
import mobi.zendanix.integrate.push.api.MessageNoticeApi;
import mobi.zendanix.integrate.push.api.NoticeReadApi;

import org.greenrobot.eventbus.EventBus;

import app.net2.ApiCallback;
import app.session.SimpleListener;
import app.store.UserInfoManager;
import smwl.event.LoginEvent;
import smwl.floatevent.FloatButtonEvent;
import smwl.log.Logger;

/**
 * Message state of the logged-in account. The server answers unread counts per kind of message;
 * the float ball and the account center take them as flags where 0 means "something unread".
 */
public class PushManager {
    /**
     * Lazily created singleton; volatile together with the double check in getInstance makes the
     * instance built under the lock visible to threads that skip the lock.
     */
    private static volatile PushManager instance;

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    public void refreshUnreadCount(Context context) {
        MessageIsReadApi.Params params = new MessageIsReadApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(context);
        new MessageIsReadApi().request(context, params, new ApiCallback<MessageIsReadApi.Results>() {
            @Override
            public void onSuccess(MessageIsReadApi.Results results) {
                // A reply without data leaves both the float flags and the gift flag as they were.
                if (results.data == null) {
                    return;
                }
                postReadFlags(results.data.allMsg, results.data.pushMsg);
                // giftMsg above zero shows the gift flag; zero or a negative count hides it.
                EventBus.getDefault().post(new LoginEvent(results.data.giftMsg > 0 ? "show_gift_flag" : "hide_gift_flag"));
            }

            @Override
            public void onError(int code, String message) {
                Logger.error("refreshUnreadCount onError " + code + "==" + message);
            }
        });
    }

    public void loadNoticeList(Context context) {
        MessageNoticeApi.Params params = new MessageNoticeApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(context);
        new MessageNoticeApi().request(context, params, new ApiCallback<MessageNoticeApi.Results>() {
            @Override
            public void onSuccess(MessageNoticeApi.Results results) {
                // Nothing keeps the list; the message dialog loads its own.
                int size = results.data != null && results.data.items != null ? results.data.items.size() : 0;
                Logger.info("notice list size: " + size);
            }

            @Override
            public void onError(int code, String message) {
                Logger.error("loadNoticeList onError " + code + "==" + message);
            }
        });
    }

    public void markMessageRead(final Context context, String id) {
        NoticeReadApi.Params params = new NoticeReadApi.Params();
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(context);
        params.msgId = id;
        new NoticeReadApi().request(context, params, new ApiCallback<NoticeReadApi.Results>() {
            @Override
            public void onSuccess(NoticeReadApi.Results results) {
                // The read state is fetched again rather than patched locally, so the flags come
                // from the server's new counts.
                refreshUnreadCount(context);
            }

            @Override
            public void onError(int code, String message) {
                Logger.error("markMessageRead onError " + code + "==" + message);
            }
        });
    }

    public void deletePushMessage(Activity activity, String eventType, String id, final SimpleListener callback) {
        DelPushMessageApi.Params params = new DelPushMessageApi.Params();
        params.eventType = eventType;
        // The activity serves as the Context for the account lookup and for the request.
        params.loginAccount = UserInfoManager.getInstance().getLoginAccount(activity);
        params.id = id;
        new DelPushMessageApi().request(activity, params, new ApiCallback<DelPushMessageApi.Results>() {
            @Override
            public void onSuccess(DelPushMessageApi.Results results) {
                if (results.data != null) {
                    postReadFlags(results.data.allMsg, results.data.pushMsg);
                }
                // Runs on any successful reply, even one without data; on error it is not called.
                callback.onComplete();
            }

            @Override
            public void onError(int code, String message) {
                Logger.error("deletePushMessage onError " + code + "==" + message);
            }
        });
    }

    /**
     * allRead stands for all messages (ball icon), pushRead for push messages (notice item).
     */
    private void postReadFlags(int allUnread, int pushUnread) {
        // Example: allUnread 3 and pushUnread 0 post allRead 0 and pushRead 1, so the ball shows
        // unread while the push notice item does not.
        EventBus.getDefault().post(new FloatButtonEvent("update_float_button", allUnread > 0 ? 0 : 1, pushUnread > 0 ? 0 : 1));
    }
}
