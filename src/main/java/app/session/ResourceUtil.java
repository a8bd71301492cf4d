/*
 * Name-based resource lookup for the SDK's layouts, ids, strings, drawables, colors and styles,
 * resolved against the running app's package, plus dp and sp to pixel conversion and screen
 * metrics. Every id getter goes through getIdentifier, and the same-purpose names such as
 * getLayout, getStringByName, dip2px and dp only forward to one implementation, so a change to
 * lookup or rounding belongs in getIdentifier, getString or dpToPx.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Looks up the SDK's resources by name in the running app's package, and converts sizes.
 */
public abstract class ResourceUtil {

    private static int getIdentifier(Context context, String name, String type) {
        // getIdentifier returns 0 when the app's package has no resource of that name and type;
        // the id getters pass that 0 on unchanged.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(Context context, String name) {
        // A missing name yields id 0, on which getString throws Resources.NotFoundException rather
        // than returning an empty string.
        return context.getResources().getString(getIdentifier(context, name, "string"));
    }

    public static String getStringResource(Context context, String name) {
        return getString(context, name);
    }

    public static String getStringByName(Context context, String name) {
        return getString(context, name);
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getLayout(Context context, String name) {
        return getLayoutId(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getStyle(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel: 3 dp at
        // density 2.625 is 7.875, plus 0.5 is 8.375, cast to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // Same rounding, but scaledDensity also follows the user's font size setting, so sp sizes
        // grow with larger system text.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static View getRootView(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
