package mobi.zendanix.tj.bean;

/**
 * One paid order for the payment stats event.
 */
public class TjPaymentInfo {
    public String roleId;
    public String roleName;
    public String roleVip;
    public String orderId;
    public String cpOrderId;
    public int gameServerId;
    public int roleLevel;
    public int payWay;
    public int moneyType;
    public float money;
}
