/*
 * Manages a set of pluggable social agents, each looked up by an integer id. The first call to
 * init scans asset XML configs for agent class names and creates each class by reflection. An
 * agent joins the in-memory list only when it reports that its own initialization has finished. A
 * separate asset XML picks the default agent id. Public calls find an agent by id and forward
 * login, logout, share, invite, user-info, permission and launch requests to it, with many of them
 * posted through MainHandler.post2. Results go to a caller-supplied InfoConsumer or are flattened
 * into a string map for NativeBridge, and Activity lifecycle callbacks are passed to every
 * registered agent.
 */
package com.z.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.telvirix.NativeBridge;
import com.social.agent.SocialAgent;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;
import app.monitor.info.DeviceInfo2;
import app.monitor.info.InfoConsumer;
import app.sdk.core.base.config.ConfigProvider;
import app.sdk.core.base.startup.SdkBridge;
import app.display.cutout.util.Logger2;
import app.display.cutout.util.MainHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Used as a lazily created shared instance. The forwarding methods resolve agents through
 * getInstance() rather than this, so they always search the shared instance's agent list.
 */
public class SocialManager {

    /**
     * Static, so every instance shares it. It holds the agent class names read from the config
     * files, is cleared and refilled by loadPluginIds, and is then walked by init.
     */
    private static final List<String> pluginIds = new ArrayList<String>(){};


    /**
     * Set before any loading starts, so init does its work at most once per instance, even if the
     * scan throws part way through.
     */
    private boolean inited = false;
    /**
     * Stays 0 until init runs. init sets it to 1 and may then change it to 2, 3 or 4 from the
     * config asset; getDefaultAgent looks it up by id.
     */
    private int defaultAgentId = 0;

    /**
     * Filled from the agents' initialization callbacks, so its order is the order in which agents
     * finish initializing, not the order of the config files. getAgent returns the first entry
     * with a matching id.
     */
    private List<SocialAgent> agents = new ArrayList<SocialAgent>();

    private static SocialManager instance = null;

    public static SocialManager getInstance(){
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }


    /**
     * A public constructor allows separate instances, but the forwarding methods still reach the
     * shared instance through getInstance().
     */
    public SocialManager() {
    }


    // Collects the agent class names declared in the plugin config files under assets.
    private void loadPluginIds(Context ctx) {
        Logger2.log(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 8));
        // With no context, the ids gathered by an earlier scan are left as they were.
        if (ctx == null) {
            return;
        }

        // Clearing first stops a repeated scan from adding the same class names twice.
        pluginIds.clear();
        try {
            // The asset folder to scan comes from ConfigProvider; every file found in it is
            // considered.
            String compoentDir = ConfigProvider.getInstance().getValue(StringDecoder2.decode(new byte[]{}, 155));
            String[] configFiles = ctx.getAssets().list(compoentDir);
            if (configFiles != null && configFiles.length > 0) {
                for (String configFile : configFiles) {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 101) + configFile);
                    // Only files with this particular suffix are parsed; all other asset files are
                    // skipped.
                    if (configFile.endsWith(StringDecoder2.decode(new byte[]{}, 141))) {
                        // The full asset path is the folder, then a separator string, then the
                        // file name.
                        InputStream assetInputStream = ctx.getAssets().open(compoentDir + StringDecoder.decode(new byte[]{}, 219) + configFile);
                        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        Document document = builder.parse(assetInputStream);
                        Element root = document.getDocumentElement();
                        if (root != null) {
                            // Only the first matching element of each file counts; any later ones
                            // are ignored.
                            Element pluginId = (Element) root.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 186)).item(0);
                            if (pluginId != null) {
                                // If two files name the same class, it is added twice, and
                                // loadAgent will then create two instances of it.
                                pluginIds.add(pluginId.getTextContent());

                                Logger2.log(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 43) + pluginId.getTextContent());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // Any other throwable is logged and rethrown, and it escapes through init with inited
            // already true.
            Logger2.log(StringDecoder2.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 153));
            throw t;
        }
        Logger2.log(StringDecoder.decode(new byte[]{}, 170), StringDecoder2.decode(new byte[]{}, 91));
    }

    // Instantiates the agent class by name; it is registered once its initialization completes.
    private void loadAgent(String id) {
        Logger2.log(StringDecoder2.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 168) + id);
        // A null name is skipped before any class lookup is tried.
        if (id == null) {
            return;
        }

        Class<?> base = SocialAgent.class;
        ClassLoader classLoader = SocialManager.class.getClassLoader();
        try {
            // An unknown class name throws here and is swallowed by the catch below, so that
            // plugin is quietly left out.
            Class<?> clazz = classLoader.loadClass(id);
            // Classes that are not subtypes of SocialAgent are skipped without any log entry.
            if (base.isAssignableFrom(clazz)) {
                // newInstance needs an accessible no-argument constructor; if it fails, the
                // exception is swallowed as well.
                final SocialAgent ret = (SocialAgent) clazz.newInstance();
                Logger2.log(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 213));
                // The agent is added only when it runs this callback. An agent that never calls it
                // can never be found by id, and the agent decides which thread the add runs on.
                ret.initialize(SdkBridge.instance().getContext(), new Runnable(){

                    @Override
                    public void run() {
                        Logger2.log(StringDecoder2.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 10) + id);
                        agents.add(ret);
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    public void init() {
        // Holding the instance lock means that if several threads call init at once, only one of
        // them runs the scan and loading.
        synchronized (this) {
            if (!inited) {
                inited = true;
                Context ctx = SdkBridge.instance().getContext();

                loadPluginIds(ctx);

                for(String id : pluginIds) {
                    loadAgent(id);
                }

                // Set before the config is read, so a missing asset, a parse error or an unmatched
                // name all leave the default at 1.
                defaultAgentId = 1;

                try {
                    // Any failure while opening or parsing this asset is swallowed by the catch at
                    // the end of the block.
                    InputStream assetInputStream = SdkBridge.instance().getContext().getAssets().open(StringDecoder2.decode(new byte[]{}, 159));
                    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    Document document = builder.parse(assetInputStream);
                    Element root = document.getDocumentElement();
                    if (root != null) {
                        // Only the first element with this tag is read; its text content names the
                        // default agent.
                        Element socialAgent = (Element) root.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 148)).item(0);
                        if (socialAgent != null) {
                            String agentId = socialAgent.getTextContent();
                            // Names are compared without regard to case against four fixed
                            // constants, which map in order to ids 1 to 4. For example, text equal
                            // to the third constant gives defaultAgentId 3.
                            if (agentId.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 37))) {
                                defaultAgentId = 1;
                            } else if (agentId.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 0))) {
                                defaultAgentId = 2;
                            } else if (agentId.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 94))) {
                                defaultAgentId = 3;
                            } else if (agentId.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 98))) {
                                defaultAgentId = 4;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * A linear scan over the registered agents. It returns null when no agent with that id has
     * finished initializing yet.
     */
    public SocialAgent getAgent(int id) {
        for(final SocialAgent ret : agents) {
            if (ret.getId() == id) {
                return ret;
            }
        }
        return null;
    }


    /**
     * Returns null until the agent carrying the default id has registered.
     */
    public SocialAgent getDefaultAgent() {
        return getAgent(defaultAgentId);
    }

    /**
     * The work runs through MainHandler.post2. If no agent has this id, the informer is still
     * called, with null.
     */
    public void login(final int id, final InfoConsumer informer) {
        MainHandler.post2(new Runnable(){
            @Override
            public void run() {
                final SocialAgent ret = SocialManager.getInstance().getAgent(id);
                if (ret != null) {
                    ret.login(informer);
                } else {
                    informer.accept(null);
                }
            }
        });
    }
    /**
     * The agent's result is copied into a fresh map and sent to NativeBridge.onLoginResult
     * together with the id. If no agent has this id, nothing is reported.
     */
    public void login(final int id) {
        MainHandler.post2(new Runnable(){
            @Override
            public void run() {
                final SocialAgent ret = SocialManager.getInstance().getAgent(id);
                if (ret != null) {
                    ret.login(new InfoConsumer(){
                        @Override
                        public void accept(DeviceInfo2 info) {
                            HashMap<String, String> result = new HashMap<String, String>();
                            info.putInfo(result);
                            NativeBridge.onLoginResult(id, result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Same as login(id), except loginType is passed on to the agent.
     */
    public void login(final int id, final int loginType) {
        MainHandler.post2(new Runnable(){
            @Override
            public void run() {
                final SocialAgent ret = SocialManager.getInstance().getAgent(id);
                if (ret != null) {
                    ret.login(loginType, new InfoConsumer(){
                        @Override
                        public void accept(DeviceInfo2 info) {
                            HashMap<String, String> result = new HashMap<String, String>();
                            info.putInfo(result);
                            NativeBridge.onLoginResult(id, result);
                        }
                    });
                }
            }
        });
    }

    public void logout(final int id) {
        MainHandler.post2(new Runnable(){
            @Override
            public void run() {
                final SocialAgent ret = SocialManager.getInstance().getAgent(id);
                if (ret != null) {
                    ret.logout();
                }
            }
        });
    }
    /**
     * Runs only when params holds a value under the first key. The agent id is then parsed as an
     * integer from the value under the key used in the lookup, and the invite result is discarded.
     */
    public void invite(final HashMap<String, String> params) {
        MainHandler.post2(new Runnable(){
            @Override
            public void run() {
                SocialAgent ret = null;
                if (params != null && params.get(StringDecoder.decode(new byte[]{}, 208)) != null) {
                    ret = SocialManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 15))));
                    if (ret != null) {
                        ret.invite(params, new InfoConsumer(){
                            @Override
                            public void accept(DeviceInfo2 info) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs on the calling thread. It returns false when the map is null, the key is absent, or no
     * agent with the parsed id is registered.
     */
    public Boolean inviteEnable(final HashMap<String, String> inviteParam) {
        SocialAgent ret = null;
        if (inviteParam != null && inviteParam.get(StringDecoder2.decode(new byte[]{}, 67)) != null) {
            ret = getInstance().getAgent(Integer.parseInt(inviteParam.get(StringDecoder2.decode(new byte[]{}, 240))));
            if (ret != null) {
                return ret.isInviteEnabled();
            }
        }
        return false;
    }

    /**
     * If no agent has this id, the informer is called with null, as in the consumer form of login.
     */
    public void updateUserInfo(final int id, final InfoConsumer informer) {
        MainHandler.post2(new Runnable(){
            @Override
            public void run() {
                final SocialAgent ret = SocialManager.getInstance().getAgent(id);
                if (ret != null) {
                    ret.updateUserInfo(informer);
                } else {
                    informer.accept(null);
                }
            }
        });
    }

    public void updateUserInfo(final int id, final int sel) {
        MainHandler.post2(new Runnable(){
            @Override
            public void run() {
                final SocialAgent ret = SocialManager.getInstance().getAgent(id);
                if (ret != null) {
                    // A sel of 0 uses the agent's one-argument updateUserInfo. Any other value is
                    // passed through as the second argument, and both paths report to
                    // NativeBridge.onUserInfoResult.
                    if (sel == 0) {
                        ret.updateUserInfo(new InfoConsumer() {

                            @Override
                            public void accept(DeviceInfo2 info) {
                                HashMap<String, String> result = new HashMap<String, String>();
                                info.putInfo(result);
                                NativeBridge.onUserInfoResult(id, result);
                            }
                        });
                    } else {
                        ret.updateUserInfo(new InfoConsumer() {

                            @Override
                            public void accept(DeviceInfo2 info) {
                                HashMap<String, String> result = new HashMap<String, String>();
                                info.putInfo(result);
                                NativeBridge.onUserInfoResult(id, result);
                            }
                        }, sel);
                    }
                }
            }
        });
    }


    /**
     * Returns false for an unregistered id, which cannot be told apart from a registered agent
     * answering false. The same holds for the two checks below.
     */
    public boolean isLogined(final int id) {
        final SocialAgent ret = getInstance().getAgent(id);
        if (ret != null) {
            return ret.isLogined();
        } else {
            return false;
        }
    }

    public boolean isSupportSocialAgent(int id) {
        final SocialAgent ret = getInstance().getAgent(id);
        if (ret != null) {
            return ret.isSupported();
        } else {
            return false;
        }
    }

    public boolean isInited(int id) {
        final SocialAgent ret = getInstance().getAgent(id);
        if (ret != null) {
            return ret.isInited();
        } else {
            return false;
        }
    }

    /**
     * Each call copies the agent's login result into a new map. It returns null when the agent is
     * missing or has no result.
     */
    public HashMap<String, String> getLoginResult(int id) {
        final SocialAgent ret = getInstance().getAgent(id);
        if (ret != null) {
            DeviceInfo2 lr = ret.getLoginResult();
            if (lr != null) {
                HashMap<String, String> result = new HashMap<String, String>();
                lr.putInfo(result);
                return result;
            }
        }
        return null;
    }

    public void openApplication(final int id) {
        MainHandler.post2(new Runnable(){
            @Override
            public void run() {
                final SocialAgent ret = SocialManager.getInstance().getAgent(id);
                if (ret != null) {
                    ret.openApplication();
                }
            }
        });
    }

    /**
     * Built in the same way as getLoginResult, but from the agent's user info.
     */
    public HashMap<String, String> getUserInfo(int id) {
        final SocialAgent ret = getInstance().getAgent(id);
        if (ret != null) {
            DeviceInfo2 lr = ret.getUserInfo();
            if (lr != null) {
                HashMap<String, String> result = new HashMap<String, String>();
                lr.putInfo(result);
                return result;
            }
        }
        return null;
    }

    /**
     * Called on the caller's thread; the call is dropped when no agent with this id is registered.
     */
    public void setUserInfo(final int id, HashMap<String, String> userInfo) {
        final SocialAgent ret = getInstance().getAgent(id);
        if (ret != null) {
            ret.setUserInfo(userInfo);

        }
    }

    public void share(final HashMap<String, String> params) {
        MainHandler.post2(new Runnable(){
            @Override
            public void run() {
                SocialAgent ret = null;
                // The agent id is parsed from params in the same way as in invite. The callback
                // only logs the result's name when a result arrives.
                if (params != null && params.get(StringDecoder.decode(new byte[]{}, 60)) != null) {
                    ret = SocialManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 213))));
                    if (ret != null) {
                        ret.share(params, new InfoConsumer(){
                            @Override
                            public void accept(DeviceInfo2 info) {
                                if (info != null) {
                                   Log.i(StringDecoder2.decode(new byte[]{}, 200), info.getName());
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Not posted, so it runs on the caller's thread. The permission result reaches
     * NativeBridge.onPermissionResult without any agent id.
     */
    public void askPeopleForSomething(int requestCode, String[] permissions, String title, String describe, int id) {
        final SocialAgent ret = getInstance().getAgent(id);
        if (ret != null) {
            ret.requestPermissions(requestCode, permissions, title, describe, new InfoConsumer(){
                @Override
                public void accept(DeviceInfo2 info) {
                    HashMap<String, String> result = new HashMap<String, String>();
                    info.putInfo(result);
                    NativeBridge.onPermissionResult(result);
                }
            });
        }
    }

    /**
     * Only type 3 does anything. getPackageInfo throws when the named package is not installed,
     * and that jumps to the fallback, as does a failed startActivity.
     */
    public void launchPage(int type, String link, String id) {
        if (type == 3) {
            Intent wxIntent = null;
            try {
                SdkBridge.instance().getContext().getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 47), 0);
                wxIntent = new Intent(StringDecoder.decode(new byte[]{}, 25), Uri.parse(StringDecoder2.decode(new byte[]{}, 92) + link));
                SdkBridge.instance().getContext().startActivity(wxIntent);
                return;
            } catch (Exception ignored) {
            }
            // Fallback when the target app is missing or cannot handle the link.
            wxIntent = new Intent(StringDecoder2.decode(new byte[]{}, 18), Uri.parse(StringDecoder.decode(new byte[]{}, 203) + id));
            SdkBridge.instance().getContext().startActivity(wxIntent);
        }
    }

    public void launchMiniProgram(int type, String id, String userName) {
        // The type argument is used directly as the agent id.
        final SocialAgent ret = getInstance().getAgent(type);
        if (ret != null) {
            ret.launchMiniProgram(id, userName);
        }
    }

    public void openWxCustomer(final String id, final String kfUrl, final InfoConsumer informer) {
        MainHandler.post2(new Runnable(){
            @Override
            public void run() {
                // Always sends the request to the agent with id 1. If that agent is not
                // registered, the informer gets null.
                final SocialAgent ret = SocialManager.getInstance().getAgent(1);
                if (ret != null) {
                    ret.openWxCustomer(id, kfUrl, informer);
                } else {
                    informer.accept(null);
                }
            }
        });
    }



    public void activityOnStop(Activity activity) {
        // Each lifecycle forwarder below calls every registered agent in list order; agents that
        // have not yet registered do not get the event.
        for(final SocialAgent ret : agents) {
            ret.onStop(activity);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for(final SocialAgent ret : agents) {
            ret.onConfigurationChanged(activity, newConfig);
        }
    }

    public void activityOnRestart(Activity activity) {
        for(final SocialAgent ret : agents) {
            ret.onRestart(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for(final SocialAgent ret : agents) {
            ret.onStart(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for(final SocialAgent ret : agents) {
            ret.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnResume(Activity activity) {
        for(final SocialAgent ret : agents) {
            ret.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for(final SocialAgent ret : agents) {
            ret.onPause(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for(final SocialAgent ret : agents) {
            ret.onNewIntent(activity, intent);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for(final SocialAgent ret : agents) {
            ret.onDestroy(activity);
        }
    }

    public void activityOnCreate(Activity activity) {
        // init runs first, so the plugin scan has happened before onCreate is sent. Agents whose
        // initialization callback has not fired yet miss this onCreate.
        init();

        for(final SocialAgent ret : agents) {
            ret.onCreate(activity);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for(final SocialAgent ret : agents) {
            ret.onActivityResult(activity, requestCode, resultCode, data);
        }
    }


}
