package ybad;

/**
 * Sees each call made to a CachingLoader before the wrapped loader runs it.
 */
public interface Interceptor {

    /**
     * Handles one call; chain.proceed() hands it on and returns the loader's result.
     */
    Object intercept(Chain chain);

    interface Chain {
        /** Name of the Loader method called. */
        String method();

        Object[] args();

        Object proceed();
    }
}
