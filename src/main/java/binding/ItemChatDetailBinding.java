/*
 * Holds one chat message row with two groups of views, all found once from the row root. The
 * partner group is llPartner with nick, message, image and date; the user's own group is llMine
 * with date, message and image. Nothing here chooses which group is shown; that is left to the
 * code that fills the row.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvitor.tintin.R;

/**
 * Binding of layout/item_chat_detail.xml.
 */
public class ItemChatDetailBinding extends ViewDataBinding {
    public final LinearLayout llPartner;
    public final TextView txtPartnerNick;
    public final TextView txtPartnerMsg;
    public final ImageView ivPartnerImage;
    public final TextView txtPartnerDate;
    /**
     * Container for the user's own messages; unlike the partner side, it has no nick view.
     */
    public final LinearLayout llMine;
    public final TextView txtMyDate;
    public final TextView txtMyMsg;
    public final ImageView ivMyImage;

    public ItemChatDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        llPartner = root.findViewById(R.id.ll_partner);
        txtPartnerNick = root.findViewById(R.id.txt_partner_nick);
        txtPartnerMsg = root.findViewById(R.id.txt_partner_msg);
        ivPartnerImage = root.findViewById(R.id.iv_partner_image);
        txtPartnerDate = root.findViewById(R.id.txt_partner_date);
        llMine = root.findViewById(R.id.ll_mine);
        txtMyDate = root.findViewById(R.id.txt_my_date);
        txtMyMsg = root.findViewById(R.id.txt_my_msg);
        ivMyImage = root.findViewById(R.id.iv_my_image);
    }
}
