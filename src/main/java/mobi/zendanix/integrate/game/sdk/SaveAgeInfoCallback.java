/*
 * Holds an empty callback for the age-info save request: success needs no result data and errors
 * are ignored, so the caller gets no outcome.
 */
package mobi.zendanix.integrate.game.sdk;

import mobi.zendanix.integrate.account.api.SaveAgeInfoApi;

import app.net2.ApiCallback;

class SaveAgeInfoCallback implements ApiCallback<SaveAgeInfoApi.Results> {

    @Override
    public void onSuccess(SaveAgeInfoApi.Results results) {
        // results 无需数据
    }

    @Override
    public void onError(int code, String message) {
    }
}
