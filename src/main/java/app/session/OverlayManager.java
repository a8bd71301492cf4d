/*
 * Keeps one ProgressOverlay in a lazily created singleton and shows or hides it by posting work to
 * the main thread through TaskExecutor2, so overlayView is touched only inside those runnables.
 */
package app.session;

import android.app.Activity;

import app.ui.progress.ProgressOverlay;

public class OverlayManager {
    private static OverlayManager instance;

    public static OverlayManager getInstance(){
        if(instance == null){
            instance = new OverlayManager();
        }
        return instance;
    }

    public void dismissOverlay() {
        TaskExecutor2.getInstance().postToMain(new Runnable(){
            @Override
            public void run() {
                if (overlayView != null) {
                    overlayView.hide();
                }
                overlayView = null;
            }
        });
    }

    public void showOverlay(final Activity activity) {
        if(activity == null){
            return;
        }
        TaskExecutor2.getInstance().postToMain(new Runnable(){
            @Override
            public void run() {
                // The overlay is bound to the activity passed to the first show after a dismiss;
                // later shows reuse it until dismissOverlay clears the field.
                if(overlayView == null){
                    overlayView = new ProgressOverlay(activity);
                }
                overlayView.hide();
                overlayView.show();
            }
        });
    }

    private ProgressOverlay overlayView;

}
