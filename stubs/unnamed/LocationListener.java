// Stand-in for the Baidu location SDK's listener interface (the SDK can't be had here).
package unnamed;

/**
 * Receives the client's answers.
 */
public interface LocationListener {
    void onLocationReceived(LocationResult result);
}
