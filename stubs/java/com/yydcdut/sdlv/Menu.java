// Stand-in for com.yydcdut.sdlv.Menu (a row's swipe menu).
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    final List<MenuItem> items = new ArrayList<>();

    public Menu(boolean wannaTransparent, boolean wannaOver, int menuViewType) {
    }

    public void addItem(MenuItem menuItem) {
        items.add(menuItem);
    }
}
