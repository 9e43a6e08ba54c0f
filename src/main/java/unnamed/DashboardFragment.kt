package unnamed

import org.greenrobot.eventbus.EventBus
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.ItemAnimator
import com.google.android.material.snackbar.Snackbar
import com.obvono.common.analytics.AnalyticsEvent
import com.obvono.common.analytics.AnalyticsEvent.Action
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel
import com.obvono.common.data.ClientBalanceItem
import com.obvono.common.data.Tutor
import com.obvono.common.data.WebScreenConfig
import com.obvono.common.ui.view.ListViewAutoExpand
import com.obvono.common.ui.view.SvgImageView
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.ui.activity.VTActivity
import com.obvono.tutoringtools.ui.activity.client.InstantTutoringDrawerActivity
import com.obvono.tutoringtools.ui.adapter.HourBalanceAdapter
import javax.inject.Inject

class DashboardFragment : BaseFragment(), TutorListAdapter.TutorItemListener {
    private var _binding: FragmentDashboardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    val binding get() = _binding!!

    /** UI  */
    private var adapter: TutorListAdapter? = null
    private var expandedBalance = false // is the balance section expanded or collapsed
    private var autoExpandBalance = false // should we auto expand the balance section because of low hours
    private var ignoreExpandEvent = false // ignore the expand event because we expanded programatically
    private var tosDialogShown = false

    private var requestTutorWebScreenConfig: WebScreenConfig? = null

    /** Shared views for the tutor profile transition  */
    var transitionView: View? = null
        private set
    var transitionNameView: View? = null
        private set

    @Inject lateinit var imageLoadingService: ImageLoader

    @Inject lateinit var sharedPrefs: AppPreferences

    @Inject lateinit var clientService: ClientService

    @Inject lateinit var clientViewModel: ClientViewModel

    @Inject lateinit var eventBus: EventBus

    @Inject lateinit var webScreenService: WebScreenService

    @Inject lateinit var principalService: PrincipalService

    /** Balance Section  */
    private var loadingZone // the loading zone on the list view when expanded
            : LinearLayout? = null
    private var listBalances // the list that holds all the client balances
            : ListViewAutoExpand? = null

    /** Tutor Adapters Click Events  */
    private var selectedTutorEmail: String? = null
    private var selectedTutorPhoneNumber: String? = null

    /** Balance Adapter  */
    private var balanceAdapter: HourBalanceAdapter? = null
    private var tutorImageWidth = 0f
    private var tutorImageHeight = 0f

    /**
     * onTutorImageClick launches a transition for the selected image
     *
     * @param tutorView the tutor view in the recyclerview
     * @param tutor      the tutor whose image was clicked
     */
    override fun onTutorImageClick(tutorView: View, tutor: Tutor) {
        TransitionHelper.startTutorImageTransition(requireActivity(),
            tutorImageWidth.toInt(),
            tutorImageHeight.toInt(),
            tutorView,
            tutor.profilePath)
    }

    /**
     * onTutorProfileClick : opens the profile of a tutor in the recyclerview
     *
     * @param view       the clicked view
     * @param tutor      the current tutor
     * @param tutorImage the current tutor image view
     * @param tutorName  the current tutor name view
     */
    override fun onTutorItemClick(view: View,
                                     tutor: Tutor,
                                     tutorImage: ImageView,
                                     tutorName: TextView
    ) {
        // The shared views are recorded only when the host can navigate, so transitionView and
        // transitionNameView match the profile being opened.
        if (requireActivity() is MainNavigator) {
            val bundle = Bundle()
            bundle.putSerializable("tutorObj", tutor)
            transitionView = tutorImage
            transitionNameView = tutorName
            (requireActivity() as MainNavigator?)?.navigateTo(MainNavigator.Destination.TutorProfile, bundle)
        }
    }

    /**
     * onInstantTutoringClick : Launches the instant tutoring activity
     */
    override fun onInstantTutoringClick(view: View) {
        analyticsService.sendEvent(AnalyticsEvent
            .AnalyticsEventBuilder()
            .category(AnalyticsCategory.Dashboard)
            .action(Action.Selected)
            .addString(AnalyticsLabel.Value, AnalyticsCategory.InstantTutoring.value)
            .build())

        val intent = Intent(context, InstantTutoringDrawerActivity::class.java)
        startActivity(intent)
        // The dashboard host is finished so back navigation from instant tutoring does not return
        // here.
        requireActivity().finish()
    }

    /**
     * onRequestTutorClick : "Request a Tutor" button listener
     *
     * @param buttonClicked the clicked request tutor button
     * @param buttonName    whether the "request new tutor" title is used
     */
    override fun onRequestTutorClick(buttonClicked: View, buttonName: Boolean) {
        // Without the request tutor config there is no URL to open, so the click is ignored.
        val webScreenConfig = requestTutorWebScreenConfig
        if (webScreenConfig == null) {
            return
        }
        if (requireActivity() is MainNavigator) {
            val bundle = Bundle()
            bundle.putString("webScreenTitle",
                if (buttonName) getString(R.string.title_request_new_tutor_activity) else getString(
                    R.string.title_request_tutor_activity))
            bundle.putString("webScreenUrl", WebUrls.withReferralParams(webScreenConfig.url))
            bundle.putString("webScreenRootUrl", WebUrls.withReferralParams(webScreenConfig.url))

            bundle.putSerializable("webScreenAnalyticsScreen", AnalyticsCategory.RequestTutor)
            bundle.putBoolean("webScreenDisablePullToRefresh", true)
            (requireActivity() as MainNavigator?)?.navigateTo(MainNavigator.Destination.RequestTutor, bundle)
        }
    }

    /**
     * Contact Tutor Messaging via a pop-up menu
     *
     * @param buttonView the button that was clicked
     * @param tutor      the tutor object associated with this tutor in the list
     */
    override fun onContactTutorClick(buttonView: View, tutor: Tutor) {
        // send analytics call
        analyticsService.sendEvent(AnalyticsEvent.AnalyticsEventBuilder()
            .category(AnalyticsCategory.Dashboard)
            .action(Action.Contact)
            .addLong(AnalyticsLabel.Value, tutor.tutorId)
            .flow(AnalyticsFlow.Tutor)
            .addString(AnalyticsLabel.Type, "Tutor")
            .build())

        // cache the tutor email and phone number at time of menu creation
        var emailValid = false
        var phoneValid = false
        var phoneFormatted: String? = null
        // Email and phone are cached in fields because the popup listener runs after this method
        // returns and reads them through callTutor and emailTutor.
        selectedTutorEmail = tutor.email
        val phoneNumbers = tutor.tutorPhoneNumbers

        // email validation
        emailValid = if (!StringUtils.isEmpty(selectedTutorEmail) && Patterns.EMAIL_ADDRESS.matcher(
                selectedTutorEmail)
                .matches()) {
            true
        } else {
            // Clearing the field keeps a failed address from reaching the mailto intent on a later
            // contact click.
            selectedTutorEmail = null // remove invalid email
            false
        }
        // search for first phone number with 10 characters
        selectedTutorPhoneNumber = null
        // Only the first number whose trimmed length is exactly 10 is used; if none qualify the
        // phone option is dropped and selectedTutorPhoneNumber stays null.
        if (phoneNumbers != null && phoneNumbers.size > 0) {
            for (phoneNumber in phoneNumbers) {
                // Trims every character at or below a space, so the length test of 10 is made on
                // the number without surrounding whitespace. A value of " 5551234567 " passes and
                // is stored trimmed.
                val stripped = phoneNumber.value.trim { it <= ' ' }
                if (stripped.length == 10) {
                    selectedTutorPhoneNumber = phoneNumber.value.trim { it <= ' ' }
                    phoneFormatted = DateFormatter2.formatPhoneNumber(context, selectedTutorPhoneNumber, null)
                    phoneValid = true
                    break
                }
            }
        }

        // email + phone, display pop-up menu
        if (emailValid && phoneValid) {
            val popupMenu = PopupMenu(context, buttonView)
            popupMenu.menu.add(Menu.NONE,
                Menu.NONE,
                MENU_ID_PHONE,
                getString(R.string.menu_call_tutor, phoneFormatted))

            popupMenu.menu.add(Menu.NONE, Menu.NONE, MENU_ID_EMAIL, R.string.menu_email_tutor)
            popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
                onContactMenuSelected(menuItem.order)
                true
            }
            popupMenu.show()
        } else if (emailValid) {
            emailTutor()
        } else if (phoneValid) {
            callTutor()
        }
    }

    /**
     * Helper to launch the call tutor intent
     */
    fun callTutor() {
        analyticsService.sendEvent(AnalyticsEvent
            .AnalyticsEventBuilder()
            .category(AnalyticsCategory.Dashboard)
            .action(Action.Contact)
            .flow(AnalyticsFlow.Call)
            .addString(AnalyticsLabel.Type, "Tutor")
            .build())

        // then make call
        DialogUtils.dialPhoneNumber(context, selectedTutorPhoneNumber)
    }

    /**
     * Helper to launch the email tutor intent
     */
    fun emailTutor() {
        analyticsService.sendEvent(AnalyticsEvent
            .AnalyticsEventBuilder()
            .category(AnalyticsCategory.Dashboard)
            .action(Action.Contact)
            .flow(AnalyticsFlow.Email)
            .addString(AnalyticsLabel.Type, "Tutor")
            .build())

        // then open the email chooser
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", selectedTutorEmail, null)),
            getString(R.string.email_tutor_title)))
    }

    /**
     * onContactMenuSelected : Pop-up menu selection for email/phone #
     *
     * @param id the order of the selected item
     */
    fun onContactMenuSelected(id: Int) {
        // Matches on the order value given when the popup items were added; any other value does
        // nothing.
        when (id) {
            MENU_ID_PHONE -> callTutor()
            MENU_ID_EMAIL -> emailTutor()
        }
    }

    /**
     * onOrderHoursClick : opens the order hours web screen
     *
     * @param view the clicked order hours button
     */
    override fun onOrderHoursClick(view: View) {
        // The order hours URL does not come from this config, but the button does nothing until
        // the config has loaded.
        if (requireActivity() is MainNavigator && requestTutorWebScreenConfig != null) {
            val bundle = Bundle()
            bundle.putString("webScreenTitle",
                getString(R.string.title_order_hours))
            bundle.putString("webScreenUrl", WebUrls.orderHoursUrl())
            bundle.putSerializable("webScreenAnalyticsScreen",
                AnalyticsCategory.OrderHours)
            bundle.putBoolean("webScreenShowCloseHomeIcon", true)
            bundle.putBoolean("webScreenSupportMultipleWindows", false)
            bundle.putBoolean("webScreenPreventBackNav", true)

            (requireActivity() as MainNavigator?)?.navigateTo(MainNavigator.Destination.OrderHours, bundle)
        }
    }

    /**
     * onHelpCallClick : called by the help call button
     */
    override fun onCallVtClick(webClick: View) {
        if (activity is VTActivity) {
            val categoryScreen = AnalyticsCategory.Dashboard

            analyticsService.sendEvent(AnalyticsEvent
                .AnalyticsEventBuilder()
                .category(categoryScreen)
                .action(Action.Selected)
                .addString(AnalyticsLabel.Value, AnalyticsFlow.Call.value)
                .build())

            (activity as VTActivity?)?.callTutoringPhone(categoryScreen)
        }
    }

    /**
     * onBalanceExpandToggle: expand/collapse the balance section of the dashboard
     *
     * @param view        the clicked view
     * @param viewExpand  the icon to rotate
     * @param loadingZone the loading zone to show/hide
     * @param listBalances the list that holds all the client balances
     */
    override fun onBalanceClick(view: View?,
                                       viewExpand: SvgImageView,
                                       loadingZone: LinearLayout,
                                       listBalances: ListViewAutoExpand
    ) {
        // The new state is saved to preferences and read back on the next onCreateView as
        // autoExpandBalance, so the section reopens expanded if the user left it that way.
        expandedBalance = !expandedBalance
        sharedPrefs.setClientDashboardExpanded(expandedBalance)
        // The views passed in are kept so measureBalanceListHeight and the auto expand can reach
        // them after this call.
        this.loadingZone = loadingZone
        this.listBalances = listBalances

        // rotate svg image based on expanded collapse
        val animation = ObjectAnimator.ofFloat(viewExpand,
            "rotation",
            if (expandedBalance) 0f else 180f,
            if (expandedBalance) 180f else 0f)
        animation.duration = animSpeed.toLong()
        animation.start()

        if (ignoreExpandEvent) {
            ignoreExpandEvent = false // do not send a tracking call with this
        } else {
            // only fire event when the user toggles the section
            analyticsService.sendEvent(AnalyticsEvent
                .AnalyticsEventBuilder()
                .category(AnalyticsCategory.Dashboard)
                .action(Action.Selected)
                .addString(AnalyticsLabel.Value, "Account Balance")
                .flow(if (expandedBalance) AnalyticsFlow.Expand else AnalyticsFlow.Collapse)
                .build())
        }

        // The adapter is attached before measuring so the measured height includes the current
        // rows.
        listBalances.adapter = balanceAdapter
        if (expandedBalance) {
            // section will expand
            AnimationUtils2.animateExpand(listBalances, animSpeed, measureBalanceListHeight())
        } else {
            // section will shrink, no expensive size calculations required!
            AnimationUtils2.animateCollapse(listBalances, animSpeed, 0)
        }
    }

    /**
     * measure the actual height of the balance list view
     */
    fun measureBalanceListHeight(): Int {
        // Force sizing is turned on only around the measure call and off again right after, so the
        // list lays out all rows for one pass; measure(0, 0) uses unspecified specs. Returns 0
        // when no list has been stored yet.
        listBalances?.setForceSize(true)
        listBalances?.measure(0, 0)
        val height = listBalances?.measuredHeight
        listBalances?.setForceSize(false)
        return height ?: 0
    }

    /**
     * refreshData : helper to pull to refresh fragment UI
     */
    fun refreshData() {
        // The progress bar is hidden by whichever of the balances or tutors observers fires first.
        binding.progressBar.visibility = View.VISIBLE
        // ask for balance and tutors
        clientViewModel.fetchHourBalances()
        clientViewModel.fetchTutors()
    }

    @SuppressLint("ShowToast")
    fun showConnectionLostSnackbar() {
        Snackbar
            .make(requireView(), getString(R.string.lost_connection), Snackbar.LENGTH_INDEFINITE)
            .setAction(getString(R.string.action_refresh)) { v: View? -> refreshData() }
            .show()
    }

    /**
     * onCreateView : Setup recyclerview and Client Properties
     *
     * @return the root view for the fragment
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)

        // Inject the components
        TutoringToolsApplication.getComponent().inject(this)

        // setup refresh layout
        binding.refreshLayout.setOnRefreshListener {
            analyticsService.sendEvent(AnalyticsEvent.AnalyticsEventBuilder()
                .action(Action.Refresh)
                .category(AnalyticsCategory.Dashboard)
                .flow(AnalyticsFlow.Pull)
                .build())

            // pull to refresh
            refreshData()
        }

        // setup context based resources
        tutorImageWidth = resources.getDimension(R.dimen.tutor_image_width_row)
        tutorImageHeight = resources.getDimension(R.dimen.tutor_image_height_row)

        // -- TUTOR ADAPTER -- //
        val config = webScreenService.getWebScreenConfig("request_tutor")
        requestTutorWebScreenConfig = config
        if (config != null) {
            adapter = TutorListAdapter(requireContext(),
                imageLoadingService,
                ArrayList(), principalService.getRole() == PrincipalService.PartyRole.CLIENT, config, this)
        }

        // configure clicks for the help zone
        binding.helpZone.callAccount.setOnClickListener { v: View? ->
            val activity = requireActivity()
            if (activity is VTActivity) {
                activity.callTutoringPhone(AnalyticsCategory.Dashboard)
            }
        }

        // TUTOR LIST LAYOUT MANAGER
        val tutorLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.setLayoutManager(tutorLayoutManager)
        val animator: ItemAnimator = DefaultItemAnimator()
        binding.recyclerView.setItemAnimator(animator)
        binding.recyclerView.setAdapter(adapter)

        // -- BALANCE ADAPTER -- //
        autoExpandBalance = sharedPrefs.isClientDashboardExpanded()

        // setup initial adapter
        balanceAdapter = HourBalanceAdapter(context, R.layout.row_balance, ArrayList())

        // observe the view model's data
        clientViewModel.hourBalances.observe(viewLifecycleOwner) { balances: List<ClientBalanceItem>? ->
            if (balances == null) return@observe
            binding.refreshLayout.setRefreshing(false)
            binding.progressBar.visibility = View.GONE

            // Update the cached copy
            balanceAdapter?.replaceItems(balances)
            // Balances are summed in seconds and divided by 3600 for the hours total, e.g. 5400 +
            // 1800 seconds gives 7200 / 3600 = 2.0 hours.
            var rollingBalanceSec = 0.0
            for (balance in balances) {
                rollingBalanceSec += balance.balance.toDouble()
                // One low balance is enough to turn on auto expand; it is never set back to false
                // here, so it stays on for the life of this fragment once set.
                if (balance.isLowBalance) {
                    autoExpandBalance = true

                    // sent only for low balances, not on every invocation of this listener
                    analyticsService.sendEvent(AnalyticsEvent.AnalyticsEventBuilder()
                        .category(AnalyticsCategory.Dashboard)
                        .action(Action.AccountBalanceLow)
                        .addString(AnalyticsLabel.Type, balance.displayName)
                        .addNumber(AnalyticsLabel.Value, balance.balance)
                        .build())
                }
            }
            adapter?.setBalanceValue(DateFormatter2.formatHours(requireContext(), rollingBalanceSec / 3600.0))

            // auto expand when requested and not yet expanded
            if (autoExpandBalance && !expandedBalance) {
                // post the runnable so it runs after the layout
                binding.recyclerView.post {
                    // hide the loading zone
                    loadingZone?.setVisibility(View.GONE)
                    // Set before the programmatic expand so onBalanceExpandToggle consumes the
                    // flag and sends no analytics for a toggle the user did not make.
                    ignoreExpandEvent = true
                    adapter?.expandBalance()
                }
            }
        }
        clientViewModel.tutors.observe(viewLifecycleOwner) { tutors: List<Tutor>? ->
            binding.refreshLayout.setRefreshing(false)
            binding.progressBar.visibility = View.GONE

            // Update the cached copy
            adapter?.setTutors(tutors)
            adapter?.setLoading(false)
        }
        clientViewModel.networkError.observe(viewLifecycleOwner) { lost: Boolean ->
            if (lost) showConnectionLostSnackbar()
        }
        return binding.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The flag survives recreation through onSaveInstanceState so the terms dialog shows at
        // most once per fragment instance.
        tosDialogShown =
            if (savedInstanceState != null) { // restore after recreation
                Logger2.tree.e("savedInstanceState != null")
                Logger2.tree.e("has key? %s", savedInstanceState.containsKey("tosDialogShown"))
                Logger2.tree.e("tosDialogShown? %s", savedInstanceState.getBoolean("tosDialogShown", false))
                savedInstanceState.getBoolean("tosDialogShown", false)
            } else {
                //  init to false
                Logger2.tree.e("savedInstanceState == null, tosDialogShown set to false")
                false
            }
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not hold views past their lifetime; binding throws if read
        // after this.
        _binding = null
    }

    public override fun onResume() {
        super.onResume()

        // refresh data
        refreshData()

        // show dialog for tos resigning
        if (StringUtils.isNotEmpty(principalService.getClient()?.pendingTosUrl) && !tosDialogShown) {
            showTermsDialog()
            // Set right after showing, not on dismiss, so the dialog does not reappear even if the
            // user just dismisses it.
            tosDialogShown = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("tosDialogShown", tosDialogShown)
    }

    fun showTermsDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(getString(R.string.dialog_title_terms))
        // The dialog cannot be cancelled by back or outside touch; the user must choose a button.
        builder.setMessage(getString(R.string.message_term_document_await)).setCancelable(false)
            .setNegativeButton(requireActivity().getString(R.string.button_dismiss)) { dialog: DialogInterface, id: Int -> dialog.cancel() }
            .setPositiveButton(requireActivity().getString(R.string.button_view_terms)) { dialog: DialogInterface, id: Int ->
                dialog.cancel()
                // Without a client there is no pending document URL to open, so the choice is only
                // logged.
                if (principalService.getClient() != null) {
                    val bundle = Bundle()
                    bundle.putString("pendingDocName",
                        getString(R.string.title_activity_terms_of_service))
                    bundle.putString("pendingDocUrl",
                        WebUrls.withReferralParams(principalService.getClient().pendingTosUrl))
                    bundle.putSerializable("drawerActivityDisplay", MainNavigator.DrawerDestination.Dashboard)
                    (requireActivity() as? MainNavigator)
                        ?.navigateTo(MainNavigator.Destination.PendingDocument, bundle)
                } else {
                    Logger2.tree.error("Client null, could not read pending doc url")
                }
            }
        val dialog: Dialog = builder.create()
        dialog.show()
    }

    companion object {
        // -- Pop-up Menu -- //
        private const val MENU_ID_PHONE = 100
        private const val MENU_ID_EMAIL = 101
        /**
         * Duration in milliseconds for the rotation and for expanding or collapsing the balance
         * list.
         */
        private const val animSpeed = 200 //in ms
    }
}
