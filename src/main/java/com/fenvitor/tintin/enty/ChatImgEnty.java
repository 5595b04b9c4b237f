package com.fenvitor.tintin.enty;

public class ChatImgEnty extends BaseEnty {
    public String imageId; // sent as a type 1 message
}
