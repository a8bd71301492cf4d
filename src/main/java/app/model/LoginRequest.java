/*
 * Carries the input of one login request: either an email with its code, or a third-party openId,
 * token and accessKey, along with the channel in loginType. Each constructor fills one group and
 * leaves the other fields null or 0.
 */
package app.model;

public class LoginRequest {

    /**
     * 用户登录验证码
     */
    public String emailCode;

    /**
     * 用户登录邮箱
     */
    public String email;

    /**
     * 其他渠道登录成功所需的OpenId
     */
    public String openId;

    /**
     * 其他渠道登录成功所需的Token
     */
    public String token;

    /**
     * 其他渠道登录成功所需的accessKey
     */
    public String accessKey;


    public int sourceId;


    public int type;


    /**
     * 登录渠道类型
     * google: 3
     * fb: 2
     */
    public int loginType;

    public LoginRequest(int loginType, int sourceId) {
        this.sourceId = sourceId;
        this.loginType = loginType;
    }

    public LoginRequest(int loginType, String email, String emailCode) {
        this.email = email;
        this.emailCode = emailCode;
        this.loginType = loginType;
    }

    /**
     * Only this constructor sets type. EmailLoginTask sends it to the server and calls regSuccess
     * when it is 1 and the result's isReg is "1".
     */
    public LoginRequest(int loginType, String email, String emailCode, int type) {
        this.email = email;
        this.emailCode = emailCode;
        this.loginType = loginType;
        this.type = type;
    }

    public LoginRequest(int loginType, String openId, String token, String accessKey) {
        this.openId = openId;
        this.token = token;
        this.accessKey = accessKey;
        this.loginType = loginType;
    }
}
