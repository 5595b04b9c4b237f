/*
 * Dialog action that reports one talk by sending the author's uid and nickname, with the talk
 * title plus a fixed suffix as the message; ReportCallback handles the reply.
 */
package app.talk;

import listener.Action;

import com.fenvitor.tintin.enty.TalkEnty;
import com.fenvitor.tintin.util.AppUtils;

class ReportAction implements Action {
    final TalkEnty.talkDtoList talk;
    final TalkListFragment fragment;

    ReportAction(final TalkListFragment f, final TalkEnty.talkDtoList t) {
        fragment = f;
        talk = t;
    }

    @Override
    public void invoke() {
        final String message = talk.title + " : 주변에서 신고";

        AppUtils.apiClient.reportChat(
            talk.uid, talk.nickname, message, new ReportCallback(this));
    }
}
