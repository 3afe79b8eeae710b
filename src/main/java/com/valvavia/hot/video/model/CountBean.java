package com.valvavia.hot.video.model;

/**
 * The reply of the count, addVideo and reportError calls: a CommonResponse (code, msg).
 */
public class CountBean extends CommonResponse {
}
