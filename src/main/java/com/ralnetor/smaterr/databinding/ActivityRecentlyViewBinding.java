/*
 * Data-binding base for the recently-viewed screen layout. It exposes the layout's four views as
 * final fields and holds one bindable RecentlyViewModel variable, whose setter is left to a
 * subclass. The static inflate overloads build a new view tree from activity_recently_view. The
 * bind overloads attach to a tree that is already inflated. Every overload goes through
 * ViewDataBinding's internal inflate or bind, using either a component the caller passes or the
 * DataBindingUtil default.
 */
package com.ralnetor.smaterr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.RecentlyViewModel;

public abstract class ActivityRecentlyViewBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView recentlyViewRV;

  @NonNull
  public final Toolbar recentlyViewToolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRecent;

  /**
   * Protected so the subclass setter can store into it directly; getRecentlyView returns it as is,
   * so it reads null until a model has been set.
   */
  @Bindable
  protected RecentlyViewModel mRecentlyView;

  /**
   * The constructor only keeps view references that the caller has already located; the component,
   * root and local field count go straight to ViewDataBinding.
   */
  protected ActivityRecentlyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, RecyclerView recentlyViewRV, Toolbar recentlyViewToolbar,
      SwipeRefreshLayout swipeRecent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.recentlyViewRV = recentlyViewRV;
    this.recentlyViewToolbar = recentlyViewToolbar;
    this.swipeRecent = swipeRecent;
  }

  public abstract void setRecentlyView(@Nullable RecentlyViewModel recentlyView);

  @Nullable
  public RecentlyViewModel getRecentlyView() {
    return mRecentlyView;
  }

  @NonNull
  public static ActivityRecentlyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with DataBindingUtil's default component; attachToRoot
    // behaves as in LayoutInflater.inflate, adding the new tree to root when true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecentlyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecentlyViewBinding>inflateInternal(inflater, R.layout.activity_recently_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecentlyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecentlyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false creates the tree detached, so no parent's layout parameters
    // are applied to its root.
    return ViewDataBinding.<ActivityRecentlyViewBinding>inflateInternal(inflater, R.layout.activity_recently_view, null, false, component);
  }

  public static ActivityRecentlyViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecentlyViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding for the view against this layout id, and the result is cast
    // to this class.
    return (ActivityRecentlyViewBinding)bind(component, view, R.layout.activity_recently_view);
  }
}
