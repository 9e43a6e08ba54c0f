/*
 * Shows a paged schedule by collecting the view model's flow into the adapter inherited from the
 * base fragment. Load-state changes drive the progress bar, the swipe indicator and error
 * handling. Each page update tries to open the appointment whose id came with a link.
 * setSelectedAppointment stores that id, and linkNotLookedUp keeps it until a page update has used
 * it.
 */
package unnamed

import org.greenrobot.eventbus.EventBus
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.data.ScheduleItemType
import com.obvono.tutoringtools.mvvm.retrofit.RetrofitErrorType
import com.obvono.tutoringtools.ui.activity.ScheduleDrawerActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ScheduleListFragment : BaseScheduleFragment() {
    private var _binding: ScheduleListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this throws.
     */
    private val binding: ScheduleListBinding get() = _binding!!

    @Inject
    lateinit var scheduleViewModel: ScheduleViewModel

    @Inject
    lateinit var eventBus: EventBus
    /**
     * Set by the swipe gesture so the separate progress bar stays hidden during that refresh;
     * hideLoading resets it.
     */
    private var isRefreshingFromSwipeLayout = false
    /**
     * True while an id is set but no page update has looked it up yet; each lookup clears it
     * first.
     */
    private var linkNotLookedUp = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScheduleListBinding.inflate(inflater, container, false)
        // Must run before scheduleViewModel is read below, since the lateinit field throws until
        // injected.
        TutoringToolsApplication.component.inject(this)

        with(binding) {
            // Given to the base fragment's fields before its refresh and recycler setup calls run.
            parentRecyclerView = recycleView
            parentSwipeRefreshLayout = refreshLayout
            setOnRefreshAction {
                isRefreshingFromSwipeLayout = true
                refreshData()
            }
            setupRecyclerView()

            loadScheduleData(scheduleViewModel)
            setupDataListeners()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws, so listeners must not fire once the view is gone.
        _binding = null
    }

    fun setupDataListeners() {
        lifecycleScope.launch {
            // collectLatest drops a pending submitData when newer paging data arrives.
            scheduleViewModel.scheduleFlow.collectLatest {
                scheduleItemsAdapter.submitData(it)
            }
        }
        // Runs after every new page set, so a preselected appointment is looked up again each time
        // data arrives (submitData above returns only when its data is replaced).
        scheduleItemsAdapter.addOnPagesUpdatedListener { openAppointmentById() }

        // While any page is loading the progress bar shows, unless the swipe layout already shows its own indicator
        scheduleItemsAdapter.addLoadStateListener { result ->
            when {
                // Loading is checked before errors, so while any direction still loads, an error
                // in another one waits for a later state.
                result.refresh == LoadState.Loading || result.prepend == LoadState.Loading || result.append == LoadState.Loading -> {
                    binding.progressBar.visibility = visibilityOf(!isRefreshingFromSwipeLayout)
                }
                result.prepend is LoadState.Error || result.append is LoadState.Error || result.refresh is LoadState.Error -> {
                    hideLoading()
                    handleResult(result)
                    (requireActivity() as? ScheduleDrawerActivity)?.setAddSessionVisible(false)
                }
                else -> hideLoading()
            }
        }
    }

    // Opens the preselected appointment, or tells the user it is not in the loaded list
    private fun openAppointmentById() {
        linkNotLookedUp = false
        scheduleItemsAdapter.snapshot().items
            .filter { it.type == ScheduleItemType.APPOINTMENT }
            .mapNotNull { it.appointment }
            .apply {
                // A null, zero or negative id means no link, so nothing is looked up. For example,
                // if id 42 is found, the id is cleared and the appointment opens once. If it is
                // not found, the toast shows on every page update while the id stays set.
                if ((deepLinkAppointmentId ?: 0L) > 0)
                    find { it.tutoringAppointmentId == deepLinkAppointmentId }?.let { deepLinkAppointmentId = null; onAppointmentClicked(it) } ?: Toast.makeText(
                        activity,
                        getString(R.string.error_unable_to_find_appointment),
                        Toast.LENGTH_LONG
                    ).show()

            }

    }

    private fun hideLoading() {
        this@ScheduleListFragment.onLoadFinished()
        binding.progressBar.visibility = View.GONE
        parentSwipeRefreshLayout.isRefreshing = false
        isRefreshingFromSwipeLayout = false
    }

    fun setSelectedAppointment(selectedId: Long?, selectedDate: String?) {
        // A link is cleared only once pages have been looked up with it: a second completion of the
        // same sync can come before the refreshed pages do.
        if (selectedId == null && linkNotLookedUp) return
        // A non-null id marks the link as pending; a null id that passes the check above clears
        // it.
        linkNotLookedUp = selectedId != null
        deepLinkAppointmentId = selectedId
        deepLinkAction = selectedDate
    }

    @SuppressLint("ShowToast")
    private fun handleResult(result: CombinedLoadStates) {
        // Refresh errors come first, then append, then prepend, so one error is handled per state.
        val error = when {
            result.refresh is LoadState.Error -> result.refresh as LoadState.Error
            result.append is LoadState.Error -> result.append as LoadState.Error
            result.prepend is LoadState.Error -> result.prepend as LoadState.Error
            else -> null
        }

        error?.let {
            // Compared with ==, so only an error equal to the NETWORK throwable offers a retry;
            // any other load error logs the user out.
            if (error.error == RetrofitErrorType.NETWORK.throwable) {
                showConnectionLostSnackbar { refreshData() }
            } else {
                TutoringToolsApplication.logout(requireContext())
            }
        }

    }

    fun loadScheduleData(scheduleViewModel: ScheduleViewModel) {
        scheduleViewModel.loadSchedule()
    }

    override fun refreshData() {

        lifecycleScope.launch {
            // Reloads from the first page; the load-state listener then shows progress and handles
            // the outcome.
            scheduleItemsAdapter.refresh()
        }
    }

}
