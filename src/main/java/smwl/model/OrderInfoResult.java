/*
 * Mutable record of the server's order for a purchase. orderId and productId have getters and
 * setters, while totalFee can be set here but has no getter.
 */
package smwl.model;

/**
 * The order the server created for a Google purchase.
 */
public class OrderInfoResult {

    private String orderId;

    private String productId;

    private float totalFee;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTotalFee(float totalFee) {
        this.totalFee = totalFee;
    }
}
