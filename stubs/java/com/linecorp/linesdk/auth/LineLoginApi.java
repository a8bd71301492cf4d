// Stand-in for the LINE SDK (not served): no LINE login activity, so no intent carries a successful result.
package com.linecorp.linesdk.auth;

import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

public final class LineLoginApi {

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return LineLoginResult.error(LineApiResponseCode.INTERNAL_ERROR, new LineApiError("Callback intent is null"));
        }
        return LineLoginResult.error(LineApiResponseCode.INTERNAL_ERROR, new LineApiError("LINE login is not available"));
    }
}
