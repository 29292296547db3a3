/*
 * RegionMapLoader reads SMALL as the small region type and LARGE as the large one.
 */
package mapconfig;

/**
 * Which regions a warnings map shows: the small regions (hail) or the large regions.
 */
public enum MapSize {
    SMALL,
    LARGE
}
