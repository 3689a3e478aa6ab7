package ybad;

import anetwork.channel.aidl.ParcelableInputStream;

/** Input stream callback interface. */
public interface InputStreamCallback extends NetworkListener {

    /**
     * Called when input stream is available.
     *
     * @param inputStream the input stream
     * @param tag the attached object
     */
    void onInputStreamGet(ParcelableInputStream inputStream, Object tag);
}
