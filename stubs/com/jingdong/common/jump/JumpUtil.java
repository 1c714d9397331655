// Stands in for the host app's router: opens a jump whose params carry a web "url" when an app on
// the device takes it, and logs every jump.
package com.jingdong.common.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jingdong.common.entity.JumpEntity;

import org.json.JSONObject;

public final class JumpUtil {

    private JumpUtil() {
    }

    /** flags: the host's jump flags; every caller passes -1 (none). */
    public static void execJump(Context context, JumpEntity jump, int flags) {
        Log.i("JumpUtil", "jump des=" + jump.des + " params=" + jump.params);
        String url = null;
        try {
            url = new JSONObject(TextUtils.isEmpty(jump.params) ? "{}" : jump.params).optString("url");
        } catch (Exception e) {
            Log.w("JumpUtil", "params are not JSON: " + jump.params);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
