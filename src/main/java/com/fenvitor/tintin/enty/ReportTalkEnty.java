package com.fenvitor.tintin.enty;

/**
 * A talk the user reported, kept on the device (support.ReportStore) to hide it from the feeds.
 */
public class ReportTalkEnty {
    public String uid;
    public String title;

    public ReportTalkEnty() {
    }

    public ReportTalkEnty(String uid, String title) {
        this.uid = uid;
        this.title = title;
    }
}
