/*
 * Holds the geographic extent of a map image as four separate corner points, not two opposite
 * ones. Each Point is a latitude and a longitude in doubles, and both classes expose getters only.
 */
package si.ralrorel.triglavalarm.data.model.weather;

/**
 * The four corners of the area a weather map image covers.
 */
public class WeatherMapBoundingBox {
    private Point topLeft;
    private Point topRight;
    private Point bottomLeft;
    private Point bottomRight;

    public Point getTopLeft() {
        return topLeft;
    }

    public Point getTopRight() {
        return topRight;
    }

    public Point getBottomLeft() {
        return bottomLeft;
    }

    public Point getBottomRight() {
        return bottomRight;
    }

    /**
     * Has no setters and no constructor, so a Point keeps the values it was built with, and unset
     * fields read as 0.0.
     */
    public static class Point {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
