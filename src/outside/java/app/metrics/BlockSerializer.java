/*
 * Writes and reads length-prefixed byte blocks: a length field, the payload bytes, then a two-byte
 * zero trailer. The length is a short when lengthFormat is 1 and an int otherwise, so reader and
 * writer must use the same format.
 */
package app.metrics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BlockSerializer implements Serializer {
    public int lengthFormat = 1;
    public BlockSerializer(int lengthFormat) {
        this.lengthFormat = lengthFormat;
    }

    @Override
    public final void write(OutputStream stream, Object data) throws IOException {
        DataBlock block = (DataBlock)data;
        if (stream == null || block == null) {
            return;
        }
        DataOutputStream doStream = new BlockWriteStream(this, stream);
        int blockSize = block.payload.length;
        // With format 1, a 10-byte payload is written as 00 0A, the 10 bytes, then 00 00, which is
        // 14 bytes in all; other formats use a four-byte length, giving 16.
        if (this.lengthFormat == 1) {
            doStream.writeShort(blockSize);
        } else {
            doStream.writeInt(blockSize);
        }
        doStream.write(block.payload);
        doStream.writeShort(0);
        // The wrapper is flushed rather than closed, leaving the caller's stream open for further
        // blocks.
        doStream.flush();
    }

    @Override
    public final Object read(InputStream stream) throws IOException {
        if (stream == null) {
            return null;
        }
        DataInputStream data = new BlockReadStream(this, stream);
        DataBlock my_data = new DataBlock((byte)0);
        int blockSize = 0;

        if (this.lengthFormat == 1) {
            blockSize = data.readShort();
        } else {
            blockSize = data.readInt();
        }

        // A zero length returns null, so an empty payload never round-trips. Its trailer is still
        // consumed, so the stream is positioned at the next block.
        if (blockSize == 0) {
            data.readUnsignedShort();
            return null;
        }

        my_data.payload = new byte[blockSize];
        data.readFully(my_data.payload);

        // Consumes the trailer so the stream is left at the start of the next block.
        data.readUnsignedShort();

        return my_data;
    }
}
