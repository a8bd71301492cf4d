package smwl.model;

/**
 * One pay way in the payment dialog: its id, icon and whether it is the checked one.
 */
public class PaymentItem {

    private int id;

    private int iconRes;

    private boolean checked;

    public PaymentItem(int id, int iconRes) {
        this.id = id;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
