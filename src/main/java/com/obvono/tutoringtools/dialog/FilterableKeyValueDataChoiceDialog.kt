/*
 * Shows a titled list of choices with a search box inside an AlertDialog and reports the value of
 * the item the user picks. The dialog is built with only its title at construction. The first
 * show() inflates the layout, binds the list and search views, and wires an adapter over the items
 * plus a text watcher. Each text change is passed to the adapter's filter, and a chosen item's
 * value goes to the listener.
 */
package com.obvono.tutoringtools.dialog

import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import unnamed.DataChoiceAdapter
import unnamed.DialogSelection
import unnamed.R

class FilterableKeyValueDataChoiceDialog<T>(private val context: Context, title: String, private val searchHint: String, objects: List<DialogSelection<Long, String, T>>) {
    /**
     * Assigned in init from the constructor's objects and handed to the adapter in
     * setupRecyclerView.
     */
    private val items: List<DialogSelection<Long, String, T>>
    private val dialog: AlertDialog
    private lateinit var unbinder: Unbinder
    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView
    @BindView(R.id.searchEditText) lateinit var searchEditText: EditText
    private var adapter: DataChoiceAdapter<T>? = null
    /**
     * May be set or replaced at any time; a selection made while this is null is dropped.
     */
    var listener: SelectionListener<T>? = null

    fun show() {
        // The view is inflated and bound on the first show() only, since the dialog keeps the
        // content view it was first shown with; later calls reuse the views and the adapter.
        if (!::unbinder.isInitialized) {
            val view = dialog.getLayoutInflater().inflate(R.layout.dialog_single_choice_with_filter, null)
            unbinder = ButterKnife.bind(this, view)
            dialog.setView(view)
            setupViews()
        }
        dialog.show()
    }

    fun dismiss() {
        // Makes dismiss() a no-op unless the dialog is currently on screen.
        if (dialog.isShowing()) {
            dialog.dismiss()
        }
    }

    private fun setupViews() {
        setupRecyclerView()
        setupSearch()
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = DataChoiceAdapter(context, R.layout.item_data_choice, items, object : DataChoiceAdapter.Listener<T> {
            override fun onItemSelected(dataSelected: DialogSelection<Long, String, T>) {
                if (listener != null) {
                    listener!!.onSelected(dataSelected.getValue())
                }
            }

            override fun onEmptyStateChanged(isEmpty: Boolean) {}
            // Called by the adapter when its data changes, so the RecyclerView redraws from the
            // adapter's current contents.
            override fun onDataChanged() {
                recyclerView.adapter?.notifyDataSetChanged()
            }
        })
        recyclerView.adapter = adapter
        recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun setupSearch() {
        searchEditText.setHint(searchHint)
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every change refilters on the whole current text; adapter is non-null here
                // because setupViews runs setupRecyclerView before this.
                adapter?.filter?.filter(s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    interface SelectionListener<T> {
        fun onSelected(selection: T)
    }

    /**
     * Runs after the property initializers above, so items and dialog are set before show() can
     * use them.
     */
    init {
        items = objects
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        dialog = builder.create()
    }
}
