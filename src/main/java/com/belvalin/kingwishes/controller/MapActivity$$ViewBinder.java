/*
 * Binds the map screen's views into the fields of a MapActivity. Each view is looked up by
 * resource id in the source and cast into its field. The back button, the route-summary text and
 * the close arrow also get a click listener that forwards to the target's single onClick. bind
 * must run after the layout has been set, because findRequiredView fails when an id is absent.
 * unbind nulls the same ten fields afterwards.
 */
package com.belvalin.kingwishes.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvalin.kingwishes.R;

public class MapActivity$$ViewBinder<T extends com.belvalin.kingwishes.controller.MapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The looked-up view is kept in view so the field can be assigned and the listener attached
    // without a second lookup. The description string is what the finder reports if the id is
    // missing.
    view = finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
    target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
    // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive in quick
    // succession. All three listeners call the same target.onClick, which dispatches on the view
    // id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.busImg = finder.castView(finder.findRequiredView(source, R.id.bus_img, "field 'busImg'"), R.id.bus_img, "field 'busImg'");
    target.taxiImg = finder.castView(finder.findRequiredView(source, R.id.taxi_img, "field 'taxiImg'"), R.id.taxi_img, "field 'taxiImg'");
    target.walkImg = finder.castView(finder.findRequiredView(source, R.id.walk_img, "field 'walkImg'"), R.id.walk_img, "field 'walkImg'");
    target.rg_route_type = finder.castView(finder.findRequiredView(source, R.id.rg_route_type, "field 'rg_route_type'"), R.id.rg_route_type, "field 'rg_route_type'");
    view = finder.findRequiredView(source, R.id.route_num_txt, "field 'routeNumTxt' and method 'onClick'");
    target.routeNumTxt = finder.castView(view, R.id.route_num_txt, "field 'routeNumTxt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.routeLineContent = finder.castView(finder.findRequiredView(source, R.id.route_line_content, "field 'routeLineContent'"), R.id.route_line_content, "field 'routeLineContent'");
    target.routeBottom = finder.castView(finder.findRequiredView(source, R.id.route_bottom, "field 'routeBottom'"), R.id.route_bottom, "field 'routeBottom'");
    view = finder.findRequiredView(source, R.id.close_content, "field 'closeContent' and method 'onClick'");
    target.closeContent = finder.castView(view, R.id.close_content, "field 'closeContent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // routeNumLine is declared as a plain View, so the found view is assigned without a cast.
    target.routeNumLine = finder.findRequiredView(source, R.id.route_num_line, "field 'routeNumLine'");
  }

  /**
   * Clears every field that bind assigned, so the activity stops holding the views; the listeners
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.btnTiteBack = null;
    target.busImg = null;
    target.taxiImg = null;
    target.walkImg = null;
    target.rg_route_type = null;
    target.routeNumTxt = null;
    target.routeLineContent = null;
    target.routeBottom = null;
    target.closeContent = null;
    target.routeNumLine = null;
  }
}
