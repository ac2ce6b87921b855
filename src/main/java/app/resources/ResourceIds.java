/*
 * Groups six resource id constants, resId0 through resId5, so callers can refer to them by name.
 */
package app.resources;

public final class ResourceIds {
    public static final int resId0 = 0x7F060092,

                            resId1 = 0x7F060093,

                            resId2 = 0x7F060094,

                            resId3 = 0x7F0600BD,

                            resId4 = 0x7F0600BE,

                            resId5 = 0x7F0600BF;
}
