package com.xiaomi.onetrack.net;

import com.xiaomi.onetrack.f.HttpClient;

import java.io.IOException;
import java.util.Map;

// The signed form POST under the name the config classes import.
public class HttpUtil {
    public static String postFormSigned(String url, Map<String, String> params, boolean signed) throws IOException {
        return HttpClient.postFormSigned(url, params, signed);
    }
}
