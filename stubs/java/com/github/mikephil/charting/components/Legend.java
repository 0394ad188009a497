// Stands in for MPAndroidChart's Legend: keeps the placement it is given.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * Each enum here holds one of MPAndroidChart's several values.
     */
    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendOrientation { HORIZONTAL }

    private LegendVerticalAlignment mVerticalAlignment;
    private LegendHorizontalAlignment mHorizontalAlignment;
    private LegendOrientation mOrientation;
    private boolean mDrawInside;
    private float mXEntrySpace;

    public void setVerticalAlignment(LegendVerticalAlignment a) { mVerticalAlignment = a; }

    public void setHorizontalAlignment(LegendHorizontalAlignment a) { mHorizontalAlignment = a; }

    public void setOrientation(LegendOrientation o) { mOrientation = o; }

    public void setDrawInside(boolean drawInside) { mDrawInside = drawInside; }

    public void setXEntrySpace(float space) { mXEntrySpace = space; }
}
