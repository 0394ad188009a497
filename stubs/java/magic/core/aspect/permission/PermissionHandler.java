// Stands in for the magic AOP library's PermissionHandler: handed to the rationale UI, which calls it
// to go on with the request.
package magic.core.aspect.permission;

public interface PermissionHandler {
    void requestPermissions();
}
