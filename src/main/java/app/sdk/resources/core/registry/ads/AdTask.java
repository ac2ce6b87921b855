/*
 * Marker interface with no methods; implementers share only this type.
 */
package app.sdk.resources.core.registry.ads;

public interface AdTask {
}
