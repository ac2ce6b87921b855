/*
 * Gives one instance id per install: the first call loads it from Prefs or, if none is stored,
 * creates a random UUID and saves it.
 */
package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import java.util.UUID;

// A random id made once per install and kept in Prefs.
public class InstanceIdManager {
    private static final InstanceIdManager INSTANCE = new InstanceIdManager();
    private String instanceId;

    public static InstanceIdManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getInstanceId() {
        // Synchronized so two first calls cannot each create and store a different UUID.
        if (TextUtils.isEmpty(instanceId)) {
            instanceId = Prefs.getInstanceId();
            if (TextUtils.isEmpty(instanceId)) {
                instanceId = UUID.randomUUID().toString();
                Prefs.setInstanceId(instanceId);
            }
        }
        return instanceId;
    }
}
