package binding;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.NicknameDialog;

import com.fenvitor.tintin.R;

/**
 * Binding of layout dialog_input_subject (NicknameDialog).
 */
public class DialogInputSubjectBinding extends ViewDataBinding {
    public final EditText inputText;
    private NicknameDialog dialog;

    public DialogInputSubjectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        inputText = root.findViewById(R.id.inputText);
    }

    /**
     * Keeps the dialog and routes the clicks of the layout's buttons to dialog.onClick(view id);
     * applies the dialog's nameFilter to inputText.
     */
    public void setDialog(final NicknameDialog dialog) {
        this.dialog = dialog;
        View.OnClickListener click = v -> dialog.onClick(v.getId());
        getRoot().findViewById(R.id.cancel).setOnClickListener(click);
        getRoot().findViewById(R.id.confirm).setOnClickListener(click);
        inputText.setFilters(new InputFilter[]{dialog.nameFilter});
    }
}
