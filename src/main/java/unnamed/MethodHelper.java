package unnamed;

public final class MethodHelper {

    /**
     * An invoker of target's method; with a null target, set targetClass and isStatic before invoke.
     */
    public static Reflect.MethodInvoker create(Object target, String methodName) {
        return new Reflect.MethodInvoker(target, methodName);
    }
}
