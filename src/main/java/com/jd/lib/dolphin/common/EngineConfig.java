package com.jd.lib.dolphin.common;

/**
 * Settings handed to a DolphinEngine when it is made. The module's engine uses the defaults.
 */
public class EngineConfig {
}
