// Compile-time declaration of kotlin.jvm.internal.DefaultConstructorMarker (see stubs/mapping.txt).
package vk;

public final class DefaultConstructorMarker {
}
