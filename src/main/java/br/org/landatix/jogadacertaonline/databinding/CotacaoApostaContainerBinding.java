/*
 * Binds the cotacao_aposta_container layout to a plain title string shown in one text view, and
 * exposes the root and the flexbox container as fields. The title is not observed, so only
 * setTitle or invalidateAll mark it dirty, and executeBindings writes it on the next rebind.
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

import br.org.landatix.jogadacertaonline.BR;
import br.org.landatix.jogadacertaonline.R;

public class CotacaoApostaContainerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the flexbox has an id entry; slot 0 is the root and slot 1 the title text view.
        sViewsWithIds.put(R.id.ffContainer, 2);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout ffContainer;
    @NonNull
    public final android.widget.LinearLayout llContainer;
    // variables
    private String mTitle;
    // dirty flags
    private long mDirtyFlags = -1L;

    public CotacaoApostaContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed objects, because the title is a String and nothing is registered for
        // change events.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ffContainer = (com.google.android.flexbox.FlexboxLayout) bindings[2];
        this.llContainer = (android.widget.LinearLayout) bindings[0];
        this.llContainer.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full refresh and bit 0x1 a new title; either makes executeBindings
                // write the text.
                mDirtyFlags = 0x2L;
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
        switch (variableId) {
            case BR.title :
                setTitle((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTitle(@Nullable String Title) {
        // Stores the title, sets bit 0x1 and requests a rebind; the text view itself changes only
        // when executeBindings runs.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No object is registered, so no change event ever needs handling here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;

        // 0x3 covers both bits, so any pending work rewrites the title; with flags 0 the view is
        // left alone.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }
    @NonNull
    public static CotacaoApostaContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CotacaoApostaContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation with a parent goes through DataBindingUtil; overloads without a component use
        // its default one.
        return DataBindingUtil.<CotacaoApostaContainerBinding>inflate(inflater, br.org.landatix.jogadacertaonline.R.layout.cotacao_aposta_container, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CotacaoApostaContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CotacaoApostaContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(br.org.landatix.jogadacertaonline.R.layout.cotacao_aposta_container, null, false), bindingComponent);
    }
    @NonNull
    public static CotacaoApostaContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CotacaoApostaContainerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's marker with a RuntimeException naming
        // the tag found.
        if (!"layout/cotacao_aposta_container_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CotacaoApostaContainerBinding(bindingComponent, view);
    }
}
