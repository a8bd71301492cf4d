package smwl.bean;

/**
 * Bind or unbind request carried to AccountBinder; the type picks the handler. Despite the name
 * it has nothing to do with payment.
 */
public class PayRequest {
    public int type;
    // MG account name and password (type 1)
    public String serverId;
    public String roleId;
    // Email and email code (type 9)
    public String userId;
    public String token;
    // Third-party id and token
    public String productName;
    public String productCode;

    public static PayRequest createWithServer(String account, String password) {
        PayRequest request = new PayRequest();
        request.type = 1;
        request.serverId = account;
        request.roleId = password;
        return request;
    }

    public static PayRequest createWithToken(String email, String code) {
        PayRequest request = new PayRequest();
        request.type = 9;
        request.userId = email;
        request.token = code;
        return request;
    }

    public static PayRequest createTyped(int type, String id, String token) {
        PayRequest request = new PayRequest();
        request.type = type;
        request.productName = id;
        request.productCode = token;
        return request;
    }

    /**
     * The extra (a token secret) is not read by any bind handler, so it is not kept.
     */
    public static PayRequest createTypedWithExtra(int type, String id, String token, String extra) {
        return createTyped(type, id, token);
    }
}
