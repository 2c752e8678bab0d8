/*
 * Exposes the app bar, toolbar and list of R.layout.fragment_other_apps as typed fields. The
 * inflate overloads all go to inflateInternal with that layout id and take an optional parent, an
 * attach flag and a binding component. bind wraps a view tree that already exists. The views reach
 * the fields only through the protected constructor, which the concrete subclass calls.
 */
package cards.davno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cards.davno.R;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds one final view field per view with an id in R.layout.fragment_other_apps.
 */
public abstract class FragmentOtherAppsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView rvOtherApps;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters come in field order (appBar, rvOtherApps, toolbar), whatever order the views have
   * in the layout, and subclasses must pass them that way.
   */
  protected FragmentOtherAppsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, RecyclerView rvOtherApps, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rvOtherApps = rvOtherApps;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentOtherAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent, so parent must not be null. When
    // it is false, parent only supplies layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtherAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentOtherAppsBinding>inflateInternal(inflater, R.layout.fragment_other_apps, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentOtherAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtherAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOtherAppsBinding>inflateInternal(inflater, R.layout.fragment_other_apps, null, false, component);
  }

  public static FragmentOtherAppsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOtherAppsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, which is cast down here.
    return (FragmentOtherAppsBinding)bind(component, view, R.layout.fragment_other_apps);
  }
}
