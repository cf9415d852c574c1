// Stand-in for PermissionsDispatcher 2.x (not served at this API): the @OnNeverAskAgain annotation.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method called when the permissions in {@link #value()} were denied with "never ask again".
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnNeverAskAgain {
    String[] value();
}
