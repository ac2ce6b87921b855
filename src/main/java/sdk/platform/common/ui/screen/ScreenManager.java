package sdk.platform.common.ui.screen;

import app.config.view.RemoteConfig;

// The screen settings (orientation, full screen) under this name are app.config.view.RemoteConfig.
public class ScreenManager extends RemoteConfig {
}
