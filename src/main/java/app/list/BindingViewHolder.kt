/*
 * RecyclerView holder around a data binding; the binding's root is the item view.
 */
package app.list

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
