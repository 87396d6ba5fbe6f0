/*
 * Defines five menu color schemes, each pairing a background and an icon color resource ID with a
 * name and a position. The static lookups scan values() in declaration order and return null when
 * nothing matches, and the list builders return new lists in that same order.
 */
package app.dashboard3;

import com.dalveno.gazi.R;

import java.util.ArrayList;
import java.util.List;

public enum MenuColorScheme {
    YELLOW("YELLOW", R.color.colorMenuBackgroundYellow, R.color.colorMenuIconYellow, 0),
    GREEN("GREEN", R.color.colorMenuBackgroundGreen, R.color.colorMenuIconGreen, 1),
    BLUE("BLUE", R.color.colorMenuBackgroundBlue, R.color.colorMenuIconBlue, 2),
    PINK("PINK", R.color.colorMenuBackgroundPink, R.color.colorMenuIconPink, 3),
    PURPLE("PURPLE", R.color.colorMenuBackgroundPurple, R.color.colorMenuIconPurple, 4);

    /**
     * Matches the number of declared constants, whose positions run from 0 to 4.
     */
    public static int TOTAL_COLORS = 5;
    private final String mName;
    private final int mBackgroundColorCode;
    private final int mIconColorCode;
    private final int mPosition;

    MenuColorScheme(String mName, int mBackgroundColorCode, int mIconColorCode, int position) {
        this.mName = mName;
        this.mBackgroundColorCode = mBackgroundColorCode;
        this.mIconColorCode = mIconColorCode;
        this.mPosition = position;
    }

    /**
     * Compares exact, case-sensitive names: "BLUE" gives BLUE, while "blue" or null give null
     * because equals finds no match.
     */
    public static MenuColorScheme findByName(String mName) {
        for (MenuColorScheme menuColorScheme : values()) {
            if (menuColorScheme.getName().equals(mName)) {
                return menuColorScheme;
            }
        }
        return null;
    }


    /**
     * Example: position 2 returns BLUE; any value outside 0 to 4 returns null, so callers must
     * check before use.
     */
    public static MenuColorScheme findByPosition(int position) {
        for (MenuColorScheme menuColorScheme : values()) {
            if (menuColorScheme.getPosition() == position) {
                return menuColorScheme;
            }
        }
        return null;
    }

    /**
     * Returns R.color resource IDs, not resolved color values; index i holds the scheme whose
     * position is i.
     */
    public static List<Integer> getBackgroundColorCodeList() {
        List<Integer> backgroundColorCodeList = new ArrayList<>();
        for (MenuColorScheme menuColorScheme : MenuColorScheme.values()) {
            backgroundColorCodeList.add(menuColorScheme.getBackgroundColorCode());
        }
        return backgroundColorCodeList;
    }

    public static List<String> getNameList() {
        List<String> nameList = new ArrayList<>();
        for (MenuColorScheme menuColorScheme : MenuColorScheme.values()) {
            nameList.add(menuColorScheme.getName());
        }
        return nameList;
    }

    /**
     * @return the backgroundColorCode
     */
    public int getBackgroundColorCode() {
        return mBackgroundColorCode;
    }

    /**
     * @return the iconColorCode
     */
    public int getIconColorCode() {
        return mIconColorCode;
    }

    public String getName() {
        return mName;
    }

    public int getPosition() {
        return mPosition;
    }
}
