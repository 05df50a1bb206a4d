/*
 * Receives a ConfigurationFactory in a single callback to set it up.
 */
package app.config;

public interface Configurer {
    void configure(ConfigurationFactory factory);
}
