/*
 * Stand-in for Agora RTC's AudioParams (native engine not loadable on the JVM): the call screens'
 * observers return none, so the in-memory engine keeps its own frame parameters.
 */
package io.agora.rtc2.audio;

public class AudioParams {
}
