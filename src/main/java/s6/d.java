/*
 * Parameter annotation, kept at run time for reflection, with one boolean encoded flag that is
 * false unless set.
 */
package s6;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface d {

    boolean encoded() default false;
}
