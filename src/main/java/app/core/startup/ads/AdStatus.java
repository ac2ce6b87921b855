package app.core.startup.ads;

// States the native side reports for an AdKind; the ordinal is the number native sends.
public enum AdStatus {
    LOADED,
    SHOWN,
    CLOSED,
    CLICKED
}
