/*
 * Maps three view-type codes to an inflated layout and view holder each. On bind, it casts the
 * holder and the item at that position to the matching pair and calls bind. The codes in
 * onCreateViewHolder and bindComponent must agree, and any other code fails when a holder is
 * created.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ComponentAdapter2 : ComponentAdapter3() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any viewType other than 1, 5 or 11 throws a RuntimeException, so every item shown must
        // map to one of these codes.
        return when (viewType) {
            1 -> {
                // Passing false leaves attaching the view to the parent list, which adds holder
                // views itself.
                val view = inflater.inflate(
                    R.layout.shake_sdk_component_input,
                    parent,
                    false
                )
                TextInputViewHolder(view)
            }
            5 -> {
                val view = inflater.inflate(
                    R.layout.shake_sdk_component_input_validation,
                    parent,
                    false
                )
                ValidationViewHolder(view)
            }
            11 -> {
                val view = inflater.inflate(
                    R.layout.shake_sdk_component_heading,
                    parent,
                    false
                )
                HeadingViewHolder(view)
            }
            else -> throw RuntimeException("Component not found")
        }
    }

    /**
     * The casts assume the item at the position fits the holder's type; for example, type 5 needs
     * a SelectableItem or a ClassCastException follows. Unknown types are skipped with nothing
     * bound.
     */
    fun bindComponent(holder: BaseViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                (holder as TextInputViewHolder).apply {
                    component = getItem(position) as TextFieldItem
                    bind()
                }
            }
            5 -> {
                (holder as ValidationViewHolder).apply {
                    component = getItem(position) as SelectableItem
                    bind()
                }
            }
            11 -> {
                (holder as HeadingViewHolder).apply {
                    component = getItem(position) as IconTextItem
                    bind()
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindComponent(holder, position)
    }
}
