package app.talk;

import listener.InputCallback;

import com.fenvitor.tintin.enty.TalkEnty;
import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.TextCleaner;

/**
 * Sends the text typed in the talk dialog as a new message to the talk's author.
 */
class SendMessageAction implements InputCallback {
    final TalkEnty.talkDtoList talk;
    final TalkListFragment fragment;

    SendMessageAction(final TalkListFragment f, final TalkEnty.talkDtoList t) {
        fragment = f;
        talk = t;
    }

    @Override
    public void onInput(String inputText) {
        // The cleaned text is what gets sent and also what the callback stores as the last sent
        // message.
        final String content = TextCleaner.clean(inputText);
        AppUtils.apiClient.sendNewMessage(
            talk.uid, 0, content, new SendMessageCallback(this, fragment.context, content));
    }
}
