/*
 * Handles a user-report reply the same way ReportCallback does. On success it confirms, stores the
 * talk's uid and title in ReportStore, logs the value addReport returns, and reloads the list from
 * page 1. Otherwise it shows a failure toast.
 */
package app.talk;

import android.util.Log;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.ToastUtil;

import support.ReportStore;

class ReportUserCallback extends NetBase.ApiCallback<BaseEnty> {
    final ReportUserAction action;

    ReportUserCallback(final ReportUserAction a) {
        action = a;
    }

    @Override
    public void onResult(boolean success, BaseEnty result) {
        if (success) {
            ToastUtil.show(R.string.success_report_chat);
            Log.d("========", "resultId = " + ReportStore.addReport(action.talk.uid, action.talk.title));
            action.fragment.page = 1;
            action.fragment.loadTalks();
        } else {
            ToastUtil.show(R.string.fail_report);
        }
    }
}
