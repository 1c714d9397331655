// Stands in for the host app's jump description: where to go (des), with what (params), and the
// tracking value (srv).
package com.jingdong.common.entity;

public class JumpEntity {

    public String des;
    public String params;
    public String srv;

    public String getSrv() {
        return srv;
    }
}
