/*
 * Exposes three methods to WebView JavaScript through @JavascriptInterface. One returns the ppData
 * string given at construction, one reports whether the configured screen orientation equals the
 * landscape constant, and one forwards a notify call to the NotifyCallback; each call is logged
 * first.
 */
package mobi.zendanix.integrate.pay.interfaces;

import android.webkit.JavascriptInterface;

import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.Constants;
import smwl.log.Logger;
import app.session.TaskExecutor2;

public class WebJSObject {

    public interface NotifyCallback {

        void onNotify(int type, int code, String message);
    }

    /**
     * 支付通知回调
     */
    private NotifyCallback callback;

    private String ppData;

    public WebJSObject(NotifyCallback callback, String ppData) {

        this.callback = callback;

        this.ppData = ppData;
    }

    /**
     * 获取参数 ppData
     */
    @JavascriptInterface
    public String getPPData() {

        Logger.log("【 WebView 】", "JS.getPPData() data = " + ppData);

        return ppData;
    }

    /**
     * 判断 App 是否横屏
     */
    @JavascriptInterface
    public boolean isLandscape() {

        Logger.log("【 WebView 】", "JS.isLandscape() Conf.screenOrient = " + Conf.screenOrient);

        return Conf.screenOrient == Constants.LANDSCAPE;
    }

    /**
     * 支付通知接口
     */
    @JavascriptInterface
    public void notify(final int type, final int code, final String message) {

        Logger.log(
                "【 WebView 】",
                "JS.notify() type = " + type +
                        ", code = " + code +
                        ", message = " + message
        );

        // WebView calls JavaScript interface methods on a background thread, not the main thread,
        // so the callback is posted to the main thread through TaskExecutor2 and its code may
        // update the UI.
        TaskExecutor2.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onNotify(type, code, message);
            }
        });
    }
}
