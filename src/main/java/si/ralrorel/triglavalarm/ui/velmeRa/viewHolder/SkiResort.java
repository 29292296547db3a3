/*
 * Maps numeric resort ids to a winter and a summer drawable for the ski resort screens. Each
 * constant carries its id and two image resources. Callers turn an id into a constant with
 * fromResortId, then read the image for the season through the two getters. Several constants
 * share the same summer drawable.
 */
package si.ralrorel.triglavalarm.ui.velmeRa.viewHolder;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import si.ralrorel.triglavalarm.R;

public enum SkiResort {

    CERKNO(2, R.drawable.smucisce_cerkno_zimska, R.drawable.smucisce_letna),
    KRANJSKA_GORA(14, R.drawable.smucisce_kranjska_gora_zimska, R.drawable.smucisce_letna),
    KRVAVEC(15, R.drawable.smucisce_krvavec_zimska, R.drawable.smucisce_krvavec_letna),
    ROGLA(21, R.drawable.smucisce_rogla_zimska, R.drawable.smucisce_rogla_letna),
    VOGEL(30, R.drawable.smucisce_vogel_zimska, R.drawable.smucisce_vogel_letna),


    BAD_KLEINKIRCHHEIM(1000, R.drawable.smucisce_bad_kleinkirchheim, R.drawable.smucisce_letna),
    FLACHAU(1001, R.drawable.smucisce_flachau, R.drawable.smucisce_letna),
    GROSSGLOCKNER(1002, R.drawable.smucisce_grossglockner, R.drawable.smucisce_letna),
    KATSCHBERG(1004, R.drawable.smucisce_katschberg, R.drawable.smucisce_letna),
    KAPRUN(1003, R.drawable.smucisce_kaprun, R.drawable.smucisce_letna),
    NASSFELD(1005, R.drawable.smucisce_nassfeld, R.drawable.smucisce_letna),

    MILLTAL(1006, R.drawable.smucisce_milltal, R.drawable.smucisce_letna),
    OBERTAUERN(1007, R.drawable.smucisce_obertauern, R.drawable.smucisce_letna),
    GERLITZEN(1008, R.drawable.smucisce_gerlitzen, R.drawable.smucisce_letna),
    SCHLADMING(1009, R.drawable.smucisce_schladming, R.drawable.smucisce_letna),
    DREILNDERECK(1010, R.drawable.smucisce_dreilndereck, R.drawable.smucisce_letna),


    FORNI_DI_SOPRA(2001, R.drawable.smucisce_forni_di_sopra, R.drawable.smucisce_letna),
    SELLA_NEVEA(2003, R.drawable.smucisce_sella_nevea, R.drawable.smucisce_letna),
    TARVISIO(2007, R.drawable.smucisce_tarvisio, R.drawable.smucisce_letna),
    ZONCOLAN(2008, R.drawable.smucisce_zoncolan, R.drawable.smucisce_letna),
    KANIN(11, R.drawable.smucisce_kanin, R.drawable.smucisce_letna);

    /**
     * This is the lookup key for fromResortId. The shown constants all have distinct ids, so a
     * lookup matches at most one, and declaration order does not change the result.
     */
    private final int resortId;
    @DrawableRes
    private final int winterImageRes;
    @DrawableRes
    private final int summerImageRes;


    SkiResort(int resortId, @DrawableRes int winterImageRes, @DrawableRes int summerImageRes) {
        this.resortId = resortId;
        this.winterImageRes = winterImageRes;
        this.summerImageRes = summerImageRes;
    }

    @Nullable
    public static SkiResort fromResortId(int resortId) {
        // A linear scan over all constants that returns on the first match; with about two dozen
        // entries this stays cheap.
        for (SkiResort skiResort : SkiResort.values()) {
            if (skiResort.resortId == resortId) {
                return skiResort;
            }
        }
        // An unknown id gives null rather than an exception, so callers must check the result; for
        // example, fromResortId(3) returns null because no constant has id 3.
        return null;
    }

    @DrawableRes
    public int getSummerImageRes() {
        return summerImageRes;
    }

    @DrawableRes
    public int getWinterImageRes() {
        return winterImageRes;
    }
}
