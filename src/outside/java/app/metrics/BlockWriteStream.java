/*
 * DataOutputStream used to write blocks; close is a no-op, so the target stream stays open.
 */
package app.metrics;

import java.io.DataOutputStream;
import java.io.OutputStream;

public final class BlockWriteStream extends DataOutputStream {
    public BlockWriteStream(BlockSerializer serializer, OutputStream stream) {
        super(stream);
    }

    @Override
    public final void close() {}
}
