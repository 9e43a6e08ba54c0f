/*
 * Binds MenuItem2 entries from a MenuItemsProvider to inflated rows and forwards clicks to an
 * optional listener. The provider is asked again in getItemCount and on every bind, so the rows
 * match whatever it returns at that moment. Selection, the enabled flag and dimming are all set on
 * the row's root view.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvono.tutoringtools.R

/**
 * Rows of an LLP menu. The items are read from the provider on every bind, so a menu that changes
 * its items only needs to notify the adapter. Clicks on disabled items are ignored.
 */
class ThreeDotMenuAdapter @JvmOverloads constructor(
    private val context: Context,
    private val itemsProvider: MenuItemsProvider,
    private val clickListener: MenuItemClickListener?,
    private val rowLayoutId: Int = R.layout.row_llp_menu_item
) : RecyclerView.Adapter<ThreeDotMenuAdapter.ViewHolder>() {

    interface MenuItemsProvider {
        fun getMenuItems(): List<MenuItem2>
    }

    interface MenuItemClickListener {
        fun onMenuItemClick(position: Int, menuItem: MenuItem2)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable because a row layout passed as rowLayoutId may lack this view; such rows simply
         * show no icon.
         */
        val iconImageView: ImageView? = itemView.findViewById(R.id.iconImageView)
        val titleTextView: TextView = itemView.findViewById(R.id.textTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(rowLayoutId, parent, false))

    override fun getItemCount(): Int = itemsProvider.getMenuItems().size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemsProvider.getMenuItems()[position]
        holder.titleTextView.text = item.title
        holder.iconImageView?.apply {
            // A zero resource id means no icon; the view is hidden explicitly so that a recycled
            // row drops an earlier icon.
            if (item.iconResId != 0) {
                setImageResource(item.iconResId)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        holder.itemView.isSelected = item.isSelected
        holder.itemView.isEnabled = item.isEnabled
        holder.itemView.alpha = if (item.isEnabled) 1f else 0.4f
        holder.itemView.setOnClickListener {
            // The position is read at click time because rows can move after binding; it is
            // NO_POSITION while the row is being removed or changes are pending.
            val adapterPosition = holder.adapterPosition
            if (item.isEnabled && adapterPosition != RecyclerView.NO_POSITION) {
                clickListener?.onMenuItemClick(adapterPosition, item)
            }
        }
    }
}
