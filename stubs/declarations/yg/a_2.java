// Compile-time declaration of dagger.Component (see stubs/mapping.txt).
package yg;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface a_2 {
}
