package unnamed;

/**
 * Receives the text the voice popup recognized.
 */
public interface RecognitionResultListener {
    void onResult(String text);
}
