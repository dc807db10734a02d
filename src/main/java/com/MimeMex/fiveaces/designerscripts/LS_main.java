/*
 * Positions the main screen's views after scaling: a view and btnconnect are vertically centred
 * side by side near panel1's middle, lblstatus sits on panel1's bottom, and progressbar1 is
 * stacked on top of it.
 */
package com.MimeMex.fiveaces.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("").vw.setTop((int)(views.get("panel1").vw.getTop()+views.get("panel1").vw.getHeight()/2 - views.get("").vw.getHeight()/2));
// This view's right edge ends 40*scale left of panel1's centre, and btnconnect starts 20*scale
// past that edge.
views.get("").vw.setLeft((int)(views.get("panel1").vw.getLeft()+views.get("panel1").vw.getWidth()/2 - 40.0*scale - views.get("").vw.getWidth()));
views.get("btnconnect").vw.setTop((int)(views.get("panel1").vw.getTop()+views.get("panel1").vw.getHeight()/2 - views.get("btnconnect").vw.getHeight()/2));
views.get("btnconnect").vw.setLeft((int)(views.get("").vw.getLeft()+views.get("").vw.getWidth() + 20.0*scale));
views.get("lblstatus").vw.setTop((int)(views.get("panel1").vw.getTop()+views.get("panel1").vw.getHeight() - views.get("lblstatus").vw.getHeight()));
// Depends on lblstatus's top set just above, so these statements must keep this order.
views.get("progressbar1").vw.setTop((int)(views.get("lblstatus").vw.getTop()-views.get("progressbar1").vw.getHeight()));
views.get("progressbar1").vw.setLeft(views.get("lblstatus").vw.getLeft());
}
}
