/*
 * Package-private contract for pulling EBML elements from a MediaInput and passing them to the
 * EbmlProcessor registered through setProcessor.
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

interface EbmlReader {
    void reset();

    /**
     * The throws list matches EbmlProcessor.binaryElement, so any exception the processor raises
     * while reading binary content can propagate through this method unchanged.
     */
    boolean readElement(MediaInput input) throws ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException;

    void setProcessor(EbmlProcessor ebmlProcessor);
}
