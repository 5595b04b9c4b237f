/*
 * Holds the five views of one list row, found once from the row root; it has the same views as the
 * grid item binding plus txtTitle. It sets no listeners, so taps on ivReport or the row must be
 * wired by whoever uses it.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;

/**
 * Binding of layout/item_around_list.xml.
 */
public class ItemAroundListBinding extends ViewDataBinding {
    public final ImageView ivTalkImage;
    public final TextView txtAgeNick;
    public final TextView txtTitle;
    public final TextView txtDistance;
    public final ImageView ivReport;

    public ItemAroundListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivTalkImage = root.findViewById(R.id.iv_talk_image);
        txtAgeNick = root.findViewById(R.id.txt_age_nick);
        txtTitle = root.findViewById(R.id.txt_title);
        txtDistance = root.findViewById(R.id.txt_distance);
        ivReport = root.findViewById(R.id.iv_report);
    }
}
