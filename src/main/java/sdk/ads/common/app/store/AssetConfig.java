/*
 * A separate singleton that keeps ConfigProvider's lookup unchanged, so ad code reads the same
 * manifest meta-data.
 */
package sdk.ads.common.app.store;

import sdk.core.base.runtime.config.ConfigProvider;

/**
 * 广告的配置值（即 ConfigProvider）；没有配置的键给出空串.
 */
public class AssetConfig extends ConfigProvider {
    private static final AssetConfig instance = new AssetConfig();

    public static AssetConfig getInstance() {
        return instance;
    }
}
