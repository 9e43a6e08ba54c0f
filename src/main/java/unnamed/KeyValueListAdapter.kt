/*
 * Shows key/value entries in a RecyclerView, one inflated row per entry showing only its value
 * text, and reports row clicks and filter progress to an ItemListener. A ListFilter built on the
 * full list reports loading changes and filtered results. On each result the adapter swaps the
 * list it displays and calls onFilteredItemsChanged; it makes no notify call to RecyclerView
 * itself.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvono.common.data.KeyValueData
import com.obvono.tutoringtools.R

class KeyValueListAdapter<T> (val context: Context,
                           private val rowLayoutResourceId: Int,
                           private val items: List<KeyValueData<Long, String, T>>,
                           val listener: ItemListener<T>):
    RecyclerView.Adapter<KeyValueListAdapter<T>.ValueViewHolder>()
{
    val filter: ListFilter<T> = ListFilter(items, object: ListFilter.Callback<T>{
        override fun onLoadingChanged(loading: Boolean) {
            listener.onFilterLoadingChanged(loading)
        }

        override fun onFiltered(filteredItems: List<KeyValueData<Long, String, T>>) {
            // The filter's result must be an ArrayList, because any other List type makes this
            // cast throw ClassCastException.
            this@KeyValueListAdapter.filteredItems = filteredItems as ArrayList<KeyValueData<Long, String, T>>
            listener.onFilteredItemsChanged()
        }
    })

    /**
     * Starts as the full list, so every item shows until the first filter result replaces it.
     */
    var filteredItems = items

    override fun onBindViewHolder(holder: ValueViewHolder, position: Int) {
        // Positions index the current filtered list, not the original items.
        holder.bind(filteredItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ValueViewHolder {
        val view = LayoutInflater.from(context).inflate(rowLayoutResourceId, parent, false)
        return ValueViewHolder(view)
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    inner class ValueViewHolder(view: View): RecyclerView.ViewHolder(view){
        private var valueTextView: TextView = view.findViewById(R.id.valueTextView)
        lateinit var item: KeyValueData<Long, String, T>

        init{
            view.setOnClickListener{
                onItemClick(this, this@KeyValueListAdapter, it)
            }
        }

        private fun onItemClick(viewHolder: ValueViewHolder,
                                adapter: KeyValueListAdapter<T>,
                                view: View) {
            // item is set only in bind, so a click before the first bind throws
            // UninitializedPropertyAccessException.
            val data = viewHolder.item
            adapter.listener.onItemSelected(data)
        }

        fun bind(item: KeyValueData<Long, String, T>){
            this.item = item;
            valueTextView.text = this.item.keyValueDataValue
        }
    }

    interface ItemListener<T>{
        fun onFilterLoadingChanged(loading: Boolean)
        fun onItemSelected(item: KeyValueData<Long, String, T>)
        fun onFilteredItemsChanged()
    }
}
