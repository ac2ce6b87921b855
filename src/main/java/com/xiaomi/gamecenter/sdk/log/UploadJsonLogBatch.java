/*
 * Collects log entities and serialises them as one JSON object whose single key holds an array of
 * each entity's own JSON, used as an upload body.
 */
package com.xiaomi.gamecenter.sdk.log;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadJsonLogBatch {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null when toJson runs, or the loop throws; setEntities stores the given list
     * itself rather than a copy.
     */
    private ArrayList<UploadJsonLogEntity> entities;

    public UploadJsonLogBatch() {
        entities = new ArrayList<UploadJsonLogEntity>();
    }
    
    public ArrayList<UploadJsonLogEntity> getEntities() {
        return entities;
    }
    
    public void setEntities(ArrayList<UploadJsonLogEntity> entities) {
        this.entities = entities;
    }
    
    public String toJson() {
        PatchProxyResult dispatch = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 799, new Class[0], String.class);
        if (dispatch.a) {
            return (String) dispatch.b;
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // The array keeps list order; an empty list still puts an empty array under the key.
            for (UploadJsonLogEntity entry : entities) {
                jsonArray.put(entry.toJson());
            }
            // A JSONException is swallowed, so the returned string may lack the array.
            jsonObject.put(StringDecoder.decode(new byte[]{}, 152), jsonArray);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }
}
