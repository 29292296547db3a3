/*
 * Mutable pair with a no-argument constructor; both fields are zero until they are set.
 */
package hydro;

/**
 * One point of a hydro graph: a time in milliseconds and the reading at that time.
 */
public class HydroPoint {

    private long time;
    private float value;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
