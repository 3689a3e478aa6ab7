/*
 * Closable, flushable byte sink that writes a counted amount from a buffer; its close declares no
 * IOException.
 */
package ybad;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface DataSink extends Closeable, Flushable {
    void write(DataBuffer source, long byteCount);

    @Override
    void flush() throws IOException;

    IoTimeout timeout();

    @Override
    void close();
}
