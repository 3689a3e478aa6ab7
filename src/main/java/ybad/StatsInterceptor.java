package ybad;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the loader calls that pass through it.
 */
public class StatsInterceptor implements Interceptor {
    public final AtomicInteger calls = new AtomicInteger();

    @Override
    public Object intercept(Chain chain) {
        calls.incrementAndGet();
        return chain.proceed();
    }
}
