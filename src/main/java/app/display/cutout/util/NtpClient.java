/*
 * Asks an NTP server for the time over UDP port 123 with one 48-byte packet, then keeps the
 * round-trip delay, the clock offset and a corrected time in public fields. requestTime drives the
 * exchange: it stamps the request with writeTimestamp and reuses the same buffer for the reply. It
 * decodes the reply with readTimestamp and readInt32 and rejects bad replies through
 * validateHeader before any field changes. When a request fails the fields keep their earlier
 * values, so read them only after requestTime returns true.
 */
package app.display.cutout.util;

import android.os.SystemClock;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDeobfuscator;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class NtpClient {

    /**
     * All values are in milliseconds. referenceTime holds SystemClock.elapsedRealtime at the
     * moment of the reply, so the current corrected time is about ntpTime + (elapsedRealtime() -
     * referenceTime).
     */
    public long offset;
    public long delay;
    public long ntpTime;
    public long referenceTime;

    public long getNtpTime() {
        return ntpTime;
    }

    public long getReferenceTime() {
        return referenceTime;
    }

    public long getOffset() {
        return offset;
    }

    public long getDelay() {
        return delay;
    }

    public static class NtpException extends Exception {
        public NtpException(String message) {
            super(message);
        }
    }

    /**
     * Writes an 8-byte big-endian NTP timestamp: 4 bytes of seconds, then 4 bytes of fraction. A
     * time of 0 writes all zeros, which readTimestamp reads back as 0.
     */
    public final void writeTimestamp(byte[] buf, int pos, long time) {
        if (time == 0) {
            Arrays.fill(buf, pos, pos + 8, (byte) 0);
            return;
        }
        long seconds = time / 1000L;

        // convert to seconds since 1900 (NTP epoch)
        long epoch = seconds + 0x83AA7E80L; // 1900 to 1970
        buf[pos++] = (byte) (epoch >> 24);
        buf[pos++] = (byte) (epoch >> 16);
        buf[pos++] = (byte) (epoch >> 8);
        buf[pos++] = (byte) (epoch >> 0);

        // milliseconds within the second, as a 32-bit binary fraction
        long msec = time - (seconds * 1000L);
        // Example: 500 ms gives 500 * 2^32 / 1000 = 0x80000000, so the three fraction bytes
        // written are 0x80, 0x00, 0x00.
        long fraction = (msec * 0x100000000L) / 1000L;
        buf[pos++] = (byte) (fraction >> 24);
        buf[pos++] = (byte) (fraction >> 16);
        buf[pos++] = (byte) (fraction >> 8);
        // last byte is random
        buf[pos] = (byte) (Math.random() * 255.0);
    }

    /**
     * Leap indicator 3 marks an unsynchronized server clock. Modes 4 and 5 are server and
     * broadcast replies. Stratum 0 or above 15 is rejected, and so is a zero timestamp.
     */
    public static void validateHeader(byte leapIndicator, byte mode, int stratum, long transmitTime) throws NtpException {
        if (leapIndicator == 3) {
            throw new NtpException(StringDecoder.decode(new byte[]{}, 5));
        }

        if (mode != 4 && mode != 5) {
            throw new NtpException(StringDeobfuscator.decode(new byte[]{}, 177) + mode);
        }

        if (stratum == 0 || stratum > 15) {
            throw new NtpException(StringDeobfuscator.decode(new byte[]{}, 60) + stratum);
        }

        if (transmitTime == 0) {
            throw new NtpException(StringDeobfuscator.decode(new byte[]{}, 237));
        }
    }

    /**
     * @param host domain or address.
     * @param time try time out.
     * @return true if successful.
     */
    public boolean requestTime(String host, int time) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);

            // transmit initiate
            socket = new DatagramSocket();
            // time is the receive timeout in milliseconds. If it expires, receive throws and the
            // catch below returns false.
            socket.setSoTimeout(time);
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
            // 0x1B sets leap indicator 0, version 3 and mode 3 (client) in the first byte.
            buffer[0] = 0x1B; // NTP request header
            long requestTicks = System.currentTimeMillis();
            long requestTime = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTicks);

            socket.send(request);

            // get response
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            // The reply overwrites the request in the same buffer.
            socket.receive(response);
            long responseTime = SystemClock.elapsedRealtime();
            // The wall-clock reply time is derived from the monotonic clock, so a clock change
            // mid-request has no effect. Example: a request at wall 1,000,000 with elapsed 5,000,
            // and a reply at elapsed 5,120, give 1,000,120.
            long responseTicks = requestTicks + responseTime - requestTime;

            byte leapIndicator = (byte) ((buffer[0] >> 6) & 0x3);
            byte mode = (byte) (buffer[0] & 0x7);
            int stratum = buffer[1] & 0xff;

            // Reads the timestamps at bytes 24, 32 and 40 of the reply. The one at 40 goes to
            // validateHeader, so a zeroed value there rejects the reply.
            long referenceTime = readTimestamp(buffer, 24);
            long originateTime = readTimestamp(buffer, 32);
            long receiveTime = readTimestamp(buffer, 40);

            validateHeader(leapIndicator, mode, stratum, receiveTime);

            // local round-trip time
            long requestDelay = responseTicks - requestTicks;
            // time spent at the server
            long responseDelay = receiveTime - originateTime;
            // network round-trip delay
            long delay = requestDelay - responseDelay;
            // average of the two one-way clock differences
            long offset = ((originateTime - referenceTime) + (receiveTime - responseTicks)) / 2;

            Logger.i(ElapsedTimeTracker.TAG, StringDecoder.decode(new byte[]{}, 153) + address.toString() + StringDeobfuscator.decode(new byte[]{}, 246) + delay);
            Logger.i(ElapsedTimeTracker.TAG, StringDeobfuscator.decode(new byte[]{}, 43) + delay + StringDecoder.decode(new byte[]{}, 30) + StringDeobfuscator.decode(new byte[]{}, 78) + offset + StringDecoder.decode(new byte[]{}, 161));

            this.delay = delay;
            this.offset = offset;
            // Example: responseTicks 1,000,120 with offset 30 gives ntpTime 1,000,150.
            this.ntpTime = responseTicks + offset;
            this.referenceTime = responseTime;

        } catch (Exception e) {
            // DNS failures, timeouts and validation errors all end here. The host and message are
            // logged and false is returned, and finally still closes the socket.
            Logger.i(ElapsedTimeTracker.TAG, StringDecoder.decode(new byte[]{}, 229) + host + StringDeobfuscator.decode(new byte[]{}, 78) + e.getMessage());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return true;
    }

    /**
     * Reads an unsigned 32 bit big endian number from the given offset in the buffer.
     */
    public final long readInt32(byte[] buffer, int offset) {
        // Each signed byte is mapped to 0–255. For example, byte 0xFF read as int -1 becomes 127 +
        // 128 = 255, so the shifted sum stays an unsigned value up to 2^32 - 1 in a long.
        int value = buffer[offset];
        long b0 = (value & 0x80) == 0x80 ? (value & 0x7F) + 0x80 : value;

        value = buffer[offset + 1];
        long b1 = (value & 0x80) == 0x80 ? (value & 0x7F) + 0x80 : value;

        value = buffer[offset + 2];
        long b2 = (value & 0x80) == 0x80 ? (value & 0x7F) + 0x80 : value;

        value = buffer[offset + 3];
        long b3 = (value & 0x80) == 0x80 ? (value & 0x7F) + 0x80 : value;

        return (b0 << 24) + (b1 << 16) + (b2 << 8) + b3;
    }

    /**
     * Reads the NTP timestamp at the given offset in the buffer and returns
     * it as a system time (milliseconds since January 1, 1970).
     */
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readInt32(buffer, offset);
        long fraction = readInt32(buffer, offset + 4);

        // An all-zero field means no timestamp, so it returns 0 rather than a negative time before
        // 1970.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }

        // Example: fraction 0x80000000 gives 2^31 * 1000 / 2^32 = 500 ms. Any remainder below a
        // millisecond is dropped.
        long secondsFraction = ((fraction * 1000) / 0x100000000L);

        return (seconds - 0x83AA7E80L) * 1000 + secondsFraction;
    }

    /**
     * @param host domain or address.
     * @return true if this host can be resolved.
     */
    public boolean isHostResolvable(String host) {
        try {
            // getByName returns an address or throws, so false comes only from
            // UnknownHostException.
            InetAddress inetAddr = InetAddress.getByName(host);
            return inetAddr != null;
        } catch (UnknownHostException e) {
            return false;
        }
    }
}
