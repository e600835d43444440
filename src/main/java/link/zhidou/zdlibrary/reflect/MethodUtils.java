/*
 * Uses reflection to find a public static method by name and by how well the arguments fit its
 * parameters, then calls it, throwing NoSuchMethodException when no method fits.
 */
package link.zhidou.zdlibrary.reflect;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class MethodUtils {

    /**
     * Calls the public static method of clazz named name whose parameters accept args (a subclass
     * of a parameter's type is accepted).
     */
    public static Object invokeStaticMethod(Class<?> clazz, String name, Object... args) throws Exception {
        for (Method method : clazz.getMethods()) {
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())) continue;
            Class<?>[] types = method.getParameterTypes();
            if (types.length != args.length) continue;
            boolean match = true;
            for (int i = 0; i < types.length && match; i++) {
                // A null argument fits any non-primitive parameter. A primitive parameter is
                // compared through its wrapper, so an int parameter takes an Integer 5 but not a
                // Long 5.
                match = args[i] == null ? !types[i].isPrimitive() : wrap(types[i]).isInstance(args[i]);
            }
            // The first fitting method in getMethods order is called, and that order is
            // unspecified when overloads overlap.
            if (match) return method.invoke(null, args);
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        // The only primitive left is char, since void is never a parameter type.
        return Character.class;
    }
}
