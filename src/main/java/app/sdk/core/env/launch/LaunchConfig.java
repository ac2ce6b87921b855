package app.sdk.core.env.launch;

import app.launch.navigation.NavigationHelper;

/** The screens of the launch: the main (game) screen's class name. */
public class LaunchConfig {
    private static final LaunchConfig instance = new LaunchConfig();

    public static LaunchConfig getInstance() {
        return instance;
    }

    public String getMainActivityName() {
        return NavigationHelper.MAIN_ACTIVITY;
    }
}
