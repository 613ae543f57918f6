/*
 * Reads lines of text from a byte stream through an 8192-byte buffer, returning each line without
 * its newline or a carriage return just before it. readLine scans the bytes already buffered first
 * and refills only when no newline is found, collecting longer lines across refills. readLine and
 * close lock on the stream, and once close drops the buffer, readLine throws.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    private static final int DEFAULT_BUFFER_SIZE = 8192;

    public final Charset charset;
    public final InputStream in;

    public byte[] buffer;
    /**
     * Bytes from pos up to end are buffered but not yet returned. When pos reaches end, the buffer
     * must be refilled.
     */
    public int pos;
    public int end;

    public LineReader(InputStream in, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        }

        // A charset other than StringJoinHelper.SUPPORTED_CHARSET is refused even if the runtime
        // supports it.
        if (!charset.equals(StringJoinHelper.SUPPORTED_CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.in = in;
        this.charset = charset;
        this.buffer = new byte[DEFAULT_BUFFER_SIZE];
    }

    public final void fill() throws IOException {
        int result = in.read(buffer, 0, buffer.length);
        // End of stream becomes an EOFException, so readLine reports the end by throwing rather
        // than by returning null.
        if (result == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.end = result;
    }

    public String readLine() throws IOException {
        synchronized (in) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }

            if (this.pos >= this.end) {
                fill();
            }

            int i = this.pos;
            for (int j = this.pos; i != this.end; ++i) {
                if (this.buffer[i] == '\n') {
                    // The i != j test keeps the carriage-return check inside the line. Example:
                    // the bytes a, b, carriage return, newline read from j 0 put the newline at 3
                    // and the carriage return at 2, so the line is ab and pos becomes 4.
                    int lineEnd = (i != j && buffer[i - 1] == '\r') ? i - 1 : i;
                    String line = new String(this.buffer, j, lineEnd - j, this.charset.name());
                    this.pos = i + 1;
                    return line;
                }
            }

            // Used when no newline is buffered. Its toString drops a final carriage return, since
            // that byte may have come at the end of an earlier chunk.
            ByteArrayOutputStream out = new ByteArrayOutputStream(this.end - this.pos + 80) {
                @Override
                public String toString() {
                    int length = (this.count > 0 && this.buf[this.count - 1] == '\r')
                            ? (this.count - 1)
                            : this.count;
                    try {
                        return new String(this.buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(this.buffer, this.pos, this.end - this.pos);
                // Marks the buffer empty, so if fill throws, the next readLine refills instead of
                // rereading old bytes.
                this.end = -1;
                fill();
                i = this.pos;
                while (i != this.end) {
                    if (this.buffer[i] == '\n') {
                        if (i != this.pos) {
                            out.write(this.buffer, this.pos, i - this.pos);
                        }
                        this.pos = i + 1;
                        return out.toString();
                    }
                    i++;
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (in) {
            // A second close finds the buffer null and does nothing.
            if (this.buffer != null) {
                this.buffer = null;
                in.close();
            }
        }
    }
}
