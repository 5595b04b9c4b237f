package app.talk;

import android.content.Context;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.ToastUtil;

/**
 * Once the server has blocked the author, shows the block confirmation and stores the author's uid
 * in the session's blocked-user list.
 */
class BlockUserCallback extends NetBase.ApiCallback<BaseEnty> {
    final BlockUserAction action;

    BlockUserCallback(final BlockUserAction a, final Context ctx) {
        super(ctx);
        action = a;
    }

    @Override
    public void onResult(boolean success, BaseEnty response) {
        if (success) {
            // Toast text is the nickname followed directly by the string resource, with no
            // separator added.
            ToastUtil.showText(action.talk.nickname + action.fragment.getString(R.string.block_user_success));
            AppUtils.session.addBlocked(action.talk.uid);
        }
    }
}
