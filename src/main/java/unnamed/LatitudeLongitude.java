/*
 * Mutable holder for a latitude and a longitude as strings, both empty by default, with a readable
 * toString.
 */
package unnamed;

public final class LatitudeLongitude {
    public String latitude = "";
    public String longitude = "";

    @Override
    public String toString() {
        return "LatitudeLongitude [latitude=" + latitude + ", longitude="
                + longitude + "]";
    }
}
