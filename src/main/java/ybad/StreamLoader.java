/*
 * Extends a string-keyed byte-array Cache with a way to open a key's data as an InputStream.
 */
package ybad;

import java.io.InputStream;

public interface StreamLoader extends Cache<String, byte[]> {
    InputStream openStream(String key);
}
