/*
 * Checks how JSON maps onto the app's data classes through the Gson that GsonProvider builds. It
 * covers which fields are read and written under which names, how date strings become Calendar
 * values, and how nested objects are flattened or linked back to their parent. It also covers how
 * map keys are copied into the map's values. Each test parses a literal JSON string and asserts on
 * getters, so every expected value comes straight from those literals.
 */
package com.obvono.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Calendar;

import unnamed.GsonProvider;

/** JSON through the app's Gson set-up (GsonProvider) and the deserializers it registers. */
public class CommonDataGsonTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets a Gson built from the
     * same builder the app uses, with the same registered type adapters.
     */
    private final Gson gson = GsonProvider.createGsonBuilder().create();

    @Test
    public void exposedFieldsUseSerializedNamesAndUnmarkedAreSkipped() {
        // Both spellings of the row id are sent, yet getDbRowId stays 0, so the field is filled
        // from neither key and is not read from JSON at all.
        Phone phone = gson.fromJson("{\"id\":7,\"label\":\"Mobile\",\"value\":\"5551234567\",\"db_row_id\":9,\"dbRowId\":9}", Phone.class);
        assertEquals(7, phone.getPhoneId());
        assertEquals("Mobile", phone.getLabel());
        assertEquals("5551234567", phone.getValue());
        assertEquals(0, phone.getDbRowId());

        // The row id is set before serializing to show it is left out of the output, not merely
        // zero. Only id, label and value are written, and in that order, since the assertion
        // compares the whole string.
        phone.setDbRowId(3);
        assertEquals("{\"id\":7,\"label\":\"Mobile\",\"value\":\"5551234567\"}", gson.toJson(phone));
    }

    @Test
    public void calendarsReadInTheServersFormats() {
        // One string is a Zulu time with milliseconds and the other is an offset time without
        // them. The offset one is five hours behind in local time, so both name the same instant
        // and differ only by the 296 ms fraction (1448429693296 against 1448429693000).
        Calendar utc = gson.fromJson("\"2015-11-25T05:34:53.296Z\"", Calendar.class);
        Calendar offset = gson.fromJson("\"2015-11-25T00:34:53-05:00\"", Calendar.class);
        assertEquals(1448429693296L, utc.getTimeInMillis());
        assertEquals(1448429693000L, offset.getTimeInMillis());

        // A bare date with no time part reads as that day at hour 0 in the Calendar's own zone.
        Calendar day = gson.fromJson("\"2015-11-25\"", Calendar.class);
        assertEquals(2015, day.get(Calendar.YEAR));
        assertEquals(Calendar.NOVEMBER, day.get(Calendar.MONTH));
        assertEquals(25, day.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, day.get(Calendar.HOUR_OF_DAY));

        // Blank and unparseable strings give null rather than an exception, so code reading these
        // Calendars must allow for null.
        assertNull(gson.fromJson("\"\"", Calendar.class));
        assertNull(gson.fromJson("\"next tuesday\"", Calendar.class));
    }

    @Test
    public void clientSettingsTakeTheNestedLanguage() {
        // The nested preferred_language object is flattened into two getters on ClientSettings.
        ClientSettings settings = gson.fromJson(
                "{\"preferred_contact\":\"Email\",\"preferred_language\":{\"id\":4,\"name\":\"Spanish\"}}", ClientSettings.class);
        assertEquals("Email", settings.getPreferredContact());
        assertEquals(4, settings.getPreferredLanguageId());
        assertEquals("Spanish", settings.getPreferredLanguageName());

        // JSON nulls inside the nested language leave the id at 0 and the name null, so flattening
        // tolerates null members instead of failing.
        settings = gson.fromJson("{\"preferred_contact\":null,\"preferred_language\":{\"id\":null,\"name\":null}}", ClientSettings.class);
        assertNull(settings.getPreferredContact());
        assertEquals(0, settings.getPreferredLanguageId());
        assertNull(settings.getPreferredLanguageName());
    }

    @Test
    public void conferenceMembersAreLinkedToTheirConference() {
        // created_at here has no fraction, so it resolves to 1448429693000, the same instant as
        // the offset case above.
        VtopConferenceInfo info = gson.fromJson(
                "{\"id\":5,\"created_at\":\"2015-11-25T05:34:53Z\",\"conference_members\":[{\"token\":\"t1\"}]}", VtopConferenceInfo.class);
        VtopConference conference = info.getConference();
        assertEquals(5, conference.getVtopConferenceId());
        assertEquals(1448429693000L, conference.getCreatedAt().getTimeInMillis());
        VtopConferenceMember member = conference.getVtopConferenceMembers().get(0);
        assertEquals("t1", member.getToken());
        // Each member read from the list is given a reference to the very conference object that
        // holds it, plus that conference's id, 5.
        assertSame(conference, member.getVtopConference());
        assertEquals(5, member.getVtopConferenceId());
    }

    @Test
    public void webScreensAreKeyedByScreenId() {
        // The screen id appears only as the map key, and the deserializer copies each key into its
        // WebScreenConfig.
        WebScreenConfigResponse response = gson.fromJson(
                "{\"screens\":{\"home\":{\"url\":\"http://localhost/home\"}}}", WebScreenConfigResponse.class);
        WebScreenConfig home = response.getScreens().get("home");
        assertEquals("home", home.getScreenId());
        assertEquals("http://localhost/home", home.getUrl());
        assertEquals(1, response.getScreens().size());

        // A missing screens object leaves the map null, not empty.
        assertNull(gson.fromJson("{}", WebScreenConfigResponse.class).getScreens());
        // The copied key is not written back out: serializing a single screen produces no property
        // name containing "screen".
        assertFalse(gson.toJson(home).contains("screen"));
    }
}
