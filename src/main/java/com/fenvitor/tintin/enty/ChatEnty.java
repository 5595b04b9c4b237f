package com.fenvitor.tintin.enty;

import com.fenvitor.tintin.util.AppUtils;
import com.fenvitor.tintin.util.DateFormats;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * One chat message as kept on the device (support.ChatDataStore); the chat list shows one per
 * channel. Passed between screens as a Serializable extra.
 */
public class ChatEnty implements Serializable {
    public int id; // local row id, set by the chat store
    public String channelId;
    public String otherUid;
    public String nickname;
    public int gender; // 0 남, 1 여
    public int age;
    public String nickAge; // "kim [여30세]"
    public String location; // "lat|lng" of the other user
    public String locationString; // distance text, filled by the chat screen
    public int msgContentType; // 0 text, 1 image
    public String msg;
    public int isMine; // 0 received, 1 sent, 2 support row (never opened)
    public String sendDate;

    public boolean isMan() {
        return gender == 0;
    }

    /**
     * A received chat push (FCM data, msgType "0"). Keys: channelId, otherUid (sender), nickname,
     * gender, age, msg, msgContentType, location ("lat|lng"), sendDate.
     */
    public static ChatEnty getEnty(Map<String, String> data) {
        ChatEnty e = new ChatEnty();
        e.channelId = data.get("channelId");
        e.otherUid = data.get("otherUid");
        e.nickname = data.get("nickname");
        e.gender = toInt(data.get("gender"));
        e.age = toInt(data.get("age"));
        e.nickAge = AppUtils.formatNameAge(e.nickname, e.gender, e.age);
        e.location = data.get("location");
        e.msgContentType = toInt(data.get("msgContentType"));
        e.msg = data.get("msg");
        e.sendDate = data.get("sendDate");
        e.isMine = 0;
        return e;
    }

    /**
     * My first message to a talk's author.
     */
    public static ChatEnty getEnty(TalkEnty.talkDtoList talk, String channelId, String sendDate, String msg) {
        ChatEnty e = new ChatEnty();
        e.channelId = channelId;
        e.otherUid = talk.uid;
        e.nickname = talk.nickname;
        e.gender = talk.gender;
        e.age = talk.age;
        e.nickAge = AppUtils.formatNameAge(talk.nickname, talk.gender, talk.age);
        List<Double> loc = talk.locations;
        if (loc != null && loc.size() == 2) {
            e.location = loc.get(0) + "|" + loc.get(1);
        }
        e.msgContentType = 0;
        e.msg = msg;
        e.sendDate = sendDate;
        e.isMine = 1;
        return e;
    }

    /**
     * My message to a partner known only by nickname, uid and location.
     */
    public static ChatEnty getEnty(String nickname, String uid, double lat, double lng, String channelId, String sendDate, String msg) {
        ChatEnty e = new ChatEnty();
        e.channelId = channelId;
        e.otherUid = uid;
        e.nickname = nickname;
        e.nickAge = nickname;
        e.location = lat + "|" + lng;
        e.msgContentType = 0;
        e.msg = msg;
        e.sendDate = sendDate;
        e.isMine = 1;
        return e;
    }

    /**
     * My message in an open chat: the partner fields come from chat, the date is now.
     */
    public static ChatEnty getEnty(ChatEnty chat, String channelId, int msgContentType, String msg) {
        ChatEnty e = new ChatEnty();
        e.channelId = channelId;
        e.otherUid = chat.otherUid;
        e.nickname = chat.nickname;
        e.gender = chat.gender;
        e.age = chat.age;
        e.nickAge = chat.nickAge;
        e.location = chat.location;
        e.locationString = chat.locationString;
        e.msgContentType = msgContentType;
        e.msg = msg;
        e.sendDate = DateFormats.dateTimeFormat.format(new Date());
        e.isMine = 1;
        return e;
    }

    /**
     * My message to the developer (support channel).
     */
    public static ChatEnty getSupportEnty(MessageSendEnty.ReceivedUserPublicInfoDTO to, String channelId, String sendDate, String msg) {
        ChatEnty e = new ChatEnty();
        e.channelId = channelId;
        e.otherUid = to.uid;
        e.nickname = to.nickname;
        e.gender = to.gender;
        e.age = to.age;
        e.nickAge = AppUtils.formatNameAge(to.nickname, to.gender, to.age);
        e.msgContentType = 0;
        e.msg = msg;
        e.sendDate = sendDate;
        e.isMine = 2;
        return e;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception ex) {
            return 0;
        }
    }
}
