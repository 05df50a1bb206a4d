/*
 * Pairs a type with a d_2 and returns a ConfigurationFactory, allowing chained calls.
 */
package app.config;

import S8.d_2;

public interface ConfigurationFactory {
    ConfigurationFactory withType(Class<?> type, d_2 objectSerializer);
}
