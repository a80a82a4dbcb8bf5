// Stand-in for the Baidu location SDK's client options (the SDK can't be had here).
package unnamed;

/**
 * How the client locates: mode, coordinate type, scan span (ms) and whether GPS is used. The
 * stand-in uses only the scan span, as the delay of an answer.
 */
public final class LocationOptions {
    LocationMode mode;
    String coorType;
    int scanSpan;
    boolean openGps;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
