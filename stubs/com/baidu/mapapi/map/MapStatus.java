// Stand-in for Baidu's MapStatus (com.baidu.mapapi.map), which is not served.
// A stand-in: the camera of the map, its centre and zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder() {
        }

        public Builder(MapStatus status) {
            this.target = status.target;
            this.zoom = status.zoom;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        /** A field left unset keeps the map's current value when the status is applied. */
        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
