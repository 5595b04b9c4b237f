/*
 * Lists PriceItem rows for a payment screen, each showing a label, a button text and a price. The
 * caller's ArrayList is held by reference. The click listener is read only when a tap happens, so
 * it can be set after binding but has to be in place before the first tap.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import binding.PaymentlistviewItemBinding;

import com.fenvitor.tintin.R;

import java.util.ArrayList;

import model.PriceItem;

/**
 * Product rows of the payment screen. A tap hands the row's root LinearLayout to the listener,
 * which reads the price from R.id.textview_payment_price.
 */
public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.ViewHolder> {

    public interface OnItemClickListener {
        /**
         * view is the row's root view, and position is the adapter position at the moment of the
         * tap.
         */
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<PriceItem> items;
    private OnItemClickListener listener;

    public PriceAdapter(Context context, ArrayList<PriceItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PaymentlistviewItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.paymentlistview_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        PriceItem item = items.get(position);
        holder.binding.textviewPaymentLabel.setText(item.label);
        holder.binding.textviewPaymentButton.setText(item.button);
        holder.binding.textviewPaymentPrice.setText(item.price);
        // The position is looked up at tap time rather than captured at bind, so it stays correct
        // after rows move. The root view is passed whichever view was tapped.
        View.OnClickListener click = v -> listener.onItemClick(holder.binding.getRoot(), holder.getBindingAdapterPosition());
        holder.binding.getRoot().setOnClickListener(click);
        // The button gets the same handler, so a tap on it reports the row exactly as a tap
        // elsewhere on the row does.
        holder.binding.textviewPaymentButton.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final PaymentlistviewItemBinding binding;

        ViewHolder(PaymentlistviewItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
