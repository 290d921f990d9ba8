// Stand-in for the Agora RTC 3.x SDK (io.agora.rtc, not served): media stream encryption settings.
package io.agora.rtc.internal;

public class EncryptionConfig {
    public enum EncryptionMode {
        AES_128_XTS(1), AES_128_ECB(2), AES_256_XTS(3), SM4_128_ECB(4), AES_128_GCM(5), AES_256_GCM(6);

        private final int value;

        EncryptionMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public EncryptionMode encryptionMode = EncryptionMode.AES_128_XTS;
    public String encryptionKey;
    public byte[] encryptionKdfSalt = new byte[32];
}
