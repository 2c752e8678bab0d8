/*
 * Gives the GDPR consent screen typed access to its image, its text and its yes and no labels.
 * inflate builds R.layout.fragment_gdpr_agreement and returns the binding the data binding runtime
 * created for its root; bind wraps a root already inflated from that layout. Overloads without a
 * component forward DataBindingUtil.getDefaultComponent(), null unless the app set one. The four
 * view fields are final and set once.
 */
package cards.davno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cards.davno.R;

/**
 * Holds one final view field per view with an id in R.layout.fragment_gdpr_agreement.
 */
public abstract class FragmentGdprAgreementBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvYes;

  /**
   * Only the concrete subclass calls this, with the four views it located; _localFieldCount counts
   * watched observable fields.
   */
  protected FragmentGdprAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView tvNo, TextView tvText, TextView tvYes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.tvNo = tvNo;
    this.tvText = tvText;
    this.tvYes = tvYes;
  }

  @NonNull
  public static FragmentGdprAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A fragment usually passes its container with attachToParent false so the fragment manager
    // adds the view itself.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGdprAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentGdprAgreementBinding>inflateInternal(inflater, R.layout.fragment_gdpr_agreement, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentGdprAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGdprAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGdprAgreementBinding>inflateInternal(inflater, R.layout.fragment_gdpr_agreement, null, false, component);
  }

  public static FragmentGdprAgreementBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from R.layout.fragment_gdpr_agreement.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGdprAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGdprAgreementBinding)bind(component, view, R.layout.fragment_gdpr_agreement);
  }
}
