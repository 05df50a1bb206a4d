/*
 * Builds and fills the rows of a component list, picking a layout and view holder by a numeric
 * view type code. onCreateViewHolder maps each of eight codes to one layout and one holder class,
 * and throws for any other code. onBindViewHolder switches on the same codes. It casts the holder
 * and the item at the position to the matching types, stores the item on the holder, then binds
 * it. The two switches must stay in step: a code added to only one either throws at creation or
 * leaves its rows blank.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

class ComponentAdapter : BaseComponentAdapter() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        // The inflater comes from the parent's context, so inflated rows use that context's theme.
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            11 -> {
                // Each inflate passes attachToRoot false, because the list attaches the returned
                // view itself. The parent is given only so the layout's root parameters can be
                // resolved.
                val view = inflater.inflate(R.layout.shake_sdk_component_heading, parent, false)
                return HeadingViewHolder(view)
            }
            20 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_notifications, parent, false)
                return ActionItemViewHolder(view)
            }
            19 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_system_events, parent, false)
                return SystemEventViewHolder(view)
            }
            22 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_console_logs, parent, false)
                return ConsoleLogViewHolder(view)
            }
            21 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_custom_logs, parent, false)
                return CustomLogViewHolder(view)
            }
            23 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_user_view, parent, false)
                return UserInfoViewHolder(view)
            }
            18 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_network_traffic, parent, false)
                // The network traffic holder is the only one that also receives the parent
                // context.
                return NetworkTrafficViewHolder(view, parent.context)
            }
            17 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_user_actions, parent, false)
                return UserActionViewHolder(view)
            }
            else -> throw RuntimeException("Component not found")
        }
    }

    /**
     * Codes that match no branch fall into the empty else and are left unbound. For holders made
     * by this adapter that cannot happen, since onCreateViewHolder throws on those codes first.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
    ) {
        // The branch is chosen by the holder's view type, not by the item. The item at the
        // position must therefore be the class paired with that code, or the cast throws
        // ClassCastException. For example, a holder of type 18 expects a NetworkTrafficItem and
        // type 17 expects a MessageAction.
        when (holder.itemViewType) {
            // The component must be set before bind, since bind draws from the component just set.
            11 -> {
                val headingViewHolder = holder as HeadingViewHolder
                val headingComponent = getItem(position) as IconTextItem
                headingViewHolder.component = headingComponent
                headingViewHolder.bind()
            }
            20 -> {
                val actionItemViewHolder = holder as ActionItemViewHolder
                val buttonComponent = getItem(position) as ButtonItem
                actionItemViewHolder.component = buttonComponent
                actionItemViewHolder.bind()
            }
            19 -> {
                val menuViewHolder = holder as SystemEventViewHolder
                val menuComponent = getItem(position) as MenuItem2
                menuViewHolder.component = menuComponent
                menuViewHolder.bind()
            }
            22 -> {
                val messageActionViewHolder = holder as ConsoleLogViewHolder
                val messageActionComponent = getItem(position) as MessageActionComponent
                messageActionViewHolder.component = messageActionComponent
                messageActionViewHolder.bind()
            }
            21 -> {
                val customLogViewHolder = holder as CustomLogViewHolder
                val customLogComponent = getItem(position) as CustomLogComponent
                customLogViewHolder.component = customLogComponent
                customLogViewHolder.bind()
            }
            23 -> {
                val userLogViewHolder = holder as UserInfoViewHolder
                val userLogComponent = getItem(position) as UserComponent
                userLogViewHolder.component = userLogComponent
                userLogViewHolder.bind()
            }
            18 -> {
                val networkLogViewHolder = holder as NetworkTrafficViewHolder
                val networkLogComponent = getItem(position) as NetworkTrafficItem
                networkLogViewHolder.component = networkLogComponent
                networkLogViewHolder.bind()
            }
            17 -> {
                val userActionViewHolder = holder as UserActionViewHolder
                val userAction = getItem(position) as MessageAction
                userActionViewHolder.component = userAction
                userActionViewHolder.bind()
            }
            else -> {
            }
        }
    }
}
