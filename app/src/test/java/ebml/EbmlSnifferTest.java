/*
 * Tests EBML header detection and the variable-length integer reader over an in-memory MediaInput.
 * The header is placed either at the start or after a few stray bytes, and is padded with zeros at
 * the end. The sniffer must find it in both places and reject a header whose child overruns its
 * declared size. The reader test also checks that a read cut short by the input's end keeps its
 * first byte for the retry.
 */
package ebml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.EOFException;
import java.util.Arrays;

import media.MediaInput;

import org.junit.Test;

public class EbmlSnifferTest {
    /** An EBML header: id 1A 45 DF A3, size 4, then one child (id 42 86, size 1, value 01). */
    private static final byte[] HEADER = {0x1A, 0x45, (byte) 0xDF, (byte) 0xA3, (byte) 0x84, 0x42, (byte) 0x86, (byte) 0x81, 0x01};

    /** An input over a byte array, with separate read and peek positions. */
    static final class BytesInput implements MediaInput {
        private final byte[] data;
        private int read;
        /**
         * In this input, peek is set back to read after each read. advancePeekPosition can move it
         * past the data, after which peekFully throws.
         */
        private int peek;

        BytesInput(byte[] data) {
            this.data = data;
        }

        @Override public long getLength() {
            return data.length;
        }

        @Override public void peekFully(byte[] target, int offset, int length) throws EOFException {
            if (peek + length > data.length) throw new EOFException();
            System.arraycopy(data, peek, target, offset, length);
            peek += length;
        }

        @Override public void advancePeekPosition(int length) {
            peek += length;
        }

        @Override public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws EOFException {
            // End of input is allowed only when no byte at all is left. A read that starts with
            // bytes left but cannot finish throws EOFException.
            if (read == data.length && allowEndOfInput) return false;
            if (read + length > data.length) throw new EOFException();
            System.arraycopy(data, read, target, offset, length);
            read += length;
            peek = read;
            return true;
        }

        @Override public void readFully(byte[] target, int offset, int length) throws EOFException {
            readFully(target, offset, length, false);
        }
    }

    private static byte[] withTail(byte[] head, byte[] tail) {
        // The copy adds eight zero bytes after the tail, so a sniffer reading a little past the
        // header finds data instead of the end of input.
        byte[] all = Arrays.copyOf(head, head.length + tail.length + 8);
        System.arraycopy(tail, 0, all, head.length, tail.length);
        return all;
    }

    @Test
    public void findsHeaderAtStart() throws Exception {
        assertTrue(new EbmlSniffer().sniff(new BytesInput(withTail(new byte[0], HEADER))));
    }

    @Test
    public void findsHeaderAfterLeadingBytes() throws Exception {
        assertTrue(new EbmlSniffer().sniff(new BytesInput(withTail(new byte[] {0x01, 0x7F, 0x55}, HEADER))));
    }

    @Test
    public void rejectsInputThatIsNotEbml() throws Exception {
        byte[] text = "just some plain text, with no header in it at all".getBytes("UTF-8");
        assertFalse(new EbmlSniffer().sniff(new BytesInput(text)));
    }

    @Test
    public void rejectsChildrenThatOvershootTheHeader() throws Exception {
        byte[] bad = HEADER.clone();
        bad[7] = (byte) 0x83; // the child claims 3 bytes where 1 is left
        assertFalse(new EbmlSniffer().sniff(new BytesInput(withTail(new byte[0], bad))));
    }

    @Test
    public void varintReaderResumesAfterAnInterruptedRead() throws Exception {
        VarintReader reader = new VarintReader();
        BytesInput shortInput = new BytesInput(new byte[] {0x42});
        // The input holds only the first of a two-byte integer, since 0x42 starts with the bits
        // 01, so the read throws partway through.
        try {
            reader.readVarint(shortInput, false, false, 4);
        } catch (EOFException expected) {
            // the first byte is kept; the retry reads only the rest
        }
        // The retry input supplies only the second byte, 0x86, and the result joins it to the 0x42
        // kept from before. With the second flag false, the length marker stays in the value.
        assertEquals(0x4286, reader.readVarint(new BytesInput(new byte[] {(byte) 0x86}), false, false, 4));
        // With the flag true the length marker is dropped. Clearing 0x40 from 0x42 leaves 0x02, so
        // the value is 0x286.
        assertEquals(0x286, VarintReader.assembleValue(new byte[] {0x42, (byte) 0x86}, 2, true));
        // 0x10 starts a four-byte integer, longer than the 2 passed as the limit, and the call
        // gives -2.
        assertEquals(-2, reader.readVarint(new BytesInput(new byte[] {0x10, 0, 0, 0}), false, true, 2));
        // With the first flag set, an input already at its end gives -1 instead of throwing.
        assertEquals(-1, reader.readVarint(new BytesInput(new byte[0]), true, true, 8));
    }
}
