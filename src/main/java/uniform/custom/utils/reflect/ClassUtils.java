/*
 * Finds the ViewModel class named as a generic argument somewhere above an object's class, so a
 * base screen can create its ViewModel without being told the type.
 */
package uniform.custom.utils.reflect;

import androidx.lifecycle.ViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtils {

    /**
     * The ViewModel class that the object's class (or the nearest generic superclass) names as a
     * type argument, e.g. FooViewModel for {@code FooActivity : BaseLifeCycleVMActivity<FooViewModel>}.
     */
    @SuppressWarnings("unchecked")
    public static <VM extends ViewModel> Class<VM> getViewModelClass(Object object) {
        // Walks from the runtime class up to Object, checking each class's generic superclass; the
        // nearest one that names a ViewModel wins.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    // Only plain classes count; type variables and parameterized arguments are not
                    // a Class and are skipped.
                    if (arg instanceof Class && ViewModel.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<VM>) arg;
                    }
                }
            }
        }
        // No ViewModel argument anywhere in the chain.
        return null;
    }
}
