/*
 * Callback interface that delivers a single BindInfoApi.Data to onBindInfo.
 */
package smwl.callback;

import mobi.zendanix.integrate.account.api.BindInfoApi;

public interface BindInfoCallback {
    void onBindInfo(BindInfoApi.Data data);
}
