// Stand-in for the LINE SDK (not served): the client holds no login, so it has no access token.
package com.linecorp.linesdk.api;

import android.content.Context;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineApiResponseCode;

public class LineApiClientBuilder {

    /**
     * Both arguments are ignored; the LINE SDK rejects an empty channel id.
     */
    public LineApiClientBuilder(Context context, String channelId) {
    }

    public LineApiClient build() {
        return new LineApiClient() {
            @Override
            public LineApiResponse<LineAccessToken> getCurrentAccessToken() {
                return LineApiResponse.createAsError(LineApiResponseCode.INTERNAL_ERROR,
                        new LineApiError("access token is not found"));
            }

            @Override
            public LineApiResponse<?> logout() {
                return LineApiResponse.createAsError(LineApiResponseCode.INTERNAL_ERROR,
                        new LineApiError("not logged in"));
            }
        };
    }
}
