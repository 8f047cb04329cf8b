/*
 * Checks whether an input looks like an EBML stream using peeks only. It searches the first 1024
 * bytes, or the whole file if that is shorter, for the four-byte header id. It then reads the
 * header's size and walks each child element's id and size, skipping the content. The position
 * field counts peeked bytes and is shared with readVarint, which advances it. The check succeeds
 * only when the children end exactly at the header's end.
 */
package ebml;

import util.ByteArrayReader;

import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.UdpDataSource;

import media.MediaInput;

import java.io.EOFException;
import java.io.InterruptedIOException;

final class EbmlSniffer {
    private int position;
    private final ByteArrayReader scratch;

    public EbmlSniffer() {
        // Eight bytes fit the longest varint readVarint can peek: a lead byte plus at most seven
        // more.
        this.scratch = new ByteArrayReader(8);
    }

    /**
     * Returns the value with its length bit cleared, or Long.MIN_VALUE for a zero lead byte.
     * Example: for bytes 0x42 0x86, mask stops at 0x40 with one byte to follow, so 0x02 becomes
     * 0x0286 = 646 and position grows by 2.
     */
    private long readVarint(MediaInput in) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        int i = 0;
        in.peekFully(this.scratch.getData(), 0, 1);
        int marker = this.scratch.getData()[0] & 255;
        if (marker == 0) {
            return Long.MIN_VALUE;
        }
        // the position of the first set bit gives the number of following bytes
        int mask = 128;
        int varintLength = 0;
        while ((mask & marker) == 0) {
            mask >>= 1;
            varintLength++;
        }
        int value = marker & (~mask);
        in.peekFully(this.scratch.getData(), 1, varintLength);
        while (i < varintLength) {
            i++;
            value = (value << 8) + (this.scratch.getData()[i] & 255);
        }
        this.position += varintLength + 1;
        return value;
    }

    public boolean sniff(MediaInput extractorInput) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        long fileLength = extractorInput.getLength();
        // An unknown length (-1) or a length over 1024 caps the search at 1024 bytes.
        int headerSize = (int) (fileLength != -1L && fileLength <= 1024L ? fileLength : 1024L);
        extractorInput.peekFully(this.scratch.getData(), 0, 4);
        long tag = this.scratch.readUnsignedInt();
        this.position = 4;
        // scan byte by byte for the EBML header id
        while (tag != 440786851L) {
            if (++this.position == headerSize) {
                return false;
            }
            extractorInput.peekFully(this.scratch.getData(), 0, 1);
            // This slides the four-byte window: the mask drops the old top byte and the new byte
            // fills the low eight bits.
            tag = ((tag << 8) & 0xffffff00L) | (this.scratch.getData()[0] & 255);
        }
        long headerLength = readVarint(extractorInput);
        long headerStart = this.position;
        // Rejects a header whose body would reach or pass the known end of the file.
        if (headerLength == Long.MIN_VALUE || (fileLength != -1L && headerStart + headerLength >= fileLength)) {
            return false;
        }
        long elementEndPosition = headerStart + headerLength;
        while (this.position < elementEndPosition) {
            long ebmlId = readVarint(extractorInput);
            if (ebmlId == Long.MIN_VALUE) {
                return false;
            }
            long contentSize = readVarint(extractorInput);
            // This also catches Long.MIN_VALUE from a zero lead byte, and it keeps the int cast
            // below lossless.
            if (contentSize < 0 || contentSize > Integer.MAX_VALUE) {
                return false;
            }
            if (contentSize != 0) {
                int size = (int) contentSize;
                extractorInput.advancePeekPosition(size);
                this.position += size;
            }
        }
        // A child whose content runs past the header's end leaves position beyond it, so the check
        // fails here.
        return this.position == elementEndPosition;
    }
}
