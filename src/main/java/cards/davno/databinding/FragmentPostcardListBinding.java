/*
 * Holds typed references to the app bar, banner container, card list and toolbar of
 * R.layout.fragment_postcard_list. Construction happens through the concrete subclass. Callers use
 * the inflate overloads, which all reach inflateInternal with this layout id, or bind, which wraps
 * an existing view. Overloads that take no component fall back to
 * DataBindingUtil.getDefaultComponent(), and the overloads that do take one are marked deprecated.
 */
package cards.davno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cards.davno.R;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds one final view field per view with an id in R.layout.fragment_postcard_list.
 */
public abstract class FragmentPostcardListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout listBannerView;

  @NonNull
  public final RecyclerView rvCards;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass passes the four views in this field order, which differs from their slot order in
   * the layout map.
   */
  protected FragmentPostcardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout listBannerView, RecyclerView rvCards, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.listBannerView = listBannerView;
    this.rvCards = rvCards;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentPostcardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPostcardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentPostcardListBinding>inflateInternal(inflater, R.layout.fragment_postcard_list, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentPostcardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root is not added to
    // any view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPostcardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the root detached, and the caller adds it to a container
    // later.
    return ViewDataBinding.<FragmentPostcardListBinding>inflateInternal(inflater, R.layout.fragment_postcard_list, null, false, component);
  }

  public static FragmentPostcardListBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPostcardListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPostcardListBinding)bind(component, view, R.layout.fragment_postcard_list);
  }
}
