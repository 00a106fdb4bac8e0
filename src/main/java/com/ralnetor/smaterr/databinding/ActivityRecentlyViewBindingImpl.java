/*
 * Concrete binding for the recently-viewed layout that collects the layout's tagged views into an
 * array and passes them to the abstract parent. A long of dirty flags records pending work.
 * invalidateAll sets it and asks for a rebind, executeBindings clears it, and hasPendingBindings
 * reads it. No view expressions are bound here, so the stored RecentlyViewModel is kept but never
 * written into any view.
 */
package com.ralnetor.smaterr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.RecentlyViewModel;

public class ActivityRecentlyViewBindingImpl extends ActivityRecentlyViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slots 1 to 4 are these views and slot 0
    // holds the root LinearLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.recentlyViewToolbar, 2);
    sViewsWithIds.put(R.id.swipeRecent, 3);
    sViewsWithIds.put(R.id.recentlyViewRV, 4);
  }
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public ActivityRecentlyViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 5 covers the root plus the four id-mapped views; a null sIncludes means
    // the layout has no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityRecentlyViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 matches onFieldChange always returning false, since nothing
    // observable is tracked.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        );
    // Clearing the root's tag and calling setRootTag links this binding to the root view, so a
    // later bind on that view can find it.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment replaces any bits already set rather than adding to them; requestRebind then
        // schedules executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value, including the all-ones starting value, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 1 is accepted; any other id returns false, telling the caller that this layout has
    // no such variable.
    if (1 == variableId) {
      setRecentlyView((RecentlyViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRecentlyView(@Nullable RecentlyViewModel RecentlyView) {
    // Only stores the model; no dirty flag is set and no rebind is requested, so views are not
    // refreshed by this call.
    this.mRecentlyView = RecentlyView;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting to 0 makes hasPendingBindings report false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with every bit set so bindings read as pending from construction; the constructor's
   * invalidateAll then overwrites it.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
