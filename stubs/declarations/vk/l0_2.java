// Compile-time declaration of kotlin.jvm.internal.StringCompanionObject (see stubs/mapping.txt).
package vk;

public final class l0_2 {
    public static final l0_2 a = null;
}
