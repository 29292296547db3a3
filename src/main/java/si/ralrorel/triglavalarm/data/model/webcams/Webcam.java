/*
 * Describes one webcam view: the cardinal direction it faces, whether it is active, and
 * high-resolution and thumbnail URLs. Webcams sort by direction alone, following the declaration
 * order of CardinalDirectionEnum.
 */
package si.ralrorel.triglavalarm.data.model.webcams;

import si.ralrorel.triglavalarm.data.enums.CardinalDirectionEnum;

public class Webcam implements Comparable<Webcam>
{
    // region field(s)

    private CardinalDirectionEnum direction;

    private boolean active;

    private String urlHighRes;

    private String urlThumb;

    // endregion

    // region method(s)

    public CardinalDirectionEnum getDirection()
    {
        return direction;
    }

    public String getUrlHighRes()
    {
        return urlHighRes;
    }

    public String getUrlThumb()
    {
        return urlThumb;
    }

    public boolean isActive()
    {
        return active;
    }

    /**
     * Gives the active flag as a number, 1 for true and 0 for false.
     */
    public int isActiveInt()
    {
        return active ? 1 : 0;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public void setDirection(CardinalDirectionEnum direction)
    {
        this.direction = direction;
    }

    public void setUrlHighRes(String urlHighRes)
    {
        this.urlHighRes = urlHighRes;
    }

    public void setUrlThumb(String urlThumb)
    {
        this.urlThumb = urlThumb;
    }

    @Override
    public int compareTo(Webcam other)
    {
        // Only direction ordinals are compared, so two cameras facing the same way compare as 0
        // even when their URLs differ; a null direction on either side throws
        // NullPointerException.
        if(this.direction.ordinal() > other.direction.ordinal())
        {
            return 1;
        }

        if(this.direction.ordinal() < other.direction.ordinal())
        {
            return -1;
        }

        return 0;
    }

    // endregion
}
