/*
 * Gives the container screen typed access to its toolbar, tabs and pager. The constructor maps
 * four slots, the root by its layout tag and the three id-only views through sViewsWithIds, and
 * exposes those three as public fields. With no variables, the dirty-flag cycle of invalidateAll
 * and executeBindings only sets and clears a bit.
 */
package br.org.landatix.jogadacertaonline.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.org.landatix.jogadacertaonline.R;

/**
 * Binding for container_activity. It has no variables; the toolbar, the tabs and the pager are
 * only looked up by id.
 */
public class ContainerActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root; the id-only views follow it.
        sViewsWithIds.put(R.id.tbContainer, 1);
        sViewsWithIds.put(R.id.stTelas, 2);
        sViewsWithIds.put(R.id.vpTelas, 3);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final br.org.landatix.jogadacertaonline.view.extras.SlidingTabLayout stTelas;
    @NonNull
    public final android.support.v7.widget.Toolbar tbContainer;
    @NonNull
    public final android.support.v4.view.ViewPager vpTelas;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ContainerActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three views listed in the static table.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Only the root's tag is cleared; the three other views were found by id and their tags
        // are not touched.
        this.mboundView0.setTag(null);
        this.stTelas = (br.org.landatix.jogadacertaonline.view.extras.SlidingTabLayout) bindings[2];
        this.tbContainer = (android.support.v7.widget.Toolbar) bindings[1];
        this.vpTelas = (android.support.v4.view.ViewPager) bindings[3];
        // setRootTag keeps this binding on the root view, where DataBindingUtil can find it again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit is 0x1, a full refresh, which binds nothing here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since both -1 and 0x1 are
            // nonzero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Nothing is bound; clearing the flags is all there is to do.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ContainerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContainerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates container_activity, honouring root and attachToRoot, and builds
        // this binding from its root.
        return DataBindingUtil.<ContainerActivityBinding>inflate(inflater, br.org.landatix.jogadacertaonline.R.layout.container_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContainerActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContainerActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked by bind.
        return bind(inflater.inflate(br.org.landatix.jogadacertaonline.R.layout.container_activity, null, false), bindingComponent);
    }
    @NonNull
    public static ContainerActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContainerActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of container_activity carries this tag.
        if (!"layout/container_activity_0".equals(view.getTag())) {
            // A view from another layout is rejected before the constructor casts the slots.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContainerActivityBinding(bindingComponent, view);
    }
}
