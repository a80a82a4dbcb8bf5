// Stand-in for the Baidu location SDK's location modes (the SDK can't be had here).
package unnamed;

/**
 * The SDK's location modes (the app uses the battery-saving one).
 */
public enum LocationMode {
    Battery_Saving
}
