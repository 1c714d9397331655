// Stands in for the host app's sign-in flow: a task that needs sign-in runs only when logged in.
package com.jingdong.common.login;

import android.app.Activity;
import android.util.Log;

public final class LoginUserHelper {

    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    private LoginUserHelper() {
    }

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    /** Runs the task when logged in; otherwise the host would open its login page, which is not here. */
    public void executeLoginRunnable(Activity activity, Runnable task) {
        if (LoginUserBase.hasLogin()) {
            task.run();
        } else {
            Log.i("LoginUserHelper", "login needed, task not run");
        }
    }
}
