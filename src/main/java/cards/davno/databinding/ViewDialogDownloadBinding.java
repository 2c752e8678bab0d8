/*
 * Gives typed access to the OK button and message text of R.layout.view_dialog_download. The
 * binding comes either from inflating that layout or from binding a view that is already inflated.
 * All factory paths reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout
 * id, and overloads without a component use DataBindingUtil.getDefaultComponent(). The two view
 * fields are final and set by the subclass constructor.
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
 * Holds one final view field per view with an id in R.layout.view_dialog_download.
 */
public abstract class ViewDialogDownloadBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvMessage;

  /**
   * A subclass passes the views it found in the layout; _localFieldCount is handed to
   * ViewDataBinding as is, and the shown subclass uses 0.
   */
  protected ViewDialogDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOk, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static ViewDialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the deprecated overload with the default component; with attachToParent true
    // the root joins parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewDialogDownloadBinding>inflateInternal(inflater, R.layout.view_dialog_download, parent, attachToParent, component);
  }

  @NonNull
  public static ViewDialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root's layout params are not resolved against a
    // container.
    return ViewDataBinding.<ViewDialogDownloadBinding>inflateInternal(inflater, R.layout.view_dialog_download, null, false, component);
  }

  public static ViewDialogDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDialogDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the library's binding for this layout id, cast to this type; this overload carries
    // no @NonNull.
    return (ViewDialogDownloadBinding)bind(component, view, R.layout.view_dialog_download);
  }
}
