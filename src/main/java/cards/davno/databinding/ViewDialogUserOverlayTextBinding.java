/*
 * Gives typed access to the cancel and done buttons and the text field of
 * R.layout.view_dialog_user_overlay_text. The binding is created by inflating that layout or by
 * binding a view already inflated from it. Every factory path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. Overloads without a
 * component use DataBindingUtil.getDefaultComponent(). The three final view fields are filled once
 * by a subclass.
 */
package cards.davno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cards.davno.R;

/**
 * Holds one final view field per view with an id in R.layout.view_dialog_user_overlay_text.
 */
public abstract class ViewDialogUserOverlayTextBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final EditText etUserText;

  /**
   * Arguments come in field order; a subclass maps them from its own slots, and _localFieldCount
   * reaches ViewDataBinding unchanged.
   */
  protected ViewDialogUserOverlayTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnDone, EditText etUserText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.etUserText = etUserText;
  }

  @NonNull
  public static ViewDialogUserOverlayTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the deprecated overload with the default component; with attachToParent true the
    // root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDialogUserOverlayTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewDialogUserOverlayTextBinding>inflateInternal(inflater, R.layout.view_dialog_user_overlay_text, parent, attachToParent, component);
  }

  @NonNull
  public static ViewDialogUserOverlayTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDialogUserOverlayTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root keeps no container layout params.
    return ViewDataBinding.<ViewDialogUserOverlayTextBinding>inflateInternal(inflater, R.layout.view_dialog_user_overlay_text, null, false, component);
  }

  public static ViewDialogUserOverlayTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDialogUserOverlayTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library for this layout's binding on view and casts it; unlike inflate, the result
    // is not marked @NonNull.
    return (ViewDialogUserOverlayTextBinding)bind(component, view, R.layout.view_dialog_user_overlay_text);
  }
}
