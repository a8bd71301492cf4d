/*
 * Plain holder the game fills before paying; ChannelSdk.pay hands it unchanged to SdkPay together
 * with the saved role. No setter checks its input, so unset fields keep null or 0 and any value,
 * empty or negative, is stored as given.
 */
package mobi.zendanix.integrate.game;

/**
 * One purchase as the game asks for it. channelOrderId carries the store product id of the
 * goods being bought.
 */
public class PayInfo {
    private String cpOrderId;
    private int currency;
    private String currencyCode;
    /**
     * Stored as a float; this class fixes no unit and does no rounding.
     */
    private float totalFee;
    /**
     * An int here, while Conf keeps gameServerId as a String.
     */
    private int gameServerId;
    private String serverFlag;
    private String channelOrderId;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public float getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(float totalFee) {
        this.totalFee = totalFee;
    }

    public int getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getServerFlag() {
        return serverFlag;
    }

    public void setServerFlag(String serverFlag) {
        this.serverFlag = serverFlag;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }
}
