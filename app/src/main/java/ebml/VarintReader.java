/*
 * Reads variable-length integers in which the highest set bit of the lead byte gives the total
 * length in bytes. The static helpers decode the length and the value from raw bytes. readVarint
 * applies them to a MediaInput and keeps state between calls, so a read that fails after the lead
 * byte resumes with the remaining bytes.
 */
package ebml;

import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.UdpDataSource;

import media.MediaInput;

import java.io.EOFException;
import java.io.InterruptedIOException;

final class VarintReader {
    /**
     * Index i holds the bit that marks a length of i + 1 bytes.
     */
    private static final long[] LENGTH_MASKS = {128, 64, 32, 16, 8, 4, 2, 1};
    private final byte[] buffer = new byte[8];
    private int state;
    private int varintLength;

    public void reset() {
        this.state = 0;
        this.varintLength = 0;
    }

    public int getVarintLength() {
        return this.varintLength;
    }

    /**
     * Example: 0x1A first matches 0x10 at index 3, giving length 4; a value with none of its low
     * eight bits set gives -1.
     */
    public static int parseVarintLength(int firstByte) {
        int i = 0;
        while (true) {
            if (i < LENGTH_MASKS.length) {
                if ((LENGTH_MASKS[i] & firstByte) != 0) {
                    return i + 1;
                }
                i++;
            } else {
                return -1;
            }
        }
    }

    /**
     * Example: for bytes 0x40 0x7F with length 2, the result is 0x7F = 127 when the mask is
     * removed and 0x407F when it is kept.
     */
    public static long assembleValue(byte[] buffer, int length, boolean removeLengthMask) {
        long value = buffer[0] & 255;
        if (removeLengthMask) {
            value &= ~LENGTH_MASKS[length - 1];
        }
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (buffer[i] & 255);
        }
        return value;
    }

    /**
     * Returns -1 when end of input is allowed and has been reached. Returns -2 when the length
     * exceeds maxLength; the lead byte is then consumed and state is reset. Decoded values are
     * never negative, so neither sentinel can match a real value.
     */
    public long readVarint(MediaInput input, boolean allowEndOfInput, boolean removeLengthMask, int maxLength)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException,
            EOFException, InterruptedIOException {
        if (this.state == 0) {
            if (!input.readFully(this.buffer, 0, 1, allowEndOfInput)) {
                return -1;
            }
            int leadingByte = this.buffer[0] & 255;
            this.varintLength = parseVarintLength(leadingByte);
            if (this.varintLength == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            // If the read of the remaining bytes throws, state stays 1, so the next call reuses
            // the stored lead byte instead of reading a new one.
            this.state = 1;
        }
        if (this.varintLength <= maxLength) {
            if (this.varintLength != 1) {
                input.readFully(this.buffer, 1, this.varintLength - 1);
            }
            this.state = 0;
            return assembleValue(this.buffer, this.varintLength, removeLengthMask);
        }
        this.state = 0;
        return -2;
    }
}
