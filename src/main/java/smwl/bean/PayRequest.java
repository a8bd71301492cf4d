package smwl.bean;

/**
 * Bind or unbind request carried to AccountBinder; the type picks the handler. Despite the name
 * it has nothing to do with payment.
 */
public class PayRequest {
    public int type;
    // MG account name and password (type 1)
    public String account;
    public String password;
    // Email and email code (type 9)
    public String email;
    public String emailCode;
    // Third-party id and token
    public String thirdPartyId;
    public String thirdPartyToken;

    public static PayRequest createWithAccount(String account, String password) {
        PayRequest request = new PayRequest();
        request.type = 1;
        request.account = account;
        request.password = password;
        return request;
    }

    public static PayRequest createWithEmail(String email, String code) {
        PayRequest request = new PayRequest();
        request.type = 9;
        request.email = email;
        request.emailCode = code;
        return request;
    }

    public static PayRequest createTyped(int type, String id, String token) {
        PayRequest request = new PayRequest();
        request.type = type;
        request.thirdPartyId = id;
        request.thirdPartyToken = token;
        return request;
    }

    /**
     * The extra (a token secret) is not read by any bind handler, so it is not kept.
     */
    public static PayRequest createTypedWithExtra(int type, String id, String token, String extra) {
        return createTyped(type, id, token);
    }
}
