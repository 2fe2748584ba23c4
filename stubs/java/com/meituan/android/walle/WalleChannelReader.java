// Stand-in for the outside channel reader (com.meituan.android.walle): reads the channel that the packaging step
// wrote into the APK's signing block (an ID-value pair holding JSON {"channel": ...}); null where the package has none.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long SIGNING_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long SIGNING_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            long centralDirectory = centralDirectoryOffset(apk);
            if (centralDirectory < 32) {
                return null;
            }
            ByteBuffer footer = read(apk, centralDirectory - 24, 24);
            long blockSize = footer.getLong(0);
            if (footer.getLong(8) != SIGNING_BLOCK_MAGIC_LO || footer.getLong(16) != SIGNING_BLOCK_MAGIC_HI
                    || blockSize < 24 || blockSize > centralDirectory - 8) {
                return null;
            }
            ByteBuffer pairs = read(apk, centralDirectory - blockSize, (int) blockSize - 24);
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                if (length < 4 || length - 4 > pairs.remaining()) {
                    return null;
                }
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** The central directory's offset, from the End of Central Directory record (searched from the end). */
    private static long centralDirectoryOffset(RandomAccessFile apk) throws Exception {
        long length = apk.length();
        int tail = (int) Math.min(length, 22 + 0xffff);
        ByteBuffer end = read(apk, length - tail, tail);
        for (int i = tail - 22; i >= 0; i--) {
            if (end.getInt(i) == 0x06054b50) {
                return end.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
