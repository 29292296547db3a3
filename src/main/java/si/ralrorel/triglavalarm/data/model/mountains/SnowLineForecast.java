/*
 * Pairs a date, kept as a boxed Long, with a snow line value kept as a boxed Integer; either may
 * be null. MountainRange holds a list of these.
 */
package si.ralrorel.triglavalarm.data.model.mountains;

public class SnowLineForecast {

    private Long    date;
    private Integer snowLine;

    public Long getDate() {
        return date;
    }

    public Integer getSnowLine() {
        return snowLine;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setSnowLine(Integer snowLine) {
        this.snowLine = snowLine;
    }
}
