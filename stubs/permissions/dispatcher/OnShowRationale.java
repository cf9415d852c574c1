// Stand-in for PermissionsDispatcher 2.x (not served at this API): the @OnShowRationale annotation.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that explains why the permissions in {@link #value()} are asked for; it gets a
 * {@link PermissionRequest} to go on or stop.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnShowRationale {
    String[] value();
}
