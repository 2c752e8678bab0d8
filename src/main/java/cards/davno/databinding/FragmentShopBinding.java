/*
 * Abstract data-binding class for the fragment_shop layout that exposes the layout's views as
 * non-null final fields. The static inflate and bind factories pass the layout id
 * R.layout.fragment_shop to ViewDataBinding, which builds the binding object. That object's
 * constructor chains to the protected constructor here, which stores each located view once. The
 * two-argument inflate and one-argument bind use DataBindingUtil's default component, and the
 * deprecated overloads let a caller pass its own component.
 */
package cards.davno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cards.davno.R;

import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentShopBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnSubsManagement;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Group subsButtons;

  @NonNull
  public final Group subsInfo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFreeTrial;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Views arrive already located in the inflated hierarchy, and _localFieldCount goes to
   * ViewDataBinding unchanged. Because the fields are final, this is the only place they are set.
   */
  protected FragmentShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Button btnCancel, Button btnContinue, Button btnSubsManagement,
      ProgressBar progressBar, Group subsButtons, Group subsInfo, Toolbar toolbar,
      TextView tvDescription, TextView tvFreeTrial, TextView tvName, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.btnSubsManagement = btnSubsManagement;
    this.progressBar = progressBar;
    this.subsButtons = subsButtons;
    this.subsInfo = subsInfo;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvFreeTrial = tvFreeTrial;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  /**
   * When attachToParent is true the inflated root is added to parent; when false, parent is used
   * only as a reference during inflation and the caller adds the view itself.
   */
  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and casts the result to this type, so the
    // layout must produce a FragmentShopBinding.
    return ViewDataBinding.<FragmentShopBinding>inflateInternal(inflater, R.layout.fragment_shop, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root is not in any hierarchy until
   * the caller adds it.
   */
  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShopBinding>inflateInternal(inflater, R.layout.fragment_shop, null, false, component);
  }

  /**
   * For a view that is already inflated, such as a fragment's root; the view must come from the
   * fragment_shop layout.
   */
  public static FragmentShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShopBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a plain ViewDataBinding keyed by the layout id, hence the cast.
    return (FragmentShopBinding)bind(component, view, R.layout.fragment_shop);
  }
}
