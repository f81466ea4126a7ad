/*
 * Runs a one-element InterceptorChain holding an InflaterInterceptor over an InflateRequest that
 * falls back to ReflectiveViewFactory. It checks that a known class name inflates a view whose
 * class name matches the result's name, and that an unknown name yields a null view with the name
 * kept. It also checks that a chain started past its last interceptor fails.
 */
package app.inflation;

import static org.junit.Assert.*;

import android.widget.TextView;
import io.github.inflationx.viewpump.InflateRequest;
import io.github.inflationx.viewpump.InflateResult;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InflationTest {
    /**
     * The index selects which interceptor the chain starts at. With a one-element list, 0 is the
     * only valid start.
     */
    private static InflateResult run(String name, int index) {
        InflateRequest r = InflateRequest.builder().name(name).context(RuntimeEnvironment.getApplication())
                .fallbackViewCreator(new ReflectiveViewFactory()).build();
        return new InterceptorChain(List.of(new InflaterInterceptor()), index, r).proceed(r);
    }

    @Test
    public void inflatesByClassName() {
        InflateResult r = run("android.widget.TextView", 0);
        assertTrue(r.view() instanceof TextView);
        assertEquals(r.view().getClass().getName(), r.name());
    }

    @Test
    public void unknownNameAndChainEnd() {
        // An unknown class name gives a null view rather than an exception, and the result keeps
        // the requested name.
        InflateResult r = run("com.example.NoSuchView", 0);
        assertNull(r.view());
        assertEquals("com.example.NoSuchView", r.name());
        // Index 1 is past the end of the one-element chain, and proceeding from there must throw
        // AssertionError.
        assertThrows(AssertionError.class, () -> run("android.widget.TextView", 1));
    }
}
