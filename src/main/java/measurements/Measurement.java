package measurements;

import app.net.DateFormatter;

/**
 * Mutable holder whose temperatures are boxed Floats, so each may be null when never set.
 */
public class Measurement {
    private Float minTemp;
    private Float maxTemp;
    private Float avgTemp;
    private int count;
    private String label;
    private int level;
    private boolean flagged;
    private boolean visible;

    public Float getMinTemp() {
        return minTemp;
    }

    /**
     * Text comes from DateFormatter.formatTemperature on the stored Float, which may be null.
     */
    public String getMinTempText() {
        return DateFormatter.formatTemperature(minTemp);
    }

    public String getMaxTempText() {
        return DateFormatter.formatTemperature(maxTemp);
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Nothing here derives the average from min and max; only setAvgTemp sets it.
     */
    public String getAvgTempText() {
        return DateFormatter.formatTemperature(avgTemp);
    }

    public int getLevel() {
        return level;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setMinTemp(Float minTemp) {
        this.minTemp = minTemp;
    }

    public void setMaxTemp(Float maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAvgTemp(Float avgTemp) {
        this.avgTemp = avgTemp;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
