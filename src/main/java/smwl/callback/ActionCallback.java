package smwl.callback;

/**
 * A single-method callback run when the user agrees to an action.
 */
public interface ActionCallback {
    void onAction();
}
