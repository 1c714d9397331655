// Stands in for the host app's request response: the parsed JSON body.
package com.jingdong.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSONObject;

public class HttpResponse {

    private final JDJSONObject fastJsonObject;

    public HttpResponse(JDJSONObject fastJsonObject) {
        this.fastJsonObject = fastJsonObject;
    }

    /** The body parsed by fastjson. */
    public JDJSONObject getFastJsonObject() {
        return fastJsonObject;
    }
}
