/*
 * A help request form that fills one HelpRequest object as the user works. A tab picks the problem
 * origin, six toggle buttons each flip one problem flag and recolor their button, and the send
 * button copies the two text fields in before giving that same object to the listener. The second
 * message paragraph is built with clickable spans that pass the support address or link to the
 * listener. bindFormData resets the object and pushes its values back into every control.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.graphics.Color
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.data.HelpRequest
import kotlinx.android.synthetic.main.control_llp_get_help_form_view.view.*
import unnamed.BusSubscriber
import unnamed.tintMaterialButton
import unnamed.StringUtils

class GetHelpFormView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), BusSubscriber {

    /**
     * The listener receives this same instance on send, not a copy. bindFormData later calls reset
     * on it in place.
     */
    private val formData = HelpRequest()

    private val supportEmail = "help@helpdesk.example"

    private val supportLinkUrl = "https://helpdesk.example"

    var listener: Listener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_get_help_form_view, this, true)

        // Being clickable makes the form take taps, so they do not fall through to views behind
        // it.
        clipChildren = false
        isClickable = true

        mainButton.setOnClickListener { listener?.onMainButtonClicked() }

        setupEditTextScrollIntoViewOnFocus(issueDescribedEditText)
        setupEditTextScrollIntoViewOnFocus(phoneEditText)

        // Html.FROM_HTML_MODE_LEGACY and this fromHtml overload need API 24 or higher.
        message1TextView.text = Html.fromHtml(context.getString(R.string.get_help_message_p1), Html.FROM_HTML_MODE_LEGACY)

        // Matches tab 0 at start, because no onTabSelected call arrives for a tab that is already
        // selected.
        formData.problemOrigination = HelpRequest.ProblemOrigin.ME

        val tabChangeListener = object : TabLayout.OnTabSelectedListener {

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Nothing to do
            }

            // A null tab or a position other than 0 or 1 leaves the origin unchanged.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab?.position
                if (position == TAB_POSITION_ME) {
                    formData.problemOrigination = HelpRequest.ProblemOrigin.ME
                } else if (position == TAB_POSITION_OTHER_PARTY) {
                    formData.problemOrigination = HelpRequest.ProblemOrigin.OTHER_PARTY
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Nothing to do
            }

        }

        tabLayout.addOnTabSelectedListener(tabChangeListener)

        audioToggleButton.setOnClickListener {
            formData.isAudioProblem = ! formData.isAudioProblem
            updateToggleButton(audioToggleButton, formData.isAudioProblem)
        }
        videoToggleButton.setOnClickListener {
            formData.isVideoProblem = ! formData.isVideoProblem
            updateToggleButton(videoToggleButton, formData.isVideoProblem)
        }
        screenShareToggleButton.setOnClickListener {
            formData.isScreenShareProblem = ! formData.isScreenShareProblem
            updateToggleButton(screenShareToggleButton, formData.isScreenShareProblem)
        }
        fileUploadToggleButton.setOnClickListener {
            formData.isFileUploadProblem = ! formData.isFileUploadProblem
            updateToggleButton(fileUploadToggleButton, formData.isFileUploadProblem)
        }
        networkToggleButton.setOnClickListener {
            formData.isNetworkProblem = ! formData.isNetworkProblem
            updateToggleButton(networkToggleButton, formData.isNetworkProblem)
        }
        otherToggleButton.setOnClickListener {
            formData.isOtherProblem = ! formData.isOtherProblem
            updateToggleButton(otherToggleButton, formData.isOtherProblem)
        }

        val linkableSpan1 = object : ClickableSpan() {
            override fun onClick(textView: View) {
                listener?.onEmailClicked(supportEmail)
            }
        }

        val linkableSpan2 = object : ClickableSpan() {
            override fun onClick(textView: View) {
                listener?.onLinkClicked(supportLinkUrl)
            }
        }

        // The %1$s and %2$s placeholders in the format string are replaced by the address and
        // link, each colored blue and made clickable.
        val embellishedString = StringUtils.buildSpannable(
                context.getString(R.string.format_get_help_message_p2),
                StringUtils.Replacement("%1\$s", supportEmail, ForegroundColorSpan(Color.BLUE), linkableSpan1),
                StringUtils.Replacement("%2\$s", supportLinkUrl, ForegroundColorSpan(Color.BLUE), linkableSpan2)
        )
        // Without LinkMovementMethod the ClickableSpans get no taps.
        message2TextView.movementMethod = LinkMovementMethod.getInstance()
        message2TextView.text = embellishedString

        sendRequestButton.setOnClickListener {
            // Stored exactly as typed, with no trimming and no validation.
            formData.issueDescribed = issueDescribedEditText.text.toString()

            val phoneIfAny = phoneEditText.text.toString()
            // A blank phone entry clears the phone number.
            formData.phoneNumber = if (StringUtils.isBlank(phoneIfAny)) null else phoneIfAny

            // isFormValid is not checked here; the listener gets the request whatever its
            // contents.
            listener?.onSendRequested(formData)
        }


        // Sets each button's tint to match its flag's value before any tap.
        updateToggleButton(audioToggleButton, formData.isAudioProblem)
        updateToggleButton(videoToggleButton, formData.isVideoProblem)
        updateToggleButton(screenShareToggleButton, formData.isScreenShareProblem)
        updateToggleButton(fileUploadToggleButton, formData.isFileUploadProblem)
        updateToggleButton(networkToggleButton, formData.isNetworkProblem)
        updateToggleButton(otherToggleButton, formData.isOtherProblem)

        // Formats digits as they are typed, so the stored phone number keeps the formatting
        // characters.
        phoneEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
    }

    interface Listener {
        fun onMainButtonClicked()
        fun onLinkClicked(uriText: String)
        fun onEmailClicked(uriText: String)
        fun onSendRequested(getHelpRequest: HelpRequest)
    }

    private fun setupEditTextScrollIntoViewOnFocus(editText: EditText) {
        // After 200 ms, scrolls to the field's y position within its parent.
        editText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Scroll the focused field into view after a short delay
                postDelayed({ scrollView.smoothScrollTo(0, editText.y.toInt()) }, 200)
            }
        }
    }

    fun isFormValid(): Boolean {
        // Validity is decided entirely by HelpRequest.isRequestValid.
        return formData.isRequestValid
    }

    fun updateToggleButton(button: MaterialButton, selected: Boolean) {
        button.tintMaterialButton(selected)
    }

    /**
     * Clears the form for reuse: resets the shared request, then re-syncs the tab, both text
     * fields and all six toggle tints to its values.
     */
    fun bindFormData() {
        formData.reset()

        // If tab 0 is already selected, TabLayout calls onTabReselected, which does nothing, so
        // the origin stays as reset left it.
        tabLayout.getTabAt(TAB_POSITION_ME)?.select()

        phoneEditText.setText(formData.phoneNumber)
        phoneEditText.setShowStatus(false)
        issueDescribedEditText.setText(formData.issueDescribed)

        updateToggleButton(audioToggleButton, formData.isAudioProblem)
        updateToggleButton(videoToggleButton, formData.isVideoProblem)
        updateToggleButton(screenShareToggleButton, formData.isScreenShareProblem)
        updateToggleButton(fileUploadToggleButton, formData.isFileUploadProblem)
        updateToggleButton(networkToggleButton, formData.isNetworkProblem)
        updateToggleButton(otherToggleButton, formData.isOtherProblem)
    }

    companion object {
        /**
         * Tab indexes that onTabSelected maps to ProblemOrigin.ME and ProblemOrigin.OTHER_PARTY.
         */
        val TAB_POSITION_ME = 0
        val TAB_POSITION_OTHER_PARTY = 1
    }
}
