/*
 * Handles the reply to a re-authentication request. On success, a blocked profile gets a toast, a
 * cleared session and the join screen; otherwise the auth data is saved, plus the token when one
 * is present. On failure, only a 406 code triggers that same blocked logout, and any other failure
 * does nothing.
 */
package app.talk;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.activity.Activity_Join;
import com.fenvitor.tintin.enty.AuthEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.Navigator;
import com.fenvitor.tintin.util.ToastUtil;

class AuthCallback extends NetBase.ApiCallback<AuthEnty> {
    final SendMessageCallback callback;

    AuthCallback(final SendMessageCallback cb) {
        callback = cb;
    }

    @Override
    public void onResult(boolean success, AuthEnty response) {
        if (success) {
            if (response.userProfile.isBlock) {
                ToastUtil.show(R.string.error_406_blocked);
                AppUtils.session.clear();
                Navigator.start(Activity_Join.class);
            } else {
                AppUtils.session.saveAuth(response);
                // The token is saved only when the response carries one; a null token leaves the
                // session token untouched by this call.
                if (response.token != null) {
                    AppUtils.session.saveToken(response.token);
                }
            }
        } else if (response != null && response.responseMsgCode == 406) {
            ToastUtil.show(R.string.error_406_blocked);
            AppUtils.session.clear();
            Navigator.start(Activity_Join.class);
        }
    }
}
