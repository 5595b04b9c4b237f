package com.fenvitor.tintin.enty;

public class PointEnty extends BaseEnty {
    public int afterPoint; // balance after the request
    public int eventRewardPoint; // > 0 when a reward was given
}
