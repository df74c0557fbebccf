/*
 * Binds one Cotacao to a single text. The constructor maps the root and the CheckedTextView by
 * their layout tags and requests a full bind; setCotacao stores the quote, raises bit 0x1 and
 * requests a rebind, and executeBindings takes and clears the bits under the lock, builds the text
 * and sets it. Cotacao is not observed, so later edits to its fields appear only after setCotacao
 * or invalidateAll.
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
import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.util.UtilFormatar;

/**
 * Binds card_cotacao_opcao, one selectable quote: its label and value go into the CheckedTextView
 * at slot 1. The root is the CheckableLayout that the quote screen checks and tags.
 */
public class CardCotacaoOpcaoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view here is looked up by id alone, so no id table is needed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final br.org.landatix.jogadacertaonline.view.extras.CheckableLayout mboundView0;
    @NonNull
    private final android.widget.CheckedTextView mboundView1;
    // variables
    private Cotacao mCotacao;
    // dirty flags
    private long mDirtyFlags = -1L;

    public CardCotacaoOpcaoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Cotacao is not observable, so nothing is observed and only setCotacao rebinds.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (br.org.landatix.jogadacertaonline.view.extras.CheckableLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.CheckedTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-bits -1 start value with 0x2, so the first pass builds the text even
        // before any cotacao is set.
        invalidateAll();
    }

    /**
     * Dirty bits: 0x1 means cotacao was set and 0x2 is a full refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 2 is cotacao. Any other id returns false.
        switch (variableId) {
            case BR.cotacao :
                setCotacao((Cotacao) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCotacao(@Nullable Cotacao Cotacao) {
        this.mCotacao = Cotacao;
        synchronized(this) {
            // OR keeps a pending full refresh, giving 0x3 when cotacao is set right after
            // construction.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cotacao);
        super.requestRebind();
    }
    @Nullable
    public Cotacao getCotacao() {
        return mCotacao;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is nothing to rebind for.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock lets a setCotacao that arrives during binding set a new bit
            // and cause another pass.
            mDirtyFlags = 0;
        }
        java.lang.String cotacaoLabel = null;
        java.lang.String cotacaoV = null;
        br.org.landatix.jogadacertaonline.dominio.Cotacao cotacao = mCotacao;
        java.lang.String mboundView1CotacaoLabelJavaLangStringCotacaoV = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null cotacao both parts stay null and the text starts with "null", since
                // string concatenation writes null that way; what follows depends on what
                // formatStr returns for null.
                if (cotacao != null) {
                    // read cotacao.label
                    cotacaoLabel = cotacao.getLabel();
                    // read cotacao.v
                    cotacaoV = cotacao.getV();
                }

            // The label on one line and the value on the next, as on the match card.
            mboundView1CotacaoLabelJavaLangStringCotacaoV = ((cotacaoLabel) + (" \n "));
            // For label "Casa" the text is "Casa", a space, a line break, a space, then what
            // formatStr makes of v; only the value is formatted, the label is used as it is.
            mboundView1CotacaoLabelJavaLangStringCotacaoV = ((mboundView1CotacaoLabelJavaLangStringCotacaoV) + (UtilFormatar.formatStr(cotacaoV)));
        }
        // Either dirty bit rewrites the text.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1CotacaoLabelJavaLangStringCotacaoV);
        }
    }
    @NonNull
    public static CardCotacaoOpcaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CardCotacaoOpcaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so root and attachToRoot are honoured.
        return DataBindingUtil.<CardCotacaoOpcaoBinding>inflate(inflater, br.org.landatix.jogadacertaonline.R.layout.card_cotacao_opcao, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CardCotacaoOpcaoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CardCotacaoOpcaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the root tag in bind.
        return bind(inflater.inflate(br.org.landatix.jogadacertaonline.R.layout.card_cotacao_opcao, null, false), bindingComponent);
    }
    @NonNull
    public static CardCotacaoOpcaoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CardCotacaoOpcaoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of card_cotacao_opcao carries this tag.
        if (!"layout/card_cotacao_opcao_0".equals(view.getTag())) {
            // A view from another layout is rejected here before the constructor casts its slots.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardCotacaoOpcaoBinding(bindingComponent, view);
    }
}
