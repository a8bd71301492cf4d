/*
 * Holder pairing the game's main activity class with its logo resource id, both set through the
 * constructor and only read afterwards.
 */
package mobi.zendanix.integrate.game;

/**
 * The game's main activity class and logo resource id.
 */
public class AppInfo {
    private Class<?> appMainActivityClass;
    private int appLogoResId;

    public AppInfo(Class<?> appMainActivityClass, int appLogoResId) {
        this.appMainActivityClass = appMainActivityClass;
        this.appLogoResId = appLogoResId;
    }

    public Class<?> getAppMainActivityClass() {
        return appMainActivityClass;
    }

    public int getAppLogoResId() {
        return appLogoResId;
    }
}
