package base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs. The dialog's binding routes the clicks of its layout's buttons to
 * onClick with the id of the clicked view.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public void onClick(int viewId) {
    }
}
