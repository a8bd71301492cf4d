package mobi.zendanix.integrate.game;

/**
 * Kept for SdkHandler.setGameSDKFacebookLikeCountListener; no reachable call reports a count.
 */
public interface GameSDKFBGetLikeCountListener {
}
