package com.xiaomi.gamecenter.channel.signing;

/**
 * The 6 bytes that end a ZIP comment carrying a channel id.
 */
public class ChannelMagic {
    public static final byte[] BYTES = {0x43, 0x48, 0x4e, 0x4c, 0x49, 0x44};
}
