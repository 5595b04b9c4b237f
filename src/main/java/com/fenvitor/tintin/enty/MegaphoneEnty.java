/*
 * Server reply holding one megaphone message with its sender's uid, nickname, gender, age and
 * location.
 */
package com.fenvitor.tintin.enty;

import java.util.List;

public class MegaphoneEnty extends BaseEnty {
    public MegaphoneDTO megaphoneDTO;

    public static class MegaphoneDTO {
        public String msg;
        public String uid;
        public List<Double> locations; // lat, lng
        public String nickname;
        public int gender;
        public int age;
    }
}
