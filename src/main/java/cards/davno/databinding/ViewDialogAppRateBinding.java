/*
 * Gives typed access to the rating bar and the two buttons of R.layout.view_dialog_app_rate. The
 * inflate overloads all reach inflateInternal with that layout id and differ in whether a parent,
 * an attach flag or a binding component is given. bind wraps a tree that is already inflated. The
 * concrete subclass passes the views into the protected constructor.
 */
package cards.davno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cards.davno.R;

/**
 * Holds one final view field per view with an id in R.layout.view_dialog_app_rate.
 */
public abstract class ViewDialogAppRateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNotNow;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * btnNotNow comes before btnRate and ratingBar here. The two buttons share a type, so passing
   * them swapped would compile yet bind each field to the other button.
   */
  protected ViewDialogAppRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNotNow, Button btnRate, RatingBar ratingBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNotNow = btnNotNow;
    this.btnRate = btnRate;
    this.ratingBar = ratingBar;
  }

  @NonNull
  public static ViewDialogAppRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDialogAppRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewDialogAppRateBinding>inflateInternal(inflater, R.layout.view_dialog_app_rate, parent, attachToParent, component);
  }

  @NonNull
  public static ViewDialogAppRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached and the caller must add it to a view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDialogAppRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDialogAppRateBinding>inflateInternal(inflater, R.layout.view_dialog_app_rate, null, false, component);
  }

  public static ViewDialogAppRateBinding bind(@NonNull View view) {
    // Uses the default component for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDialogAppRateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewDialogAppRateBinding)bind(component, view, R.layout.view_dialog_app_rate);
  }
}
