package si.ralrorel.triglavalarm.data.notification;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashSet;

/**
 * A warning of one type and intensity, shared by a set of region or hydro station ids. Instances
 * are ordered by their key.
 */
public class WarningTypeNotification implements Comparable<WarningTypeNotification> {
    // region field(s)

    /**
     * Region IDs that share this warning.
     */
    @NonNull
    private final HashSet<Integer> regionIds = new HashSet<>(5);

    /**
     * Warning type of this notification.
     */
    @NonNull
    private final WarningTypeEnum warningType;

    @NonNull
    private final WarningIntensity intensity;

    private final int key;

    // endregion

    // region constructor(s)

    public WarningTypeNotification(@NonNull WarningTypeEnum warningType, @NonNull WarningIntensity intensity, int regionOrHydroId){
        this.warningType = warningType;
        this.intensity = intensity;
        // The id given to the constructor is always the first entry in the set.
        this.addRegion(regionOrHydroId);
        // The key is fixed at construction because the type and intensity are final.
        this.key = WarningTypeNotification.createUniqueKey(warningType, intensity);
    }

    // endregion

    // region method(s)

    /**
     * Generates warning type and intensity specific key.
     *
     * @param warningType WarningType
     * @param intensity Warning intensity
     * @return Unique key representing warning type and intensity.
     */
    public static int createUniqueKey(@NonNull WarningTypeEnum warningType, @NonNull WarningIntensity intensity){
        // Type ordinal times ten, plus the intensity counted down from RED. For example WIND
        // (ordinal 2) with RED gives 20, and WIND with GREEN gives 23. The four intensities fit in
        // 0..3, so keys stay unique. Within one type, higher intensities sort first.
        return warningType.ordinal() * 10 + (WarningIntensity.RED.ordinal() - intensity.ordinal());
    }

    public void addRegion(int regionId){
        regionIds.add(regionId);
    }

    public void addRegions(Collection<Integer> regionId){
        regionIds.addAll(regionId);
    }

    @NonNull
    public WarningIntensity getIntensity(){
        return intensity;
    }

    public int getKey(){
        return key;
    }

    /**
     * Returns the live set, so changes made by the caller affect this notification.
     */
    @NonNull
    public HashSet<Integer> getRegionIds(){
        return regionIds;
    }

    @NonNull
    public WarningTypeEnum getWarningType(){
        return warningType;
    }

    // endregion

    // region Comparable<WarningTypeNotification> implementation

    @Override
    public int compareTo(@NonNull WarningTypeNotification notification) {
        // order by unique key (that is composed of warning type ordinal, and intensity).
        Integer thisKey = this.key;
        // Boxing is used only so Integer.compareTo can be called, which avoids the overflow risk
        // of subtraction.
        Integer anotherKey = notification.key;
        return thisKey.compareTo(anotherKey);
    }

    // endregion
}
