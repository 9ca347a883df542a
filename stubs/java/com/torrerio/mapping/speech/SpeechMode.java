/* Plain stand-in for the GIS engine's type com.torrerio.mapping.speech.SpeechMode: the speech control's current mode. */
package com.torrerio.mapping.speech;

public class SpeechMode {
    public enum SpeechModeType {
        NORMAL, EDIT
    }

    private static SpeechModeType speechModeType = SpeechModeType.NORMAL;

    public static SpeechModeType getSpeechModeType() {
        return speechModeType;
    }

    public static void setSpeechModeType(SpeechModeType type) {
        speechModeType = type;
    }
}
