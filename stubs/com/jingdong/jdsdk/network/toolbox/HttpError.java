// Stands in for the host app's request error: what made the request fail.
package com.jingdong.jdsdk.network.toolbox;

public class HttpError {

    private final Throwable cause;

    public HttpError(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "HttpError: " + cause;
    }
}
