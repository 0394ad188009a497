// Stands in for the magic AOP library's @RequireLogin: marks a method that runs only when logged in
// (the woven code hands it to LoginAspect.loginAdvice).
package magic.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequireLogin {
}
