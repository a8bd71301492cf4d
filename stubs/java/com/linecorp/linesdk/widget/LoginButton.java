// Stand-in for the LINE SDK (not served): no sign-in; a click reports a cancelled login to every listener.
package com.linecorp.linesdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LoginDelegate;
import com.linecorp.linesdk.LoginListener;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends TextView {
    private final List<LoginListener> listeners = new ArrayList<>();
    private String channelId;

    public LoginButton(Context context) {
        super(context);
        // As in the real button, a click starts the login; here the login is "cancelled" at once.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("LoginButton", "LINE login (channel " + channelId + "): not available, reporting cancel");
                final LineLoginResult result = LineLoginResult.error(LineApiResponseCode.CANCEL,
                        new LineApiError("LINE login is not available"));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        for (LoginListener listener : new ArrayList<>(listeners)) {
                            listener.onLoginFailure(result);
                        }
                    }
                });
            }
        });
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Empty, as are the two setters below; the LINE SDK button applies these to the login it
     * starts.
     */
    public void enableLineAppAuthentication(boolean enable) {
    }

    public void setAuthenticationParams(LineAuthenticationParams params) {
    }

    public void setLoginDelegate(LoginDelegate loginDelegate) {
    }

    public void addLoginListener(LoginListener loginListener) {
        listeners.add(loginListener);
    }
}
