/*
 * Holds the load-more text of a list footer row, looked up by id under the given root in the
 * constructor.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;

/**
 * Binding of layout/item_footer.xml.
 */
public class ItemFooterBinding extends ViewDataBinding {
    public final TextView txtLoadMore;

    public ItemFooterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        txtLoadMore = root.findViewById(R.id.txt_load_more);
    }
}
