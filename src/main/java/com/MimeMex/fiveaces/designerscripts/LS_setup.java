/*
 * Positions a settings screen's views after scaling them all by a fixed rate. The tyre and drive
 * fields form one column of labels, each label above the next with its edit field to its right.
 * Six gear labels stand in a second column, each just left of its own edit field, with a heading
 * above them, and a time label and field follow the last settings field on its row. Each step
 * reads positions set by earlier steps, so the order of the statements matters.
 */
package com.MimeMex.fiveaces.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_setup {

    /**
     * Every key looked up must be in the map, or get returns null and the call on it throws a
     * NullPointerException. Only scale feeds into the positions below, and it turns the 80-unit
     * gap into pixels: at scale 2 the width label's top lands 160 px below panel1's top.
     */
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {

        //region Base Scaling
        LayoutBuilder.setScaleRate(0.3);
        // Scales every view at the rate set on the line before, so all positions read later are
        // already scaled values.
        LayoutBuilder.scaleAll(views);
        //endregion

        //region Column Title Adjustment

        //Adjust Settings label
        views.get("lblwidth").vw.setTop((int)(views.get("panel1").vw.getTop() + 80.0 * scale));

        //Adjust Settings Data Fields
        views.get("edtwidth").vw.setLeft(views.get("lblwidth").vw.getLeft() + views.get("lblwidth").vw.getWidth());
        // Each edit field's left is set to its label's right edge as the label stands after
        // scaling. The labels are only moved to line up with the width label further down, so
        // these lefts do not follow that move.
        views.get("edtprofile").vw.setLeft(views.get("lblprofile").vw.getLeft() + views.get("lblprofile").vw.getWidth());
        views.get("edtwheel").vw.setLeft(views.get("lblwheel").vw.getLeft() + views.get("lblwheel").vw.getWidth());
        views.get("edtdiameter").vw.setLeft(views.get("lbldiameter").vw.getLeft() + views.get("lbldiameter").vw.getWidth());
        views.get("edtcircumference").vw.setLeft(views.get("lblcircumference").vw.getLeft() + views.get("lblcircumference").vw.getWidth());
        views.get("edtprimarydrive").vw.setLeft(views.get("lblprimarydrive").vw.getLeft() + views.get("lblprimarydrive").vw.getWidth());

        //Left Justify Labels
        views.get("lblprofile").vw.setLeft(views.get("lblwidth").vw.getLeft());
        // All the labels share the width label's left, which itself comes only from scaling.
        views.get("lblwheel").vw.setLeft(views.get("lblwidth").vw.getLeft());
        views.get("lbldiameter").vw.setLeft(views.get("lblwidth").vw.getLeft());
        views.get("lblcircumference").vw.setLeft(views.get("lblwidth").vw.getLeft());
        views.get("lblprimarydrive").vw.setLeft(views.get("lblwidth").vw.getLeft());

        //Stack each label below the previous one
        views.get("lblprofile").vw.setTop(views.get("lblwidth").vw.getTop() + views.get("lblwidth").vw.getHeight());
        // Each top is the top plus the height of the label above, so the label above must be
        // placed first. With a width label at top 200 and labels 50 high, the profile label goes
        // to 250, the wheel label to 300, and so on.
        views.get("lblwheel").vw.setTop(views.get("lblprofile").vw.getTop() + views.get("lblprofile").vw.getHeight());
        views.get("lbldiameter").vw.setTop(views.get("lblwheel").vw.getTop() + views.get("lblwheel").vw.getHeight());
        views.get("lblcircumference").vw.setTop(views.get("lbldiameter").vw.getTop() + views.get("lbldiameter").vw.getHeight());
        views.get("lblprimarydrive").vw.setTop(views.get("lblcircumference").vw.getTop() + views.get("lblcircumference").vw.getHeight());

        //Align the top of each data field with its label
        views.get("edtwidth").vw.setTop(views.get("lblwidth").vw.getTop());
        // These come after the labels are stacked, so each edit field picks up its label's final
        // top.
        views.get("edtprofile").vw.setTop(views.get("lblprofile").vw.getTop());
        views.get("edtwheel").vw.setTop(views.get("lblwheel").vw.getTop());
        views.get("edtdiameter").vw.setTop(views.get("lbldiameter").vw.getTop());
        views.get("edtcircumference").vw.setTop(views.get("lblcircumference").vw.getTop());
        views.get("edtprimarydrive").vw.setTop(views.get("lblprimarydrive").vw.getTop());
        //endregion
        
        //region Transmission Adjustments

        //Anchor the right side of each label to the left edge of the edit field
        views.get("lblgear1st").vw.setLeft(views.get("edtgear1st").vw.getLeft() - views.get("lblgear1st").vw.getWidth());
        // The gear edit fields' lefts are never changed here, so each label's right edge ends
        // where its field's left edge stands after scaling.
        views.get("lblgear2nd").vw.setLeft(views.get("edtgear2nd").vw.getLeft() - views.get("lblgear2nd").vw.getWidth());
        views.get("lblgear3rd").vw.setLeft(views.get("edtgear3rd").vw.getLeft() - views.get("lblgear3rd").vw.getWidth());
        views.get("lblgear4th").vw.setLeft(views.get("edtgear4th").vw.getLeft() - views.get("lblgear4th").vw.getWidth());
        views.get("lblgear5th").vw.setLeft(views.get("edtgear5th").vw.getLeft() - views.get("lblgear5th").vw.getWidth());
        views.get("lblgear6th").vw.setLeft(views.get("edtgear6th").vw.getLeft() - views.get("lblgear6th").vw.getWidth());

        //Stack the gear labels and edit fields vertically, starting at the width label
        views.get("lblgear1st").vw.setTop(views.get("lblwidth").vw.getTop());
        // The gear column starts on the same row as the width label and stacks the same way as the
        // first column.
        views.get("lblgear2nd").vw.setTop(views.get("lblgear1st").vw.getTop() + views.get("lblgear1st").vw.getHeight());
        views.get("lblgear3rd").vw.setTop(views.get("lblgear2nd").vw.getTop() + views.get("lblgear2nd").vw.getHeight());
        views.get("lblgear4th").vw.setTop(views.get("lblgear3rd").vw.getTop() + views.get("lblgear3rd").vw.getHeight());
        views.get("lblgear5th").vw.setTop(views.get("lblgear4th").vw.getTop() + views.get("lblgear4th").vw.getHeight());
        views.get("lblgear6th").vw.setTop(views.get("lblgear5th").vw.getTop() + views.get("lblgear5th").vw.getHeight());

        views.get("edtgear1st").vw.setTop(views.get("lblwidth").vw.getTop());
        // Each gear field takes the top that the gear label of its own row was given above, so
        // these lines must run after the label stacking.
        views.get("edtgear2nd").vw.setTop(views.get("lblgear1st").vw.getTop() + views.get("lblgear1st").vw.getHeight());
        views.get("edtgear3rd").vw.setTop(views.get("lblgear2nd").vw.getTop() + views.get("lblgear2nd").vw.getHeight());
        views.get("edtgear4th").vw.setTop(views.get("lblgear3rd").vw.getTop() + views.get("lblgear3rd").vw.getHeight());
        views.get("edtgear5th").vw.setTop(views.get("lblgear4th").vw.getTop() + views.get("lblgear4th").vw.getHeight());
        views.get("edtgear6th").vw.setTop(views.get("lblgear5th").vw.getTop() + views.get("lblgear5th").vw.getHeight());

        //Move Gear Ratio label above the edit fields
        views.get("lblgearratio").vw.setLeft(views.get("lblgear1st").vw.getLeft());
        // Subtracting the heading's own height puts its bottom edge on the first gear label's top.
        views.get("lblgearratio").vw.setTop(views.get("lblgear1st").vw.getTop() - views.get("lblgearratio").vw.getHeight());

        //Move the Time field and label
        views.get("lbltime").vw.setLeft(views.get("edtprimarydrive").vw.getLeft() + views.get("edtprimarydrive").vw.getWidth());
        // The time label shares the last settings field's row and starts at that field's right
        // edge.
        views.get("lbltime").vw.setTop(views.get("edtprimarydrive").vw.getTop());
        // Placed after the time label moves, so the time field starts at the label's new right
        // edge.
        views.get("edttime").vw.setLeft(views.get("lbltime").vw.getLeft() + views.get("lbltime").vw.getWidth());
        views.get("edttime").vw.setTop(views.get("lbltime").vw.getTop());
        //endregion

    }
    
}
