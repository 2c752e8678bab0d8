/*
 * Gives the GDPR result screen typed access to its image, its text and its close area with its
 * label. inflate builds R.layout.fragment_gdpr_result and returns the binding the data binding
 * runtime made for its root; bind wraps a root already inflated from that layout. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent(), null unless the app set one, to
 * those that take it. layClose is a FrameLayout, so it can hold tvClose inside a larger touch
 * area.
 */
package cards.davno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cards.davno.R;

/**
 * Holds one final view field per view with an id in R.layout.fragment_gdpr_result.
 */
public abstract class FragmentGdprResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout layClose;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvText;

  /**
   * Called only by the concrete subclass with the four views it found; _localFieldCount counts
   * watched observable fields.
   */
  protected FragmentGdprResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, FrameLayout layClose, TextView tvClose, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.layClose = layClose;
    this.tvClose = tvClose;
    this.tvText = tvText;
  }

  @NonNull
  public static FragmentGdprResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A fragment usually passes its container with attachToParent false, letting the fragment
    // manager attach the view.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGdprResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentGdprResultBinding>inflateInternal(inflater, R.layout.fragment_gdpr_result, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentGdprResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGdprResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGdprResultBinding>inflateInternal(inflater, R.layout.fragment_gdpr_result, null, false, component);
  }

  public static FragmentGdprResultBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from R.layout.fragment_gdpr_result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGdprResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGdprResultBinding)bind(component, view, R.layout.fragment_gdpr_result);
  }
}
