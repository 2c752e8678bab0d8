/*
 * Carries typed fields for the views of R.layout.fragment_single_postcard: a header, two
 * guidelines, an image pager, a banner container, a tag box and five more TextViews. The inflate
 * overloads reach inflateInternal with that layout id, and bind wraps an existing tree. The
 * concrete subclass hands over all eleven views through the protected constructor. Overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package cards.davno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cards.davno.R;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Holds one final view field per view with an id in R.layout.fragment_single_postcard.
 */
public abstract class FragmentSinglePostcardBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  /**
   * Guidelines are ConstraintLayout helpers that position other views and draw nothing themselves.
   */
  @NonNull
  public final Guideline imageLeftField;

  @NonNull
  public final Guideline imageRightField;

  /**
   * A ViewPager2 shows pages supplied by an adapter, which this class does not set.
   */
  @NonNull
  public final ViewPager2 imageViewPager;

  @NonNull
  public final FrameLayout singleCardBannerView;

  /**
   * A FlexboxLayout can wrap its children onto new lines when a row fills.
   */
  @NonNull
  public final FlexboxLayout tagBox;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvFacebookShare;

  @NonNull
  public final TextView tvMessengerShare;

  @NonNull
  public final TextView tvShare;

  /**
   * The eleven views follow the three base arguments in alphabetical field order. Several of them
   * share the type TextView, so a swapped pair would still compile but bind the wrong view.
   */
  protected FragmentSinglePostcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView header, Guideline imageLeftField, Guideline imageRightField,
      ViewPager2 imageViewPager, FrameLayout singleCardBannerView, FlexboxLayout tagBox,
      TextView tvBack, TextView tvDownload, TextView tvFacebookShare, TextView tvMessengerShare,
      TextView tvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.imageLeftField = imageLeftField;
    this.imageRightField = imageRightField;
    this.imageViewPager = imageViewPager;
    this.singleCardBannerView = singleCardBannerView;
    this.tagBox = tagBox;
    this.tvBack = tvBack;
    this.tvDownload = tvDownload;
    this.tvFacebookShare = tvFacebookShare;
    this.tvMessengerShare = tvMessengerShare;
    this.tvShare = tvShare;
  }

  @NonNull
  public static FragmentSinglePostcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSinglePostcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentSinglePostcardBinding>inflateInternal(inflater, R.layout.fragment_single_postcard, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentSinglePostcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSinglePostcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root stays detached and any parent-based layout attributes
    // on it are ignored.
    return ViewDataBinding.<FragmentSinglePostcardBinding>inflateInternal(inflater, R.layout.fragment_single_postcard, null, false, component);
  }

  public static FragmentSinglePostcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSinglePostcardBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSinglePostcardBinding)bind(component, view, R.layout.fragment_single_postcard);
  }
}
