package mobi.zendanix.integrate.httputil.api;

/**
 * Common response envelope. Subclasses declare their own "data" field, so none is declared here.
 */
public class BaseResult {

    public int code;

    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
