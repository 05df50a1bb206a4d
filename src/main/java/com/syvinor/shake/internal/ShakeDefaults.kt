/*
 * Supplies the SDK's built-in form, home actions and theme, and normalises caller-supplied forms
 * and action lists. The prepare methods change the objects they receive, filling missing icons and
 * titles with SDK resources. They also drop repeated single-use entries while keeping the first of
 * each in order. The create methods build new objects on every call, and passing their output
 * through the matching prepare method keeps every entry.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.R
import com.syvinor.shake.actions.ShakeHomeAction
import com.syvinor.shake.actions.ShakeHomeChatAction
import com.syvinor.shake.actions.ShakeHomeSubmitAction
import com.syvinor.shake.form.ShakeAttachments
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.form.ShakeFormComponent
import com.syvinor.shake.form.ShakeInspectButton
import com.syvinor.shake.form.ShakePicker
import com.syvinor.shake.form.ShakePickerItem
import com.syvinor.shake.form.ShakeTitle
import com.syvinor.shake.theme.ShakeTheme

internal object ShakeDefaults {

    /**
     * Changes shakeForm in place. Every ShakePicker item with a null icon gets the default picker
     * drawable, and other component types get no icon default. components is then replaced with a
     * filtered copy.
     */
    @JvmStatic
    fun prepareFormComponents(shakeForm: ShakeForm) {
        // Set default icon if not set
        for (shakeFormComponent in shakeForm.components) {
            if (shakeFormComponent is ShakePicker) {
                for (item in shakeFormComponent.items) {
                    if (item.icon == null) {
                        item.icon = R.drawable.shake_sdk_ic_picker_item_default
                    }
                }
            }
        }

        // Filter out duplicate components
        val components = ArrayList<ShakeFormComponent>()
        for (component in shakeForm.components) {
            // Inspect button, attachments and title are single-use, so only the first instance of
            // each is kept. Every other type, including repeated pickers, passes through. Example:
            // [Title A, Picker, Title B, Attachments] becomes [Title A, Picker, Attachments].
            if (component is ShakeInspectButton || component is ShakeAttachments || component is ShakeTitle) {
                // The check uses the current component's runtime class, so an earlier instance of
                // that class or of a subclass blocks the add.
                if (components.filterIsInstance(component.javaClass).isEmpty()) {
                    components.add(component)
                }
            } else {
                components.add(component)
            }
        }
        shakeForm.components = components
    }

    /**
     * Returns a new list and leaves the input list as it is, but sets defaults on the action
     * objects themselves. Only the first submit action and the first chat action are kept, while
     * every other action is kept even if repeated.
     */
    @JvmStatic
    fun prepareHomeActions(actions: ArrayList<ShakeHomeAction>): ArrayList<ShakeHomeAction> {
        val updatedActions = ArrayList<ShakeHomeAction>()

        for (action in actions) {
            when (action) {
                is ShakeHomeSubmitAction -> {
                    // Add only one submit ticket action
                    if (updatedActions.filterIsInstance(action.javaClass).isEmpty()) {
                        updatedActions.add(action)
                    }

                    // Set default icon and title if not set
                    if (action.getTitle() == null && action.getTitleValue() == null) {
                        action.title = R.string.shake_sdk_home_panel_submit_ticket
                    }
                    if (action.getIcon() == null && action.getIconValue() == null) {
                        action.icon = R.drawable.shake_sdk_ic_new_ticket
                    }
                }
                is ShakeHomeChatAction -> {
                    // Add only one chat action
                    if (updatedActions.filterIsInstance(action.javaClass).isEmpty()) {
                        updatedActions.add(action)
                    }

                    // Set default icon and title if not set
                    if (action.getTitle() == null && action.getTitleValue() == null) {
                        action.title = R.string.shake_sdk_new_chat_title
                    }
                    if (action.getIcon() == null && action.getIconValue() == null) {
                        action.setIcon(R.drawable.shake_sdk_ic_new_chat)
                    }
                }
                else -> {
                    updatedActions.add(action)

                    // Set default icon if not set
                    if (action.getIcon() == null && action.getIconValue() == null) {
                        action.setIcon(R.drawable.shake_sdk_ic_info)
                    }
                }
            }
        }

        return updatedActions
    }

    /**
     * Builds the default ticket form: a three-item ticket type picker, a required description
     * title, an inspect button and attachments, in that order. Each picker item has a literal
     * label, a string resource, a drawable and a lowercase string.
     */
    @JvmStatic
    fun createFeedbackForm(): ShakeForm {
        val ticketTypePickerItems = listOf(
            ShakePickerItem(
                "Bug report",
                R.string.shake_sdk_dialog_feedback_type_item_bug,
                R.drawable.shake_sdk_ic_feedback_type_bug,
                "bug",
            ),
            ShakePickerItem(
                "Improvement suggestion",
                R.string.shake_sdk_dialog_feedback_type_item_suggestion,
                R.drawable.shake_sdk_ic_feedback_type_suggestion,
                "suggestion",
            ),
            ShakePickerItem(
                "Question",
                R.string.shake_sdk_dialog_feedback_type_item_question,
                R.drawable.shake_sdk_ic_feedback_type_question,
                "question",
            ),
        )
        val ticketTypePicker = ShakePicker(
            "Ticket type",
            R.string.shake_sdk_new_ticket_feedback_picker_title,
            ticketTypePickerItems,
        )

        val descriptionTitle = ShakeTitle(
            "Description",
            R.string.shake_sdk_new_ticket_description_title,
            isHiddenForEmptyItems = true,
            required = true,
        )

        val attachments = ShakeAttachments()
        val inspectButton = ShakeInspectButton()

        return ShakeForm(listOf(ticketTypePicker, descriptionTitle, inspectButton, attachments))
    }

    /**
     * Returns a new mutable list with a submit action followed by a chat action. Their titles and
     * icons are the same resources that prepareHomeActions fills in as defaults.
     */
    @JvmStatic
    fun createDefaultHomeActions(): ArrayList<ShakeHomeAction> {
        val actions = ArrayList<ShakeHomeAction>()
        val ticketAction = ShakeHomeSubmitAction(
            R.string.shake_sdk_home_panel_submit_ticket,
            null,
            R.drawable.shake_sdk_ic_new_ticket
        )
        val chatAction = ShakeHomeChatAction(
            R.string.shake_sdk_new_chat_title,
            null,
            R.drawable.shake_sdk_ic_new_chat
        )
        actions.add(ticketAction)
        actions.add(chatAction)
        return actions
    }

    /**
     * Builds the theme from two font, seven color and two dimension resource ids. The arguments
     * are positional, so their order must match the ShakeTheme constructor.
     */
    @JvmStatic
    fun createDefaultTheme(): ShakeTheme {
        return ShakeTheme(
            R.font.shake_sdk_roobert_medium,
            R.font.shake_sdk_roobert_bold,
            R.color.shake_sdk_primary_color,
            R.color.shake_sdk_secondary_color,
            R.color.shake_sdk_primary_text_color,
            R.color.shake_sdk_secondary_text_color,
            R.color.shake_sdk_accent_color,
            R.color.shake_sdk_accent_text_color,
            R.color.shake_sdk_outline_color,
            R.dimen.shake_sdk_border_radius,
            R.dimen.shake_sdk_card_elevation
        )
    }

}
