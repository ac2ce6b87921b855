// Stand-in for the game engine's native social callbacks: keeps the last result each one was given.
package com.telvirix;

import java.util.HashMap;

public class NativeBridge {
    public static HashMap<String, String> lastLoginResult;
    public static HashMap<String, String> lastUserInfoResult;
    public static HashMap<String, String> lastPermissionResult;

    public static void onLoginResult(int id, HashMap<String, String> result) {
        lastLoginResult = result;
    }

    public static void onUserInfoResult(int id, HashMap<String, String> result) {
        lastUserInfoResult = result;
    }

    public static void onPermissionResult(HashMap<String, String> result) {
        lastPermissionResult = result;
    }
}
