/*
 * Masks personal and secret data in captured network requests, notification events and touch
 * events by rewriting their text fields in place with "data_redacted". Network requests go through
 * the most steps: headers named in the sensitive key list are blanked outright, JSON string fields
 * with those names in both bodies are masked, and then every regex in patterns runs over all
 * header values and both bodies. Notification titles, descriptions and touch properties only get
 * the regex pass.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import java.util.HashMap
import java.util.TreeMap
import java.util.regex.Pattern

internal class SensitiveDataRedactor {
    /**
     * These names are matched against header names case-insensitively, but against JSON body keys
     * exactly as written.
     */
    private val sensitiveKeys = arrayOf<String>(
        "password",
        "secret",
        "passwd",
        "api_key",
        "apikey",
        "access_token",
        "auth_token",
        "credentials",
        "mysql_pwd",
        "stripetoken",
        "Authorization",
        "Proxy-Authorization",
        "card[number]", "token"
    )

    /**
     * The keys are descriptive labels only and just the values are used; as this is a HashMap, the
     * order in which the patterns run is not fixed.
     */
    private val patterns: MutableMap<String?, Pattern?> = HashMap<String?, Pattern?>()

    init {
        val patternEmail: Pattern = Pattern.compile("\\b\\S+?@\\S+?\\.\\S+?\\b")
        val patternIpv4: Pattern = Pattern.compile("\\d{1,3}[.]\\d{1,3}[.]\\d{1,3}[.]\\d{1,3}")
        val patternMasterCard: Pattern =
            Pattern.compile("(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}")
        val patternVisa: Pattern =
            Pattern.compile("\\b([4]\\d{3}[\\s]\\d{4}[\\s]\\d{4}[\\s]\\d{4}|[4]\\d{3}[-]\\d{4}[-]\\d{4}[-\n]\\d{4}|[4]\\d{3}[.]\\d{4}[.]\\d{4}[.]\\d{4}|[4]\\d{3}\\d{4}\\d{4}\\d{4})\\b")
        val patternAmericanExpress: Pattern = Pattern.compile("3[47][0-9]{13}")
        val patternCreditCard: Pattern =
            Pattern.compile("\\b(3[47]\\d{2}([ -]?)(?!(\\d)\\3{5}|123456|234567|345678)\\d{6}\\2(?!(\\d)\\4{4})\\d{5}|((4\\d|5[1-5]|65)\\d{2}|6011)([ -]?)(?!(\\d)\\8{3}|1234|3456|5678)\\d{4}\\7(?!(\\d)\\9{3})\\d{4}\\7\\d{4})\\b")
        val patternBearerToken: Pattern = Pattern.compile("Bearer\\s[A-Za-z0-9-.]*")

        patterns.put("Email address regex", patternEmail)
        patterns.put("IPv4 Address regex", patternIpv4)
        patterns.put("Mastercard number regex", patternMasterCard)
        patterns.put("Visa numbers regex", patternVisa)
        patterns.put("American express number regex", patternAmericanExpress)
        patterns.put("Credit card number regex", patternCreditCard)
        patterns.put("Bearer token regex", patternBearerToken)
    }

    fun redactNetworkRequest(networkRequest: NetworkRequest) {
        // Case-insensitive TreeMap copies let "authorization" or "AUTHORIZATION" match the
        // "Authorization" entry in sensitiveKeys.
        val requestHeaders: MutableMap<String, String?> =
            TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
        requestHeaders.putAll(networkRequest.getRequestHeaders())

        val responseHeaders: MutableMap<String, String?> =
            TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
        responseHeaders.putAll(networkRequest.getResponseHeaders())

        for (key in sensitiveKeys) {
            if (requestHeaders.containsKey(key)) {
                // Removing before putting makes the stored header name take its spelling from
                // sensitiveKeys; a plain put would keep the original key's casing.
                requestHeaders.remove(key)
                requestHeaders.put(key, "data_redacted")
            }
            if (responseHeaders.containsKey(key)) {
                responseHeaders.remove(key)
                responseHeaders.put(key, "data_redacted")
            }
        }

        for (entry in patterns.entries) {
            val pattern = entry.value
            for (header in requestHeaders.entries) {
                // A null header value stays null; any other value has every match of the pattern
                // replaced.
                header.setValue(header.value?.let { pattern!!.matcher(it).replaceAll("data_redacted") })
            }
            for (header in responseHeaders.entries) {
                header.setValue(header.value?.let { pattern!!.matcher(it).replaceAll("data_redacted") })
            }
        }

        var responseBody: String? = networkRequest.getResponseBody()
        var requestBody: String? = networkRequest.getRequestBody()
        for (key in sensitiveKeys) {
            // Groups 1 and 2 keep the quoted key and the quotes around the value, so {"password":
            // "abc"} becomes {"password": "data_redacted"}. Brackets are escaped so card[number]
            // matches literally, and only quoted string values are touched.
            val pattern: Pattern = Pattern.compile(
                "(\"" + key.replace("[", "\\[").replace("]", "\\]") + "\":\\s*\")[^\"]*(\")"
            )
            if (responseBody != null) {
                responseBody = pattern.matcher(responseBody).replaceAll("$1data_redacted$2")
            }
            if (requestBody != null) {
                requestBody = pattern.matcher(requestBody).replaceAll("$1data_redacted$2")
            }
        }

        for (entry in patterns.entries) {
            val pattern = entry.value
            if (responseBody != null) {
                responseBody = pattern!!.matcher(responseBody).replaceAll("data_redacted")
            }
            if (requestBody != null) {
                requestBody = pattern!!.matcher(requestBody).replaceAll("data_redacted")
            }
        }

        // The redacted headers and bodies are written back through the setters on the passed-in
        // request; nothing is returned.
        networkRequest.setRequestHeaders(requestHeaders)
        networkRequest.setResponseHeaders(responseHeaders)
        networkRequest.setRequestBody(requestBody)
        networkRequest.setResponseBody(responseBody)
    }

    /**
     * The title and the description each run through every pattern; nulls are skipped and written
     * back as null.
     */
    fun redactNotification(notificationEvent: NotificationEvent) {
        var notificationTitle: String? = notificationEvent.getTitle()
        for (entry in patterns.entries) {
            val pattern = entry.value
            if (notificationTitle != null) {
                notificationTitle = pattern!!.matcher(notificationTitle).replaceAll("data_redacted")
            }
        }
        notificationEvent.setTitle(notificationTitle)

        var description: String? = notificationEvent.getDescription()
        for (entry in patterns.entries) {
            val pattern = entry.value
            if (description != null) {
                description = pattern!!.matcher(description).replaceAll("data_redacted")
            }
        }
        notificationEvent.setDescription(description)
    }

    /**
     * The touch property gets the same regex-only pass, with no key-based masking.
     */
    fun redactTouchEvent(touchEvent: TouchEvent) {
        var property: String? = touchEvent.getProperty()
        for (entry in patterns.entries) {
            val pattern = entry.value
            if (property != null) {
                property = pattern!!.matcher(property).replaceAll("data_redacted")
            }
        }
        touchEvent.setProperty(property)
    }

    companion object
}
