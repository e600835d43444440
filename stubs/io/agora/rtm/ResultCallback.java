/*
 * Stand-in for Agora RTM 2's ResultCallback (not served): the outcome of an RtmClient request.
 */
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
