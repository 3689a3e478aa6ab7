/*
 * Holds one mutable set of ad display values: status, ratios, offsets, a latitude and longitude, a
 * count, scale, alpha, rotation, tilt, a label and a shown flag. Each value is a public field and
 * also has a getter and setter. All setters except setShown store their argument unchanged, with
 * no range or null checks. Because the fields are public, callers can also write them directly,
 * which bypasses the one-way guard in setShown.
 */
package ybad;

public class AdParams {

    public int getStatus() {
        return status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public double getRatioX() {
        return ratioX;
    }

    public double getRatioY() {
        return ratioY;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getCount() {
        return count;
    }

    public float getScale() {
        return scale;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getRotation() {
        return rotation;
    }

    public float getTilt() {
        return tilt;
    }

    public boolean isShown() {
        return shown;
    }

    public int status;
    public double ratioX;
    public double ratioY;
    public double offsetX;
    public double offsetY;
    public boolean enabled;
    public int count;
    public float scale;
    public float rotation;
    public float tilt;
    public float alpha;
    /**
     * label can be written through setLabel, but it has no getter, so it is read only through the
     * public field.
     */
    public String label;
    public double lat;
    public double lng;
    public boolean shown;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRatioY(double ratioY) {
        this.ratioY = ratioY;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setTilt(float tilt) {
        this.tilt = tilt;
    }

    public void setRatioX(double ratioX) {
        this.ratioX = ratioX;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    // once set, the shown flag is never cleared
    public void setShown(boolean shown) {
        // Returning early here means that setShown(true) followed by setShown(false) leaves shown
        // true. Only a direct write to the public field can set it back to false.
        if (this.shown) return;
        this.shown = shown;
    }

    public void setScale(float sizeScale) {
        this.scale = sizeScale;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
