package mobi.zendanix.integrate.game;

/**
 * Result of showAd for a scenario.
 */
public interface GameSDKAdListener {
    void onAdClosed(String scenario, boolean rewarded);

    void onAdFailed(String scenario, String message);
}
