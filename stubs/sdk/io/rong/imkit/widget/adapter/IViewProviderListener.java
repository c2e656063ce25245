// Stand-in for RongCloud IMKit's IViewProviderListener: how a list adapter tells its screen that a row (or a
// part of it) was clicked; it answers whether it handled the click.
package io.rong.imkit.widget.adapter;

import android.view.View;

public interface IViewProviderListener<T> {
    boolean onViewClick(View view, int clickType, T data);
}
