/*
 * Binds an ApostaCliente to the bet screen's views and keeps them in step both ways. The
 * constructor locates eleven views and marks everything dirty. setApostaCliente and change
 * callbacks from the model set bits in mDirtyFlags and request a rebind; executeBindings then
 * reads those bits and refreshes only the affected texts. Typing in etValorAposta flows back
 * through etValorApostaInverseListener into ApostaCliente.setValorApostaStr, whose recalculation
 * notifies qtdJogos and valorRetorno, so tvJogos and tvValo update on the next pass. The methods
 * read and write mDirtyFlags only under the object's lock.
 */
package br.org.landatix.jogadacertaonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.org.landatix.jogadacertaonline.BR;
import br.org.landatix.jogadacertaonline.R;
import br.org.landatix.jogadacertaonline.dominio.ApostaCliente;
import br.org.landatix.jogadacertaonline.util.UtilFormatar;

public class RealizarApostaFrBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the array built by mapBindings: slots 0 to 3 hold the tagged
     * views and slots 4 to 10 hold these id-only views, eleven in total.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.llPainelConfigurarAposta, 4);
        sViewsWithIds.put(R.id.tipValorAposta, 5);
        sViewsWithIds.put(R.id.btAddAposta1, 6);
        sViewsWithIds.put(R.id.btAddAposta2, 7);
        sViewsWithIds.put(R.id.btAddAposta3, 8);
        sViewsWithIds.put(R.id.btAddAposta4, 9);
        sViewsWithIds.put(R.id.rvJogos, 10);
    }

    // views
    public final android.widget.Button btAddAposta1;
    public final android.widget.Button btAddAposta2;
    public final android.widget.Button btAddAposta3;
    public final android.widget.Button btAddAposta4;
    public final android.support.design.widget.CoordinatorLayout clTelaAposta;
    public final android.widget.EditText etValorAposta;
    public final android.widget.LinearLayout llPainelConfigurarAposta;
    public final android.support.v7.widget.RecyclerView rvJogos;
    public final android.support.design.widget.TextInputLayout tipValorAposta;
    public final android.widget.TextView tvJogos;
    public final android.widget.TextView tvValo;
    // variables
    private ApostaCliente mApostaCliente;
    // listeners
    private android.databinding.InverseBindingListener etValorApostaInverseListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of apostaCliente.valorApostaStr
            String apostaClienteValorApostaStr = android.databinding.adapters.TextViewBindingAdapter.getTextString(etValorAposta);
            ApostaCliente apostaCliente = mApostaCliente;
            // is apostaCliente != null ?
            boolean apostaClienteJavaLangObjectNotNull = (apostaCliente) != (null);
            if (apostaClienteJavaLangObjectNotNull) {
                apostaCliente.setValorApostaStr(apostaClienteValorApostaStr);
            }
        }
    };

    public RealizarApostaFrBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The count 11 must equal the highest slot index plus one; each cast below picks its view
        // by the slot given in sViewsWithIds or by its layout tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btAddAposta1 = (android.widget.Button) bindings[6];
        this.btAddAposta2 = (android.widget.Button) bindings[7];
        this.btAddAposta3 = (android.widget.Button) bindings[8];
        this.btAddAposta4 = (android.widget.Button) bindings[9];
        this.clTelaAposta = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.clTelaAposta.setTag(null);
        this.etValorAposta = (android.widget.EditText) bindings[1];
        this.etValorAposta.setTag(null);
        this.llPainelConfigurarAposta = (android.widget.LinearLayout) bindings[4];
        this.rvJogos = (android.support.v7.widget.RecyclerView ) bindings[10];
        this.tipValorAposta = (android.support.design.widget.TextInputLayout) bindings[5];
        this.tvJogos = (android.widget.TextView) bindings[3];
        this.tvJogos.setTag(null);
        this.tvValo = (android.widget.TextView) bindings[2];
        this.tvValo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 alone is enough for a full refresh: every mask tested in executeBindings
                // (0x9, 0xb, 0xd, 0x8) contains it, and only this bit attaches the text watcher.
                mDirtyFlags = 0x8L;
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

    /**
     * Returns true only for BR.apostaCliente; any other id leaves state untouched and returns
     * false, and a value of the wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // apostaCliente
            case BR.apostaCliente :
                setApostaCliente((ApostaCliente) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setApostaCliente(ApostaCliente apostaCliente) {
        // Observes the new model in slot 0, so its property notifications reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, apostaCliente);
        this.mApostaCliente = apostaCliente;
        synchronized(this) {
            // Bit 0 marks the whole model as changed, so every text is refreshed, including the
            // amount field.
            mDirtyFlags |= 0x1L;
        }
        // apostaCliente
        notifyPropertyChanged(BR.apostaCliente);
        super.requestRebind();
    }
    public ApostaCliente getApostaCliente() {
        return mApostaCliente;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeApostaClient((ApostaCliente) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property id into a dirty bit; true asks the base class to schedule a rebind,
     * while false means the property isn't shown here, as with fatorCotacao notifications.
     */
    private boolean onChangeApostaClient(ApostaCliente apostaCliente, int fieldId) {
        switch (fieldId) {
            // all properties
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // qtdJogos
            case BR.qtdJogos: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // valorRetorno
            case BR.valorRetorno: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int apostaClientQtdJogos = 0;
        java.math.BigDecimal apostaClientValorRetorno = null;
        java.lang.String apostaClientValorApostaStr = null;
        ApostaCliente apostaCliente = mApostaCliente;
        java.lang.String jogosApostadosApostaClientQtdJogos = null;
        java.lang.String stringRetornoUtilFormatarValorMonetarioApostaClientValorRetorno = null;
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd covers bits 0, 2 and 3. With qtdJogos 3 the label reads "Jogos apostados:
                // 3"; with no model it shows 0.
                if ((dirtyFlags & 0xdL) != 0) {

                        // read apostaCliente.qtdJogos
                        if (apostaCliente != null) {
                            apostaClientQtdJogos = apostaCliente.getQtdJogos();
                        }
                        jogosApostadosApostaClientQtdJogos = "Jogos apostados: " + apostaClientQtdJogos;
                }
                // 0xb covers bits 0, 1 and 3; with no model, a null value is passed to
                // UtilFormatar.formatarValorMonetario before the "Retorno: " prefix is added.
                if ((dirtyFlags & 0xbL) != 0) {

                        // read apostaCliente.valorRetorno
                        if (apostaCliente != null) {
                            apostaClientValorRetorno = apostaCliente.getValorRetorno();
                        }
                        // read UtilFormatar.formatarValorMonetario(apostaCliente.valorRetorno)
                        java.lang.String utilFormatarValorMonetarioApostaClientValorRetorno = UtilFormatar.formatarValorMonetario(apostaClientValorRetorno);
                        stringRetornoUtilFormatarValorMonetarioApostaClientValorRetorno = "Retorno: " + utilFormatarValorMonetarioApostaClientValorRetorno;
                }
                // 0x9 covers only bits 0 and 3: valorApostaStr has no bit of its own, so the
                // amount field is rewritten when the model is replaced or everything is
                // invalidated, not after each recalculation.
                if ((dirtyFlags & 0x9L) != 0) {

                        // read apostaCliente.valorApostaStr
                        if (apostaCliente != null) {
                            apostaClientValorApostaStr = apostaCliente.getValorApostaStr();
                        }
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etValorAposta, apostaClientValorApostaStr);
        }
        // The watcher that feeds etValorApostaInverseListener is attached only on a full
        // invalidation, such as the constructor's.
        if ((dirtyFlags & 0x8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etValorAposta, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etValorApostaInverseListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvJogos, jogosApostadosApostaClientQtdJogos);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvValo, stringRetornoUtilFormatarValorMonetarioApostaClientValorRetorno);
        }
    }

    public static RealizarApostaFrBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RealizarApostaFrBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RealizarApostaFrBinding>inflate(inflater, R.layout.realizar_aposta_fr, root, attachToRoot, bindingComponent);
    }

    public static RealizarApostaFrBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RealizarApostaFrBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.realizar_aposta_fr, null, false), bindingComponent);
    }

    public static RealizarApostaFrBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects any view whose tag isn't the one this layout carries, throwing RuntimeException with
     * the tag found.
     */
    public static RealizarApostaFrBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/realizar_aposta_fr_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RealizarApostaFrBinding(bindingComponent, view);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * any binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): apostaCliente
        flag 1 (0x2L): apostaCliente.valorRetorno
        flag 2 (0x4L): apostaCliente.qtdJogos
        flag 3 (0x8L): null
    flag mapping end*/
}
