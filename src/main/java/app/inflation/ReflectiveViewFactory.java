/*
 * Creates a view by reflection from a fully qualified class name, serving as the fallback creator
 * that the inflater interceptor calls. It prefers the public (Context, AttributeSet) constructor
 * and falls back to the public (Context) one. Checked reflection failures are printed and give a
 * null view.
 */
package app.inflation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import io.github.inflationx.viewpump.FallbackViewCreator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public final class ReflectiveViewFactory implements FallbackViewCreator {
    public static final Class<?>[] constructorSignatureContext = {Context.class};

    public static final Class<? extends Object>[] constructorSignatureContextAttrs;

    @Override
    public final View onCreateView(View view, String name, Context context, AttributeSet attrs) {
        try {
            // A name that is not a View subclass throws ClassCastException; that exception is
            // unchecked, so it is rethrown below rather than turned into null.
            Class clazz = Class.forName(name).asSubclass(View.class);
            Constructor constructor;
            Object[] ctorArgs;
            try {
                // getConstructor only sees public constructors, so a class that declares only the
                // one-argument form lands in the catch and its attributes are dropped.
                constructor = clazz.getConstructor(Arrays.copyOf(constructorSignatureContextAttrs, constructorSignatureContextAttrs.length));
                ctorArgs = new Object[]{context, attrs};
            } catch (NoSuchMethodException e) {
                constructor = clazz.getConstructor(Arrays.copyOf(constructorSignatureContext, constructorSignatureContext.length));
                ctorArgs = new Object[]{context};
            }
            constructor.setAccessible(true);
            return (View) constructor.newInstance(Arrays.copyOf(ctorArgs, ctorArgs.length));
        } catch (Exception e) {
            // Each checked reflection failure, including an exception thrown by the view's own
            // constructor (InvocationTargetException), is printed and ends in a null view.
            if (e instanceof ClassNotFoundException) {
                e.printStackTrace();
            } else if (e instanceof NoSuchMethodException) {
                e.printStackTrace();
            } else if (e instanceof IllegalAccessException) {
                e.printStackTrace();
            } else if (e instanceof InstantiationException) {
                e.printStackTrace();
            } else if (e instanceof InvocationTargetException) {
                e.printStackTrace();
            } else {
                // Only unchecked exceptions are left here.
                throw (RuntimeException) e;
            }
            return null;
        }
    }

    static {
        constructorSignatureContextAttrs = new Class[]{Context.class, AttributeSet.class};
    }
}
