/*
 * Fills FragmentSinglePostcardBinding from an inflated fragment_single_postcard tree with a
 * LinearLayout root. mapBindings walks the tree once and returns a twelve-slot array: slot 0 is
 * the root and slots 1 to 11 are the views listed in sViewsWithIds. The private constructor casts
 * each slot to its field type, then tags the root and calls invalidateAll. executeBindings only
 * zeroes the dirty flag, because the layout declares no variables.
 */
package cards.davno.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cards.davno.R;

public class FragmentSinglePostcardBindingImpl extends FragmentSinglePostcardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow this listing from 1 to 11, while the base constructor takes the fields
        // alphabetically, so the two orders differ.
        sViewsWithIds.put(R.id.tvBack, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.imageLeftField, 3);
        sViewsWithIds.put(R.id.imageRightField, 4);
        sViewsWithIds.put(R.id.imageViewPager, 5);
        sViewsWithIds.put(R.id.tagBox, 6);
        sViewsWithIds.put(R.id.tvShare, 7);
        sViewsWithIds.put(R.id.tvDownload, 8);
        sViewsWithIds.put(R.id.tvFacebookShare, 9);
        sViewsWithIds.put(R.id.tvMessengerShare, 10);
        sViewsWithIds.put(R.id.singleCardBannerView, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentSinglePostcardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the highest slot, 11, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSinglePostcardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor wants header, imageLeftField, imageRightField, imageViewPager and
        // singleCardBannerView first, so slots 2, 3, 4, 5 and 11 are read in that order. tagBox
        // then comes from slot 6, tvBack from slot 1, tvDownload, tvFacebookShare and
        // tvMessengerShare from slots 8 to 10, and tvShare from slot 7 last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            , (android.widget.FrameLayout) bindings[11]
            , (com.google.android.flexbox.FlexboxLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag on the root before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
