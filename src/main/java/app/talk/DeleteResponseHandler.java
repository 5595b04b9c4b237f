package app.talk;

import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.netutil.NetBase.ApiCallback;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.ToastUtil;

import support.ChatDataStore;

/**
 * Handles the server reply to deleteChannel. Success and 404 both remove the local chat and
 * refresh the list. Any other failure only shows a toast.
 */
class DeleteResponseHandler extends ApiCallback<BaseEnty> {

    final ChatDeleteCallback callback;

    DeleteResponseHandler(ChatDeleteCallback outer) {
        callback = outer;
    }

    @Override
    public void onResult(boolean b, BaseEnty baseEnty) {
        // 삭제 완료시
        if (b) {
            ChatDataStore.deleteChannel(callback.channelId);
            AppUtils.notifyDataUpdated();

            ToastUtil.show(2131886219);

            callback.fragment.refresh();
        }
        // 대상이 없을 경우
        else if (baseEnty != null && 404 == baseEnty.responseMsgCode) {
            ChatDataStore.deleteChannel(callback.channelId);
            AppUtils.notifyDataUpdated();

            ToastUtil.show(2131886219);

            callback.fragment.refresh();
        } else {
            // 삭제 실패 시
            ToastUtil.show(2131886218);
        }
    }

}
