/*
 * Shows a client's activity log in a RecyclerView, with an expandable list of hour balances, and
 * reloads both from the injected view model on resume, on pull-to-refresh and on snackbar retry.
 * onCreateView wires the view model's LiveData to onBalancesChanged, onActivityLogsChanged and
 * onConnectionStateChanged. These hide the spinner and push the data into the adapters. After the
 * first log update, an optional "sessionId" argument is matched once to open that session. Adapter
 * clicks open a purchased-hours dialog for credit entries or navigate to session details, and the
 * balance toggle animates the list open or shut.
 */
package unnamed

import javax.inject.Inject
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvono.common.analytics.AnalyticsEvent
import com.obvono.common.data.ClientBalanceItem
import com.obvono.common.ui.view.ListViewAutoExpand
import com.obvono.common.ui.view.SvgImageView
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.ui.adapter.HourBalanceAdapter
import com.obvono.tutoringtools.ui.dialog.PurchasedHoursDialog

class ActivityLogFragment : BaseFragment(), BusSubscriber, ActivityLogAdapter.ActivityLogClickListener {

    /**
     * Set only between onCreateView and onDestroyView; the binding getter throws a
     * NullPointerException if it is read outside that window.
     */
    private var _binding: FragmentActivityLogBinding? = null

    private val binding get() = _binding!!

    /**
     * Starts collapsed; each onBalanceExpandToggled call flips it before the arrow and list
     * animations are chosen.
     */
    private var expandedBalance: Boolean = false
    /**
     * Created on the first non-empty balance update and reused afterwards through replaceItems.
     */
    private var balanceAdapter: HourBalanceAdapter? = null
    /**
     * Null until the adapter first reports a toggle, so an early balance update builds
     * balanceAdapter without attaching it; the toggle attaches it later.
     */
    private var listBalances: ListViewAutoExpand? = null
    /**
     * Empty list handed to the adapter at creation; later data arrives through setActivityLogs,
     * not through this list.
     */
    private val activityLogs = ArrayList<ActivityLog>()
    /**
     * Makes the sessionId argument get handled once per fragment instance, not on every activity
     * log update.
     */
    private var hasCheckedForPassedSessionId: Boolean = false

    @Inject lateinit var clientViewModel: ClientViewModel
    lateinit var adapter: ActivityLogAdapter

    private fun onRetryClick(v: View) {
        reload()
    }

    /**
     * Logs a pull-refresh analytics event, then runs the same reload as the retry action.
     */
    private fun onPullRefresh() {
        this.analyticsService.sendEvent(
            AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.ActivityLog)
                .action(AnalyticsEvent.Action.Refresh)
                .flow(AnalyticsEvent.AnalyticsFlow.Pull)
                .build()
        )
        reload()
    }

    /**
     * An empty list leaves the header balance and the balance list unchanged but still stops both
     * spinners.
     */
    private fun onBalancesChanged(balances: List<ClientBalanceItem>) {
        if (balances.isNotEmpty()) {
            // Balances are summed and divided by 3600 before formatting, so balances of 5400 and
            // 1800 give 2.0 hours.
            adapter.setBalance(DateFormatter2.formatHours(requireContext(), balances.sumOf { it.balance.toDouble() } / 3600))
            // Reuses the existing adapter if there is one; otherwise builds it and attaches it to
            // listBalances when that is known.
            balanceAdapter?.replaceItems(balances) ?:
            run {
                balanceAdapter = HourBalanceAdapter(context, R.layout.row_balance, balances).also {
                    listBalances?.adapter = it
                }
            }
        }

        binding.progressBar.isVisible = false
        binding.refreshLayout.isRefreshing = false
    }

    private fun onActivityLogsChanged(activityLogs: List<ActivityLog>) {
        binding.progressBar.isVisible = false
        binding.refreshLayout.isRefreshing = false
        adapter.setActivityLogs(activityLogs)

        // Runs once the sessions are in the adapter, so there are sessions to match against.
        checkPassedSessionId(arguments)
    }

    private fun onConnectionStateChanged(isConnectionLost: Boolean) {
        if (isConnectionLost)
            showConnectionLostSnackbar()
    }

    /**
     * The flag is set before any lookup, so only one attempt is made, even if no session matches.
     * A stored id of 0, or a missing value read as -1, skips the lookup, and because the key is
     * present a not-found toast is still shown.
     */
    private fun checkPassedSessionId(args: Bundle?) {
        if (!hasCheckedForPassedSessionId) {
            hasCheckedForPassedSessionId = true
            var sessionFound = false

            val hasSessionId = (args?.containsKey("sessionId") == true)
            if (hasSessionId) {
                val sessionId = args!!.getLong("sessionId", -1L)
                if (sessionId != -1L && sessionId != 0L) {
                    sessionFound = adapter.notifyTutoringSessionClicked(sessionId)
                }
            }

            if (!sessionFound && hasSessionId) {
                Toast.makeText(requireActivity(), getString(R.string.error_session_not_found), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Forcing full size lets an unconstrained measure return the whole content height, which
     * becomes the expand target; with no list the result is 0.
     */
    private fun measureBalanceHeight(): Int {
        listBalances?.setForceSize(true)
        listBalances?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val height = listBalances?.measuredHeight ?: 0
        listBalances?.setForceSize(false)
        return height
    }

    /**
     * Stays until dismissed; its action reloads both data sets.
     */
    @SuppressLint("ShowToast")
    private fun showConnectionLostSnackbar() {
        com.google.android.material.snackbar.Snackbar
            .make(requireView(), getString(R.string.lost_connection), com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE)
            .setAction(getString(R.string.action_refresh)) { onRetryClick(it) }
            .show()
    }

    /**
     * Callback for ActivityLogAdapter
     */
    override fun onActivityLogClicked(activityLogInfo: ActivityLog) {
        // Ledger entries typed "Credit" open the purchased-hours dialog. Other entries navigate
        // only when they carry a tutoring session and the activity implements MainNavigator;
        // otherwise the click does nothing.
        val clientLedger = activityLogInfo.ledger

        // Credit payment entry
        if ("Credit" == clientLedger.clientLedgerableType) {
            val dialog = PurchasedHoursDialog()
            dialog.setClientLedger(clientLedger)
            dialog.show(requireActivity().supportFragmentManager, TAG_CREDIT_DETAILS)
        }
        // Session and other
        else {
            activityLogInfo.tutoringSession?.let {
                val args = Bundle().apply {
                    putSerializable("tutoringSession", it)
                    putSerializable("clientLedger", clientLedger)
                }

                (requireActivity() as? MainNavigator)?.navigateTo(MainNavigator.Destination.SessionDetails, args)
            }
        }
    }

    /**
     * Shows the spinner; the balance and log observers hide it when results arrive.
     */
    fun reload() {
        binding.progressBar.isVisible = true
        clientViewModel.fetchTutoringSessions()
        clientViewModel.fetchHourBalances()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActivityLogBinding.inflate(inflater, container, false)
        // Injection runs before clientViewModel is first used, below.
        TutoringToolsApplication.component.inject(this)

        binding.refreshLayout.setOnRefreshListener { onPullRefresh() }
        // The adapter exists before the observers are registered, so their callbacks can use it
        // straight away.
        adapter = ActivityLogAdapter(requireContext(), activityLogs, "", this)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = adapter

        // Tied to the view lifecycle, so updates stop after onDestroyView; null values are
        // ignored.
        clientViewModel.hourBalances.observe(viewLifecycleOwner) { it?.let { onBalancesChanged(it) } }
        clientViewModel.activityLogInfo.observe(viewLifecycleOwner) { it?.let { onActivityLogsChanged(it) } }
        clientViewModel.networkError.observe(viewLifecycleOwner) { onConnectionStateChanged(it) }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Refetches each time the fragment returns to the foreground, as well as on first display.
        reload()
    }

    /**
     * Expanding rotates the arrow from 0 to 180 degrees and collapsing rotates it back, over
     * animSpeed milliseconds. The list then grows to its measured full height or shrinks to 0. The
     * adapter is reattached here because the list comes from the row that was toggled.
     */
    override fun onBalanceExpandToggled(expandButton: SvgImageView, listBalances: ListViewAutoExpand) {
        val expanded = !expandedBalance
        expandedBalance = expanded
        this.listBalances = listBalances

        // Animate expand button
        ObjectAnimator.ofFloat(expandButton, "rotation", if (expanded) 0f else 180f, if (expanded) 180f else 0f)
            .setDuration(animSpeed.toLong())
            .start()

        this.analyticsService.sendEvent(
            AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.ActivityLog)
                .action(AnalyticsEvent.Action.Selected)
                .flow(if (expandedBalance) AnalyticsEvent.AnalyticsFlow.Expand else AnalyticsEvent.AnalyticsFlow.Collapse)
                .build()
        )

        listBalances.adapter = balanceAdapter

        if (expandedBalance) {
            AnimationUtils2.animateExpand(listBalances, animSpeed, measureBalanceHeight())
        }
        else {
            AnimationUtils2.animateCollapse(listBalances, animSpeed, 0)
        }
    }

    companion object {

        const val TAG_CREDIT_DETAILS = "creditDetails"

        private const val animSpeed: Int = 200
    }
}
