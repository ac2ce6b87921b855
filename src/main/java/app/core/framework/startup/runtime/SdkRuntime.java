package app.core.framework.startup.runtime;

// The runtime singleton under this name is app.core.startup.SdkBridge (getInstance/instance/get are inherited).
public class SdkRuntime extends app.core.startup.SdkBridge {
}
