/*
 * Outcome of a Facebook share: success with the post id, cancel, or failure with its message.
 */
package com.meltalix.sdk.plugin.yeekoo.facebook;

public interface OnShareStatusListenter {

    void shareFbSuccess(String postId);

    void shareFbCancle();

    void shareFbFail(String msg);
}
