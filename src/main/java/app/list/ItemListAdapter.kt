/*
 * Base adapter for data-bound rows. It stores items in a list the caller fills. Every row inflates
 * the same layout. Each row receives the shared binder, its position and its item as binding
 * variables.
 */
package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.selvatro.pwdreminder.R
import app.listeners.AccountActionListener as ItemBinder

abstract class ItemListAdapter<T>(
    val binder: ItemBinder<T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers change this list directly and must notify the adapter themselves.
     */
    val items = ArrayList<T>()
    /**
     * The layout id doubles as the view type. onCreateViewHolder inflates it from viewType.
     */
    final override fun getItemViewType(position: Int): Int = R.layout.list_item
    final override fun getItemCount(): Int = items.size
    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )!!
        return BindingViewHolder(binding)
    }
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder).binding
        val item = items[position]
        binding.setVariable(1, binder)
        binding.setVariable(4, position)
        binding.setVariable(2, item)
        // Bindings apply immediately, so a recycled row never shows its previous item.
        binding.executePendingBindings()
    }
}
