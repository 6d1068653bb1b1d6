/*
 * Names ad positions; CONTENT is the only one, passed by ordinal.
 */
package com.mivorio.dev660614.app803594;

public final class AdConfig {
    public enum AdPosition {
        CONTENT
    }
}
