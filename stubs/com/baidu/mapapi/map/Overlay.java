// Stand-in for Baidu's Overlay (com.baidu.mapapi.map), which is not served.
// A stand-in: something put on the map, with its extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    private Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
