/*
 * Base activity that sets its layout, creates its presenter by reflection from its own generic
 * declaration, and binds itself to that presenter. getPresenter returns null until onCreate has
 * run, and onDestroy unbinds the view after the superclass teardown.
 */
package com.lantano.mediationlayer.test.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@SuppressWarnings({"unchecked", "WeakerAccess"})
public abstract class BaseActivity<P extends BasePresenter<V>, V extends BaseView> extends Activity {

    private P presenter;

    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    @CallSuper
    protected void onCreate(@Nullable final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        // The presenter class is read from the subclass's declaration, so it needs an accessible
        // no-argument constructor. The cast to V holds only if the subclass implements the view
        // type it declares.
        presenter = getDeclaredPresenter(getClass());
        presenter.bind((V) this);
    }

    @Override
    @CallSuper
    protected void onDestroy() {

        super.onDestroy();
        presenter.unbind();
    }

    @NonNull
    protected P getPresenter() {

        return presenter;
    }

    // Walks up from clazz to the nearest superclass whose declaration carries type arguments, then
    // instantiates the first argument. For example, MyActivity extends BaseActivity<MyPresenter,
    // MyView> creates a MyPresenter. Any reflection failure is rethrown as
    // IllegalArgumentException.
    public static <P> P getDeclaredPresenter(@NonNull final Class clazz) {
        
        Class<?> tempClazz = clazz;

        do {
            final Type type = tempClazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                final Type presenterType = ((ParameterizedType) type).getActualTypeArguments()[0];
                try {
                    // The type's string form is "class <qualified name>"
                    return (P) Class
                            .forName(presenterType.toString().split(" ")[1])
                            .newInstance();
                } catch (InstantiationException ie) {
                    throw new IllegalArgumentException();
                } catch (IllegalAccessException iae) {
                    throw new IllegalArgumentException();
                } catch (ClassNotFoundException cnfe) {
                    throw new IllegalArgumentException();
                }
            }
            tempClazz = tempClazz.getSuperclass();

        } while (true);
    }
}
