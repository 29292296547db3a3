/*
 * Immutable event that carries only the type of the new screen.
 */
package events;

import app.navigation.ScreenType;

/**
 * The screen now shown in the main area; the toolbar follows it.
 */
public class MainFragmentChangeEvent {
    private final ScreenType screenType;

    public MainFragmentChangeEvent(ScreenType screenType) {
        this.screenType = screenType;
    }

    public ScreenType getScreenType() {
        return screenType;
    }
}
