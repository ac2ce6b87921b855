/*
 * Exposes static wrappers that forward social login, user info, sharing, invitation, mini-program
 * and page launch calls to the SocialManager singleton, fetching it on each call and holding no
 * state. Most calls take an int agentId that picks the social agent inside SocialManager, and the
 * query methods return its results unchanged. The class also declares several static native
 * methods that have no Java body and are bound to native code when called.
 */
package com.telvirix;

import com.z.sdk.SocialManager;

import java.util.HashMap;

public final class SdkBridge {
    public static void launchPage2(int type, String link, String id) {
        SocialManager.getInstance().launchPage(type, link, id);
    }

    public static void launchMiniProgram2(int agentId, String programId, String userName) {
        SocialManager.getInstance().launchMiniProgram(agentId, programId, userName);
    }

    public static void invite2(HashMap<String, String> params) {
        SocialManager.getInstance().invite(params);
    }

    public static void openApplication2(int agentId) {
        SocialManager.getInstance().openApplication(agentId);
    }

    /**
     * Declared native, so a call throws UnsatisfiedLinkError unless the JVM already has a matching
     * native implementation loaded.
     */
    public static native void GrOEoqedQCfwmo(HashMap<String, String> map);

    public static boolean isInited2(int agentId) {
        return SocialManager.getInstance().isInited(agentId);
    }

    public static HashMap<String, String> getLoginResult2(int agentId) {
        return SocialManager.getInstance().getLoginResult(agentId);
    }

    public static native void NrihLWeDJLuYWIolHSsH(int i, HashMap<String, String> map);

    public static boolean isSupportSocialAgent2(int agentId) {
        return SocialManager.getInstance().isSupportSocialAgent(agentId);
    }

    public static void setUserInfo2(int agentId, HashMap<String, String> userInfo) {
        SocialManager.getInstance().setUserInfo(agentId, userInfo);
    }

    public static void logout2(int agentId) {
        SocialManager.getInstance().logout(agentId);
    }

    public static native void hWbNHlaWLejURVr(int i, HashMap<String, String> hashMap);

    public static native void HKoVUAAnJlh(HashMap<String, String> hashMap);

    public static native void bICbZqynmrY(int i, int i2);

    public static void updateUserInfo(int agentId, int sel) {
        SocialManager.getInstance().updateUserInfo(agentId, sel);
    }

    public static native void vIzmYIWcZaowUKt(int i, HashMap<String, String> hashMap);

    /**
     * Forwards to the single-argument login, while loginWithType reaches the overload that also
     * takes a login type.
     */
    public static void login(int agentId) {
        SocialManager.getInstance().login(agentId);
    }

    public static native void zasSKwo(int i, HashMap<String, String> hashMap);

    /**
     * Returns SocialManager's boxed Boolean as is, so a caller that unboxes it into a boolean
     * needs it to be non-null.
     */
    public static Boolean isInviteEnabled(HashMap<String, String> inviteParams) {
        return SocialManager.getInstance().inviteEnable(inviteParams);
    }

    public static void askForHelp(int requestCode, String[] permissions, String title, String describe, int agentId) {
        SocialManager.getInstance().askPeopleForSomething(requestCode, permissions, title, describe, agentId);
    }

    public static boolean isLogined2(int agentId) {
        return SocialManager.getInstance().isLogined(agentId);
    }

    public static native void vjNFAn(HashMap<String, String> hashMap);

    public static void loginWithType(int agentId, int loginType) {
        SocialManager.getInstance().login(agentId, loginType);
    }

    public static void share2(HashMap<String, String> params) {
        SocialManager.getInstance().share(params);
    }

    /**
     * Returns the map that SocialManager gives back, without copying it here.
     */
    public static HashMap<String, String> getUserInfo2(int agentId) {
        return SocialManager.getInstance().getUserInfo(agentId);
    }

    /**
     * Has an empty body, so a call has no effect.
     */
    public static void doNothing() {
    }
}
