/*
 * Abstract base that adds MediaDataListener to RtcEventAdapter, so concrete subclasses must
 * implement its three methods.
 */
package io.agora.rtc2;

public abstract class RtcDataAdapter  extends RtcEventAdapter implements MediaDataListener  {





}
