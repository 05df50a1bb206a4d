/*
 * Captures one HTTP exchange (method, URL, status, duration, headers and bodies) as a history
 * entry and formats it as a multi-line text block. The full constructor fills every field at once,
 * while the no-arg one leaves them for setters or Gson; both tag the entry as NETWORK_REQUEST. The
 * body getters swap a null for an empty string and keep it, while the header getters hand back a
 * fresh empty map without storing it.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class NetworkRequest extends ActivityHistoryEvent {

    @SerializedName("method")
    @Expose
    private String method;

    @SerializedName("status_code")
    @Expose
    private String statusCode;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("request_body")
    @Expose
    private String requestBody;

    @SerializedName("request_headers")
    @Expose
    private Map<String, String> requestHeaders;

    @SerializedName("response_body")
    @Expose
    private String responseBody;

    @SerializedName("response_headers")
    @Expose
    private Map<String, String> responseHeaders;

    /**
     * Both header maps are kept by reference, so later changes the caller makes to them show up
     * here too.
     */
    public NetworkRequest(String method, String statusCode, String url, String requestBody, Map<String, String> requestHeaders, String responseBody,
                          Map<String, String> responseHeaders, float duration, String timestamp) {
        this.method = method;
        this.statusCode = statusCode;
        this.url = url;
        this.requestBody = requestBody;
        this.requestHeaders = requestHeaders;
        this.responseBody = responseBody;
        this.responseHeaders = responseHeaders;
        this.duration = duration;

        this.timestamp = timestamp;

        eventType = EventType.NETWORK_REQUEST;
    }

    public NetworkRequest() {
        eventType = EventType.NETWORK_REQUEST;
    }


    /**
     * Stored as given; format() labels it in milliseconds.
     */
    @SerializedName("duration")
    @Expose
    private float duration;

    @Override
    public String format() {
        // A new Gson is built on each call and used only for the two header maps; a null map comes
        // out as the text "null".
        Gson gson = new GsonBuilder().create();

        // Reads the fields directly rather than through the getters, so a null body prints "null"
        // here even though getRequestBody() would give "".
        String result = timestamp + ": ";

        // Example: method "GET", url "/a", status "200" and duration 12.5 give the first three
        // lines "t1: GET /a", "Status: 200" and "Duration: 12.5 ms".
        result += method + " " + url + "\n";
        result += "Status: " + statusCode + "\n";
        result += "Duration: " + duration + " ms" + "\n";
        result += "Request headers: " + gson.toJson(requestHeaders) + "\n";
        result += "Request body: " + requestBody + "\n";
        result += "Response headers: " + gson.toJson(responseHeaders) + "\n";
        // No newline follows the last line, so the block ends right after the response body.
        result += "Response body: " + responseBody;

        return result;
    }

    public float getDuration() {
        return duration;
    }

    public String getMethod() {
        return method;
    }

    public String getRequestBody() {
        // Writes the empty string back into the field, so this getter changes the object and later
        // format() calls print an empty body instead of "null".
        if (requestBody == null) {
            requestBody = "";
        }
        return requestBody;
    }

    public Map<String, String> getRequestHeaders() {
        // The new map is not stored, so entries put into it are lost and each call on a null field
        // returns a different empty map.
        if (requestHeaders == null) {
            return new HashMap<>();
        }
        return requestHeaders;
    }

    public String getResponseBody() {
        if (responseBody == null) {
            responseBody = "";
        }
        return responseBody;
    }

    public Map<String, String> getResponseHeaders() {
        // Same as getRequestHeaders: the empty map is not kept in the field.
        if (responseHeaders == null) {
            return new HashMap<>();
        }
        return responseHeaders;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getUrl() {
        return url;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
