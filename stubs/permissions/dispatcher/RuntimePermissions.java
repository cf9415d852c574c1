// Stand-in for PermissionsDispatcher 2.x (not served at this API): the @RuntimePermissions annotation.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an Activity or Fragment whose methods carry the permission annotations. The app writes its
 * *PermissionsDispatcher classes by hand, so no processor reads it.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimePermissions {
}
