/*
 * Shows a dialog for editing one address and hands the result back to the target fragment.
 * onCreate copies the incoming arguments into profileAddress and logs a view event. onCreateView
 * fills the fields from that copy, requests the state or province list for the US or Canada, and
 * fills the spinner when the observed list arrives. Save, cancel and delete in the footer each end
 * in finishWithResult, which passes a RETURN_* code and an optional Bundle to the target's
 * onActivityResult and then dismisses. Save runs validateAndSave first; if any check fails, it
 * shows an alert instead and later focuses the first invalid field.
 */
package unnamed

import androidx.core.content.ContextCompat

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.view.isVisible
import com.obvono.common.analytics.AnalyticsEvent
import com.obvono.common.analytics.AnalyticsEvent.Action
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer
import com.obvono.tutoringtools.util.Country
import javax.inject.Inject

/**
 * Dialog for editing an address.
 */
class AddressDialogFragment : BaseDialogFragment() {

    /**
     * The PARAM_* keys name both the incoming arguments and the entries of the result Bundle, so a
     * caller reads back the same keys it sent. RETURN_* are the result codes, and ADDRESS_TYPE_*
     * are analytics labels.
     */
    companion object {
        const val PARAM_TITLE = "title"
        const val PARAM_ADDRESS_1 = "address1"
        const val PARAM_ADDRESS_2 = "address2"
        const val PARAM_CITY = "city"
        const val PARAM_ZIP_CODE = "zipCode"
        const val PARAM_COUNTRY = "country"
        const val PARAM_STATE = "state"
        const val PARAM_CAN_DELETE = "canDelete"
        const val PARAM_INT_ID = "intID"
        const val PARAM_ADDRESS_ANALYTICS_TYPE = "analyticsType"

        const val PARAM_CANADIAN_MODE = "CanadianMode"
        const val PARAM_SAVE_BUTTON_TEXT = "saveButtonText"
        /**
         * Used as the maximum length of the postal code field and, minus one, as the shortest
         * Canadian postal code that validation accepts.
         */
        const val MAX_VALID_ZIPCODE_CANADA_LENGTH = 7

        const val RETURN_CANCEL = 0
        const val RETURN_SAVE = 1
        const val RETURN_DELETE = 2

        const val ADDRESS_TYPE_PRIMARY = "Primary"
        const val ADDRESS_TYPE_SECONDARY = "Secondary"
    }

    @Inject
    lateinit var userViewModel: UserViewModel

    /**
     * Holds the address as it was passed in. Only the initial field text, the state to preselect
     * and the country read from it; edits are read from the views.
     */
    private val profileAddress = EditableAddress()
    private var _binding: FragmentAddressBinding? = null
    /**
     * Valid only between inflate in onCreateView and onDestroyView; any other access throws.
     */
    private val binding get() = _binding!!
    /**
     * Stays null until the first states list arrives, which validateAndSave treats as no state
     * chosen.
     */
    private var statesAdapter: ArrayAdapter<String>? = null
    private var isCanadianMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.vt_dialog)
        // Injection has to happen here, before onCreateView uses userViewModel.
        TutoringToolsApplication.getComponent().inject(this)

        profileAddress.address = getArgumentString(PARAM_ADDRESS_1)
        profileAddress.address2 = getArgumentString(PARAM_ADDRESS_2)
        profileAddress.city = getArgumentString(PARAM_CITY)
        profileAddress.zipCode = getArgumentString(PARAM_ZIP_CODE)
        profileAddress.state = getArgumentString(PARAM_STATE)
        profileAddress.country = getArgumentString(PARAM_COUNTRY)
        // Absent arguments or a missing key both give US mode.
        isCanadianMode = arguments?.getBoolean(PARAM_CANADIAN_MODE, false) ?: false
        val addressType = arguments?.getString(PARAM_ADDRESS_ANALYTICS_TYPE)
            ?: ADDRESS_TYPE_PRIMARY
        val event = AnalyticsEvent.AnalyticsEventBuilder()
            .setCategory(AnalyticsCategory.Address)
            .setAction(Action.View)
            .setLabel(AnalyticsLabel.Type, addressType)
            .build()
        // analyticsService is not declared in this class.
        analyticsService.sendEvent(event)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddressBinding.inflate(inflater, container, false)

        dialog?.setTitle(arguments?.getString(PARAM_TITLE))

        if (isCanadianMode) {
            configurePostalCodeField()
        }

        binding.run {
            addressLine1Text.setText(profileAddress.address)
            addressLine2Text.setText(profileAddress.address2)
            cityText.setText(profileAddress.city)
            zipCodeText.setText(profileAddress.zipCode)
            // Lets a tap give the spinner focus, so the focus listener can open the list.
            stateSpinner.isFocusableInTouchMode = true
            stateSpinner.onFocusChangeListener = stateFocusListener()
        }
        DialogUtils.hideKeyboard(requireActivity())
        binding.progressBar.isVisible = true
        // Passes the enum name, "CA" or "US", as the country code.
        userViewModel.fetchStates((if (isCanadianMode) Country.CA else Country.US).name)
        setupFooterButtons(binding.root.findViewById(R.id.footer))

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // populateStates never touches a cleared binding.
        userViewModel.states.observe(viewLifecycleOwner) { statesResponseList ->
            populateStates(statesResponseList)
        }
        return binding.root
    }

    private fun populateStates(statesResponse: List<StatesResponse>) {
        // Only the first response's states are used; an empty response gives an empty spinner.
        val statesList = statesResponse.firstOrNull()?.states.orEmpty()
        statesAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            statesList.map { it.name }
        )
        binding.stateSpinner.adapter = statesAdapter
        // indexOfFirst gives -1 when the stored state is not in the list.
        binding.stateSpinner.setSelection(statesList.indexOfFirst { it.name == profileAddress.state })
        // Hides the progress bar that onCreateView showed before the fetch.
        binding.progressBar.isVisible = false
    }

    /** Opens the state list when the spinner takes focus, with the keyboard out of the way. */
    private fun stateFocusListener() = View.OnFocusChangeListener { spinner, hasFocus ->
        if (hasFocus) {
            DialogUtils.hideKeyboard(requireActivity())
            spinner.performClick()
        }
    }

    /**
     * -1 is the initial firstInvalidField value, so it means no field was marked. The view check
     * covers a tap on the alert after this fragment's view is gone.
     */
    private fun focusInvalidField(id: Int, dialog: DialogInterface, which: Int) {
        dialog.cancel()
        if (id != -1 && view != null) {
            requireView().findViewById<TextView>(id)!!.run {
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
    }

    private fun onSaveClicked(v: View) {
        validateAndSave()
    }

    private fun onCancelButtonClicked(v: View) {
        onCancelClicked()
    }

    private fun onDeleteButtonClicked(v: View) {
        sendDeleteResult()
    }

    override fun onDestroyView() {
        // For a retained dialog, this clears the dismiss message so that tearing down the view
        // does not send it.
        if (dialog != null && retainInstance) dialog?.setDismissMessage(null)

        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    fun sendDeleteResult() {
        val data = Bundle()
        // The ID goes back only if the caller supplied one, so the target can tell which address
        // to delete.
        if (arguments?.containsKey(PARAM_INT_ID) == true) {
            data.putInt(PARAM_INT_ID, arguments?.getInt(PARAM_INT_ID) ?: -1)
        }
        finishWithResult(RETURN_DELETE, data)
    }

    /**
     * Each check adds a message to error and may update firstInvalidField, the view ID of the
     * first failing field. An empty error after all checks means save.
     */
    fun validateAndSave() {
        val error = StringBuilder()
        var firstInvalidField =
            AnimationUtils2.appendValidationErrorById(
                view,
                error,
                R.id.address_line_1_text,
                R.string.profile_error_address_required,
                -1
            )

        firstInvalidField = AnimationUtils2.appendValidationErrorById(
            view,
            error,
            R.id.city_text,
            R.string.profile_error_city_required,
            firstInvalidField
        )

        if (isCanadianMode) {
            // handle the invalid postal code
            if (binding.zipCodeText.text?.isEmpty() ?: false) {
                error.append("\n")
                error.append(getString(R.string.profile_error_postal_code_not_valid))
            } else {
                if ((binding.zipCodeText.text?.length ?: 0) < MAX_VALID_ZIPCODE_CANADA_LENGTH - 1) {
                    error.append("\n")
                    error.append(getString(R.string.profile_error_postal_code_not_valid))
                } else {
                    // handle the invalid zip code
                    firstInvalidField = AnimationUtils2.appendValidationErrorById(
                        view,
                        error,
                        R.id.zip_code_text,
                        R.string.profile_error_zip_code_not_valid,
                        firstInvalidField
                    )
                }
            }
        } else {
            firstInvalidField = AnimationUtils2.appendValidationErrorById(
                view,
                error,
                R.id.zip_code_text,
                R.string.profile_error_zip_code_not_valid,
                firstInvalidField
            )
        }

        // Fails when states have not loaded, when nothing is selected, or when the selected name
        // is blank. The message wording follows the country mode.
        if (statesAdapter == null || binding.stateSpinner.selectedItemPosition < 0 || StringUtils.isBlankOrNull(
                statesAdapter?.getItem(binding.stateSpinner.selectedItemPosition)
                    .toString()
            )
        ) {
            error.append('\n')
            error.append(
                if (isCanadianMode) {
                    getString(R.string.profile_error_province_required)
                } else {
                    getString(R.string.profile_error_state_required)
                }
            )
        }
        if (error.isEmpty()) {
            val data = Bundle()
            // The trim predicate strips spaces and control characters at both ends. The zip code
            // below is stored as typed.
            data.putString(PARAM_ADDRESS_1, binding.addressLine1Text.text.toString().trim { it <= ' ' })
            data.putString(PARAM_ADDRESS_2, binding.addressLine2Text.text.toString().trim { it <= ' ' })
            data.putString(PARAM_CITY, binding.cityText.text.toString().trim { it <= ' ' })
            data.putString(PARAM_ZIP_CODE, binding.zipCodeText.text.toString())
            // The country is returned unchanged from the arguments; the dialog offers no way to
            // edit it.
            data.putString(PARAM_COUNTRY, profileAddress.country)
            data.putString(
                PARAM_STATE,
                statesAdapter?.getItem(binding.stateSpinner.selectedItemPosition)
                    .toString()
            )
            // Copies the caller's integer ID into the result so it can match the saved address.
            if (arguments != null && requireArguments().containsKey(PARAM_INT_ID)) {
                data.putInt(PARAM_INT_ID, requireArguments().getInt(PARAM_INT_ID))
            }
            val addressSaveEvent = AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(AnalyticsCategory.Address)
                .setAction(Action.Save)
                .setOutcome(AnalyticsOutcome.Success)
                .build()
            analyticsService.sendEvent(addressSaveEvent)
            finishWithResult(RETURN_SAVE, data)
        } else {
            // The messages appended in this method each start with a newline, and this removes the
            // leading one before display.
            error.deleteCharAt(0)
            val alertBuilder =
                AlertDialog.Builder(activity)
                    .setTitle(getString(R.string.profile_title))
                    .setCancelable(false)
                    .setPositiveButton(
                        getString(R.string.button_close)
                    ) { d: DialogInterface, which: Int -> focusInvalidField(firstInvalidField, d, which) }
            val dialog = alertBuilder.create()
            val wrap = dialog.layoutInflater.inflate(R.layout.dialog_wrap_text, null)
            wrap.findViewById<TextView>(R.id.wrap_text)!!.text = error.toString()
            dialog.setView(wrap)
            dialog.show()
        }
    }

    fun finishWithResult(result: Int, data: Bundle?) {
        // With no target fragment, no result is delivered, but the dialog is still dismissed.
        if (targetFragment != null) {
            var i: Intent? = null
            // Cancel passes null data, so the target receives a null Intent.
            if (data != null) {
                i = Intent()
                i.putExtras(data)
            }
            targetFragment?.onActivityResult(targetRequestCode, result, i)
        }
        dismiss()
    }

    fun configurePostalCodeField() {
        profileAddress.zipCode?.let {
            // Only a stored code of exactly six characters is reformatted; other lengths are shown
            // as they are.
            if (it.length == 6) {
                profileAddress.zipCode = PostalCodeUtils.formatPostalCode(profileAddress)
            }
        }
        binding.zipCodeText.hint = getString(R.string.profile_hint_postal_code)
        binding.zipCodeText.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        binding.zipCodeText.setMaxLength(MAX_VALID_ZIPCODE_CANADA_LENGTH)
        binding.zipCodeText.setMinLength(6)
        binding.zipCodeText.setCheckEmail(false)
        binding.zipCodeText.setCheckPhone(false)
    }

    fun setupFooterButtons(container: View?) {
        // A present key with a null value gives a null label rather than the default.
        val saveText =
            if (arguments?.containsKey(PARAM_SAVE_BUTTON_TEXT) == true) {
                arguments?.getString(
                    PARAM_SAVE_BUTTON_TEXT
                )
            } else {
                getString(R.string.button_save)
            }
        val footer = FooterButtonsContainer.Builder()
            .setFooterView(container)
            .setShowDivider(false)
            .setPositiveButton(saveText) { view ->
                onSaveClicked(
                    view
                )
            }
            .setNegativeButton(
                getString(R.string.button_cancel)
            ) { view ->
                onCancelButtonClicked(
                    view
                )
            }
            .setNeutralButton(
                getString(R.string.button_delete)
            ) { view ->
                onDeleteButtonClicked(
                    view
                )
            }
            .build()
        footer.neutralButton?.let { deleteButton ->
            deleteButton.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.DestructiveAccent)
            )
            // The delete button is hidden unless the caller passes canDelete as true.
            deleteButton.isVisible =
                arguments?.getBoolean(PARAM_CAN_DELETE, false) ?: false
        }
    }

    fun onCancelClicked() {
        // Cancel is logged under the Save action, with a Cancelled outcome.
        val addressCancelEvent = AnalyticsEvent.AnalyticsEventBuilder()
            .setCategory(AnalyticsCategory.Address)
            .setAction(Action.Save)
            .setOutcome(AnalyticsOutcome.Cancelled)
            .build()
        analyticsService.sendEvent(addressCancelEvent)
        finishWithResult(RETURN_CANCEL, null)
    }
}
