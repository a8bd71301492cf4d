/*
 * Receives the store product list, or a failure message, after a goods request.
 */
package mobi.zendanix.integrate.game;

import java.util.List;

public interface GameSDKGoodsListener {
    void onGoodsSuccess(List<GoodsInfo> goodsList);

    void onGoodsFailed(String message);
}
