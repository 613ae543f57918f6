/*
 * DataInputStream used to read blocks; close is a no-op, so the wrapped stream stays open.
 */
package app.metrics;

import java.io.DataInputStream;
import java.io.InputStream;

public final class BlockReadStream extends DataInputStream {
    public BlockReadStream(BlockSerializer serializer, InputStream stream) {
        super(stream);
    }

    @Override
    public final void close() {}
}
