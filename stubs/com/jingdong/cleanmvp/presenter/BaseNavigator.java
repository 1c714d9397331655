// Stands in for the host app's MVP navigator base type.
package com.jingdong.cleanmvp.presenter;

public class BaseNavigator {
}
