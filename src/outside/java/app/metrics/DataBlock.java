/*
 * Byte payload for one block, plus a factory for file-backed storage of such blocks.
 */
package app.metrics;

import app.storage.FileBlockStorage;

public final class DataBlock {
    public byte[] payload;

    public DataBlock() {
        this.payload = null;
    }

    // opens the block storage file for the given name
    public static FileBlockStorage openStorage(String storageName) {
        // The file name is the fixed prefix followed by storageName, and AppContextHolder.context
        // must already be set when this is called.
        return new FileBlockStorage(AppContextHolder.context.getFileStreamPath(new StringBuilder(".yflurrydatasenderblock.").append(storageName).toString()), ".yflurrydatasenderblock.", 2, new BlockSerializerFactory());
    }

    public DataBlock(byte marker) {}
}
