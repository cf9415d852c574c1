// Stand-in for PermissionsDispatcher 2.x (not served at this API): the @OnPermissionDenied annotation.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method called when the permissions in {@link #value()} were denied.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnPermissionDenied {
    String[] value();
}
