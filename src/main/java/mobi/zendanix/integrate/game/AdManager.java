package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import smwl.log.Logger;
import smwl.stats.TjStat;

/**
 * An ad counts as loaded for each scenario the init config gives an ad unit id; showing it reports
 * the ad events and tells the game.
 */
public class AdManager {
    private static AdManager instance;
    private Context context;
    private String appId;
    private Map<String, String> adidMap;
    private GameSDKAdListener adListener;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void initAd(Activity activity, String appId, Map<String, String> adidMap) {
        Logger.log("initAd() appId = " + appId + ", adids = " + adidMap);
        this.context = activity.getApplicationContext();
        this.appId = appId;
        this.adidMap = adidMap;
    }

    public void setAdListener(GameSDKAdListener listener) {
        this.adListener = listener;
    }

    /**
     * The game entered a scene that may show an ad: only reported.
     */
    public void entryAdScenario(String scenario) {
        report(scenario, Constants.TjType.AD_REQUEST);
    }

    public boolean isAdReady(String scenario) {
        return adidMap != null && !TextUtils.isEmpty(adidMap.get(scenario));
    }

    public void showAd(String scenario) {
        if (!isAdReady(scenario)) {
            report(scenario, Constants.TjType.AD_ERROR);
            if (adListener != null) {
                adListener.onAdFailed(scenario, "no ad for scenario " + scenario);
            }
            return;
        }
        report(scenario, Constants.TjType.AD_SHOW);
        report(scenario, Constants.TjType.AD_REWARD);
        report(scenario, Constants.TjType.AD_CLOSE);
        if (adListener != null) {
            adListener.onAdClosed(scenario, true);
        }
    }

    /**
     * No loaded ads are kept beyond the config, so there is nothing to drop.
     */
    public void clearCacheAd() {
    }

    private void report(String scenario, int type) {
        if (context == null) {
            return;
        }
        String adid = adidMap == null ? "" : adidMap.get(scenario);
        TjStat.uploadAdEvent(context, appId, adid, type, Constants.TjType.AD_TYPE_VIDEO, scenario, "", "");
    }
}
