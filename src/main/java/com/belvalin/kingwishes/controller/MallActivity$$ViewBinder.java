/*
 * Binds the mall screen's views to the activity's fields and sends clicks on the back button and
 * the right-hand title view to the activity's onClick. bind looks up each view by id and casts it
 * to the field's type. unbind nulls the same seven fields.
 */
package com.belvalin.kingwishes.controller;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meetme.android.multistateview.MultiStateView;
import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.view.GoodTypeLayout;

/**
 * T is bounded by MallActivity so the binder can assign the activity's package-private view fields
 * directly.
 */
public class MallActivity$$ViewBinder<T extends MallActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for the two views that need both a field assignment and a click listener.
        View view = null;

        // findRequiredView fails with this description if the id is missing from the layout, so
        // every id bound here must exist in activity_mall.
        view = (View) finder.findRequiredView(source, R.id.btn_tite_back, "field 'btnTiteBack' and method 'onClick'");
        target.btnTiteBack = finder.castView(view, R.id.btn_tite_back, "field 'btnTiteBack'");
        // The debouncing listener filters rapid repeat clicks before forwarding to onClick, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_tite_right, "field 'tvTiteRight' and method 'onClick'");
        target.tvTiteRight = finder.castView(view, R.id.tv_tite_right, "field 'tvTiteRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.goodsTypeLayout = finder.castView((View) finder.findRequiredView(source, R.id.goods_type_layout, "field 'goodsTypeLayout'"), R.id.goods_type_layout, "field 'goodsTypeLayout'");
        target.refreshListView = finder.castView((View) finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'"), R.id.refreshListView, "field 'refreshListView'");
        target.multiStateViewContent = finder.castView((View) finder.findRequiredView(source, R.id.multiStateView_content, "field 'multiStateViewContent'"), R.id.multiStateView_content, "field 'multiStateViewContent'");
    }

    /**
     * After this runs, any activity callback that touches these fields, such as a late network
     * response, would dereference null.
     */
    @Override
    public void unbind(T target) {
        target.btnTiteBack = null;
        target.tvTitle = null;
        target.tvTiteRight = null;
        target.toolbar = null;
        target.goodsTypeLayout = null;
        target.refreshListView = null;
        target.multiStateViewContent = null;
    }
}
