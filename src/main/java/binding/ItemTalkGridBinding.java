/*
 * Holds the views of one talk grid cell: talk image, age/nickname text, distance text, delete text
 * and report image. Each is found by id under the given root once, in the constructor.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;

/**
 * Binding of layout/item_talk_grid.xml.
 */
public class ItemTalkGridBinding extends ViewDataBinding {
    public final ImageView ivTalkImage;
    public final TextView txtAgeNick;
    public final TextView txtDistance;
    public final TextView txtDelete;
    public final ImageView ivReport;

    public ItemTalkGridBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // These ids are the same ones ItemTalkListBinding looks up, so both layouts must declare
        // them.
        ivTalkImage = root.findViewById(R.id.iv_talk_image);
        txtAgeNick = root.findViewById(R.id.txt_age_nick);
        txtDistance = root.findViewById(R.id.txt_distance);
        txtDelete = root.findViewById(R.id.txt_delete);
        ivReport = root.findViewById(R.id.iv_report);
    }
}
