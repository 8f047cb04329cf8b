package util;

/**
 * A scratch byte array that callers fill from the front and read as big-endian values.
 */
public final class ByteArrayReader {
    private final byte[] data;

    public ByteArrayReader(int limit) {
        // readUnsignedInt needs a limit of at least 4, or it throws
        // ArrayIndexOutOfBoundsException.
        this.data = new byte[limit];
    }

    public byte[] getData() {
        // This is the array itself, so what callers write into it is what the read methods see.
        return data;
    }

    /**
     * Reads the first four bytes as an unsigned big-endian value.
     */
    public long readUnsignedInt() {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            // The & 255 stops a byte's sign extension. Example: FF FF FF FF reads as 4294967295,
            // not -1.
            value = (value << 8) | (data[i] & 255);
        }
        return value;
    }
}
