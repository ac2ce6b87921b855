package com.xiaomi.onetrack.util;

// closeQuietly under the name DeviceUtil imports.
public class IOUtil extends ByteEncoder {
}
