package com.obvono.tutoringtools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.airbnb.lottie.LottieCompositionFactory;
import com.obvono.tutoringtools.ui.view.control.ShowableListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts part: file resources read the way the program reads them. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsResourcesTest {

    public static class Host extends PreferenceActivity {}

    /** PreferencesTutorActivity finds the screen and category by their key strings and the account list by its literal key. */
    @Test
    public void preferencesHoldWhatPreferencesTutorActivityFinds() {
        PreferenceActivity activity = Robolectric.buildActivity(Host.class).create().get();
        activity.addPreferencesFromResource(R.xml.preferences);
        assertTrue(activity.findPreference(activity.getString(R.string.key_preference_screen)) instanceof PreferenceScreen);
        assertTrue(activity.findPreference(activity.getString(R.string.key_calendar_sync_category)) instanceof PreferenceCategory);
        assertTrue(activity.findPreference("calendarSyncAccountName") instanceof ShowableListPreference);
    }

    /** ImageCropView decodes welcome_1 as a bitmap; the Lottie views play the raw animations. */
    @Test
    public void bitmapAndAnimationsLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(BitmapFactory.decodeResource(context.getResources(), R.drawable.welcome_1));
        int[] animations = {R.raw.lottie_connecting, R.raw.lottie_connected, R.raw.companion_tut1, R.raw.companion_tut2,
                R.raw.companion_tut3, R.raw.companion_tut4, R.raw.companion_tut5, R.raw.companion_tut6};
        for (int raw : animations) {
            assertNotNull(LottieCompositionFactory.fromRawResSync(context, raw).getValue());
        }
    }
}
