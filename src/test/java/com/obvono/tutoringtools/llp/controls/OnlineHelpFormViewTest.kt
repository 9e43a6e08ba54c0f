/*
 * Checks the in-session help form as a user fills it in. form builds GetHelpFormView under the app
 * theme, with a listener that records every request passed to onSendRequested and ignores the
 * other callbacks. The test toggles audio, types a description and presses Send, then reads the
 * recorded request and the form's validity. After bindFormData, it checks validity with nothing
 * picked on each tab.
 */
package com.obvono.tutoringtools.llp.controls

import android.view.ContextThemeWrapper
import android.widget.EditText
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.data.HelpRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * F4 in a live session: the LLP help form (GetHelpFormView) fills its HelpRequest from what the
 * user picks and hands it over on Send; a request about the user's own side with nothing picked is
 * not valid, one about the other party always is.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineHelpFormViewTest {

    private fun form(sent: MutableList<HelpRequest>) =
        GetHelpFormView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null).apply {
            listener = object : GetHelpFormView.Listener {
                override fun onMainButtonClicked() {}
                override fun onLinkClicked(uriText: String) {}
                override fun onEmailClicked(uriText: String) {}
                override fun onSendRequested(getHelpRequest: HelpRequest) {
                    sent.add(getHelpRequest)
                }
            }
        }

    @Test
    fun pickedProblemsAndDescriptionAreSentAndAnEmptyRequestAboutMeIsInvalid() {
        val sent = ArrayList<HelpRequest>()
        val view = form(sent)
        assertFalse(view.isFormValid())

        view.findViewById<MaterialButton>(R.id.audioToggleButton).performClick()
        view.findViewById<EditText>(R.id.issueDescribedEditText).setText("No sound from the tutor")
        // The request is read from sent right after the click, with no idling in between.
        view.findViewById<MaterialButton>(R.id.sendRequestButton).performClick()

        assertEquals(1, sent.size)
        assertTrue(sent[0].isAudioProblem)
        assertFalse(sent[0].isVideoProblem)
        assertEquals("No sound from the tutor", sent[0].issueDescribed)
        assertEquals(HelpRequest.ProblemOrigin.ME, sent[0].problemOrigination)
        assertTrue(view.isFormValid())

        // A fresh form about the other party is valid with nothing picked.
        view.bindFormData()
        // bindFormData resets the picks, so the request about the user's own side with nothing
        // picked is invalid again.
        assertFalse(view.isFormValid())
        // getTabAt gives null past the last tab; then nothing is selected and the next assertion
        // fails.
        view.findViewById<TabLayout>(R.id.tabLayout).getTabAt(GetHelpFormView.TAB_POSITION_OTHER_PARTY)?.select()
        assertTrue(view.isFormValid())
    }
}
