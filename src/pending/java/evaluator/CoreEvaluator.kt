/*
 * Predicate helpers that decide whether events, attributes, unique ids, sessions and screens
 * should count as new, changed or acceptable. isEmptyPayload defines what an empty payload is, and
 * both isRecentlyTriggered and isStateChanged rely on it. The only field is the log tag, so calls
 * share no mutable state and can run in any order.
 */
package evaluator

import logging.Logger
import attributes.Attribute
import attributes.AttributeIdentity
import events.EventPayload
import events.TimedRecord
import app.inbox.model.SessionState
import utils.DateUtils
import org.json.JSONObject
import java.util.regex.Pattern

class CoreEvaluator {
    private val tag = "Core_MoECoreEvaluator"
    fun isAttributeNotBlacklisted(attribute: Attribute, blackListedAttribute: Set<AttributeIdentity>): Boolean {
        return attribute.identity() !in blackListedAttribute
    }

    /**
     * Returns true only when a previous record exists, its payload is empty and it lies within
     * three seconds. Whole seconds are compared, so a gap of 3999 ms gives 3 and passes, while
     * 4000 ms gives 4 and fails.
     */
    fun isRecentlyTriggered(lastTrackedEvent: TimedRecord?, currentEventTime: Long): Boolean {
        return if (lastTrackedEvent == null) {
            false
        } else if (!isEmptyPayload(lastTrackedEvent.payload)) {
            false
        } else {
            val timeDiff = currentEventTime - DateUtils.parseDate(lastTrackedEvent.timestamp).time.toLong()
            timeDiff / 1000 <= 3
        }
    }

    fun isExpired(current: Long, bestBeforeInSecs: Long, expireAt: Long): Boolean {
        return current + bestBeforeInSecs < expireAt
    }

    /**
     * An empty-to-filled transition counts as a change, but a filled-to-empty one does not. Two
     * filled payloads are compared with equals.
     */
    fun isStateChanged(lastTrackPayload: EventPayload?, currentTrackPayload: EventPayload?): Boolean {
        val isLastEmpty = isEmptyPayload(lastTrackPayload)
        val isCurrentEmpty = isEmptyPayload(currentTrackPayload)
        return when {
            isLastEmpty && isCurrentEmpty -> false
            isLastEmpty -> true
            !isLastEmpty && isCurrentEmpty -> false
            else -> lastTrackPayload != currentTrackPayload
        }
    }

    /**
     * When shouldCheck1 is false, the result is true whatever the two conditions are.
     */
    fun isConditionSatisfied(
        shouldCheck1: Boolean,
        condition1: Boolean,
        condition2: Boolean,
    ) = !shouldCheck1 || (condition2 && condition1)

    fun isNotBothSet(trackDeviceId: Boolean, trackUserAttributes: Boolean) = !trackDeviceId || !trackUserAttributes

    /**
     * A payload is empty only if it is null, or if all six string fields are null or empty and
     * items has no entries.
     */
    fun isEmptyPayload(payload: EventPayload?): Boolean {
        return if (payload == null) {
            true
        } else if (!payload.id.isNullOrEmpty()) {
            false
        } else if (!payload.name.isNullOrEmpty()) {
            false
        } else if (!payload.value.isNullOrEmpty()) {
            false
        } else if (!payload.type.isNullOrEmpty()) {
            false
        } else if (!payload.text.isNullOrEmpty()) {
            false
        } else if (!payload.label.isNullOrEmpty()) {
            false
        } else if (payload.items.isNotEmpty()) {
            false
        } else {
            true
        }
    }

    /**
     * A value of 0 under the key means interactive, as does a missing key. Input that cannot be
     * parsed, or a non-integer value, is logged and also treated as interactive.
     */
    fun isInteractiveEvent(dataPointString: String): Boolean {
        return try {
            val jsonObject = JSONObject(dataPointString)
            if (jsonObject.has("N_I_E")) {
                jsonObject.getInt("N_I_E") == 0
            } else {
                true
            }
        } catch (t: Exception) {
            Logger.log(1, t) {
                "$tag isInteractiveEvent() : "
            }
            true
        }
    }

    /**
     * Pattern.matches needs the whole id to match, so a pattern that matches only part of the id
     * does not reject it. An invalid pattern throws, which ends the loop and returns true.
     */
    fun isValidUniqueId(uniqueIdRegexList: Set<String>, trackedUniqueId: String): Boolean {
        if (trackedUniqueId.isBlank()) {
            Logger.print(2) { "Unique Id cannot be empty. Not Accepted" }
            return false
        }
        try {
            for (uniqueRegex in uniqueIdRegexList) {
                if (Pattern.matches(uniqueRegex, trackedUniqueId)) {
                    return false
                }
            }
        } catch (e: Exception) {
            Logger.log(1, e) { "$tag isValidUniqueId() : " }
        }
        return true
    }

    fun isAttributeChanged(trackedAttribute: AttributeIdentity, latestAttribute: AttributeIdentity?): Boolean {
        if (latestAttribute == null) return true
        //Both are not null
        return !(trackedAttribute.name() == latestAttribute.name() && trackedAttribute.value() == latestAttribute.value())
    }

    /**
     * A missing session on either side, or a different id, app or screen, counts as a change. So
     * does a new timestamp plus eventTime that falls below the old timestamp.
     */
    fun isSessionChanged(oldSession: SessionState?, newSession: SessionState?, eventTime: Long): Boolean {
        when {
            newSession == null || oldSession == null -> return true
            oldSession.sessionId() != newSession.sessionId() -> return true
            oldSession.appId() != newSession.appId() -> return true
            oldSession.screenName() != newSession.screenName() -> return true
            newSession.timestamp() + eventTime < oldSession.timestamp() -> return true
        }
        return false
    }

    fun isScreenNotOptedOut(screenName: String, optedOutScreenNames: Set<String>): Boolean {
        return optedOutScreenNames.isEmpty() || !optedOutScreenNames.contains(screenName)
    }
}
