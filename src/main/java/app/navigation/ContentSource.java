/*
 * Maps each content section to a fixed integer code and back. The codes skip values and don't
 * follow declaration order, so ordinal() can't stand in for getCode().
 */
package app.navigation;

public enum ContentSource {
    
    Dashboard(0), Radar(1), VelmeRa(2), Mountains(3), More(4), GeneralWarnings(10), HailWarnings(11),
    Hydro(12), BathingWaters(16), Webcams(13), Advisory(14), Settings(15), Ralrorel(20);
    
    private final int code;
    
    ContentSource(int code) {
        this.code = code;
    }
    
    /**
     * Scans values() in turn. An unmapped code such as 5 gives null, so callers must check for it.
     */
    public static ContentSource fromCode(int code) {
        for (ContentSource cs : values()) {
            if (cs.getCode() == code) {
                return cs;
            }
        }
        return null;
    }
    
    public int getCode() {
        return code;
    }


}
