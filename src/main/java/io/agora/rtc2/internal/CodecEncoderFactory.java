/*
 * Reports the codec descriptors it supports and creates an encoder for one of them; creation may
 * return null.
 */
package io.agora.rtc2.internal;

import javax.annotation.Nullable;

public interface CodecEncoderFactory {
  @NativeInvoked
  CodecDescriptor[] getSupportedCodecs();

  @Nullable
  @NativeInvoked
  VideoEncoder createEncoder(CodecDescriptor codec);
}
