package sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import sdk.core.base.common.service.lifecycle.LifecycleService;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleService {


    @Override
    public void preload() {
        PluginManager.getInstance();
    }


    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        PluginManager.getInstance().applicationAttachBaseContext(application);
    }

    @Override
    public void onApplicationCreate(Application application) {
        PluginManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        PluginManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void init3(Context app) {
        PluginManager.getInstance().init();
    }

    @Override
    public void onActivityResume(Activity activity) {
        PluginManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        PluginManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }
}
