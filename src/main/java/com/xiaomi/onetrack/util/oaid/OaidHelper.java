package com.xiaomi.onetrack.util.oaid;

import android.content.Context;
import android.text.TextUtils;

import app.settings.provider.SettingsHelper;

// The vendor advertising id (OAID), read through the settings id reader while it has none.
public class OaidHelper {
    private static final OaidHelper INSTANCE = new OaidHelper();
    private String oaid = "";

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        if (TextUtils.isEmpty(oaid) && SettingsHelper.isAvailable(context)) {
            String id = SettingsHelper.getId(context);
            oaid = id == null ? "" : id;
        }
        return oaid;
    }
}
