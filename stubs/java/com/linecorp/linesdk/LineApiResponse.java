// Stand-in for the LINE SDK (not served): result of an API call.
package com.linecorp.linesdk;

public class LineApiResponse<R> {
    private final LineApiResponseCode responseCode;
    private final R responseData;
    private final LineApiError errorData;

    private LineApiResponse(LineApiResponseCode responseCode, R responseData, LineApiError errorData) {
        this.responseCode = responseCode;
        this.responseData = responseData;
        this.errorData = errorData;
    }

    public static <T> LineApiResponse<T> createAsError(LineApiResponseCode code, LineApiError error) {
        return new LineApiResponse<>(code, null, error);
    }

    public boolean isSuccess() {
        return responseCode == LineApiResponseCode.SUCCESS;
    }

    public R getResponseData() {
        // Gives null on errors; the LINE SDK throws NoSuchElementException instead.
        return responseData;
    }

    @Override
    public String toString() {
        return "LineApiResponse{responseCode=" + responseCode + ", errorData=" + errorData + "}";
    }
}
