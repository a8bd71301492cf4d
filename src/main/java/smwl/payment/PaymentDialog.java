/*
 * Shows a bottom-sheet dialog that lists payment methods built from type strings, lets the user
 * pick one, and reports the choice through PaymentListener. setPaymentItems maps the strings to
 * PaymentItem entries in the shared paymentItems list, which is also the list given to the adapter
 * in onCreate. Because of this, the list can be filled before or after the dialog is created.
 * selectedPaymentId starts as the first item's id and follows the adapter's selections, and the
 * confirm button hands it to onConfirmed. Every dismissal, including the one after confirm,
 * reaches onDismissed through the dismiss listener.
 */
package smwl.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendanix.overseas.sdk.R;

import java.util.LinkedList;
import java.util.List;

import app.session.ViewUtil;
import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.pay.adapter.PaymentAdapter;
import smwl.model.PaymentItem;

public class PaymentDialog extends Dialog {
    private PaymentListener listener;
    private PaymentAdapter paymentAdapter = null;
    /**
     * The adapter is constructed with this list object, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List paymentItems = new LinkedList();

    private RecyclerView recyclerView;

    /**
     * The id reported to onConfirmed; it stays 0 until it is set from the first item or by a
     * selection.
     */
    private int selectedPaymentId;

    public PaymentDialog(Context context) {
        super(context);
    }

    /**
     * Maps each type string to one or more id-and-icon entries, skipping unknown strings; a null
     * list yields an empty list. "k29" expands into five entries with ids 9 to 13. For example,
     * ["k6", "x", "k1"] gives ids 4 then 1, and entry 4 is marked checked.
     */
    private List buildPaymentItems(List paysList) {
        List paymentItems = new LinkedList();
        if (paysList != null) {
            for (int i = 0; i < paysList.size(); i++) {
                // Each element must be a String; any other type throws ClassCastException, and a
                // null element throws NullPointerException on equals.
                String paymentType = (String) paysList.get(i);
                if (paymentType.equals("k1")) {
                    paymentItems.add(new PaymentItem(1, R.drawable.sm_ic_pay_google));
                } else if (paymentType.equals("k6")) {
                    paymentItems.add(new PaymentItem(4, R.drawable.sm_ic_pay_paypal));
                } else if (paymentType.equals("k8")) {
                    paymentItems.add(new PaymentItem(3, R.drawable.sm_ic_pay_mycard));
                } else if (paymentType.equals("k11")) {
                    paymentItems.add(new PaymentItem(5, R.drawable.sm_ic_pay_razer));
                } else if (paymentType.equals("k13")) {
                    paymentItems.add(new PaymentItem(6, R.drawable.sm_ic_pay_uber));
                } else if (paymentType.equals("k19")) {
                    paymentItems.add(new PaymentItem(7, R.drawable.sm_ic_pay_viettel));
                } else if (paymentType.equals("k21")) {
                    paymentItems.add(new PaymentItem(8, R.drawable.sm_ic_pay_razer_card));
                } else if (paymentType.equals("k39")) {
                    paymentItems.add(new PaymentItem(15, R.drawable.sm_ic_pay_xsolla));
                } else if (paymentType.equals("k47")) {
                    paymentItems.add(new PaymentItem(16, R.drawable.sm_ic_pay_paymentwall));
                } else if (paymentType.equals("k29")) {
                    paymentItems.add(new PaymentItem(9, R.drawable.sm_ic_pay_9pay));
                    paymentItems.add(new PaymentItem(10, R.drawable.sm_ic_pay_atm));
                    paymentItems.add(new PaymentItem(11, R.drawable.sm_ic_pay_credit));
                    paymentItems.add(new PaymentItem(12, R.drawable.sm_ic_pay_funcard));
                    paymentItems.add(new PaymentItem(13, R.drawable.sm_ic_pay_momo));
                } else if (paymentType.equals("k123")) {
                    paymentItems.add(new PaymentItem(123, R.drawable.sm_ic_pay_momo2));
                } else if (paymentType.equals("k125")) {
                    paymentItems.add(new PaymentItem(125, R.drawable.sm_ic_pay_vietqr));
                }

                // Makes the first entry the checked default that the list shows selected.
                if (paymentItems.size() > 0) {
                    ((PaymentItem) paymentItems.get(0)).setChecked(true);
                }
            }
        }
        return paymentItems;
    }

    public void setListener(PaymentListener listener) {
        this.listener = listener;
    }

    public void setPaymentItems(List payList) {
        // The new entries are built in a temporary list, copied into the shared list, and the
        // adapter, if it exists yet, is told to refresh.
        List tmp = buildPaymentItems(payList);
        paymentItems.clear();
        paymentItems.addAll(tmp);
        if (paymentAdapter != null)
            paymentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because a window feature cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sm_dialog_payment);
        Window window = getWindow();
        if (window != null) {
            // Full width, content height, pinned to the bottom with a transparent background and
            // the bottom_sheet_animation style, so the dialog appears as a bottom sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.bottom_sheet_animation);

        }

        LinearLayout discountLayout = (LinearLayout) findViewById(R.id.layout_discount_bar);
        if (discountLayout != null) {
            // The discount bar is shown only when Conf.paySiteSwitch is 1; otherwise it is hidden.
            if (Conf.paySiteSwitch == 1) {
                discountLayout.setVisibility(View.VISIBLE);
                discountLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Conf.paySiteUrl == null)
                            return;
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(Conf.paySiteUrl);
                        // The separator depends on whether the URL already has a query. A base
                        // ending in "?x=1" gets "&role_id=…", and a base with no "?" gets
                        // "?role_id=…", followed by the server id and server flag.
                        if (Conf.paySiteUrl.contains("?")) {
                            stringBuilder.append("&");
                        } else {
                            stringBuilder.append("?");
                        }
                        stringBuilder.append("role_id=" + Conf.roleId).append("&server_id=" + Conf.gameServerId).append("&game_server_flag=" + Conf.gameServerFlag);
                        // The assembled URL is passed to GameMethod with code 102.
                        GameMethod.getInstance().invoke(102, stringBuilder.toString());
                    }
                });
            } else {
                discountLayout.setVisibility(View.GONE);
            }
        }

        ImageView closeImageButton = (ImageView) findViewById(R.id.close_btn);
        if (closeImageButton != null) {
            closeImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onDismissed();
                    dismiss();
                }
            });
            ViewUtil.applyPressEffect(closeImageButton);
        }

        recyclerView = (RecyclerView) findViewById(R.id.payment_options);
        if (recyclerView != null) {
            // Sets up a vertical list with light gray dividers between rows.
            DividerItemDecoration decor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            decor.setDrawable(new ColorDrawable(Color.parseColor("#D9D9D9")));
            recyclerView.addItemDecoration(decor);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            paymentAdapter = new PaymentAdapter(paymentItems);
            recyclerView.setAdapter(paymentAdapter);
            recyclerView.setNestedScrollingEnabled(false);
            // The default selection is taken only if items exist at this point. Items added later
            // through setPaymentItems leave selectedPaymentId at 0 until the user picks one.
            if (paymentItems.size() > 0) {
                selectedPaymentId = ((PaymentItem) paymentItems.get(0)).getId();
            }
            paymentAdapter.setListener(new PaymentAdapter.OnPaymentSelectListener() {
                @Override
                public void onSelect(int paymentId) {
                    selectedPaymentId = paymentId;
                }
            });
        }

        Button confirmButton = (Button) findViewById(R.id.btn_confirm);
        if (confirmButton != null) {
            // Confirm reports the current selection and then closes; the dismiss listener follows
            // with onDismissed.
            confirmButton.setOnClickListener(view -> {
                if (listener != null)
                    listener.onConfirmed(selectedPaymentId);
                dismiss();
            });
            ViewUtil.applyPressEffect(confirmButton);
        }

        // This fires on any dismissal, so the listener gets onDismissed after a confirm as well as
        // after a close.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null)
                    listener.onDismissed();
            }
        });

        // Only the close and confirm buttons end the dialog; back and outside touches are ignored.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * onConfirmed carries the chosen item id, and onDismissed is sent on every dismissal.
     */
    public interface PaymentListener {
        void onDismissed();

        void onConfirmed(int selectedPaymentId);
    }
}
