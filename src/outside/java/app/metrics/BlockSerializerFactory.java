/*
 * Creates a BlockSerializer whose length format is the given version number.
 */
package app.metrics;

public final class BlockSerializerFactory implements SerializerFactory<DataBlock> {

    @Override
    public final Serializer<DataBlock> createSerializer(int version) {
        return new BlockSerializer(version);
    }
}
