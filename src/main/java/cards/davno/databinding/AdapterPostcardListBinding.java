/*
 * Gives one list item typed access to its preview image and its animated, premium and sticker
 * icons. inflate builds R.layout.adapter_postcard_list and returns the binding the data binding
 * runtime attached to its root; bind wraps a root already inflated from that layout. Overloads
 * without a component forward DataBindingUtil.getDefaultComponent(), null unless the app set one,
 * to those that take it. The four ImageView fields are final and set once, in the constructor.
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

/**
 * Holds one final view field per view with an id in R.layout.adapter_postcard_list.
 */
public abstract class AdapterPostcardListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAnimatedIcon;

  @NonNull
  public final ImageView ivPremiumIcon;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivSticker;

  /**
   * Called only by the concrete subclass once it has located the four image views;
   * _localFieldCount counts the observable fields the binding watches.
   */
  protected AdapterPostcardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAnimatedIcon, ImageView ivPremiumIcon, ImageView ivPreview, ImageView ivSticker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAnimatedIcon = ivAnimatedIcon;
    this.ivPremiumIcon = ivPremiumIcon;
    this.ivPreview = ivPreview;
    this.ivSticker = ivSticker;
  }

  @NonNull
  public static AdapterPostcardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For list rows, pass the list as parent with attachToParent false, so the row gets the list's
    // layout params but is not added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPostcardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AdapterPostcardListBinding>inflateInternal(inflater, R.layout.adapter_postcard_list, parent, attachToParent, component);
  }

  @NonNull
  public static AdapterPostcardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no container to resolve
    // against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPostcardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterPostcardListBinding>inflateInternal(inflater, R.layout.adapter_postcard_list, null, false, component);
  }

  public static AdapterPostcardListBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from R.layout.adapter_postcard_list.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterPostcardListBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterPostcardListBinding)bind(component, view, R.layout.adapter_postcard_list);
  }
}
