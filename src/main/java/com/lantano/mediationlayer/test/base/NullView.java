package com.lantano.mediationlayer.test.base;

import android.support.annotation.NonNull;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A view that does nothing, handed out by presenters while no view is bound.
 */
public final class NullView {

    /**
     * Only the static factory is used; no instances.
     */
    private NullView() {
    }

    /**
     * @param viewInterface the view interface
     * @return a proxy of it whose methods do nothing and return default values
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <V> V of(@NonNull Class<V> viewInterface) {
        // Proxy takes interfaces only; passing a class throws IllegalArgumentException.
        return (V) Proxy.newProxyInstance(viewInterface.getClassLoader(), new Class<?>[]{viewInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Object's equals, hashCode and toString also land here and give false, 0
                        // and null. Every reference return, boxed types included, is null.
                        final Class<?> type = method.getReturnType();
                        // A one-element array of a primitive type holds that type's default value
                        return type.isPrimitive() && type != void.class
                                ? Array.get(Array.newInstance(type, 1), 0) : null;
                    }
                });
    }
}
