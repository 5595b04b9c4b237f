package com.fenvitor.tintin.enty;

public class PurchaseRequestEnty extends BaseEnty {
    public String id; // reservation id; null = refused
    public String type; // "google" = Play billing, "pg" = web payment
}
