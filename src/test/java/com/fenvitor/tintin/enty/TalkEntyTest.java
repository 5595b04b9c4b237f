/*
 * Checks that TalkEnty.CompareDateDesc orders talks by updateDate with the newest first. Three
 * dates given out of order must sort as 2026-12-16, 2026-12-01, 2025-01-31, the same order their
 * "yyyy-MM-dd HH:mm:ss" strings give.
 */
package com.fenvitor.tintin.enty;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TalkEntyTest {

    /**
     * Only the title and the date are set; the title identifies each entry after sorting.
     */
    private static TalkEnty.talkDtoList talk(String title, String updateDate) {
        TalkEnty.talkDtoList t = new TalkEnty.talkDtoList();
        t.title = title;
        t.updateDate = updateDate;
        return t;
    }

    @Test
    public void sortsTalksNewestFirstByUpdateDate() {
        List<TalkEnty.talkDtoList> talks = new ArrayList<>();
        talks.add(talk("b", "2026-12-01 09:00:00"));
        talks.add(talk("c", "2026-12-16 08:30:00"));
        talks.add(talk("a", "2025-01-31 23:59:59"));
        Collections.sort(talks, new TalkEnty.CompareDateDesc());
        assertEquals("c", talks.get(0).title);
        assertEquals("b", talks.get(1).title);
        assertEquals("a", talks.get(2).title);
    }
}
