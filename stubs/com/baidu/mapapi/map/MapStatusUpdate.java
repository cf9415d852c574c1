// Stand-in for Baidu's MapStatusUpdate (com.baidu.mapapi.map), which is not served.
// A stand-in: a change of the map's camera, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The status after this update is applied to current: unset parts stay as they are. */
    MapStatus applyTo(MapStatus current) {
        return new MapStatus(target != null ? target : current.target,
                Float.isNaN(zoom) ? current.zoom : zoom);
    }
}
