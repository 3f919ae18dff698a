package com.dorvoza.readawrite;

/**
 * Ids of the bindable properties and layout variables. 0 stands for every property of an
 * observable at once; the others are the ids the bindings pass to setVariable and
 * notifyPropertyChanged.
 */
public class BR {
    public static final int _all = 0;
    public static final int handler = 58;
    public static final int listener = 73;
    public static final int presenter = 104;
    public static final int tabViewModel = 124;
    public static final int viewModel = 136;
}
