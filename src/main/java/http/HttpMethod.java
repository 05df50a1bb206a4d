/*
 * Lists four HTTP request methods as constants: GET, POST, PUT, DELETE.
 */
package http;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
