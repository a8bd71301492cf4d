// Stand-in for the Yahoo! JAPAN YConnect SDK (not served): an OAuth error answer.
package jp.co.yahoo.yconnect.core.api;

public class ApiClientException extends Exception {
    private final String error;
    private final String errorDescription;

    public ApiClientException(String error, String errorDescription) {
        super(error + ": " + errorDescription);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
