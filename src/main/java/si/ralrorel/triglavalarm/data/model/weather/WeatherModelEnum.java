package si.ralrorel.triglavalarm.data.model.weather;

/**
 * Weather model selector. Each constant carries a short key, read through getKey.
 */
public enum WeatherModelEnum
{
    // region field(s)

    ANALYSIS("ANL"),
    FORECAST("FCT");

    private final String key;

    // endregion

    // region constructor(s)

    WeatherModelEnum(String key)
    {
        this.key = key;
    }

    // endregion

    // region method(s)

    public String getKey()
    {
        return key;
    }

    // endregion
}
