/*
 * Dialog action that asks the server, through updateDismiss with the talk author's uid, to block
 * that author; BlockUserCallback handles the reply.
 */
package app.talk;

import listener.Action;

import com.fenvitor.tintin.enty.TalkEnty;
import com.fenvitor.tintin.util.AppUtils;

class BlockUserAction implements Action {
    final TalkEnty.talkDtoList talk;
    final TalkListFragment fragment;

    BlockUserAction(final TalkListFragment f, final TalkEnty.talkDtoList t) {
        fragment = f;
        talk = t;
    }

    @Override
    public void invoke() {
        AppUtils.apiClient.updateDismiss(talk.uid, new BlockUserCallback(this, fragment.context));
    }
}
