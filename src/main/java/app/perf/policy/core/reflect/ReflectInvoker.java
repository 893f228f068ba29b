/*
 * Chains reflective reads, writes and calls. Each step finds the member along the class chain,
 * makes it accessible and applies it to the wrapped object, or to null for a static member. It
 * then wraps the result in a new invoker, so of(x).field("a").call("b", null).get() can reach
 * through hidden objects. set returns the same invoker, so further writes can follow.
 */
package app.perf.policy.core.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reflective access to hidden fields and methods. Wraps an object (or a class, for its static
 * members); field and call/invoke wrap their result again, get unwraps it. Failures are thrown as
 * IllegalStateException.
 */
public class ReflectInvoker {

    private final Object object;
    private final Class<?> type;

    private ReflectInvoker(Object object, Class<?> type) {
        this.object = object;
        this.type = type;
    }

    public static ReflectInvoker of(Object object) {
        // A null object falls back to Object, so later lookups search only Object's members.
        return new ReflectInvoker(object, object == null ? Object.class : object.getClass());
    }

    /**
     * For the static members of the class.
     */
    public static ReflectInvoker of(Class<?> type) {
        // Here the Class is both the target and the type that is searched, and static members
        // ignore the target.
        return new ReflectInvoker(type, type);
    }

    /**
     * The value of the named field (declared on the type or a superclass).
     */
    public ReflectInvoker field(String name) {
        try {
            Field field = findField(name);
            Object value = field.get(Modifier.isStatic(field.getModifiers()) ? null : object);
            // A null field value gives an invoker whose type is Object.
            return of(value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("field " + name, e);
        }
    }

    public ReflectInvoker set(String name, Object value) {
        try {
            Field field = findField(name);
            field.set(Modifier.isStatic(field.getModifiers()) ? null : object, value);
            return this;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("field " + name, e);
        }
    }

    /**
     * Calls the named method whose parameters accept the arguments.
     */
    public ReflectInvoker call(String name, Object[] args) {
        // A null argument array means a call with no arguments.
        Object[] arguments = args == null ? new Object[0] : args;
        Method method = findMethod(name, arguments);
        try {
            Object result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : object, arguments);
            return of(result);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("method " + name, e);
        } catch (InvocationTargetException e) {
            // The target method's own exception becomes the cause, not the reflection wrapper
            // around it.
            throw new IllegalStateException("method " + name, e.getCause());
        }
    }

    public ReflectInvoker invoke(String name, Object[] args) {
        return call(name, args);
    }

    /**
     * The wrapped value, cast to what the caller expects.
     */
    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private Field findField(String name) throws NoSuchFieldException {
        // The search walks from the type up to Object, so a subclass field hides a field of the
        // same name higher up.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // try the superclass
            }
        }
        throw new NoSuchFieldException(name + " in " + type.getName());
    }

    private Method findMethod(String name, Object[] args) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            // The first declared method with this name whose parameters accept the arguments wins,
            // subclass first. Overloads are tried in the order getDeclaredMethods gives, and that
            // order is unspecified.
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        // This failure is thrown directly, while a field lookup failure is wrapped together with
        // the field name.
        throw new IllegalStateException("no method " + name + " in " + type.getName());
    }

    private static boolean accepts(Class<?>[] parameterTypes, Object[] args) {
        if (parameterTypes.length != args.length) {
            return false;
        }
        for (int i = 0; i < args.length; i++) {
            // Primitive parameters are compared through their wrapper types, because arguments
            // arrive boxed, so an Integer matches int.
            if (args[i] != null && !wrap(parameterTypes[i]).isInstance(args[i])) {
                return false;
            }
            // A null fits any reference parameter but no primitive one, because invoke could not
            // unbox it.
            if (args[i] == null && parameterTypes[i].isPrimitive()) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        // Only char is left here, since void is never a parameter type.
        return Character.class;
    }
}
