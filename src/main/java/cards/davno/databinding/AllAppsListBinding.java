/*
 * Gives a row in the apps list typed access to its icon and name text. inflate builds
 * R.layout.all_apps_list and returns the binding the data binding runtime made for its root; bind
 * wraps a root already inflated from that layout. Overloads without a component forward
 * DataBindingUtil.getDefaultComponent(), null unless the app set one, to those that take it.
 */
package cards.davno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cards.davno.R;

/**
 * Holds one final view field per view with an id in R.layout.all_apps_list.
 */
public abstract class AllAppsListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * The concrete subclass passes in the two views it found; _localFieldCount counts watched
   * observable fields.
   */
  protected AllAppsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @NonNull
  public static AllAppsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false with a list as parent gives the row that list's layout params without
    // adding it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AllAppsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AllAppsListBinding>inflateInternal(inflater, R.layout.all_apps_list, parent, attachToParent, component);
  }

  @NonNull
  public static AllAppsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AllAppsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AllAppsListBinding>inflateInternal(inflater, R.layout.all_apps_list, null, false, component);
  }

  public static AllAppsListBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from R.layout.all_apps_list.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AllAppsListBinding bind(@NonNull View view, @Nullable Object component) {
    return (AllAppsListBinding)bind(component, view, R.layout.all_apps_list);
  }
}
