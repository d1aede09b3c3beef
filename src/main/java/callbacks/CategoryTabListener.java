/*
 * Switches the love-template screen to another category when a tab is chosen: it builds the
 * template path from the tab's tag and reloads. Reselecting a tab or leaving one does nothing.
 */
package callbacks;

import com.dallarix.act.SecondScreen;
import com.google.android.material.tabs.TabLayout;

/**
 * The category tabs of the love templates: each category has its own template list
 * (Data/&lt;category&gt;.txt), which is loaded when its tab is chosen.
 */
public final class CategoryTabListener implements TabLayout.OnTabSelectedListener {
    public final SecondScreen screen;

    public CategoryTabListener(SecondScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag must hold the category name; a tab with a null tag gives the path Data/null.txt.
        screen.templatePath = "Data/" + tab.getTag() + ".txt";
        screen.loadTemplates();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
