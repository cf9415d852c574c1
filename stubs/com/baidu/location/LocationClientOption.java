// Stand-in for Baidu's LocationClientOption (com.baidu.location), which is not served.
// A stand-in: it holds the options; the stand-in LocationClient uses the scan span only.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean openGps;
    private String coorType = "gcj02";
    private boolean isNeedLocationPoiList;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /** Milliseconds between fixes; below 1000 the client reports once per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }
}
