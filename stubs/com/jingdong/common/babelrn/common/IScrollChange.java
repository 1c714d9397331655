// Stands in for the host app's RN scroll callback.
package com.jingdong.common.babelrn.common;

public interface IScrollChange {

    void onScrollYChangeFromChild(int scrollY);
}
