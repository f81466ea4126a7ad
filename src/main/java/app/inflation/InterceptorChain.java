package app.inflation;

import java.util.List;

public final class InterceptorChain implements b3.d.a_2 {
    public final List<b3.d> interceptors;

    public final int index;

    public final b3.b_2 request;

    @Override
    public final b3.b_2 b() {
        return this.request;
    }

    @Override
    public final b3.c_2 a(b3.b_2 request) {
        // Running past the last interceptor is an error; the final one must not proceed further.
        if (!(index < interceptors.size())) {
            throw new AssertionError("no interceptors added to the chain");
        }
        // Each step points one index further, so interceptors run once each, in list order.
        InterceptorChain next = new InterceptorChain(interceptors, index + 1, request);
        b3.d interceptor = interceptors.get(index);
        b3.c_2 result = interceptor.intercept(next);
        return result;
    }

    public InterceptorChain(List<? extends b3.d> interceptors, int index, b3.b_2 request) {
        super();
        this.interceptors = (List<b3.d>) interceptors;
        this.index = index;
        this.request = request;
    }
}
