/*
 * Empty interface with no methods; it serves only as a type.
 */
package app.core.framework.registry.service.api;

public interface PluginInterface {
}
