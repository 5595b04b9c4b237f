/*
 * Reply to sending a message. It holds the point balance afterwards and the send date, and for
 * each channel its id and the receiver's public profile.
 */
package com.fenvitor.tintin.enty;

import java.io.Serializable;
import java.util.List;

public class MessageSendEnty extends BaseEnty {
    public int afterPoint;
    public String sendDate;
    public List<ChannelResponse> channelResponseList;

    public static class ChannelResponse {
        public String channelId;
        public ReceivedUserPublicInfoDTO receivedUserPublicInfoDTO;
    }

    public static class ReceivedUserPublicInfoDTO implements Serializable {
        public String uid;
        public String nickname;
        public int gender;
        public int age;
    }
}
