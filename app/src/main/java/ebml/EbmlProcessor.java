/*
 * Callback interface that receives EBML content element by element: master elements are announced
 * by id, leaf values arrive already decoded as long, double or String, and binary content arrives
 * as the input itself. getElementType and isMasterElement are queries keyed by id rather than
 * notifications.
 */
package ebml;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.UdpDataSource;

import media.MediaInput;

import java.io.EOFException;
import java.io.InterruptedIOException;

public interface EbmlProcessor {
    /**
     * This is the only callback handed the MediaInput and a content size instead of a decoded
     * value, which is why it alone declares the data source and I/O exceptions.
     */
    void binaryElement(int id, int contentSize, MediaInput input) throws ParserException,
            AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException,
            EOFException, InterruptedIOException;

    void floatElement(int id, double value) throws ParserException;

    int getElementType(int id);

    void intElement(int id, long value) throws ParserException;

    boolean isMasterElement(int id);

    void startMasterElement(int id) throws ParserException;

    void stringElement(int id, String value) throws ParserException;

    /**
     * Position and size are passed as long, unlike the int content size given to binaryElement.
     */
    void unknownSizeElement(int id, long position, long size) throws ParserException;
}
