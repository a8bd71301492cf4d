// Stand-in for the Facebook Android SDK (not rebuilt here): result callback of login and dialogs.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
