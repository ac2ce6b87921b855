/*
 * Marker interface with no methods in the media model package.
 */
package app.codec.media.media.model;

public interface LegacyInfo {
}
