// Stands in for the host app's RN floor description.
package com.jingdong.common.babelrn.entity;

public class BabelRNEntity {
}
