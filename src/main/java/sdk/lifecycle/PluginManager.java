package sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.core.framework.registry.service.api.PluginInterface;
import app.registry.SingletonBase;
import app.display.cutout.util.FileUtils;
import app.display.cutout.util.Logger2;
import app.core.startup.SdkBridge;
import sdk.core.base.runtime.config.ConfigProvider;
import sdk.support.encoding.strings.decoder.StringDecoder;
import sdk.support.encoding.strings.decoder.StringDecoder2;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件管理类
 */
public final class PluginManager extends SingletonBase implements PluginInterface {

    public static PluginManager getInstance() {
        return SingletonBase.getInstance(PluginManager.class);
    }

    private final ArrayList<ActivityLifecycleListener> listeners = new ArrayList<>();

    private PayResultListener payResultlistener = null;


    public void loadPluginNames(Context context) {
        pluginNames.clear();
        try {
            String root = ConfigProvider.getInstance().getString(StringDecoder.decode(new byte[]{}, 240));
            String[] plugins = context.getAssets().list(root);
            if (null != plugins && plugins.length > 0) {
                for (String name :
                        plugins) {
                    if (name.endsWith(StringDecoder2.decode(new byte[]{}, 136)))
                    {
                        String p = root
                                + StringDecoder.decode(new byte[]{}, 142)
                                + name;
                        String content = FileUtils.readAsset(p, context);
                        if (!TextUtils.isEmpty(content)) {

                            JSONObject jo = new JSONObject(content);
                            if (jo.has(StringDecoder2.decode(new byte[]{}, 73))) {
                                pluginNames.add(jo.getString(StringDecoder.decode(new byte[]{}, 91)));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addLifeCycleListener(ActivityLifecycleListener listener) {
        listeners.add(listener);
    }

    public void activityOnResume(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            if (null != listener) {
                listener.onActivityResume(activity);
            }
        }
    }


    public void activityOnPause(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            if (null != listener) {
                listener.onActivityPause(activity);
            }
        }
    }

    public void activityOnCreate(Activity activity) {
        for (ActivityLifecycleListener listener : listeners) {
            if (null != listener) {
                listener.onActivityCreate(activity);
            }
        }
    }


    public void applicationAttachBaseContext(Application application) {
        loadPluginNames(application);
        reInit();
        for (ActivityLifecycleListener listener : listeners) {
            if (null != listener) {
                listener.onApplicationAttachBaseContext(application);
            }
        }
    }

    public void applicationOnCreate(Application application) {
        for (ActivityLifecycleListener listener : listeners) {
            if (null != listener) {
                listener.onApplicationCreate(application);
            }
        }
    }

    private final ArrayList<String> pluginNames = new ArrayList<>();
    private boolean initialized = false;

    public void init() {
        String ss = StringDecoder.decode(new byte[]{}, 173)
                + pluginNames.toString();
        Logger2.info(StringDecoder2.decode(new byte[]{}, 19), ss);
        if (!initialized) {
            initialized = true;
            //全部进行加载
            for (String p :
                    pluginNames) {
                initExts(p);
            }
        }
    }

    public void initExts(String name) {
        String tag;
        String ts2 = StringDecoder2.decode(new byte[]{}, 138) + name;
        //通过配置文件拿到的类路径，反射加载对应的类；是 ExtensionPlugin 就初始化，否则反射调用它的 Context 方法
        Logger2.info(StringDecoder2.decode(new byte[]{}, 37), ts2);
        final ClassLoader classLoader = PluginManager.class.getClassLoader();
        try {
            if (pluginInstances.containsKey(name)) {
                tag = StringDecoder.decode(new byte[]{}, 232);
                String ms = StringDecoder2.decode(new byte[]{}, 143) + name;
                Logger2.debug(tag, ms);
                ExtensionPlugin insObject = pluginInstances.get(name);
                if (insObject != null) {
                    if (!insObject.initialized) {
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 203),
                                StringDecoder.decode(new byte[]{}, 121));
                        insObject.onInit(SdkBridge.instance().getApplication());
                    }
                }
                return;
            }
            Class clazz = classLoader.loadClass(name);
            Object object = clazz.newInstance();
            if (object == null) {
                return;
            }
            if (object instanceof ExtensionPlugin) {
                tag = StringDecoder2.decode(new byte[]{}, 214);
                String ms = StringDecoder.decode(new byte[]{}, 83);
                Logger2.debug(tag, ms);
                ExtensionPlugin plugin = (ExtensionPlugin) object;
                plugin.initialized = true;
                plugin.onInit(SdkBridge.instance().getApplication());
                pluginInstances.put(name, plugin);
            } else {
                String methodName = StringDecoder2.decode(new byte[]{}, 118);
                Method method = clazz.getDeclaredMethod(methodName, Context.class);
                if (null != method) {
                    method.invoke(object, SdkBridge.instance().getContext());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HashMap<String, ExtensionPlugin> pluginInstances = new HashMap<>();


    private boolean reInitDone = false;

    public void reInit() {
        if (!reInitDone) {
            reInitDone = true;
            for (String p : pluginNames) {

                final ClassLoader classLoader = PluginManager.class.getClassLoader();
                try {
                    if (pluginInstances.containsKey(p)) {
                        String tag = StringDecoder2.decode(new byte[]{}, 76);
                        String ms = StringDecoder2.decode(new byte[]{}, 114) + p;
                        Logger2.debug(tag, ms);
                        ExtensionPlugin insObject = pluginInstances.get(p);
                        if (insObject != null) {
                            if (!insObject.attached) {
                                Logger2.debug(StringDecoder2.decode(new byte[]{}, 50),
                                        StringDecoder2.decode(new byte[]{}, 247));
                                insObject.onAttach(SdkBridge.instance().getApplication());
                            }
                        }
                        continue;
                    }
                    Class clazz = classLoader.loadClass(p);
                    Object object = clazz.newInstance();
                    if (object == null) {
                        continue;
                    }
                    if (object instanceof ExtensionPlugin) {
                        String tag = StringDecoder.decode(new byte[]{}, 28);
                        String ms = StringDecoder.decode(new byte[]{}, 154);
                        Logger2.debug(tag, ms);
                        ExtensionPlugin plugin = (ExtensionPlugin) object;
                        plugin.attached = true;
                        plugin.onAttach(SdkBridge.instance().getApplication());
                        pluginInstances.put(p, plugin);
                    } else {
                        String methodName = StringDecoder2.decode(new byte[]{}, 44);
                        Method method = clazz.getDeclaredMethod(methodName, Context.class);
                        if (null != method) {
                            method.invoke(object, SdkBridge.instance().getContext());
                        }
                    }

                } catch (Exception e) {
                    // 加载失败时跳过该插件
                }
            }
        }
    }

    public void onPayResult(int state, long prize) {
        PayResultListener listener = payResultlistener;
        if (null != listener) {
            listener.onPayResult2(state, prize);
        }
    }

    public void setOnPayResult(PayResultListener listener) {
        payResultlistener = listener;
    }

    public interface PayResultListener {
        void onPayResult2(int state, long value);
    }

    public interface ActivityLifecycleListener {
        void onApplicationAttachBaseContext(Application application);

        void onApplicationCreate(Application application);

        //关联activity生命周期
        void onActivityResume(Activity activity);

        void onActivityPause(Activity activity);

        void onActivityCreate(Activity activity);
    }


}
