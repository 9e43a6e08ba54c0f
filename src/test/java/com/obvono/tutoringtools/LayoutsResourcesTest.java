/*
 * Loads each listed raw Lottie animation synchronously through the Application context, and fails
 * if any of them does not parse into a composition.
 */
package com.obvono.tutoringtools;

import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts part: file resources read the way the program reads them. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsResourcesTest {

    /** The Lottie views play the raw animations (the ones no job test shows: the connected one, the companion tutorial's later pages). */
    @Test
    public void animationsLoad() {
        Context context = RuntimeEnvironment.getApplication();
        // These are generated resource ids, so a removed animation file fails compilation rather
        // than this loop.
        int[] animations = {R.raw.lottie_connected, R.raw.companion_tut2,
                R.raw.companion_tut3, R.raw.companion_tut4, R.raw.companion_tut5, R.raw.companion_tut6};
        for (int raw : animations) {
            // fromRawResSync returns a result holding either the composition or an exception, so a
            // null value means the animation did not parse.
            assertNotNull(LottieCompositionFactory.fromRawResSync(context, raw).getValue());
        }
    }
}
