// Stand-in for the Baidu location SDK's location result (the SDK can't be had here).
package unnamed;

/**
 * One answer of the client: the province found, or null.
 */
public final class LocationResult {
    private final String province;

    LocationResult(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }
}
