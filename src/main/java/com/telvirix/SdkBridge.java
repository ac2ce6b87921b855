package com.telvirix;

import com.z.sdk.SocialManager;

import java.util.HashMap;

public final class SdkBridge {
    public static void launchPage2(int i, String str, String str2) {
        SocialManager.getInstance().launchPage(i, str, str2);
    }

    public static void launchMiniProgram2(int i, String str, String str2) {
        SocialManager.getInstance().launchMiniProgram(i, str, str2);
    }

    public static void invite2(HashMap<String, String> hashMap) {
        SocialManager.getInstance().invite(hashMap);
    }

    public static void openApplication2(int i) {
        SocialManager.getInstance().openApplication(i);
    }

    public static native void GrOEoqedQCfwmo(HashMap<String, String> map);

    public static boolean isInited2(int i) {
        return SocialManager.getInstance().isInited(i);
    }

    public static HashMap<String, String> getLoginResult2(int i) {
        return SocialManager.getInstance().getLoginResult(i);
    }

    public static native void NrihLWeDJLuYWIolHSsH(int i, HashMap<String, String> map);

    public static boolean isSupportSocialAgent2(int i) {
        return SocialManager.getInstance().isSupportSocialAgent(i);
    }

    public static void setUserInfo2(int i, HashMap<String, String> hashMap) {
        SocialManager.getInstance().setUserInfo(i, hashMap);
    }

    public static void logout2(int i) {
        SocialManager.getInstance().logout(i);
    }

    public static native void hWbNHlaWLejURVr(int i, HashMap<String, String> hashMap);

    public static native void HKoVUAAnJlh(HashMap<String, String> hashMap);

    public static native void bICbZqynmrY(int i, int i2);

    public static void updateUserInfo(int i, int i2) {
        SocialManager.getInstance().updateUserInfo(i, i2);
    }

    public static native void vIzmYIWcZaowUKt(int i, HashMap<String, String> hashMap);

    public static void login(int i) {
        SocialManager.getInstance().login(i);
    }

    public static native void zasSKwo(int i, HashMap<String, String> hashMap);

    public static Boolean isInviteEnabled(HashMap<String, String> hashMap) {
        return SocialManager.getInstance().inviteEnable(hashMap);
    }

    public static void askForHelp(int i, String[] strArr, String str, String str2, int i2) {
        SocialManager.getInstance().askPeopleForSomething(i, strArr, str, str2, i2);
    }

    public static boolean isLogined2(int i) {
        return SocialManager.getInstance().isLogined(i);
    }

    public static native void vjNFAn(HashMap<String, String> hashMap);

    public static void loginWithType(int i, int i2) {
        SocialManager.getInstance().login(i, i2);
    }

    public static void share2(HashMap<String, String> hashMap) {
        SocialManager.getInstance().share(hashMap);
    }

    public static HashMap<String, String> getUserInfo2(int i) {
        return SocialManager.getInstance().getUserInfo(i);
    }

    public static void doNothing() {
    }
}
