package app.inflation;

import android.view.View;

public final class InflaterInterceptor implements b3.d {
    @Override
    public final b3.c_2 intercept(b3.d.a_2 chain) {
        b3.b_2 request = ((InterceptorChain) chain).request;
        View view = request.e.onCreateView(request.d_3, request.a, request.b, request.c);
        // With no view created, request.a takes the place of the class name.
        return new b3.c_2(view, view != null ? view.getClass().getName() : request.a, request.b, request.c);
    }
}
