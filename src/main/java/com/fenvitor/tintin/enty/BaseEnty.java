package com.fenvitor.tintin.enty;

/**
 * Common part of every server reply: responseMsgCode 200 (or 0) means success.
 */
public class BaseEnty {
    public int responseMsgCode;
    public String desc;
}
