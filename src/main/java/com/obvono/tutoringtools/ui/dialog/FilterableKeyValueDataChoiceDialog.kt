package com.obvono.tutoringtools.ui.dialog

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
import com.obvono.common.data.KeyValueData
import com.obvono.tutoringtools.R
import unnamed.KeyValueListAdapter

/**
  The constructor passes in a title and a searchHint that are strings
  for the UI dialog popup, and then the objects that are keyValueData
  tuples, of type Long, String, T

  It essentially picks out a single item from the list, and calls
  listener.onItemSelected(item) with it.
 */
class FilterableKeyValueDataChoiceDialog<T>(
  private val context: Context,
  title: String,
  private val searchHint: String,
  private val objects: List<KeyValueData<Long, String, T>>
) {

  /**
   * Callback contract for the dialog. It receives the unwrapped value of the chosen row, not the
   * KeyValueData tuple.
   */
  interface SelectionListener<T> {
    fun onItemSelected(item: T)
  }

  /**
   * The listener is read only when a row is selected, so it may be set or replaced after show().
   * If it is null, selections are dropped.
   */
  var listener: SelectionListener<T>? = null                     // the call back for a selected item

  private var unbinder: Unbinder? = null
  /**
   * The dialog is created once per instance. The content view is attached later, in show(), after
   * binding.
   */
  private val dialog = AlertDialog.Builder(context).apply {
    setTitle(title)
  }.create()
  @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView
  @BindView(R.id.searchEditText) lateinit var searchEditText: EditText
  private var adapter: KeyValueListAdapter<T>? = null

  fun dismissIfShowing() {
    if (dialog.isShowing) {
      dialog.dismiss()
    }
  }

  fun setupSearchField() {
    searchEditText.hint = searchHint
    searchEditText.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {}
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Each keystroke hands the whole current text to the adapter's filter. Before
        // setupRecyclerView has run the adapter is null, and the text is ignored.
        adapter?.filter?.filter(s.toString())
      }
    })
  }



  /**
   * This must run before setupSearchField, because the search listener filters through the adapter
   * created here.
   */
  fun setupRecyclerView() {
    recyclerView.run {
      layoutManager = LinearLayoutManager(this@FilterableKeyValueDataChoiceDialog.context)
      adapter = KeyValueListAdapter(
              this@FilterableKeyValueDataChoiceDialog.context,
              R.layout.row_key_value_choice,
              objects,
              object : KeyValueListAdapter.ItemListener<T> {

                override fun onItemSelected(dataSelected: KeyValueData<Long, String, T>) {
                  listener?.onItemSelected(dataSelected.getKeyValueData())
                }
                override fun onFilteredItemsChanged() {
                  // Filtered results change the adapter's contents, so the whole list is redrawn.
                  recyclerView.adapter?.notifyDataSetChanged()
                }
                override fun onFilterLoadingChanged(loading: Boolean) {}
              }
      ).also {
        // The adapter is kept in the dialog's own field so the search watcher can reach its
        // filter. The adapter inside run refers to the RecyclerView's property.
        this@FilterableKeyValueDataChoiceDialog.adapter = it
      }
      adapter?.notifyDataSetChanged()
    }
  }

  fun show() {
    // The view is inflated before binding, because ButterKnife needs it to resolve recyclerView
    // and searchEditText. The view is inflated and bound only once; later calls reuse it.
    if (unbinder == null) {
      val view = dialog.layoutInflater.inflate(R.layout.dialog_key_value_choice_search, null)
      unbinder = ButterKnife.bind(this, view)
      dialog.setView(view)
      setupViews()
    }
    dialog.show()
  }

  fun setupViews() {
    setupRecyclerView()
    setupSearchField()
  }
}
