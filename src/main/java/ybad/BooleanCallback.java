package ybad;

/** Boolean callback interface. */
public interface BooleanCallback
{
    /**
     * Called when result is available.
     *
     * @param result the boolean result
     */
    void onResult(boolean result);
}
