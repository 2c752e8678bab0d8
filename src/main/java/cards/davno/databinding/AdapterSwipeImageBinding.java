/*
 * Gives one card page typed access to its card image, premium icon and text overlay. inflate
 * builds R.layout.adapter_swipe_image and returns the binding the data binding runtime created for
 * its root; bind wraps a root already inflated from that layout. Overloads without a component
 * pass DataBindingUtil.getDefaultComponent(), which is null unless set, to those that take it.
 * textOverlayView is the app's own TextOverlayView, so the layout must declare that class for the
 * cast in the subclass to hold.
 */
package cards.davno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cards.davno.R;

import cards.davno.ui.text_overlay.TextOverlayView;

/**
 * Holds one final view field per view with an id in R.layout.adapter_swipe_image: one card page.
 */
public abstract class AdapterSwipeImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivPremiumIcon;

  @NonNull
  public final TextOverlayView textOverlayView;

  /**
   * The concrete subclass supplies the three views it found; _localFieldCount counts watched
   * observable fields.
   */
  protected AdapterSwipeImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ImageView ivPremiumIcon, TextOverlayView textOverlayView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.ivPremiumIcon = ivPremiumIcon;
    this.textOverlayView = textOverlayView;
  }

  @NonNull
  public static AdapterSwipeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the page to parent; false uses parent only for its layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSwipeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AdapterSwipeImageBinding>inflateInternal(inflater, R.layout.adapter_swipe_image, parent, attachToParent, component);
  }

  @NonNull
  public static AdapterSwipeImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSwipeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterSwipeImageBinding>inflateInternal(inflater, R.layout.adapter_swipe_image, null, false, component);
  }

  public static AdapterSwipeImageBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from R.layout.adapter_swipe_image.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSwipeImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterSwipeImageBinding)bind(component, view, R.layout.adapter_swipe_image);
  }
}
