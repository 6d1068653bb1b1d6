/*
 * Holds playback states; the enum declares only Paused.
 */
package com.mivorio.dev660614.app803594;

public final class AudioControl {
    public enum PlaybackState {
        Paused
    }
}
