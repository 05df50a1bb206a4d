/*
 * An exception type that carries only a detail message and adds no fields.
 */
package app.error2

class ConfigException(detailMessage: String) : Exception(detailMessage)
