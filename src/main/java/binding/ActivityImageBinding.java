/*
 * Binds the image screen's thumbnail and full-size image views. setActivity only stores the
 * activity, so no click reaches it through this binding.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Image;

/**
 * Binding of activity_image. setActivity keeps the activity; the layout has no clickable views.
 */
public class ActivityImageBinding extends ViewDataBinding {

    public final ImageView thumbnailImage;
    public final ImageView fullImage;
    protected Activity_Image mActivity;

    /**
     * Both views are looked up once here. An id absent from the layout leaves its field null for
     * good, since the fields are final.
     */
    public ActivityImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        thumbnailImage = root.findViewById(R.id.thumbnailImage);
        fullImage = root.findViewById(R.id.fullImage);
    }

    public void setActivity(Activity_Image activity) {
        mActivity = activity;
    }
}
