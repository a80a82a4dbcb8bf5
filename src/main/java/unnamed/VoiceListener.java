/*
 * Callbacks through which a speech engine reports volume percent, text results, end of speech and
 * errors.
 */
package unnamed;

public interface VoiceListener { 
	void onVolumeChanged(int percent);
	void onResult(String result,boolean isLast); 
	void onEndOfSpeech(); 
	void onError();
}
