/*
 * Identifies a template by name, card id and widget id for tracking.
 */
package app.notification2

internal class TemplateTrackingMeta(val templateName: String, val cardId: Int, val widgetId: Int ) {
    /**
     * Prints all three fields, quoting only the template name.
     */
    override fun toString(): String {
        return "TemplateTrackingMeta(templateName='$templateName', cardId=$cardId, widgetId=$widgetId)"
    }
}
