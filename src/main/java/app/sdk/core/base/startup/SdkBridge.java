package app.sdk.core.base.startup;

// The runtime singleton under this name is app.core.startup.SdkBridge (getInstance/instance/get are inherited).
public class SdkBridge extends app.core.startup.SdkBridge {
}
