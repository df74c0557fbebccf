/*
 * Keeps the card's views in step with one Partida. The constructor maps seven views into slots and
 * asks for a first full bind; setPartida stores the match, raises a dirty bit and asks for a
 * rebind, and executeBindings, run later by the binding framework, takes and clears the bits under
 * the lock and rewrites the four texts. Nothing is observed, so changing the Partida's fields
 * after setting it leaves the card stale until setPartida or invalidateAll runs again.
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
import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.Partida;

/**
 * Binds card_confirmar_aposta, one match of the bet: time, teams and the chosen quote. The edit
 * and remove buttons are only looked up; RecyclerConfirmarAposta wires them.
 */
public class CardConfirmarApostaBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 0 to 4 hold the root and the bound texts, so the buttons take 5 and 6.
        sViewsWithIds.put(R.id.btEditarAposta, 5);
        sViewsWithIds.put(R.id.btRemoverAposta, 6);
    }
    // views
    @NonNull
    public final android.widget.Button btEditarAposta;
    @NonNull
    public final android.widget.Button btRemoverAposta;
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    private Partida mPartida;
    // dirty flags
    private long mDirtyFlags = -1L;

    public CardConfirmarApostaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Partida is not observable, so only setPartida rebinds.
        super(bindingComponent, root, 0);
        // mapBindings walks the root once and fills seven slots: the root and the four texts by
        // their layout tags, the two buttons by the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btEditarAposta = (android.widget.Button) bindings[5];
        this.btRemoverAposta = (android.widget.Button) bindings[6];
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // setRootTag keeps this binding on the root view, where DataBindingUtil can find it again.
        setRootTag(root);
        // mDirtyFlags starts at -1, every bit set; invalidateAll replaces that with the
        // full-refresh bit 0x2, so the first executeBindings fills every text.
        invalidateAll();
    }

    /**
     * Dirty bits: 0x1 means partida was set and 0x2 is a full refresh.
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
            // Any nonzero value, whether 0x1, 0x2 or both, means executeBindings has not yet
            // consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is partida. Any other id returns false.
        switch (variableId) {
            case BR.partida :
                setPartida((Partida) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPartida(@Nullable Partida Partida) {
        this.mPartida = Partida;
        synchronized(this) {
            // OR keeps a full refresh that is already pending, so setting partida right after
            // construction yields 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.partida);
        super.requestRebind();
    }
    @Nullable
    public Partida getPartida() {
        return mPartida;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes zero observed fields, so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags inside the lock means a setPartida that lands while the
            // texts are written sets a fresh bit and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String partidaHorarioJogo = null;
        java.lang.String partidaTimeCasa = null;
        java.lang.String partidaTimeFora = null;
        Cotacao partidaCotacaoSelecionada = null;
        java.lang.String partidaCotacaoSelecionadaLabel = null;
        java.lang.String partidaCotacaoSelecionadaV = null;
        java.lang.String mboundView4PartidaCotacaoSelecionadaLabelPartidaCotacaoSelecionadaV = null;
        // mPartida is read once into a local, so every text comes from the same object even if
        // setPartida runs meanwhile.
        Partida partida = mPartida;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no partida, or one without a selected quote, the strings stay null, and
                // string concatenation then makes the quote text "null - null".
                if (partida != null) {
                    // read partida.horarioJogo()
                    partidaHorarioJogo = partida.horarioJogo();
                    // read partida.timeCasa
                    partidaTimeCasa = partida.getTimeCasa();
                    // read partida.timeFora
                    partidaTimeFora = partida.getTimeFora();
                    // read partida.cotacaoSelecionada
                    partidaCotacaoSelecionada = partida.getCotacaoSelecionada();
                }
                if (partidaCotacaoSelecionada != null) {
                    // read partida.cotacaoSelecionada.label
                    partidaCotacaoSelecionadaLabel = partidaCotacaoSelecionada.getLabel();
                    // read partida.cotacaoSelecionada.v
                    partidaCotacaoSelecionadaV = partidaCotacaoSelecionada.getV();
                }

            // For example label "Casa" and v "1.85" give "Casa - 1.85".
            mboundView4PartidaCotacaoSelecionadaLabelPartidaCotacaoSelecionadaV = ((partidaCotacaoSelecionadaLabel) + (" - ")) + (partidaCotacaoSelecionadaV);
        }
        // Either bit leads here, so a new partida or a full refresh rewrites all four texts.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, partidaHorarioJogo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, partidaTimeCasa);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, partidaTimeFora);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4PartidaCotacaoSelecionadaLabelPartidaCotacaoSelecionadaV);
        }
    }
    @NonNull
    public static CardConfirmarApostaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CardConfirmarApostaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflating through DataBindingUtil honours root and attachToRoot and builds this binding
        // from the inflated root.
        return DataBindingUtil.<CardConfirmarApostaBinding>inflate(inflater, br.org.landatix.jogadacertaonline.R.layout.card_confirmar_aposta, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CardConfirmarApostaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CardConfirmarApostaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root tag
        // is checked.
        return bind(inflater.inflate(br.org.landatix.jogadacertaonline.R.layout.card_confirmar_aposta, null, false), bindingComponent);
    }
    @NonNull
    public static CardConfirmarApostaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CardConfirmarApostaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of card_confirmar_aposta carries this tag.
        if (!"layout/card_confirmar_aposta_0".equals(view.getTag())) {
            // A view from another layout fails here rather than with a cast error inside the
            // constructor.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardConfirmarApostaBinding(bindingComponent, view);
    }
}
