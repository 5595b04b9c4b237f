/*
 * Holds the profile dialog layout's three text views and its input field, each looked up once from
 * the root. It sends taps on its five buttons to the ProfileDialog given to setDialog, keyed by
 * each button's view id. Construction must happen on an inflated root, and setDialog must be
 * called before any button reacts.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.ProfileDialog;

import com.fenvitor.tintin.R;

/**
 * Binding of layout dialog_chatsend (ProfileDialog).
 */
public class DialogChatsendBinding extends ViewDataBinding {
    public final TextView ageNickText;
    public final TextView distanceText;
    public final TextView pointText;
    public final EditText inputText;
    private ProfileDialog dialog;

    public DialogChatsendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ageNickText = root.findViewById(R.id.ageNickText);
        distanceText = root.findViewById(R.id.distanceText);
        pointText = root.findViewById(R.id.pointText);
        inputText = root.findViewById(R.id.inputText);
    }

    /**
     * Keeps the dialog and routes the clicks of the layout's buttons to dialog.onClick(view id).
     */
    public void setDialog(final ProfileDialog dialog) {
        this.dialog = dialog;
        // The lambda captures the parameter, not the field, so a later setDialog call replaces
        // these listeners instead of redirecting them.
        View.OnClickListener click = v -> dialog.onClick(v.getId());
        getRoot().findViewById(R.id.cancel).setOnClickListener(click);
        getRoot().findViewById(R.id.confirm).setOnClickListener(click);
        getRoot().findViewById(R.id.oneButtonConfirm).setOnClickListener(click);
        getRoot().findViewById(R.id.secondaryConfirm).setOnClickListener(click);
        getRoot().findViewById(R.id.tertiaryConfirm).setOnClickListener(click);
    }
}
