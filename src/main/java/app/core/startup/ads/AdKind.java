package app.core.startup.ads;

// Kinds of config the native side reports; the ordinal is the number native sends.
public enum AdKind {
    SPLASH,
    INTERSTITIAL,
    NATIVE
}
