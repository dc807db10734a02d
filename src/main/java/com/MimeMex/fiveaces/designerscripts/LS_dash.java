/*
 * Positions the dashboard layout's views after scaling them, anchoring everything to panel1 or to
 * views already placed. A row of indicator labels starting at fnttank runs left to right, each one
 * 10*scale past the previous one and sharing fnttank's top, while fntble sits at panel1's right
 * edge. The gauges and the speed view are centred on panel1, and the ignition and engine buttons
 * hang from panel1's bottom-right corner. Each statement reads positions set by earlier ones, so
 * their order decides the result.
 */
package com.MimeMex.fiveaces.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_dash{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// The scale rate is set before scaleAll, which resizes every view first; every later read of
// width, height, top or left sees these scaled values.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Offsets are multiplied by scale so gaps follow screen density: with scale 2 and panel1 top 100,
// fnttank's top becomes 160. The int casts truncate fractional pixels.
views.get("fnttank").vw.setTop((int)(views.get("panel1").vw.getTop()+30.0*scale));
// This reads xspeedgauge's left before xspeedgauge is moved further down, so reordering those
// statements shifts the whole indicator row.
views.get("fnttank").vw.setLeft((int)(views.get("xspeedgauge").vw.getLeft()+views.get("xspeedgauge").vw.getWidth()/2 + 40.0*scale));
// Each indicator's left is the previous one's right edge plus 10*scale: fnttank at left 300 with
// width 50 and scale 2 puts fntoil at 370.
views.get("fntoil").vw.setLeft((int)(views.get("fnttank").vw.getLeft()+views.get("fnttank").vw.getWidth() + 10.0*scale));
views.get("fntoil").vw.setTop(views.get("fnttank").vw.getTop());
views.get("fnttemp").vw.setLeft((int)(views.get("fntoil").vw.getLeft()+views.get("fntoil").vw.getWidth() + 10.0*scale));
views.get("fnttemp").vw.setTop(views.get("fnttank").vw.getTop());
views.get("fntbatt").vw.setLeft((int)(views.get("fnttemp").vw.getLeft()+views.get("fnttemp").vw.getWidth() + 10.0*scale));
views.get("fntbatt").vw.setTop(views.get("fnttank").vw.getTop());
views.get("fntchoke").vw.setTop(views.get("fnttank").vw.getTop());
views.get("fntchoke").vw.setLeft((int)(views.get("fntbatt").vw.getLeft()+views.get("fntbatt").vw.getWidth() + 10.0*scale));
views.get("fntbreak").vw.setTop(views.get("fnttank").vw.getTop());
views.get("fntbreak").vw.setLeft((int)(views.get("fntchoke").vw.getLeft()+views.get("fntchoke").vw.getWidth() + 10.0*scale));
views.get("fntabs").vw.setTop(views.get("fnttank").vw.getTop());
views.get("fntabs").vw.setLeft((int)(views.get("fntbreak").vw.getLeft()+views.get("fntbreak").vw.getWidth() + 10.0*scale));
views.get("fntble").vw.setTop(views.get("fntabs").vw.getTop());
// Right-aligned inside panel1: panel1's right edge minus the inset minus fntble's own width puts
// fntble's right edge 10*scale inside the panel.
views.get("fntble").vw.setLeft((int)(views.get("panel1").vw.getLeft()+views.get("panel1").vw.getWidth() - 10.0*scale - views.get("fntble").vw.getWidth()));
views.get("xspeedgauge").vw.setLeft((int)(views.get("panel1").vw.getLeft()+10.0*scale));
views.get("xspeedgauge").vw.setTop(views.get("xspeedgauge").vw.getTop());
views.get("").vw.setLeft((int)(views.get("panel1").vw.getLeft()+views.get("panel1").vw.getWidth() - 10.0*scale - views.get("").vw.getWidth()));
views.get("").vw.setTop((int)(views.get("fnttank").vw.getTop()+views.get("fnttank").vw.getHeight() + 10.0*scale));
views.get("xtiltgauge").vw.setTop(views.get("xspeedgauge").vw.getTop());
// Centring uses int division on both halves: panel1 left 0, width 801 and gauge width 200 give 400
// - 100 = 300.
views.get("xtiltgauge").vw.setLeft(views.get("panel1").vw.getLeft() + views.get("panel1").vw.getWidth()/2 - views.get("xtiltgauge").vw.getWidth()/2);
views.get("").vw.setTop((int)(views.get("xtiltgauge").vw.getTop()+views.get("xtiltgauge").vw.getHeight() + 20.0*scale));
views.get("").vw.setLeft(views.get("panel1").vw.getLeft() + views.get("panel1").vw.getWidth()/2 - views.get("").vw.getWidth()/2);
views.get("speedview").vw.setLeft(views.get("").vw.getLeft() + views.get("").vw.getWidth()/2 - views.get("speedview").vw.getWidth()/2);
views.get("speedview").vw.setTop((int)(views.get("").vw.getTop() + 60.0*scale));
// btnignition is inset 20*scale from panel1's right and bottom; fntignition and btnengine are then
// placed from it, so it must be positioned first.
views.get("btnignition").vw.setLeft((int)(views.get("panel1").vw.getLeft()+views.get("panel1").vw.getWidth() - 20.0*scale - views.get("btnignition").vw.getWidth()));
views.get("btnignition").vw.setTop((int)(views.get("panel1").vw.getTop()+views.get("panel1").vw.getHeight() - 20.0*scale - views.get("btnignition").vw.getHeight()));
views.get("fntignition").vw.setTop((int)(views.get("btnignition").vw.getTop() - 25.0*scale));
views.get("fntignition").vw.setLeft((int)(views.get("btnignition").vw.getLeft() - 15.0*scale));
views.get("btnengine").vw.setLeft((int)(views.get("btnignition").vw.getLeft() - 5.0*scale - views.get("btnengine").vw.getWidth()));
views.get("btnengine").vw.setTop(views.get("btnignition").vw.getTop());
views.get("btnsetup").vw.setLeft((int)(views.get("xspeedgauge").vw.getLeft() + 80.0*scale));
views.get("btnsetup").vw.setTop((int)(views.get("xspeedgauge").vw.getTop() + 80.0*scale));
}
}
