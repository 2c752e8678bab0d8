/*
 * Gives typed access to the three views with ids in R.layout.view_dialog_disable_ads, and creates
 * that binding either by inflating the layout or by binding a view that is already inflated. Every
 * factory method ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout
 * id. The overloads without a component pass DataBindingUtil.getDefaultComponent(). A subclass
 * sets the view fields once, through the constructor, and they cannot change after that.
 */
package cards.davno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cards.davno.R;

/**
 * Holds one final view field per view with an id in R.layout.view_dialog_disable_ads.
 */
public abstract class ViewDialogDisableAdsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnContinueWithAds;

  @NonNull
  public final Button btnRemoveAds;

  @NonNull
  public final TextView tvMessage;

  /**
   * A subclass calls this after it has found the three views. _localFieldCount goes to
   * ViewDataBinding unchanged, and the shown subclass passes 0.
   */
  protected ViewDialogDisableAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnContinueWithAds, Button btnRemoveAds, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinueWithAds = btnContinueWithAds;
    this.btnRemoveAds = btnRemoveAds;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static ViewDialogDisableAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument overload with the default component; with attachToParent true the
    // inflated root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDialogDisableAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewDialogDisableAdsBinding>inflateInternal(inflater, R.layout.view_dialog_disable_ads, parent, attachToParent, component);
  }

  @NonNull
  public static ViewDialogDisableAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDialogDisableAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return ViewDataBinding.<ViewDialogDisableAdsBinding>inflateInternal(inflater, R.layout.view_dialog_disable_ads, null, false, component);
  }

  public static ViewDialogDisableAdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDialogDisableAdsBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library for the binding of this layout id on view, then casts it; unlike the
    // inflate overloads this is not marked @NonNull.
    return (ViewDialogDisableAdsBinding)bind(component, view, R.layout.view_dialog_disable_ads);
  }
}
