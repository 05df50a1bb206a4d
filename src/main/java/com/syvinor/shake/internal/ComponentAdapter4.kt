/*
 * Creates and binds the rows of a component list by integer view type. onCreateViewHolder inflates
 * the layout that matches the type, and onBindViewHolder casts the item at that position to the
 * matching component class and hands it to the holder. The payload overload supports a partial
 * update for the file-attachment row only, and passes full rebinds to the superclass.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ComponentAdapter4 : ComponentAdapter3() {

    /**
     * Each layout is inflated with attachToRoot false because RecyclerView attaches the row to the
     * parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Only types 0 to 6 and 11 are recognised, and any other type throws RuntimeException
        // here. A new component needs a branch here and in both bind methods.
        return when (viewType) {
            0 -> TextItemViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_text,
                    parent,
                    false
                )
            )

            1 -> TextInputViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_input,
                    parent,
                    false
                )
            )

            2 -> PickerViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_picker,
                    parent,
                    false
                )
            )

            3 -> LogoViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_logo,
                    parent,
                    false
                )
            )

            4 -> FileAttachmentViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_files,
                    parent,
                    false
                )
            )

            5 -> ValidationViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_input_validation,
                    parent,
                    false
                )
            )

            6 -> OptionViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_option,
                    parent,
                    false
                )
            )

            11 -> HeadingViewHolder(
                inflater.inflate(
                    R.layout.shake_sdk_component_heading,
                    parent,
                    false
                )
            )

            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Each cast assumes the item at position has the class that pairs with its view type; for
        // example, type 2 must hold a PickerComponent, or a ClassCastException is thrown. A type
        // not listed leaves the holder unbound.
        when (holder.itemViewType) {
            0 -> {
                (holder as TextItemViewHolder).component = getItem(position) as IconLabelItem
                // The component is assigned before bind() because the holder reads it during bind.
                holder.bind()
            }

            1 -> {
                (holder as TextInputViewHolder).component = getItem(position) as TextFieldItem
                holder.bind()
            }

            2 -> {
                (holder as PickerViewHolder).component = getItem(position) as PickerComponent
                holder.bind()
            }

            3 -> {
                (holder as LogoViewHolder).component = getItem(position) as ButtonItem2
                holder.bind()
            }

            4 -> {
                (holder as FileAttachmentViewHolder).component = getItem(position) as AttachmentsState
                holder.bind()
            }

            5 -> {
                (holder as ValidationViewHolder).component = getItem(position) as SelectableItem
                holder.bind()
            }

            6 -> {
                (holder as OptionViewHolder).component = getItem(position) as PressableItem
                holder.bind()
            }

            11 -> {
                (holder as HeadingViewHolder).component = getItem(position) as IconTextItem
                holder.bind()
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // An empty payload list means a full rebind, and the superclass handles it.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // With payloads present, only the file-attachment row (type 4) reacts. Rows of any
            // other type keep their current content.
            if (holder.itemViewType == 4) {
                // Only the first payload is read, and it must be a List; elements that are not
                // IdentifiedValue are dropped, so [a, "x", b] submits [a, b]. A first payload that
                // is not a List is ignored.
                val values = (payloads[0] as? List<*>)?.filterIsInstance(IdentifiedValue::class.java)
                if (values != null) {
                    (holder as FileAttachmentViewHolder).submitFiles(values)
                }
            }
        }
    }
}
