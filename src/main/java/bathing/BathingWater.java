/*
 * Row model in which everything is fixed at construction except the favourite flag, which can be
 * changed afterwards.
 */
package bathing;

/**
 * One row of the bathing waters list: the station id, river, measuring point, water temperature
 * and whether it is a favourite.
 */
public class BathingWater {
    private final int id;
    private final String title;
    private final String subtitle;
    /**
     * Boxed Float, so it can be null; unboxing a null throws NullPointerException.
     */
    private final Float temperature;
    /**
     * Starts false because the constructor does not set it, so callers set it after building the
     * row.
     */
    private boolean favourite;

    public BathingWater(int id, String title, String subtitle, Float temperature) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.temperature = temperature;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Float getTemperature() {
        return temperature;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
