/*
 * Binds the card_jogo_principal_cabecalho layout, whose only bound view is the TextView tvMes, and
 * declares no data variables. setVariable always returns false and executeBindings only clears the
 * dirty flag, so tvMes gets its text through the public field rather than through the binding.
 * Instances come from the inflate and bind helpers, and bind requires the layout's root tag.
 */
package br.org.landatix.jogadacertaonline.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class CardJogoPrincipalCabecalhoBinding extends ViewDataBinding {
    
    /**
     * Both are null because the layout has no included layouts and no views looked up by id; tvMes
     * is found through its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = null;
    }
    // views
    public final android.widget.TextView tvMes;

    public CardJogoPrincipalCabecalhoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single slot: index 0 holds tvMes, which is also the root view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.tvMes = (android.widget.TextView) bindings[0];
        // Clears the binding tag once the view has been mapped.
        this.tvMes.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it makes hasPendingBindings true until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no variables in this layout, every id is rejected.
     */
    public boolean setVariable(int variableId, Object variable) {
            return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public static CardJogoPrincipalCabecalhoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CardJogoPrincipalCabecalhoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<CardJogoPrincipalCabecalhoBinding>inflate(inflater, br.org.landatix.jogadacertaonline.R.layout.card_jogo_principal_cabecalho, root, attachToRoot, bindingComponent);
    }
    public static CardJogoPrincipalCabecalhoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CardJogoPrincipalCabecalhoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the root tag through bind.
        return bind(inflater.inflate(br.org.landatix.jogadacertaonline.R.layout.card_jogo_principal_cabecalho, null, false), bindingComponent);
    }
    public static CardJogoPrincipalCabecalhoBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CardJogoPrincipalCabecalhoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag makes bind throw a RuntimeException that
        // names the tag it found.
        if (!"layout/card_jogo_principal_cabecalho_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardJogoPrincipalCabecalhoBinding(bindingComponent, view);
    }
}
