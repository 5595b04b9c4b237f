/*
 * Server reply carrying a captcha picture as a base64 PNG string.
 */
package com.fenvitor.tintin.enty;

public class CaptchaEnty extends BaseEnty {
    public String image; // base64 PNG
}
