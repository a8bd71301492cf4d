package smwl.floatevent;

/**
 * Float ball event picked out by its type string: "first_show_float", or "update_float_button"
 * with two flags from the unread counts (0 means something unread).
 */
public class FloatButtonEvent {
    public String type;
    public int allRead;
    public int pushRead;

    public FloatButtonEvent(String type) {
        this.type = type;
    }

    public FloatButtonEvent(String type, int allRead, int pushRead) {
        this.type = type;
        this.allRead = allRead;
        this.pushRead = pushRead;
    }
}
