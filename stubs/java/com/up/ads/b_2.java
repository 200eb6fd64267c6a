/*
 * Stand-in for the ad client's close listener: a(int) gets 0 when the video was watched, -1 when
 * it could not be shown.
 */
package com.up.ads;

public interface b_2 {
    void a(int code);
}
