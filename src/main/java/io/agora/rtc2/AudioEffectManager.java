/*
 * Declares int-returning controls for sound effects identified by soundId: preload and unload,
 * play, pause, resume and stop for one effect or all of them, and per-effect or overall volume,
 * with getEffectsVolume returning a double.
 */
package io.agora.rtc2;

public interface AudioEffectManager {

    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish);

    /**
     * Same as the overload above without the publish flag; which value applies then is left to the
     * implementing class.
     */
    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain);

    int setVolumeOfEffect(int soundId, double volume);

    int pauseEffect(int soundId);

    int pauseAllEffects();

    int resumeEffect(int soundId);

    int resumeAllEffects();

    int stopEffect(int soundId);

    int stopAllEffects();

    int unloadEffect(int soundId);

    int preloadEffect(int soundId, String filePath);

    int setEffectsVolume(double volume);

    double getEffectsVolume();
}
