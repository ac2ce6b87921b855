package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

// The vendor advertising id (OAID). The vendor service it is read from is named nowhere in the tree,
// so no id is bound and the id stays empty.
public class OaidHelper {
    private static final OaidHelper INSTANCE = new OaidHelper();
    private String oaid = "";

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        return oaid;
    }
}
