/*
 * Holds the label, price and button of one payment list row, each found by id under root in the
 * constructor. The button is a TextView, like the other two.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;

/**
 * Binding of layout/paymentlistview_item.xml.
 */
public class PaymentlistviewItemBinding extends ViewDataBinding {
    public final TextView textviewPaymentLabel;
    public final TextView textviewPaymentPrice;
    public final TextView textviewPaymentButton;

    public PaymentlistviewItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        textviewPaymentLabel = root.findViewById(R.id.textview_payment_label);
        textviewPaymentPrice = root.findViewById(R.id.textview_payment_price);
        textviewPaymentButton = root.findViewById(R.id.textview_payment_button);
    }
}
