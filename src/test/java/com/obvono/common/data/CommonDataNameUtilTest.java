package com.obvono.common.data;

import static org.junit.Assert.assertEquals;

import com.obvono.common.data.util.TutorUtil;

import org.junit.Test;

import unnamed.NameUtil;

/** How the data utils build a person's display name. */
public class CommonDataNameUtilTest {

    @Test
    public void displayNameFallsBackToFirstAndLastName() {
        assertEquals("Ms. L", NameUtil.displayName(" Ms. L ", "Ada", "Lovelace"));
        assertEquals("Ada Lovelace", NameUtil.displayName("  ", " Ada", "Lovelace "));
        assertEquals("Ada", NameUtil.displayName(null, "Ada", null));
        assertEquals("Lovelace", NameUtil.displayName(null, "", "Lovelace"));
        assertEquals("", NameUtil.displayName(null, null, null));

        Tutor tutor = new Tutor();
        tutor.setFirstName("Grace");
        tutor.setLastName("Hopper");
        assertEquals("Grace Hopper", TutorUtil.getDisplayName(tutor));
    }
}
