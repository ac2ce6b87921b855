/*
 * A contract for a service that follows application start-up and each activity's lifecycle; its
 * callbacks receive the Application, its base Context or the Activity concerned.
 */
package sdk.core.base.common.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface LifecycleService {
    void preload();

    void onApplicationAttachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void init3(Context app);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);
}
