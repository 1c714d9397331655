// Stands in for the host app's configuration: the gateway base that requests are read from.
package com.jingdong.jdsdk.config;

public final class Configuration {

    private Configuration() {
    }

    /**
     * Setting "jd.ngw.host": a base on this machine, such as http://127.0.0.1:8080/ or a
     * file: folder URI. Null when not set.
     */
    public static String getNgwHost() {
        return System.getProperty("jd.ngw.host");
    }
}
