/*
 * Offers inflate and bind entry points for R.layout.layout_motion_frame, a layout with no views
 * that carry ids. The binding therefore exposes no view fields, only the root through getRoot().
 * All inflate overloads reach inflateInternal with this layout id, and those without a component
 * argument use DataBindingUtil.getDefaultComponent().
 */
package cards.davno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cards.davno.R;

/**
 * R.layout.layout_motion_frame has no views with ids, so this binding holds only its root.
 */
public abstract class LayoutMotionFrameBinding extends ViewDataBinding {
  /**
   * Takes only the base arguments, since there are no views to store.
   */
  protected LayoutMotionFrameBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutMotionFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because LayoutInflater needs a parent
    // to attach the root to.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMotionFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutMotionFrameBinding>inflateInternal(inflater, R.layout.layout_motion_frame, parent, attachToParent, component);
  }

  @NonNull
  public static LayoutMotionFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMotionFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMotionFrameBinding>inflateInternal(inflater, R.layout.layout_motion_frame, null, false, component);
  }

  public static LayoutMotionFrameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMotionFrameBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, which this overload casts to the layout's own type.
    return (LayoutMotionFrameBinding)bind(component, view, R.layout.layout_motion_frame);
  }
}
