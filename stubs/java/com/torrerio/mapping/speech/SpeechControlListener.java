/* Plain stand-in for the GIS engine's type com.torrerio.mapping.speech.SpeechControlListener: what the speech control reports. */
package com.torrerio.mapping.speech;

import java.util.ArrayList;

public interface SpeechControlListener {
    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onError(String message);

    void onResult(String result, boolean isLast);

    void onVolumeChanged(int volume);

    void onSpeechModeState(SpeechMode.SpeechModeType type);

    void onPOIShow(ArrayList<POIInfo> pois);

    void onPOIClick(ArrayList<POIInfo> pois, POIInfo selected, int index);
}
