/*
 * Handles a talk-report reply. On success it confirms and records the talk's uid and title in
 * ReportStore, so later list loads filter that talk out, then reloads from page 1. On failure it
 * shows a failure toast.
 */
package app.talk;

import android.util.Log;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.netutil.NetBase;
import com.fenvitor.tintin.util.ToastUtil;

import support.ReportStore;

class ReportCallback extends NetBase.ApiCallback<BaseEnty> {
    final ReportAction action;

    ReportCallback(final ReportAction a) {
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
