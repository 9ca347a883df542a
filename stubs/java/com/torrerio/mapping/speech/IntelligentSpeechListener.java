/* Plain stand-in for the GIS engine's type com.torrerio.mapping.speech.IntelligentSpeechListener: a listening session's events. */
package com.torrerio.mapping.speech;

public interface IntelligentSpeechListener {
    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onError(String message);

    void onResult(String result, boolean isLast);

    void onVolumeChanged(int volume);
}
