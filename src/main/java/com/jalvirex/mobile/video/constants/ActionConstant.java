package com.jalvirex.mobile.video.constants;

/**
 * Marker shared by the video actions.
 */
public interface ActionConstant {
}
