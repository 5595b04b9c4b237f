package com.fenvitor.tintin.enty;

/**
 * Image URLs are cdn_Url + the kind's path + the file name.
 */
public class ConfigEnty extends BaseEnty {
    public String cdn_Url;
    public String messageImagePath;
    public String profileImagePath;
    public String talkImagePath;
    public String thumbnailImagePath;
    public String noticeMsg;
    public boolean showReviewAndroid;
    public String showReviewAndroidMessage;
}
