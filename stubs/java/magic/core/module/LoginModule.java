// Stands in for the magic AOP library's LoginModule: the screen that answers the login check.
package magic.core.module;

public interface LoginModule {
    /**
     * 已登录返回 true，否则由实现方引导登录并返回 false
     */
    boolean checkLogin();
}
