/*
 * Forwards user attributes, events, aliases, unique ids, account status and device locale to an
 * analytics SDK controller. Every public method first finds an SdkInstance, either the default one
 * or the one for an appId, and returns silently when none exists. A private send helper then
 * fetches the controller through AnalyticsApi.getController and passes the call on. Raw values are
 * wrapped in an Attribute whose data type DataTypeResolver derives from the value. Error handling
 * varies by overload: some overloads catch and log, while the appId setUserAttribute lets
 * exceptions reach its caller.
 */
package app.analytics

import android.content.Context
import app.account.AccountStatus
import app.account.GeoLocation
import app.account.Gender
import dates.DateUtils
import dates.DateValidator
import datatype.DataTypeResolver
import evaluator.AnalyticsApi
import evaluator.SdkInstanceManager
import events.MoEngageEventProperties
import logging.Logger
import metadata.Attribute
import metadata.SdkInstance

/**
 * Helper for analytics methods of moengage
 */
object AnalyticsHelper {

    /**
     * Keys sent with each value; the named setters differ only in which key they pass, so changing
     * one here changes the key the controller receives for that setter.
     */
    private const val ALIAS_BIRTHDAY = "USER_ATTRIBUTE_USER_BDAY"
    private const val ALIAS_EMAIL = "USER_ATTRIBUTE_USER_EMAIL"
    private const val ALIAS_FIRST_NAME = "USER_ATTRIBUTE_USER_FIRST_NAME"
    private const val ALIAS_GENDER = "USER_ATTRIBUTE_USER_GENDER"
    private const val ALIAS_LAST_NAME = "USER_ATTRIBUTE_USER_LAST_NAME"
    private const val ALIAS_LAST_GEO_LOCATION = "last_known_location"
    private const val ALIAS_MOBILE = "USER_ATTRIBUTE_USER_MOBILE"
    private const val ALIAS_UNIQUE_ID = "USER_ATTRIBUTE_UNIQUE_ID"
    private const val ALIAS_NAME = "USER_ATTRIBUTE_USER_NAME"

    /**
     * Track event for moengage
     */
    fun trackEvent(context: Context, eventName: String, properties: MoEngageEventProperties) {
        // Without a default instance the event is dropped with no log or error.
        val sdkInstance = SdkInstanceManager.getDefaultInstance() ?: return
        sendEvent(context, eventName, properties, sdkInstance)
    }

    /**
     * Track event for moengage
     */
    fun trackEvent(
        context: Context,
        eventName: String,
        properties: MoEngageEventProperties,
        appId: String
    ) {
        // Same as the default overload but addressed by appId; an unknown appId drops the event
        // silently.
        val sdkInstance = SdkInstanceManager.getInstanceById(appId) ?: return
        sendEvent(context, eventName, properties, sdkInstance)
    }

    /**
     * set alias of user for moengage
     */
    fun setAlias(context: Context, alias: Any, appId: String) {
        // Goes to the controller's setAlias, while setUniqueId goes to its setUniqueId; both wrap
        // the value under ALIAS_UNIQUE_ID.
        val sdkInstance = SdkInstanceManager.getInstanceById(appId) ?: return
        sendUniqueId(context, alias, sdkInstance)
    }

    /**
     * track account status for moengage
     */
    fun trackAccountStatus(context: Context, status: AccountStatus) {
        // Account status always goes to the default instance; there is no appId overload.
        val sdkInstance = SdkInstanceManager.getDefaultInstance() ?: return
        sendAccountStatus(context, status, sdkInstance)
    }

    /**
     * set user birthday attribute for moengage
     */
    fun setUserBirthday(context: Context, isoDate: String) {
        // Goes through the ISO date path, so a blank or invalid date is ignored rather than stored
        // as text.
        setUserAttributeIsoDate(context, ALIAS_BIRTHDAY, isoDate)
    }

    /**
     * set user email attribute for moengage
     */
    fun setUserEmail(context: Context, value: String) = setUserAttribute(context, ALIAS_EMAIL, value)

    /**
     * set user email attribute for moengage
     */
    fun setUserEmail(context: Context, value: String, appId: String) =
        setUserAttribute(context, ALIAS_EMAIL, value, appId)

    /**
     * set user first name attribute for moengage
     */
    fun setUserFirstName(context: Context, value: String) =
        setUserAttribute(context, ALIAS_FIRST_NAME, value)

    /**
     * set user first name attribute for moengage
     */
    fun setUserFirstName(context: Context, value: String, appId: String) =
        setUserAttribute(context, ALIAS_FIRST_NAME, value, appId)

    /**
     * set user gender attribute for moengage
     */
    fun setUserGender(context: Context, gender: Gender, appId: String) {
        // The gender's toString is lowercased, so a value printing as "FEMALE" is sent as
        // "female".
        val genderValue = gender.toString().lowercase()
        setUserAttribute(context, ALIAS_GENDER, genderValue, appId)
    }

    /**
     * set user last name attribute for moengage
     */
    fun setUserLastName(context: Context, value: String) =
        setUserAttribute(context, ALIAS_LAST_NAME, value)

    /**
     * set user last name attribute for moengage
     */
    fun setUserLastName(context: Context, value: String, appId: String) =
        setUserAttribute(context, ALIAS_LAST_NAME, value, appId)

    /**
     * set user location attribute for moengage
     */
    fun setUserLocation(context: Context, latitude: Double, longitude: Double, appId: String) =
        setUserAttribute(
            context,
            ALIAS_LAST_GEO_LOCATION,
            GeoLocation(latitude = latitude, longitude = longitude),
            appId
        )

    /**
     * set user mobile attribute for moengage, ignoring blank values
     */
    fun setUserMobile(context: Context, value: String, appId: String) {
        // A value of only spaces is skipped, while the other setters pass empty or blank strings
        // through.
        if (value.isBlank().not()) {
            setUserAttribute(context, ALIAS_MOBILE, value, appId)
        }
    }

    /**
     * track unique id of user for app
     */
    fun setUniqueId(context: Context, uniqueId: Any) {
        val sdkInstance = SdkInstanceManager.getDefaultInstance() ?: return
        sendUniqueIdForApp(context, uniqueId, sdkInstance)
    }

    /**
     * track unique id of user for app
     */
    fun setUniqueId(context: Context, uniqueId: Any, appId: String) {
        val sdkInstance = SdkInstanceManager.getInstanceById(appId) ?: return
        sendUniqueIdForApp(context, uniqueId, sdkInstance)
    }

    /**
     * set user attribute for app
     */
    fun setUserAttribute(context: Context, attributeName: String, attributeValue: Any) {
        val sdkInstance = SdkInstanceManager.getDefaultInstance() ?: return
        // Catches failures from type resolution and sending, and logs them at level 1 through the
        // instance logger.
        try {
            sendAttribute(
                context,
                Attribute(attributeName, attributeValue, DataTypeResolver.getDataTypeForObject(attributeValue)),
                sdkInstance
            )
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) { "Core_MoEAnalyticsHelper setUserAttribute() : " }
        }
    }

    /**
     * set user attribute for app
     */
    fun setUserAttribute(context: Context, name: String, value: Any, appId: String) {
        // Unlike the default overload, exceptions from type resolution or sending are not caught
        // here and reach the caller, unless the call came through setUserAttributeIsoDate.
        val sdkInstance = SdkInstanceManager.getInstanceById(appId) ?: return
        sendAttribute(
            context,
            Attribute(name, value, DataTypeResolver.getDataTypeForObject(value)),
            sdkInstance
        )
    }

    /**
     * set user date attribute for app from an ISO date string
     */
    fun setUserAttributeIsoDate(context: Context, attributeName: String, attributeValue: String) {
        try {
            // Blank input, or a string the validator rejects, returns before conversion; the
            // converted value, not the string, is what gets typed and sent.
            if (attributeValue.isBlank() || !DateValidator.isMoEngageUTCDate(attributeValue)) {
                return
            }
            setUserAttribute(context, attributeName, DateUtils.convertMoEngageDateToDate(attributeValue))
        } catch (ex: Exception) {
            // Logs through the static Logger because no SdkInstance is in scope here.
            Logger.print(1, ex) { "Core_MoEAnalyticsHelper setUserAttributeISODate() : " }
        }
    }

    /**
     * set user date attribute for app from an ISO date string
     */
    fun setUserAttributeIsoDate(
        context: Context,
        attributeName: String,
        attributeValue: String,
        appId: String
    ) {
        // This try also wraps the appId setUserAttribute call, so any exception it throws is
        // logged here instead of propagating.
        try {
            if (attributeValue.isBlank() || !DateValidator.isMoEngageUTCDate(attributeValue)) {
                return
            }
            setUserAttribute(context, attributeName, DateUtils.convertMoEngageDateToDate(attributeValue), appId)
        } catch (ex: Exception) {
            Logger.print(1, ex) { "Core_MoEAnalyticsHelper setUserAttributeISODate() : " }
        }
    }

    /**
     * set user name for moengage
     */
    fun setUserName(context: Context, value: String) =
        setUserAttribute(context, ALIAS_NAME, value)

    /**
     * set user name for moengage
     */
    fun setUserName(context: Context, value: String, appId: String) =
        setUserAttribute(context, ALIAS_NAME, value, appId)

    /**
     * track user device locale for moengage
     */
    fun trackDeviceLocale(context: Context) {
        // Locale tracking is available only for the default instance.
        val sdkInstance = SdkInstanceManager.getDefaultInstance() ?: return
        sendDeviceLocale(context, sdkInstance)
    }

    private fun sendEvent(
        context: Context,
        eventName: String,
        properties: MoEngageEventProperties,
        sdkInstance: SdkInstance
    ): Unit = AnalyticsApi.getController(sdkInstance).trackEvent(context, eventName, properties)

    /**
     * Used by setAlias; the payload matches sendUniqueIdForApp, but it goes to the controller's
     * setAlias.
     */
    private fun sendUniqueId(context: Context, uniqueId: Any, sdkInstance: SdkInstance) {
        AnalyticsApi.getController(sdkInstance).setAlias(
            context,
            Attribute(
                ALIAS_UNIQUE_ID,
                uniqueId,
                DataTypeResolver.getDataTypeForObject(uniqueId)
            )
        )
    }

    private fun sendAccountStatus(
        context: Context,
        accountStatus: AccountStatus,
        sdkInstance: SdkInstance
    ) =
        AnalyticsApi.getController(sdkInstance).trackAccountStatus(context, accountStatus)

    /**
     * Used by both setUniqueId overloads.
     */
    private fun sendUniqueIdForApp(context: Context, uniqueId: Any, sdkInstance: SdkInstance) =
        AnalyticsApi.getController(sdkInstance).setUniqueId(
            context,
            Attribute(
                ALIAS_UNIQUE_ID,
                uniqueId,
                DataTypeResolver.getDataTypeForObject(uniqueId)
            )
        )

    private fun sendAttribute(context: Context, attribute: Attribute, sdkInstance: SdkInstance) =
        AnalyticsApi.getController(sdkInstance).setUserAttribute(context, attribute)

    /**
     * Controller failures are logged, not rethrown, so trackDeviceLocale never throws from
     * sending.
     */
    private fun sendDeviceLocale(context: Context, sdkInstance: SdkInstance) {
        try {
            AnalyticsApi.getController(sdkInstance).trackDeviceLocale(context)
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) { "Core_MoEAnalyticsHelper trackDeviceLocale() : " }
        }
    }
}
