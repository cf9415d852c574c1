// Stand-in for PermissionsDispatcher 2.x (not served at this API): GrantableRequest.
package permissions.dispatcher;

/**
 * A {@link PermissionRequest} for a method with arguments: {@link #grant()} runs the method with the
 * arguments it was asked with once the permissions are granted.
 */
public interface GrantableRequest extends PermissionRequest {

    void grant();
}
