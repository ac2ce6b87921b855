// Stands in for the game-centre service's call-back side: keeps the client the game registers.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

public class ServiceClient {
    private static Client client;

    public static void register(Client c) {
        client = c;
    }

    public static Client getClient() {
        return client;
    }

    public interface Client {
        long getServiceVersionCode();

        Activity getForeGroundActivity();

        void finishAllActivities();

        void action(Context context, String params, String time);
    }
}
