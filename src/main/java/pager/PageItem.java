/*
 * Immutable description of one page. The values are untyped Objects, so whoever builds the
 * fragment must cast them.
 */
package pager;

/**
 * One page of a view pager: the fragment class to create and the values it is created with.
 */
public class PageItem {
    private final Class<?> fragmentClass;
    private final Object argument;
    private final Object extra;
    private final Object data;
    private final Object dayData;

    public PageItem(Class<?> fragmentClass) {
        // Leaves argument, extra, data and dayData null.
        this(fragmentClass, null, null);
    }

    public PageItem(Class<?> fragmentClass, Object argument, Object extra) {
        // Leaves data and dayData null.
        this(fragmentClass, argument, extra, null, null);
    }

    public PageItem(Class<?> fragmentClass, Object argument, Object extra, Object data, Object dayData) {
        this.fragmentClass = fragmentClass;
        this.argument = argument;
        this.extra = extra;
        this.data = data;
        this.dayData = dayData;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    public Object getArgument() {
        return argument;
    }

    public Object getExtra() {
        return extra;
    }

    public Object getData() {
        return data;
    }

    public Object getDayData() {
        return dayData;
    }
}
