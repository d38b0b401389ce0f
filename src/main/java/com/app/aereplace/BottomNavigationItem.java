package com.app.aereplace;

/**
 * The bottom navigation bar's item, named in MainActivity without an import.
 */
public class BottomNavigationItem extends com.ashokvarma.bottomnavigation.BottomNavigationItem {

    public BottomNavigationItem(int iconResource, String title) {
        super(iconResource, title);
    }
}
