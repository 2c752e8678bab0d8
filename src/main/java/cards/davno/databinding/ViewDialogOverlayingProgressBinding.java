/*
 * Gives typed access to the one id'd view, tvCancel, in R.layout.view_dialog_overlaying_progress.
 * The binding comes from inflating that layout or from binding an already inflated view. Inflating
 * goes through ViewDataBinding.inflateInternal and binding through ViewDataBinding.bind, both with
 * this layout id. Overloads without a component pass DataBindingUtil.getDefaultComponent(). The
 * field is final and a subclass sets it once.
 */
package cards.davno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cards.davno.R;

/**
 * Holds one final view field per view with an id in R.layout.view_dialog_overlaying_progress.
 */
public abstract class ViewDialogOverlayingProgressBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  /**
   * A subclass passes the TextView it found; _localFieldCount goes to ViewDataBinding as is, and
   * the shown subclass uses 0.
   */
  protected ViewDialogOverlayingProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static ViewDialogOverlayingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the component overload with the default component; attachToParent true adds the
    // root to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDialogOverlayingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewDialogOverlayingProgressBinding>inflateInternal(inflater, R.layout.view_dialog_overlaying_progress, parent, attachToParent, component);
  }

  @NonNull
  public static ViewDialogOverlayingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDialogOverlayingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent and without attaching, the root gets no container layout params.
    return ViewDataBinding.<ViewDialogOverlayingProgressBinding>inflateInternal(inflater, R.layout.view_dialog_overlaying_progress, null, false, component);
  }

  public static ViewDialogOverlayingProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDialogOverlayingProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's binding for this layout id on view; this overload is not marked
    // @NonNull, unlike inflate.
    return (ViewDialogOverlayingProgressBinding)bind(component, view, R.layout.view_dialog_overlaying_progress);
  }
}
