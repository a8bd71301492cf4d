package mobi.zendanix.integrate.game;

/**
 * One store product as handed to the game in onGoodsSuccess. productId is the game's own id.
 */
public class GoodsInfo {
    private String price;
    private String productId;
    private String currencyCode;
    private long priceMicros;

    public GoodsInfo(String price, String productId, String currencyCode, long priceMicros) {
        this.price = price;
        this.productId = productId;
        this.currencyCode = currencyCode;
        this.priceMicros = priceMicros;
    }

    /**
     * The store's formatted price, e.g. "$0.99".
     */
    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getPriceMicros() {
        return priceMicros;
    }
}
