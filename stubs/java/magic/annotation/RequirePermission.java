// Stands in for the magic AOP library's @RequirePermission: the runtime permissions a method needs
// before it runs (read by RequestPermsAspect).
package magic.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequirePermission {
    String[] value();

    /**
     * 被拒绝过时先向用户解释
     */
    boolean explain() default true;

    int requestCode() default 1;
}
