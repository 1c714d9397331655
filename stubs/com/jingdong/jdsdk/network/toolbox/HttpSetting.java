// Stands in for the host app's request setting: what to read and whom to tell.
package com.jingdong.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSONObject;
import com.jingdong.jdsdk.config.Configuration;

public class HttpSetting {

    private String functionId;
    private String host = Configuration.getNgwHost();
    private HttpGroup.OnAllListener listener;
    private final JDJSONObject jsonParams = new JDJSONObject();

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionId() {
        return functionId;
    }

    /** The loading effect the host would show (0 none); the stand-in shows none. */
    public void setEffect(int effect) {
    }

    /** The base the function is read under; the gateway (Configuration.getNgwHost) by default. */
    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    /** Every caller asks for fastjson parsing (true); the stand-in always parses that way. */
    public void setUseFastJsonParser(boolean useFastJsonParser) {
    }

    /** A request parameter; an http request sends them all as the JSON query value "body". */
    public void putJsonParam(String key, Object value) {
        jsonParams.put(key, value);
    }

    public JDJSONObject getJsonParams() {
        return jsonParams;
    }

    public void setListener(HttpGroup.OnAllListener listener) {
        this.listener = listener;
    }

    public HttpGroup.OnAllListener getListener() {
        return listener;
    }
}
