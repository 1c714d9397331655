// Stands in for the host app's sign-in state: logged out unless setting "jd.login.user" names a user.
package com.jingdong.common.login;

public class LoginUserBase {

    public static boolean hasLogin() {
        return !getLoginUserName().isEmpty();
    }

    /** The signed-in user's name, "" when logged out. */
    public static String getLoginUserName() {
        return System.getProperty("jd.login.user", "");
    }
}
