/*
 * Acts as the last link of a ViewPump interceptor chain: it takes the request from the chain, has
 * the request's fallback creator build the view, and wraps that view in an InflateResult without
 * calling proceed.
 */
package app.inflation;

import android.view.View;

import io.github.inflationx.viewpump.InflateRequest;
import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

public final class InflaterInterceptor implements Interceptor {
    @Override
    public final InflateResult intercept(Interceptor.Chain chain) {
        // The cast means this interceptor only works inside an InterceptorChain; any other Chain
        // type throws ClassCastException.
        InflateRequest request = ((InterceptorChain) chain).request;
        View view = request.fallbackViewCreator().onCreateView(request.parent(), request.name(), request.context(), request.attrs());
        // With no view created, request.name() takes the place of the class name.
        return new InflateResult(view, view != null ? view.getClass().getName() : request.name(), request.context(), request.attrs());
    }
}
