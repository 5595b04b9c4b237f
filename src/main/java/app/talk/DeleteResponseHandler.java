package app.talk;

import com.fenvitor.tintin.R;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.netutil.NetBase.ApiCallback;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.ToastUtil;

import support.ChatDataStore;

/**
 * Handles the server reply to deleteMessage. Success and 404 both remove the local chat and
 * refresh the list. Any other failure only shows a toast.
 */
class DeleteResponseHandler extends ApiCallback<BaseEnty> {

    final ChatDeleteCallback callback;

    DeleteResponseHandler(ChatDeleteCallback outer) {
        callback = outer;
    }

    @Override
    public void onResult(boolean success, BaseEnty response) {
        // 삭제 완료시
        if (success) {
            ChatDataStore.deleteChannel(callback.channelId);
            AppUtils.notifyDataUpdated();

            ToastUtil.show(R.string.delete_chat_success);

            callback.fragment.refresh();
        }
        // 대상이 없을 경우
        else if (response != null && 404 == response.responseMsgCode) {
            ChatDataStore.deleteChannel(callback.channelId);
            AppUtils.notifyDataUpdated();

            ToastUtil.show(R.string.delete_chat_success);

            callback.fragment.refresh();
        } else {
            // 삭제 실패 시
            ToastUtil.show(R.string.delete_chat_fail);
        }
    }

}
