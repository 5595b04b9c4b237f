/*
 * Server reply that adds a notice's text and its address to the common reply fields.
 */
package com.fenvitor.tintin.enty;

public class NoticeMoreEnty extends BaseEnty {
    public NoticeMoreDTO noticeMoreDTO;

    public static class NoticeMoreDTO {
        public String msg;
        public String url;
    }
}
