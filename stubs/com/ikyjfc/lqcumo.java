// Stands in for the native ad-unit library's Java -> C entry points (a .so that is not in this repo): it describes the unit it is given.
package com.ikyjfc;

import org.json.JSONException;
import org.json.JSONObject;

public class lqcumo {

    // the request descriptor of an ad unit at x/y/w/h
    public static String naCL(String unitId, int width, int height, int x, int y, int density) {
        JSONObject object = new JSONObject();
        try {
            object.put("unitId", unitId);
            object.put("width", width);
            object.put("height", height);
            object.put("x", x);
            object.put("y", y);
            object.put("density", density);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    // the display id of an ad unit
    public static String KJJkTvzoLHDq(String unitId) {
        return unitId;
    }
}
