package com.jd.lib.dolphin.view.views;

/**
 * Marks a target whose position may float whatever row the list reports at its top.
 */
interface HoldOnTopMarker {
}
