package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflect tools
 */
public final class Reflect {

    /**
     * Method invoker
     */
    public static final class MethodInvoker {
        private final String methodName;
        private List<Class<?>> paramTypes;
        private List<Object> args;
        private final Object target;
        public Class<?> targetClass;
        public boolean isStatic;
        private boolean accessible;

        /**
         * Construction
         * @param target Method target
         * @param methodName Method name
         */
        public MethodInvoker(Object target, String methodName) {
            this.target = target;
            this.methodName = methodName;
            this.paramTypes = new ArrayList<Class<?>>();
            this.args = new ArrayList<Object>();
            this.targetClass = target != null ? target.getClass() : null;
        }

        /**
         *
         * @param rclass Param type
         * @param value Param value
         * @param <T> Type placeholder
         * @return MethodInvoker
         */
        public final <T> MethodInvoker addParam(Class<T> rclass, T value) {
            // Parameters must be added in declaration order. The declared type is stored apart
            // from the value, so a null argument still resolves the method.
            this.paramTypes.add(rclass);
            this.args.add(value);
            return this;
        }

        /**
         * Invoke the method
         * @return Invoke result
         */
        public final Object invoke() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
            Class<?>[] types = new Class<?>[this.paramTypes.size()];
            types = this.paramTypes.toArray(types);
            // Lookup uses the stored types exactly, not the runtime classes of the arguments.
            Method method = findMethod(targetClass, this.methodName, types);

            if (this.accessible) {
                method.setAccessible(true);
            }

            Object[] args = this.args.toArray();
            // Static calls pass a null receiver, so target may be null.
            return this.isStatic ? method.invoke(null, args): method.invoke(this.target, args);
        }
    }

    /**
     * Find the method.
     * @param rclass Class to find in.
     * @param methodName Method name
     * @param args Parameter types
     * @return Method
     */
    public static Method findMethod(Class<?> rclass, String methodName, Class<?>... args) throws NoSuchMethodException {
        // Walks up from rclass with getDeclaredMethod, so non-public and inherited class methods
        // are found, but methods only on interfaces are not.
        while (rclass != null) {
            try {
                return rclass.getDeclaredMethod(methodName, args);
            } catch (NoSuchMethodException e) {
                // continue iterating if the superclass contains the method we're looking for
                rclass = rclass.getSuperclass();
            }
        }

        // Also thrown at once when rclass is null.
        throw new NoSuchMethodException();
    }

}
