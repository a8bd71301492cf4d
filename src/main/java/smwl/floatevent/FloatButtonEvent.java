package smwl.floatevent;

/**
 * Float ball event picked out by its type string: "first_show_float", or "update_float_button"
 * with two flags from the unread counts (0 means something unread).
 */
public class FloatButtonEvent {
    public String type;
    public int arg1;
    public int arg2;

    public FloatButtonEvent(String type) {
        this.type = type;
    }

    public FloatButtonEvent(String type, int arg1, int arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
