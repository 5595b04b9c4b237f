/*
 * Holds talk entries for a list screen. The nested talkDtoList type carries one talk's location,
 * topic, poster details and dates. The outer entity holds either a list of such entries or a
 * single talkDto, and its accessors return a List in both cases, never null. getDummyList fills a
 * list with generated entries, and CompareDateDesc sorts entries by their updateDate text, largest
 * first.
 */
package com.fenvitor.tintin.enty;

import com.fenvitor.tintin.util.DateFormats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class TalkEnty extends BaseEnty {

    /**
     * Running total of entries generated by getDummyList across all calls; only that method
     * changes it.
     */
    private static int count = 0;
    private List<talkDtoList> talkDtoList;
    public talkDtoList talkDto;

    /**
     * Builds size entries. Each uid is the loop index, the coordinates are fixed, gender is a
     * random 0 or 1 and age runs from 10 to 29; both image flags are true and the create and
     * update times are equal; needSecs is not read.
     */
    public static List<TalkEnty.talkDtoList> getDummyList(int size, boolean needSecs) {
        Calendar c = Calendar.getInstance();
        List<TalkEnty.talkDtoList> result = new ArrayList<>();
        Random rand = new Random();
        for (int i = 0; i < size; i++) {
            // The same Calendar is shifted by -i*20 seconds on each pass, so the offsets
            // accumulate: entries 0 to 3 are stamped 0, 20, 60 and 120 seconds before now.
            c.add(Calendar.SECOND, -i * 20);
            TalkEnty.talkDtoList d = new TalkEnty.talkDtoList(
                    i + "",
                    Arrays.asList(37.7021654, 126.7545082),
                    "주제" + i,
                    rand.nextInt(2),
                    "닉네임",
                    10 + rand.nextInt(20),
                    true,
                    true,
                    DateFormats.dateTimeFormat.format(c.getTime()),
                    DateFormats.dateTimeFormat.format(c.getTime()),
                    "",
                    false,
                    false
            );
            result.add(d);
        }
        count = count + size;
        return result;
    }

    /**
     * Wraps the single talkDto in a new list, or returns an empty list when it is null, so callers
     * can treat both shapes alike.
     */
    public List<talkDtoList> getMyTalkDto() {
        List<talkDtoList> list = new ArrayList<>();
        if(talkDto != null) {
            list.add(talkDto);
        }
        return list;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this entity; only when the field
     * is null does it hand back a fresh empty list, which is not stored.
     */
    public List<talkDtoList> talkDtoList() {
        if (talkDtoList == null) {
            return new ArrayList<>();
        } else {
            return talkDtoList;
        }
    }

    /**
     * Orders entries by plain String comparison of updateDate with the arguments swapped, so the
     * lexically larger date text comes first; both values must be non-null.
     */
    public static class CompareDateDesc implements Comparator<talkDtoList> {
        @Override
        public int compare(talkDtoList f1, talkDtoList f2) {
            return f2.updateDate.compareTo(f1.updateDate);
        }
    }

    public static class talkDtoList {
        public String uid;
        public List<Double> locations; // 위도,경도
        public String title; //대화주제
        public int gender; //성별
        public String nickname; //닉네임
        public int age; //나이
        public boolean isExistImage; //대화이미지 존재유무
        public boolean isExistProfileImage; //프로필이미지 존재유무
        public String updateDate; //대화수정날짜
        public String createDate; //대화생성날짜
        public String fbId;

        /**
         * Notice entries built by getEnty set this to true and stamp noticeMilli with the creation
         * time in epoch milliseconds.
         */
        public boolean isNotice = false;
        public long noticeMilli = 0L;
        /**
         * Neither constructor sets these two display strings.
         */
        public String txtAgeNick;
        public String txtDistance;

        public boolean isTalkImagePending; //대화이미지 대기 중
        public boolean isProfilePending; //프로필이미지 대기 중

        public talkDtoList() {
        }

        public talkDtoList(String uid, List<Double> locations, String title, int gender, String nickname,
                           int age, boolean isExistImage, boolean isExistProfileImage, String updateDate, String createDate,
                           String fbId, boolean isTalkImagePending, boolean isProfilePending) {
            this.uid = uid;
            this.locations = locations;
            this.title = title;
            this.gender = gender;
            this.nickname = nickname;
            this.age = age;
            this.isExistImage = isExistImage;
            this.isExistProfileImage = isExistProfileImage;
            this.updateDate = updateDate;
            this.createDate = createDate;
            this.fbId = fbId;
            this.isTalkImagePending = isTalkImagePending;
            this.isProfilePending = isProfilePending;
        }

        /**
         * Builds an administrator notice rather than a user talk: msg becomes the title, gender is
         * fixed at 1 and txtAgeNick is a fixed label, while uid, dates, locations and the other
         * fields keep their defaults (null, 0 or false).
         */
        public static talkDtoList getEnty(String msg) {
            talkDtoList d = new talkDtoList();
            d.isNotice = true;
            d.title = msg;
            d.noticeMilli = System.currentTimeMillis();

            d.txtAgeNick = "[여" + 20 + "세]" + "동네만남" + " 관리자";
            d.gender = 1;
            return d;
        }


        /**
         * Omits isNotice and noticeMilli, so a notice entry prints like an ordinary one apart from
         * its null fields.
         */
        @Override
        public String toString() {
            return "talkDtoList{" +
                    "uid='" + uid + '\'' +
                    ", locations=" + locations +
                    ", title='" + title + '\'' +
                    ", gender=" + gender +
                    ", nickname='" + nickname + '\'' +
                    ", age=" + age +
                    ", isExistImage=" + isExistImage +
                    ", isExistProfileImage=" + isExistProfileImage +
                    ", updateDate='" + updateDate + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", fbId='" + fbId + '\'' +
                    ", txtAgeNick='" + txtAgeNick + '\'' +
                    ", txtDistance='" + txtDistance + '\'' +
                    ", isTalkImagePending=" + isTalkImagePending +
                    ", isProfilePending=" + isProfilePending +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "TalkEnty{" +
                "talkDtoList=" + talkDtoList +
                ", talkDto=" + talkDto +
                '}';
    }
}
