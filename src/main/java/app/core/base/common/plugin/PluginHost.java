package app.core.base.common.plugin;

import com.valnelix.ProviderRegistry;

import app.core.base.common.plugin.record.OpenAdRecord;

/** Hands out the providers that the registries hold. */
public final class PluginHost {
    public static OpenAdRecord record = (OpenAdRecord) ProviderRegistry.providers
            .get(app.sdk.resources.core.registry.ads.OpenAdRecord.class).get(0);
}
