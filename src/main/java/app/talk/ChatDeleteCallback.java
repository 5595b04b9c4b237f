/*
 * Delete action for one chat channel: invoke sends the delete request, and DeleteResponseHandler
 * reads both fields back to update the fragment.
 */
package app.talk;

import listener.Action;

import com.fenvitor.tintin.util.AppUtils;

class ChatDeleteCallback implements Action{

    final ChatListFragment fragment;

    final String channelId;


    ChatDeleteCallback(ChatListFragment fg, String channelId){
        fragment = fg;

        this.channelId = channelId;
    }

    @Override
    public void invoke() {
        AppUtils.apiClient.deleteMessage(channelId, new DeleteResponseHandler(this));
    }
}
