/*
 * Binds the post editor's image, text, agreement checkbox, image area and name label. setActivity
 * puts the activity's textFilter on the content field. It also sends taps on seven views to the
 * activity's onClick with the tapped id.
 */
package binding;

import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Talk_Write;

/**
 * Binding of activity_talk2_write. setActivity sends clicks on the clickable views to
 * Activity_Talk_Write.onClick(id) and applies the activity's input filters, as the layout's
 * bindings do.
 */
public class ActivityTalk2WriteBinding extends ViewDataBinding {

    public final ImageView ivImage;
    public final EditText etContent;
    public final CheckBox cbUgc;
    public final View imageLayout;
    public final TextView tvName;
    protected Activity_Talk_Write mActivity;

    public ActivityTalk2WriteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivImage = root.findViewById(R.id.ivImage);
        etContent = root.findViewById(R.id.etContent);
        cbUgc = root.findViewById(R.id.cbUgc);
        imageLayout = root.findViewById(R.id.image_layout);
        tvName = root.findViewById(R.id.tvName);
    }

    public void setActivity(Activity_Talk_Write activity) {
        mActivity = activity;
        // setFilters replaces the content field's whole filter array, so only textFilter applies
        // to what is typed or pasted.
        etContent.setFilters(new InputFilter[] {activity.textFilter});
        View.OnClickListener listener = v -> activity.onClick(v.getId());
        // image_layout is both the imageLayout field and a click target. cbUgc is not listed, so
        // toggling it reaches no handler here.
        int[] ids = {
                R.id.btn_back, R.id.btn_camera, R.id.btn_gallery, R.id.image_layout, R.id.tv_service_terms,
                R.id.btn_write, R.id.btn_delete_image
        };
        for (int id : ids) {
            getRoot().findViewById(id).setOnClickListener(listener);
        }
    }
}
