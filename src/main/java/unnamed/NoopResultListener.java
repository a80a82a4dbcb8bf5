/*
 * Listener that discards every result. VoiceInputPopup uses it whenever no result listener is set.
 */
package unnamed;

final class NoopResultListener implements RecognitionResultListener {
	@Override
	public final void onResult(String result) {
        // no-op
	}
}
