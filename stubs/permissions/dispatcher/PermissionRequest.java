// Stand-in for PermissionsDispatcher 2.x (not served at this API): PermissionRequest.
package permissions.dispatcher;

/**
 * Handed to an @OnShowRationale method: {@link #proceed()} asks for the permissions again,
 * {@link #cancel()} gives up and reports them as denied.
 */
public interface PermissionRequest {

    void proceed();

    void cancel();
}
