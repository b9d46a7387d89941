/*
 * Base presenter that holds its view weakly and hands out a fallback object when no view is bound
 * or the view has been collected. The fallback is built once, in the constructor, from the first
 * type argument found on the subclass's generic superclass chain.
 */
package com.lantano.mediationlayer.test.base;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@SuppressWarnings("unchecked")
public abstract class BasePresenter<V extends BaseView> {

    /**
     * A weak reference lets the activity be collected even while this presenter still refers to
     * it.
     */
    private WeakReference<V> view;
    private V nullView;

    protected BasePresenter() {

        try {
            this.nullView = (V) NullView.of(internalGetViewInterfaceClass());

        } catch (Exception e) {
            throw new IllegalArgumentException();
        }
    }

    private Class<V> internalGetViewInterfaceClass() {

        Class<?> clazz = getClass();
        do {
            final Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                return (Class<V>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            clazz = clazz.getSuperclass();
        } while (true);
    }

    @CallSuper
    public void bind(@NonNull V view) {

        this.view = new WeakReference<>(view);
    }

    @CallSuper
    public void unbind() {

        this.view = null;
    }

    protected V getView() {

        if (this.view != null) {
            final V boundView = this.view.get();
            if (boundView != null) {
                return boundView;
            }
        }
        // Falls back to the object NullView.of built for the view interface instead of returning
        // null.
        return nullView;
    }
}
