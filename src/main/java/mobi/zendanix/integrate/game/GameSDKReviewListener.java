/*
 * ChannelModule reports success once the store page opens, not once a review is left.
 */
package mobi.zendanix.integrate.game;

/**
 * Result of launchStoreReview.
 */
public interface GameSDKReviewListener {
    void onReviewSuccess();

    void onReviewFailed(int code, String message);
}
