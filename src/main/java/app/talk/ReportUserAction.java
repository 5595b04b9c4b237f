/*
 * Dialog action for reporting a user; it sends the same request as ReportAction but with a
 * different fixed suffix on the message, and ReportUserCallback handles the reply.
 */
package app.talk;

import listener.Action;

import com.fenvitor.tintin.enty.TalkEnty;
import com.fenvitor.tintin.util.AppUtils;

class ReportUserAction implements Action {
    final TalkEnty.talkDtoList talk;
    final TalkListFragment fragment;

    ReportUserAction(final TalkListFragment f, final TalkEnty.talkDtoList t) {
        fragment = f;
        talk = t;
    }

    @Override
    public void invoke() {
        final String message = talk.title + " : 주변에서 유저신고";
        AppUtils.apiClient.reportChat(talk.uid, talk.nickname, message, new ReportUserCallback(this));
    }
}
