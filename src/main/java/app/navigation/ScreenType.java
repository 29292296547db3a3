package app.navigation;

public enum ScreenType {

    /**
     * The arguments follow the constructor order: isPopup, tabs, toolbar, close, arrow, refresh,
     * settings, logo.
     */
    DASHBOARD(false, true, true, false, true, false, true, true),

    /**
     * As {@link #DASHBOARD} but a list of locations
     */
    DASHBOARD_LIST(false, true, true, true, false, false, false, true),

    RADAR(false, true, true, false, false, true, false, true),

    /**
     * As {@link #RADAR} but a list of locations
     */
    RADAR_LIST(false, true, true, true, false, false, false, true),

    /**
     * This is the only popup screen.
     */
    RADAR_DATA_LIMIT(true, true, true, false,false, false, false, true),

    SKIRESORT(false, true, true, false, true, false, false, true),

    /**
     * As {@link #SKIRESORT} but a list of skiing resort locations
     */
    SKIRESORT_LIST(false, true, true, true,false, false, false, true),

    MOUNTAINS(false, true, true, false,  true, false,  true, true),

    /**
     * As {@link #MOUNTAINS} but a list of locations
     */
    MOUNTAINS_LIST(false, true, true, true,false, false, false, true),

    GENERAL_WARNINGS(false, true, true, false,  false, false,  true,  true),

    HAIL_WARNINGS(false, true, true, false,  false, false,  true, true),

    HYDRO_STATIONS(false, true, true, false, true, false,  true,  true),

    /**
     * As {@link #HYDRO_STATIONS} but list of location
     */
    HYDRO_STATIONS_LIST(false, true, true, true, false,  false, false,  true),

    WEB_CAMERAS(false, true, true, false, false, false,  false,  true),

    ARTICLES_LIST(false, true, true, false,  false, false,  false,  true),

    ARTICLE_DETAILS(false, true, true, false,  false, false, false,  false),

    /**
     * Settings
     */
    SETTINGS(false, true, true, false, false,  false, false,  true),

    /**
     * Network error
     */
    NETWORK_ERROR(false, true,false, false,  false, false, false, true),

    /**
     * SEARCH, WEB_CAM_FULL_SCREEN and GOOGLE_MAPS are the screens with both the navigation tabs
     * and the toolbar hidden.
     */
    SEARCH(false, false, false, false,  false, false,  false, true),

    /**
     * Web camera in full screen
     */
    WEB_CAM_FULL_SCREEN(false, false, false, false,  false, false,  false, false),

    /**
     * Map only
     */
    GOOGLE_MAPS(false, false, false, false,  false, false,  false, false),

    BATHING_WATERS(false, true, true, false, false,  false,  false, true);

    /**
     * Only RADAR_DATA_LIMIT sets this flag, and only RADAR enables refresh.
     */
    private boolean isPopup;

    /**
     * True if standard navigation tabs are visible.
      */
    private boolean navigationTabsVisible;

    private boolean toolbarVisible;
    /**
     * True if we show close button in toolbar
     */
    private boolean toolbarCloseBtn;
    /**
     * True if we show arrow and title in toolbar
     */
    private boolean toolbarArrow;
    /**
     * True if we show refresh button in toolbar
     */
    private boolean toolbarRefresh;
    /**
     * Show settings icon in toolbar
     */
    private boolean toolbarSettingsEnabled;
    /**
     * True if the logo is shown in the toolbar
     */
    private boolean toolbarRalrorelLogo;

    ScreenType(boolean isPopup, boolean navigationTabsVisible, boolean toolbarVisible, boolean toolbarCloseBtn, boolean toolbarArrow, boolean toolbarRefresh, boolean toolbarSettingsEnabled, boolean toolbarRalrorelLogo) {
        this.isPopup = isPopup;
        this.navigationTabsVisible = navigationTabsVisible;
        this.toolbarVisible = toolbarVisible;
        this.toolbarCloseBtn = toolbarCloseBtn;
        this.toolbarArrow = toolbarArrow;
        this.toolbarRefresh = toolbarRefresh;
        this.toolbarSettingsEnabled = toolbarSettingsEnabled;
        this.toolbarRalrorelLogo = toolbarRalrorelLogo;
    }

    /**
     * The list constants here are exactly the ones with toolbarCloseBtn true. A new list constant
     * must be added to this switch separately, because any constant not listed returns false.
     */
    public boolean isList() {
        switch (this) {
            case MOUNTAINS_LIST:
            case RADAR_LIST:
            case DASHBOARD_LIST:
            case SKIRESORT_LIST:
            case HYDRO_STATIONS_LIST:
                return true;
        }
        return false;
    }

    public boolean getNavigationTabsVisible() {
        return navigationTabsVisible;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isPopup() {
        return isPopup;
    }

    public boolean getToolbarArrow() {
        return toolbarArrow;
    }

    public boolean getToolbarCloseBtn() {
        return toolbarCloseBtn;
    }

    public boolean getToolbarRefresh() {
        return toolbarRefresh;
    }

    public boolean getToolbarSettingsEnabled() {
        return toolbarSettingsEnabled;
    }

    public boolean getToolbarRalrorelLogo() {
        return toolbarRalrorelLogo;
    }

    public boolean getToolbarVisible() {
        return toolbarVisible;
    }
}
