/*
 * Discards everything written to it and only counts bytes, so an encoder can learn a message's
 * length before writing it for real.
 */
package app.protobuf;

import java.io.OutputStream;

public final class ByteCountingStream extends OutputStream {
    public long byteCount = 0;

    @Override
    public void write(int i) {
        byteCount++;
    }

    @Override
    public void write(byte[] bytesToWrite) {
        byteCount += bytesToWrite.length;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        // This follows OutputStream's bounds contract; the off + len < 0 test catches int overflow
        // when the sum wraps.
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        byteCount += len;
    }
}
