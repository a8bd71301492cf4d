/*
 * Tests that getGoods hands the game, through its goods listener, only the server's products that
 * have details in the billing catalogue, with price, currency and micros, and that it reports a
 * failure with a null message when none do. Each test edits the shared SERVER.products, sets the
 * listener before the game starts, and waits for the product-details log line before calling
 * getGoods. The listener writes into the goods and failure fields, which the assertions then read,
 * and an @After step puts back the two default products.
 */
package mobi.zendanix.integrate.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import mobi.zendanix.integrate.game.method.GameMethod;

/** Goods: product ids from sdk/product_ids, details from the billing stand-in's catalogue → the goods listener. */
public class GoodsJobTest extends SdkJobTest {
    /**
     * Stays null unless onGoodsSuccess runs, so assertNull(goods) shows that success was never
     * reported.
     */
    private List<GoodsInfo> goods;
    /**
     * Starts as "-" rather than null, so assertNull(failure) can pass only if onGoodsFailed ran
     * and was given a null message.
     */
    private String failure = "-";

    /**
     * SERVER outlives a single test and the tests clear it or add to it, so the two default
     * products are restored after each one.
     */
    @After
    public void serverDefaults() {
        SERVER.products.clear();
        SERVER.products.add(new String[]{"gems_60", "gem60"});
        SERVER.products.add(new String[]{"gems_300", "gem300"});
    }

    @Test
    public void getGoodsGivesTheServersProductsWithPlayPrices() {
        // This product id has no details in the catalogue, so the expected list still holds only
        // the two default products.
        SERVER.products.add(new String[]{"not_in_play", "gemX"});
        startWithGoodsLoaded();
        GameMethod.getInstance().getGoods();
        assertEquals(2, goods.size());
        GoodsInfo first = goods.get(0);
        assertEquals("gem60", first.getProductId());
        assertEquals("$0.99", first.getPrice());
        assertEquals("USD", first.getCurrencyCode());
        // Micros are the price times one million: $0.99 × 1,000,000 = 990000.
        assertEquals(990000L, first.getPriceMicros());
        assertEquals("gem300", goods.get(1).getProductId());
        assertEquals("$4.99", goods.get(1).getPrice());
    }

    @Test
    public void getGoodsFailsWhenNoProductIsInPlay() {
        // Leaves a single product that has no catalogue details, so no product survives the
        // filtering.
        SERVER.products.clear();
        SERVER.products.add(new String[]{"old_pack", "gemOld"});
        startWithGoodsLoaded();
        GameMethod.getInstance().getGoods();
        assertNull(goods);
        assertNull(failure); // told, with no billing error to give
    }

    /** The game sets its goods listener and starts; waits until the product details came back from Play. */
    private void startWithGoodsLoaded() {
        GameMethod.getInstance().setGameSDKGoodsListener(new GameSDKGoodsListener() {
            public void onGoodsSuccess(List list) { goods = list; }
            public void onGoodsFailed(String message) { failure = message; }
        });
        startGameAndInit();
        // No callback marks the arrival of the details, so the test polls the log for this line
        // and only calls getGoods after it appears.
        await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("GooglePlayGoods.onProductDetailsResponse")));
    }
}
