/*
 * Binds views into annotated fields by reflection. The Activity and Dialog overloads start from
 * the window's decor view, and the View overload walks the target's class chain. For each field,
 * idOf picks the id from the first recognised annotation, findViewById under the root looks the
 * view up, and the field is set on the target.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * Binds the fields marked with @ViewId, @InjectView, @ViewInject or @FindView to the views with
 * those ids under a root view, walking the target's class and its superclasses.
 */
public final class ViewInjector {
    private ViewInjector() {
    }

    public static void inject(Object target, Activity activity) {
        // The activity's window must already have its content, or findViewById finds nothing.
        inject(target, activity.getWindow().getDecorView());
    }

    public static void inject(Object target, Dialog dialog) {
        inject(target, dialog.getWindow().getDecorView());
    }

    public static void inject(Object target, View root) {
        // The walk goes from the subclass up to the superclasses, so inherited annotated fields
        // are bound too.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            // Framework classes are not scanned; the walk stops at the first android.* superclass.
            if (c.getName().startsWith("android.")) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                int id = idOf(field);
                if (id == 0) {
                    continue;
                }
                View view = root.findViewById(id);
                // A missing view leaves the field untouched rather than setting it to null.
                if (view == null) {
                    continue;
                }
                try {
                    // setAccessible lets private fields be written.
                    field.setAccessible(true);
                    // If the field's type cannot hold the found view, Field.set throws
                    // IllegalArgumentException.
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    // Reflection failures become unchecked, so callers need no try block.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    static int idOf(Field field) {
        for (Annotation a : field.getDeclaredAnnotations()) {
            int value;
            int id;
            if (a instanceof ViewId) {
                value = ((ViewId) a).value();
                id = ((ViewId) a).id();
            } else if (a instanceof InjectView) {
                value = ((InjectView) a).value();
                id = ((InjectView) a).id();
            } else if (a instanceof ViewInject) {
                value = ((ViewInject) a).value();
                id = ((ViewInject) a).id();
            } else if (a instanceof FindView) {
                value = ((FindView) a).value();
                id = ((FindView) a).id();
            } else {
                continue;
            }
            return id != 0 ? id : value;
        }
        return 0;
    }
}
