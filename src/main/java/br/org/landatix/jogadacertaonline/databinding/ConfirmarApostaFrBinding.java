/*
 * Binds the confirmar_aposta_fr layout to one ApostaCliente, showing its game count and its
 * formatted return value in two text views and exposing the layout's other views as fields.
 * Setting the bet, or a property change reported by the observed bet, ORs a bit into mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the object lock
 * and rewrites only the text views whose bits are set. The static inflate and bind methods create
 * instances, and bind rejects any root whose tag does not name this layout.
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
import br.org.landatix.jogadacertaonline.dominio.ApostaCliente;
import br.org.landatix.jogadacertaonline.util.UtilFormatar;

public class ConfirmarApostaFrBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id-bearing view to its slot in the array mapBindings returns; slot 0 is the root
     * and slots 1 and 2 hold tvValo and tvJogos, the two text views written by executeBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.llPainelConfigurarAposta, 3);
        sViewsWithIds.put(R.id.tipNomeApostador, 4);
        sViewsWithIds.put(R.id.etNomeApostador, 5);
        sViewsWithIds.put(R.id.btEnviarAposta, 6);
        sViewsWithIds.put(R.id.rvJogosAposta, 7);
    }
    // views
    @NonNull
    public final android.widget.Button btEnviarAposta;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout clTelaAposta;
    @NonNull
    public final android.widget.EditText etNomeApostador;
    @NonNull
    public final android.widget.LinearLayout llPainelConfigurarAposta;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvJogosAposta;
    @NonNull
    public final android.support.design.widget.TextInputLayout tipNomeApostador;
    @NonNull
    public final android.widget.TextView tvJogos;
    @NonNull
    public final android.widget.TextView tvValo;
    // variables
    private ApostaCliente mApostaCliente;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * The 1 passed up is the number of observed objects, matching registration slot 0 used for the
     * bet; mapBindings fills an 8-slot array, one slot per view field.
     */
    public ConfirmarApostaFrBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btEnviarAposta = (android.widget.Button) bindings[6];
        this.clTelaAposta = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clears the lookup tag on the root and on each bound text view; setRootTag below then
        // attaches this binding to the root.
        this.clTelaAposta.setTag(null);
        this.etNomeApostador = (android.widget.EditText) bindings[5];
        this.llPainelConfigurarAposta = (android.widget.LinearLayout) bindings[3];
        this.rvJogosAposta = (android.support.v7.widget.RecyclerView) bindings[7];
        this.tipNomeApostador = (android.support.design.widget.TextInputLayout) bindings[4];
        this.tvJogos = (android.widget.TextView) bindings[2];
        this.tvJogos.setTag(null);
        this.tvValo = (android.widget.TextView) bindings[1];
        this.tvValo.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills both texts even before any
        // bet is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bits of mDirtyFlags: 0x1 means the bet was replaced or reported all properties changed,
        // 0x2 valorRetorno changed, 0x4 qtdJogos changed, 0x8 full refresh. Assigning 0x8 drops
        // other pending bits because 0x8 alone reaches every text view.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the setters and executeBindings; the initial -1 also counts as
        // pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id but the bet's, leaving nothing set; a value of the wrong type
        // fails the cast with ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case BR.apostaCliente :
                setApostaCliente((ApostaCliente) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setApostaCliente(@Nullable ApostaCliente ApostaCliente) {
        // Moves change observation in slot 0 to this bet before storing it, so its property events
        // reach onFieldChange with local id 0.
        updateRegistration(0, ApostaCliente);
        this.mApostaCliente = ApostaCliente;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.apostaCliente);
        super.requestRebind();
    }
    @Nullable
    public ApostaCliente getApostaCliente() {
        return mApostaCliente;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // True tells the caller a rebind is needed; false means the event touches no bound text.
        switch (localFieldId) {
            case 0 :
                return onChangeApostaClient((ApostaCliente) object, fieldId);
        }
        return false;
    }
    private boolean onChangeApostaClient(ApostaCliente ApostaCliente, int fieldId) {
        switch (fieldId) {
            // Each property sets only its own bit: a qtdJogos event (0x4) refreshes tvJogos but
            // not tvValo, since 0x4 & 0xb is 0.
            case BR.qtdJogos: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case BR.valorRetorno: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case BR._all: { // all properties
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing in one locked step keeps bits raised during the view writes below
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int apostaClienteQtdJogos = 0;
        java.lang.String tvJogosJavaLangStringJogosApostados = null;
        java.math.BigDecimal apostaClienteValorRetorno = null;
        br.org.landatix.jogadacertaonline.dominio.ApostaCliente apostaCliente = mApostaCliente;
        java.lang.String utilFormatarValorMonetario = null;
        java.lang.String tvValoJavaLangStringRetornoUtilForMatarValorMonetario = null;

        // 0xd is 0x1|0x4|0x8, every change that can alter the count text, and 0xb is 0x1|0x2|0x8
        // for the return text; after setApostaCliente the flags are 0x1, which passes both masks.
        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xdL) != 0) {

                        // With no bet the count stays 0 and the text reads "Jogos apostados: 0"; a
                        // bet of 3 games gives "Jogos apostados: 3".
                        if (apostaCliente != null) {
                            // read apostaCliente.qtdJogos
                            apostaClienteQtdJogos = apostaCliente.getQtdJogos();
                        }

                        // read ("Jogos apostados: ") + (apostaCliente.qtdJogos)
                        tvJogosJavaLangStringJogosApostados = ("Jogos apostados: ") + (apostaClienteQtdJogos);
                }
                if ((dirtyFlags & 0xbL) != 0) {

                        // Without a bet, null goes to formatarValorMonetario, so its handling of
                        // null decides the return text.
                        if (apostaCliente != null) {
                            // read apostaCliente.valorRetorno
                            apostaClienteValorRetorno = apostaCliente.getValorRetorno();
                        }

                        // read UtilFormatar.formatarValorMonetario(apostaCliente.valorRetorno)
                        utilFormatarValorMonetario = UtilFormatar.formatarValorMonetario(apostaClienteValorRetorno);
                    // read ("Retorno: ") + (UtilFormatar.formatarValorMonetario(apostaCliente.valorRetorno))
                    tvValoJavaLangStringRetornoUtilForMatarValorMonetario = ("Retorno: ") + (utilFormatarValorMonetario);
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvJogos, tvJogosJavaLangStringJogosApostados);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvValo, tvValoJavaLangStringRetornoUtilForMatarValorMonetario);
        }
    }
    @NonNull
    public static ConfirmarApostaFrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConfirmarApostaFrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ConfirmarApostaFrBinding>inflate(inflater, br.org.landatix.jogadacertaonline.R.layout.confirmar_aposta_fr, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ConfirmarApostaFrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConfirmarApostaFrBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(br.org.landatix.jogadacertaonline.R.layout.confirmar_aposta_fr, null, false), bindingComponent);
    }
    @NonNull
    public static ConfirmarApostaFrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConfirmarApostaFrBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or none, fails with a RuntimeException reporting the tag found.
        if (!"layout/confirmar_aposta_fr_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ConfirmarApostaFrBinding(bindingComponent, view);
    }
}
