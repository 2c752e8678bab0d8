/*
 * Gives typed access to the cancel and send buttons and the message field of
 * R.layout.view_dialog_msg_to_developers. It builds the binding by inflating that layout or by
 * binding an existing view. Each factory method ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id. Methods without a component use
 * DataBindingUtil.getDefaultComponent(). The view fields are final and a subclass fills them once.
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
 * Holds one final view field per view with an id in R.layout.view_dialog_msg_to_developers.
 */
public abstract class ViewDialogMsgToDevelopersBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etMessage;

  /**
   * Arguments follow the field order, not the slot order a subclass finds them in;
   * _localFieldCount is forwarded unchanged.
   */
  protected ViewDialogMsgToDevelopersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnSend, EditText etMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.etMessage = etMessage;
  }

  @NonNull
  public static ViewDialogMsgToDevelopersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the component overload with the default component; attachToParent true adds the root
    // to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDialogMsgToDevelopersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewDialogMsgToDevelopersBinding>inflateInternal(inflater, R.layout.view_dialog_msg_to_developers, parent, attachToParent, component);
  }

  @NonNull
  public static ViewDialogMsgToDevelopersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDialogMsgToDevelopersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so no container layout params reach the
    // root.
    return ViewDataBinding.<ViewDialogMsgToDevelopersBinding>inflateInternal(inflater, R.layout.view_dialog_msg_to_developers, null, false, component);
  }

  public static ViewDialogMsgToDevelopersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDialogMsgToDevelopersBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the library's binding for this layout id on view and casts it; the result is not
    // annotated @NonNull.
    return (ViewDialogMsgToDevelopersBinding)bind(component, view, R.layout.view_dialog_msg_to_developers);
  }
}
