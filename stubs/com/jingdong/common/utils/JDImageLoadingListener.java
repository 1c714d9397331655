// Stands in for the host app's image loading callback.
package com.jingdong.common.utils;

import android.view.View;

public interface JDImageLoadingListener {

    void onLoadingComplete(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view);
}
