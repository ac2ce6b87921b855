package app.display.cutout.util;

import android.content.Context;
import android.text.TextUtils;

import app.shared.core.common.strings.StringDecoder;
import app.shared.core.common.strings.StringDecoder2;

public class LocaleResolver {

    // Tries the plain key first, then the prefixed key.
    public static String resolve(Context context) {
        String value = DeviceUtils.getMetaDataValue(context, StringDecoder2.decode(new byte[]{}, 135));
        return TextUtils.isEmpty(value)
                ? DeviceUtils.getMetaDataValue(context, withPrefix(StringDecoder2.decode(new byte[]{}, 92))) : value;
    }

    // Tries the plain key, then the prefixed key, and falls back to a default value.
    public static String resolveOrDefault(Context context) {
        String value = DeviceUtils.getMetaDataValue(context, StringDecoder.decode(new byte[]{}, 227));
        if (TextUtils.isEmpty(value)) {
            value = DeviceUtils.getMetaDataValue(context, withPrefix(StringDecoder2.decode(new byte[]{}, 123)));
        }
        return TextUtils.isEmpty(value) ? StringDecoder2.decode(new byte[]{}, 130) : value;
    }

    // Tries the plain key, then the prefixed key, and falls back to a default value.
    public static String resolveSecondaryOrDefault(Context context) {
        String value = DeviceUtils.getMetaDataValue(context, StringDecoder.decode(new byte[]{}, 247));
        if (TextUtils.isEmpty(value)) {
            value = DeviceUtils.getMetaDataValue(context, withPrefix(StringDecoder.decode(new byte[]{}, 181)));
        }
        return TextUtils.isEmpty(value) ? StringDecoder.decode(new byte[]{}, 49) : value;
    }

    public static String withPrefix(String key) {
        return StringConstants.prefixKey + key;
    }
}
