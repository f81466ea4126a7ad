/*
 * Tests AppInitializer.discoverAndInit with a metadata bundle that maps initializer class names to
 * a string. Only entries whose value equals the app's androidx_startup string are run. Each
 * Initializer appends its simple name to the shared ORDER list, so the test can see which ones ran
 * and in what order.
 */
package app.startup;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;
import androidx.startup.Initializer;
import androidx.startup.StartupException;
import com.elrevio.miriro.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    static final List<String> ORDER = new ArrayList<>();

    public static class B implements Initializer<Object> {
        public Object create(Context c) { ORDER.add(getClass().getSimpleName()); return this; }
        public List<Class<? extends Initializer<?>>> dependencies() { return List.of(); }
    }
    public static class A extends B {
        public List<Class<? extends Initializer<?>>> dependencies() { return List.of(B.class); }
    }
    public static class C extends B {
        /**
         * C and D depend on each other, so starting C must be reported as a cycle.
         */
        public List<Class<? extends Initializer<?>>> dependencies() { return List.of(D.class); }
    }
    public static class D extends B {
        public List<Class<? extends Initializer<?>>> dependencies() { return List.of(C.class); }
    }

    private static void init(String value, Class<?>... classes) {
        Context ctx = RuntimeEnvironment.getApplication();
        Bundle b = new Bundle();
        for (Class<?> c : classes) b.putString(c.getName(), value != null ? value : ctx.getString(R.string.androidx_startup));
        new AppInitializer(ctx).discoverAndInit(b);
    }

    @Test
    public void runsDependenciesFirstOnce() {
        ORDER.clear();
        init(null, A.class, B.class);
        // C is marked "other", so it is skipped; had it run, the C and D cycle would throw. B
        // appears only once, even though it is listed directly and is also A's dependency.
        init("other", C.class);
        assertEquals(List.of("B", "A"), ORDER);
    }

    @Test
    public void reportsCycle() {
        StartupException e = assertThrows(StartupException.class, () -> init(null, C.class));
        Throwable t = e;
        while (t.getCause() != null) t = t.getCause();
        // The cycle error arrives wrapped, so the cause chain is followed to its root.
        assertTrue(t instanceof IllegalStateException && t.getMessage().contains("Cycle detected"));
    }
}
