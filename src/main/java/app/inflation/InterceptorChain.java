/*
 * Walks a list of interceptors one step at a time: each proceed call hands the request to the
 * interceptor at index, giving it a new chain that points one position further along. No chain is
 * ever changed after it is built.
 */
package app.inflation;

import io.github.inflationx.viewpump.InflateRequest;
import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

import java.util.List;

public final class InterceptorChain implements Interceptor.Chain {
    public final List<Interceptor> interceptors;

    public final int index;

    public final InflateRequest request;

    @Override
    public final InflateRequest request() {
        return this.request;
    }

    @Override
    public final InflateResult proceed(InflateRequest request) {
        // Calling proceed past the last interceptor throws an AssertionError, so the final
        // interceptor has to produce a result without proceeding.
        if (!(index < interceptors.size())) {
            throw new AssertionError("no interceptors added to the chain");
        }
        // The request passed in, which an interceptor may have replaced, is the one the next link
        // carries.
        InterceptorChain next = new InterceptorChain(interceptors, index + 1, request);
        Interceptor interceptor = interceptors.get(index);
        return interceptor.intercept(next);
    }

    public InterceptorChain(List<? extends Interceptor> interceptors, int index, InflateRequest request) {
        super();
        this.interceptors = (List<Interceptor>) interceptors;
        this.index = index;
        this.request = request;
    }
}
