/*
 * Binds the cotacao_aposta_fr layout to two variables: an observed ApostaCliente whose game count
 * and formatted return fill tvJogos and tvValo, and a Partida whose home and away team names fill
 * two private text views. Setters and the bet's change events OR bits into mDirtyFlags and request
 * a rebind; executeBindings takes and clears the bits under the lock and rewrites only the text
 * views they cover. Only the bet is registered for change events, so new match data shows only
 * after setPartida or invalidateAll. Instances come from the static inflate and bind methods,
 * which check the root's layout tag.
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
import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.util.UtilFormatar;

public class CotacaoApostaFrBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 5 and 6 come from these ids; slots 0 to 4 are the root and the four text views
        // that executeBindings writes.
        sViewsWithIds.put(R.id.llPainelConfigurarAposta, 5);
        sViewsWithIds.put(R.id.rgJogosAposta, 6);
    }
    // views
    @NonNull
    public final android.support.design.widget.CoordinatorLayout clTelaAposta;
    @NonNull
    public final android.widget.LinearLayout llPainelConfigurarAposta;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    public final br.org.landatix.jogadacertaonline.view.extras.MyRadioGroupLinear rgJogosAposta;
    @NonNull
    public final android.widget.TextView tvJogos;
    @NonNull
    public final android.widget.TextView tvValo;
    // variables
    private ApostaCliente mApostaCliente;
    private Partida mPartida;
    // dirty flags
    private long mDirtyFlags = -1L;

    public CotacaoApostaFrBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed object, the bet in registration slot 0; the 7-slot array has one entry per
        // view field.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.clTelaAposta = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.clTelaAposta.setTag(null);
        this.llPainelConfigurarAposta = (android.widget.LinearLayout) bindings[5];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rgJogosAposta = (br.org.landatix.jogadacertaonline.view.extras.MyRadioGroupLinear) bindings[6];
        this.tvJogos = (android.widget.TextView) bindings[4];
        this.tvJogos.setTag(null);
        this.tvValo = (android.widget.TextView) bindings[3];
        this.tvValo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits of mDirtyFlags: 0x1 means the bet was replaced or reported all properties
                // changed, 0x2 the match was replaced, 0x4 valorRetorno, 0x8 qtdJogos, 0x10 full
                // refresh; 0x10 alone reaches every text view.
                mDirtyFlags = 0x10L;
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
        // Recognises the bet and match ids and returns false for any other, leaving the variable
        // unset.
        boolean variableSet = true;
        switch (variableId) {
            case BR.apostaCliente :
                setApostaCliente((ApostaCliente) variable);
                break;
            case BR.partida :
                setPartida((Partida) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setApostaCliente(@Nullable ApostaCliente ApostaCliente) {
        // Moves change observation in slot 0 to the new bet before storing it, so its property
        // events reach onFieldChange with local id 0.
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
    public void setPartida(@Nullable Partida Partida) {
        // Not observed: changes inside the match object raise no event, and only a new call here
        // sets bit 0x2.
        this.mPartida = Partida;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // Only local id 0 is registered; any other id returns false, meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeApostaClient((ApostaCliente) object, fieldId);
        }
        return false;
    }
    private boolean onChangeApostaClient(ApostaCliente ApostaCliente, int fieldId) {
        switch (fieldId) {
            // A valorRetorno event sets 0x4, which passes 0x15 but not 0x19, so only tvValo is
            // rewritten; a qtdJogos event (0x8) does the opposite.
            case BR.qtdJogos: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case BR.valorRetorno: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so bits raised during the writes below survive for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int apostaClienteQtdJogos = 0;
        java.lang.String tvJogosJavaLangStringJogosApostados = null;
        br.org.landatix.jogadacertaonline.dominio.ApostaCliente apostaCliente = mApostaCliente;
        br.org.landatix.jogadacertaonline.dominio.Partida partida = mPartida;
        java.lang.String partidaTimeCasa = null;
        java.math.BigDecimal apostaClienteValorRetorno = null;
        java.lang.String mboundView2PartidaTimeFora = null;
        java.lang.String utilFormatarValorMonetario = null;
        java.lang.String tvValoJavaLangStringRetornoUtilForMatarValorMonetario = null;

        // 0x1d joins the bet bits 0x1, 0x4 and 0x8 with full refresh 0x10 and leaves out the match
        // bit 0x2, so a new match alone skips both bet texts.
        if ((dirtyFlags & 0x1dL) != 0) {

                // 0x19 is 0x1|0x8|0x10; a missing bet leaves the count at 0, giving "Jogos
                // apostados: 0".
                if ((dirtyFlags & 0x19L) != 0) {

                        if (apostaCliente != null) {
                            // read apostaCliente.qtdJogos
                            apostaClienteQtdJogos = apostaCliente.getQtdJogos();
                        }

                        // read ("Jogos apostados: ") + (apostaCliente.qtdJogos)
                        tvJogosJavaLangStringJogosApostados = ("Jogos apostados: ") + (apostaClienteQtdJogos);
                }
                // 0x15 is 0x1|0x4|0x10; a missing bet sends null to formatarValorMonetario.
                if ((dirtyFlags & 0x15L) != 0) {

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

                // 0x12 is the match bit 0x2 plus full refresh 0x10; a null match leaves both team
                // names null.
                if ((dirtyFlags & 0x12L) != 0) {

                        if (partida != null) {
                            // read partida.timeCasa
                            partidaTimeCasa = partida.getTimeCasa();
                            // read partida.timeFora
                            mboundView2PartidaTimeFora = partida.getTimeFora();
                        }
                }
        // Each write repeats the mask of the computation that fed it, so with flags 0x2 only the
        // two team views are set.
        if ((dirtyFlags & 0x12L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, partidaTimeCasa);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2PartidaTimeFora);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvJogos, tvJogosJavaLangStringJogosApostados);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvValo, tvValoJavaLangStringRetornoUtilForMatarValorMonetario);
        }
    }
    @NonNull
    public static CotacaoApostaFrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CotacaoApostaFrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation with a parent goes through DataBindingUtil; overloads without a component use
        // its default one.
        return DataBindingUtil.<CotacaoApostaFrBinding>inflate(inflater, br.org.landatix.jogadacertaonline.R.layout.cotacao_aposta_fr, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CotacaoApostaFrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CotacaoApostaFrBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(br.org.landatix.jogadacertaonline.R.layout.cotacao_aposta_fr, null, false), bindingComponent);
    }
    @NonNull
    public static CotacaoApostaFrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CotacaoApostaFrBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag marker, otherwise a RuntimeException reports the
        // tag it found.
        if (!"layout/cotacao_aposta_fr_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CotacaoApostaFrBinding(bindingComponent, view);
    }
}
