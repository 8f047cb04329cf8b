/*
 * A contract for pulling bytes from a media source through two positions. Reads consume bytes and
 * move the read position, while peeks look ahead from the peek position without consuming
 * anything. Each method declares the exception types of the ExoPlayer data sources plus
 * EOFException and InterruptedIOException. Callers can therefore tell a failing source, an input
 * that ends too soon and an interrupted read apart.
 */
package media;

import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.UdpDataSource;

import java.io.EOFException;
import java.io.InterruptedIOException;

/**
 * An input read from the front, with a peek position that runs ahead of the read position.
 */
public interface MediaInput {
    /**
     * The input's length in bytes, or -1 when it is unknown.
     */
    long getLength();

    /**
     * Copies length bytes from the peek position into target at offset and moves the peek position
     * past them. The read position stays where it is, and too few bytes left gives EOFException.
     */
    void peekFully(byte[] target, int offset, int length) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException;

    /**
     * Moves the peek position by length without copying, as a peek whose bytes are thrown away.
     */
    void advancePeekPosition(int length) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException;

    /**
     * Returns false when the input ends before the first byte and allowEndOfInput is true.
     */
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException,
            FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException,
            RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException,
            EOFException, InterruptedIOException;

    /**
     * Treats any end of input as an error, as the other readFully does with allowEndOfInput false.
     */
    void readFully(byte[] target, int offset, int length) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException;
}
