/*
 * Binds one match card layout to a Partida object. The constructor pulls sixteen views out of the
 * inflated layout. setPartida stores the object, sets a dirty bit and asks for a rebind. When the
 * rebind runs, executeBindings snapshots and clears mDirtyFlags under the object's lock. It then
 * reads timeCasa, timeFora, horarioJogo(), corStatusAposta, cotacaoSelecionada and the first four
 * entries of cotacao, and writes them into text views, four checkable layouts and a coloured
 * strip. mDirtyFlags is the state shared by the setter, invalidateAll, hasPendingBindings and
 * executeBindings, and the static inflate and bind methods are how instances are created.
 */
package br.org.landatix.jogadacertaonline.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import br.org.landatix.jogadacertaonline.BR;
import br.org.landatix.jogadacertaonline.R;

public class CardJogoPrincipalBinding extends ViewDataBinding {
    
    /**
     * Null tells mapBindings that this layout has no included sub-layouts to map.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps the views that are found by their id rather than by a binding tag to their slot in the
     * array returned by mapBindings.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slot numbers here must match the casts in the constructor: 14 is read back as
        // rgApostasPrincipais and 15 as btRemoverCotacao.
        viewsWithIds.put(R.id.rgApostasPrincipais, 14);
        viewsWithIds.put(R.id.btRemoverCotacao, 15);
    }
    // views
    public final android.widget.Button btCotacao;
    /**
     * Exposed for callers only; executeBindings never writes to this view.
     */
    public final android.widget.ImageButton btRemoverCotacao;
    public final android.widget.CheckedTextView checkedTextView;
    private final android.support.v7.widget.CardView cardView;
    private final android.widget.CheckedTextView tvCotacao2;
    private final br.org.landatix.jogadacertaonline.view.extras.CheckableLayout layoutCotacao3;
    private final android.widget.CheckedTextView tvCotacao3;
    private final android.widget.LinearLayout layoutCor;
    private final android.widget.TextView tvTimeCasa;
    private final android.widget.TextView tvTimeFora;
    private final br.org.landatix.jogadacertaonline.view.extras.CheckableLayout layoutCotacao0;
    private final android.widget.CheckedTextView tvCotacao0;
    private final br.org.landatix.jogadacertaonline.view.extras.CheckableLayout layoutCotacao1;
    private final br.org.landatix.jogadacertaonline.view.extras.CheckableLayout layoutCotacao2;
    /**
     * Exposed for callers only; no value is bound to it.
     */
    public final br.org.landatix.jogadacertaonline.view.extras.MyRadioGroup rgApostasPrincipais;
    public final android.widget.TextView tvHorario;
    // variables
    private br.org.landatix.jogadacertaonline.dominio.Partida mPartida;

    /**
     * Each view is cast from its fixed slot in the bindings array, so a layout whose views sit in
     * other slots fails here with a ClassCastException. Views found through their binding tag get
     * the tag cleared, which frees the tag; executeBindings later stores a Cotacao in it on the
     * four layoutCotacao views.
     */
    public CardJogoPrincipalBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Sixteen slots, indices 0 to 15; slot 0 is the root CardView.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, includes, viewsWithIds);
        this.btCotacao = (android.widget.Button) bindings[4];
        this.btCotacao.setTag(null);
        // Found through viewsWithIds, not through a tag, so unlike its neighbours its tag is left
        // alone.
        this.btRemoverCotacao = (android.widget.ImageButton) bindings[15];
        this.checkedTextView = (android.widget.CheckedTextView) bindings[8];
        this.checkedTextView.setTag(null);
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.tvCotacao2 = (android.widget.CheckedTextView) bindings[10];
        this.tvCotacao2.setTag(null);
        this.layoutCotacao3 = (br.org.landatix.jogadacertaonline.view.extras.CheckableLayout) bindings[11];
        this.layoutCotacao3.setTag(null);
        this.tvCotacao3 = (android.widget.CheckedTextView) bindings[12];
        this.tvCotacao3.setTag(null);
        this.layoutCor = (android.widget.LinearLayout) bindings[13];
        this.layoutCor.setTag(null);
        this.tvTimeCasa = (android.widget.TextView) bindings[2];
        this.tvTimeCasa.setTag(null);
        this.tvTimeFora = (android.widget.TextView) bindings[3];
        this.tvTimeFora.setTag(null);
        this.layoutCotacao0 = (br.org.landatix.jogadacertaonline.view.extras.CheckableLayout) bindings[5];
        this.layoutCotacao0.setTag(null);
        this.tvCotacao0 = (android.widget.CheckedTextView) bindings[6];
        this.tvCotacao0.setTag(null);
        this.layoutCotacao1 = (br.org.landatix.jogadacertaonline.view.extras.CheckableLayout) bindings[7];
        this.layoutCotacao1.setTag(null);
        this.layoutCotacao2 = (br.org.landatix.jogadacertaonline.view.extras.CheckableLayout) bindings[9];
        this.layoutCotacao2.setTag(null);
        this.rgApostasPrincipais = (br.org.landatix.jogadacertaonline.view.extras.MyRadioGroup) bindings[14];
        this.tvHorario = (android.widget.TextView) bindings[1];
        this.tvHorario.setTag(null);
        setRootTag(root);
        // Schedules the first bind even before any Partida is set, so the views start with the
        // default values computed for a null Partida.
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it in. Both branches of executeBindings test the mask 0x3, so
     * any set bit causes a full rebind of every view.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from the moment setPartida or invalidateAll sets a bit until executeBindings clears the
     * flags.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.partida belongs to this layout; any other id returns false so the caller can tell
     * the variable was not taken. A value of the wrong type makes the cast throw
     * ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case BR.partida :
                setPartida((br.org.landatix.jogadacertaonline.dominio.Partida) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference without observing it, so later changes made inside the same Partida do
     * not rebind the card; callers must call setPartida again or invalidateAll. A null Partida is
     * accepted and binds the default values.
     */
    public void setPartida(br.org.landatix.jogadacertaonline.dominio.Partida Partida) {
        this.mPartida = Partida;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.partida);
        super.requestRebind();
    }
    public br.org.landatix.jogadacertaonline.dominio.Partida getPartida() {
        return mPartida;
    }

    /**
     * No observable fields are registered (the constructor passes 0 to super), so every field id
     * falls to the default case and nothing triggers a rebind from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and then zeroing the flags inside the lock means a setPartida call made while
        // binding is running sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at null, false or 0, and these defaults are what reach the views when
        // the Partida, its list or a single Cotacao is null.
        java.lang.String partidaCotacaoSelecionadaValorCotacaoStr = null;
        java.lang.String partidaCotacao2V = null;
        java.lang.String partidaTimeCasa = null;
        boolean partidaCotacao0ExibirCotacao = false;
        boolean partidaCotacao3ExibirCotacao = false;
        java.lang.String partidaCotacao3Label = null;
        br.org.landatix.jogadacertaonline.dominio.Partida partida = mPartida;
        java.lang.String partidaCotacao0V = null;
        java.lang.String partidaCotacao2Label = null;
        java.util.List<br.org.landatix.jogadacertaonline.dominio.Cotacao> partidaCotacao = null;
        java.lang.StringBuilder partidaCorStatusApostaBuilder = null;
        java.lang.String partidaCorStatusAposta = null;
        int partidaCorStatusApostaColor = 0;
        java.lang.String partidaCotacao0Label = null;
        br.org.landatix.jogadacertaonline.dominio.Cotacao partidaCotacaoSelecionada = null;
        java.lang.String partidaTimeFora = null;
        boolean partidaCotacao0Selecionada = false;
        boolean partidaCotacao2ExibirCotacao = false;
        java.lang.String cntvCotacao11TextPartidaCotacao1Label = null;
        java.lang.String tvCotacao01TextJavaLangStringPartidaCotacaoSelecionadaValorCotacaoStr = null;
        java.lang.String partidaHorarioJogo = null;
        br.org.landatix.jogadacertaonline.dominio.Cotacao partidaCotacao1 = null;
        br.org.landatix.jogadacertaonline.dominio.Cotacao partidaCotacao0 = null;
        java.lang.String partidaCotacao1Label = null;
        java.lang.String cntvCotacao31TextPartidaCotacao3LabelJavaLangStringPartidaCotacao3V = null;
        java.lang.String cntvCotacao21TextPartidaCotacao2Label = null;
        java.lang.String tvCotacao0PartidaCotacao0Label = null;
        boolean partidaCotacao1Selecionada = false;
        boolean partidaCotacao1ExibirCotacao = false;
        boolean partidaCotacao2Selecionada = false;
        boolean partidaCotacao3Selecionada = false;
        java.lang.String partidaCotacao1V = null;
        java.lang.String partidaCotacaoSelecionadaLabel = null;
        br.org.landatix.jogadacertaonline.dominio.Cotacao partidaCotacao2 = null;
        br.org.landatix.jogadacertaonline.dominio.Cotacao partidaCotacao3 = null;
        java.lang.String partidaCotacao3V = null;

        // 0x3 covers both flag 0 (partida set) and flag 1 (invalidateAll), so either one
        // recomputes everything.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null Partida none of these reads happen, and every value below stays at
                // its default.
                if (partida != null) {
                    // read partida.timeCasa
                    partidaTimeCasa = partida.getTimeCasa();
                    // read partida.corStatusAposta
                    partidaCorStatusApostaBuilder = partida.getCorStatusAposta();
                    // read partida.horarioJogo()
                    partidaHorarioJogo = partida.horarioJogo();
                    // read partida.cotacaoSelecionada
                    partidaCotacaoSelecionada = partida.getCotacaoSelecionada();
                    // read partida.cotacao
                    partidaCotacao = partida.getCotacao();
                    // read partida.timeFora
                    partidaTimeFora = partida.getTimeFora();
                }
                // corStatusAposta is a StringBuilder, so it is turned into a String before being
                // parsed as a colour.
                if (partidaCorStatusApostaBuilder != null) {
                    // read partida.corStatusAposta.toString()
                    partidaCorStatusAposta = partidaCorStatusApostaBuilder.toString();
                }
                // getFromList returns null for a null list or an out-of-range index. With a
                // two-entry list, for example, partidaCotacao2 and partidaCotacao3 stay null, so
                // their exibirCotacao and selecionada flags read false.
                if (partidaCotacao != null) {
                    // read partida.cotacao.get(1)
                    partidaCotacao1 = getFromList(partidaCotacao, 1);
                    // read partida.cotacao.get(2)
                    partidaCotacao2 = getFromList(partidaCotacao, 2);
                    // read partida.cotacao.get(0)
                    partidaCotacao0 = getFromList(partidaCotacao, 0);
                    // read partida.cotacao.get(3)
                    partidaCotacao3 = getFromList(partidaCotacao, 3);
                }
                if (partidaCotacaoSelecionada != null) {
                    // read partida.cotacaoSelecionada.valorCotacaoStr()
                    partidaCotacaoSelecionadaValorCotacaoStr = partidaCotacaoSelecionada.valorCotacaoStr();
                    // read partida.cotacaoSelecionada.label
                    partidaCotacaoSelecionadaLabel = partidaCotacaoSelecionada.getLabel();
                }


                // read partida.cotacao.get(1).v
                partidaCotacao1V = partidaCotacao1 != null ? partidaCotacao1.getV() : null;
                // read partida.cotacao.get(0).v
                partidaCotacao0V = partidaCotacao0 != null ? partidaCotacao0.getV() : null;
                // read partida.cotacao.get(2).v
                partidaCotacao2V = partidaCotacao2 != null ? partidaCotacao2.getV() : null;
                // read partida.cotacao.get(3).exibirCotacao()
                partidaCotacao3ExibirCotacao = partidaCotacao3 != null ? partidaCotacao3.exibirCotacao() : false;
                // read partida.cotacao.get(0).selecionada
                partidaCotacao0Selecionada = partidaCotacao0 != null ? partidaCotacao0.getSelecionada() : false;
                // read partida.cotacao.get(1).selecionada
                partidaCotacao1Selecionada = partidaCotacao1 != null ? partidaCotacao1.getSelecionada() : false;
                // read partida.cotacao.get(1).label
                partidaCotacao1Label = partidaCotacao1 != null ? partidaCotacao1.getLabel() : null;
                // read partida.cotacao.get(2).selecionada
                partidaCotacao2Selecionada = partidaCotacao2 != null ? partidaCotacao2.getSelecionada() : false;
                // read partida.cotacao.get(2).exibirCotacao()
                partidaCotacao2ExibirCotacao = partidaCotacao2 != null ? partidaCotacao2.exibirCotacao() : false;
                // read partida.cotacao.get(3).selecionada
                partidaCotacao3Selecionada = partidaCotacao3 != null ? partidaCotacao3.getSelecionada() : false;
                // read partida.cotacao.get(0).label
                partidaCotacao0Label = partidaCotacao0 != null ? partidaCotacao0.getLabel() : null;
                // read partida.cotacao.get(2).label
                partidaCotacao2Label = partidaCotacao2 != null ? partidaCotacao2.getLabel() : null;
                // read partida.cotacao.get(1).exibirCotacao()
                partidaCotacao1ExibirCotacao = partidaCotacao1 != null ? partidaCotacao1.exibirCotacao() : false;
                // read partida.cotacao.get(0).exibirCotacao()
                partidaCotacao0ExibirCotacao = partidaCotacao0 != null ? partidaCotacao0.exibirCotacao() : false;
                // read partida.cotacao.get(3).label
                partidaCotacao3Label = partidaCotacao3 != null ? partidaCotacao3.getLabel() : null;
                // read partida.cotacao.get(3).v
                partidaCotacao3V = partidaCotacao3 != null ? partidaCotacao3.getV() : null;
            // Color.parseColor turns a colour string such as "#FF0000" into 0xFFFF0000 and throws
            // IllegalArgumentException for a string it cannot parse. A null string gives 0, a
            // fully transparent background.
            partidaCorStatusApostaColor = partidaCorStatusAposta != null ? android.graphics.Color.parseColor(partidaCorStatusAposta) : 0;
            // Button text has two lines: a fixed "+ Opções" line, then the selected quotation's
            // label and value joined by " - ". For example, label "X" and value "2.10" give "+
            // Opções\nX - 2.10".
            tvCotacao01TextJavaLangStringPartidaCotacaoSelecionadaValorCotacaoStr = "+ Op\u00e7\u00f5es\n" + ((partidaCotacaoSelecionadaLabel) + " - " + (partidaCotacaoSelecionadaValorCotacaoStr));
            // Each of the four quotation texts is built the same way: label, then " \n ", then
            // UtilFormatar.formatStr of v. This puts the label above the value on two lines.
            tvCotacao0PartidaCotacao0Label = ((partidaCotacao0Label) + (" \n "));
            tvCotacao0PartidaCotacao0Label = ((tvCotacao0PartidaCotacao0Label) + (br.org.landatix.jogadacertaonline.util.UtilFormatar.formatStr(partidaCotacao0V)));
            cntvCotacao31TextPartidaCotacao3LabelJavaLangStringPartidaCotacao3V = ((partidaCotacao3Label) + (" \n "));
            cntvCotacao31TextPartidaCotacao3LabelJavaLangStringPartidaCotacao3V = ((cntvCotacao31TextPartidaCotacao3LabelJavaLangStringPartidaCotacao3V) + (br.org.landatix.jogadacertaonline.util.UtilFormatar.formatStr(partidaCotacao3V)));
            cntvCotacao21TextPartidaCotacao2Label = ((partidaCotacao2Label) + (" \n "));
            cntvCotacao21TextPartidaCotacao2Label = ((cntvCotacao21TextPartidaCotacao2Label) + (br.org.landatix.jogadacertaonline.util.UtilFormatar.formatStr(partidaCotacao2V)));
            cntvCotacao11TextPartidaCotacao1Label = ((partidaCotacao1Label) + (" \n "));
            cntvCotacao11TextPartidaCotacao1Label = ((cntvCotacao11TextPartidaCotacao1Label) + (br.org.landatix.jogadacertaonline.util.UtilFormatar.formatStr(partidaCotacao1V)));
        }
        // Uses the same mask as the computation branch, so views are written exactly when fresh
        // values were computed.
        if ((dirtyFlags & 0x3L) != 0) {
            // a quotation that is shown is locked against selection
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btCotacao, tvCotacao01TextJavaLangStringPartidaCotacaoSelecionadaValorCotacaoStr);
            // checkedTextView shows quotation 1 and tvCotacao2 shows quotation 2; their containers
            // are layoutCotacao1 and layoutCotacao2, which are bound further down.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.checkedTextView, cntvCotacao11TextPartidaCotacao1Label);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCotacao2, cntvCotacao21TextPartidaCotacao2Label);
            // Each layout is enabled only while its quotation's exibirCotacao() is false; a
            // missing quotation reads false and so leaves the layout enabled.
            this.layoutCotacao3.setEnabled(!partidaCotacao3ExibirCotacao);
            // The Cotacao is kept as the view's tag, so code holding the layout can recover which
            // quotation it stands for; a missing entry sets the tag to null.
            this.layoutCotacao3.setTag(partidaCotacao3);
            // Passes the quotation's selecionada flag to DataBindingAdapters.setCheckedLayout to
            // drive the checked state of the layout.
            br.org.landatix.jogadacertaonline.view.extras.DataBindingAdapters.setCheckedLayout(this.layoutCotacao3, partidaCotacao3Selecionada);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCotacao3, cntvCotacao31TextPartidaCotacao3LabelJavaLangStringPartidaCotacao3V);
            // The parsed colour int is wrapped in a drawable and set as the background of
            // layoutCor.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.layoutCor, android.databinding.adapters.Converters.convertColorToDrawable(partidaCorStatusApostaColor));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeCasa, partidaTimeCasa);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeFora, partidaTimeFora);
            // Quotation 0 follows the same pattern: enabled state, then tag, then checked state,
            // then text.
            this.layoutCotacao0.setEnabled(!partidaCotacao0ExibirCotacao);
            this.layoutCotacao0.setTag(partidaCotacao0);
            br.org.landatix.jogadacertaonline.view.extras.DataBindingAdapters.setCheckedLayout(this.layoutCotacao0, partidaCotacao0Selecionada);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCotacao0, tvCotacao0PartidaCotacao0Label);
            this.layoutCotacao1.setEnabled(!partidaCotacao1ExibirCotacao);
            this.layoutCotacao1.setTag(partidaCotacao1);
            br.org.landatix.jogadacertaonline.view.extras.DataBindingAdapters.setCheckedLayout(this.layoutCotacao1, partidaCotacao1Selecionada);
            this.layoutCotacao2.setEnabled(!partidaCotacao2ExibirCotacao);
            this.layoutCotacao2.setTag(partidaCotacao2);
            br.org.landatix.jogadacertaonline.view.extras.DataBindingAdapters.setCheckedLayout(this.layoutCotacao2, partidaCotacao2Selecionada);
            // tvHorario shows the string returned by horarioJogo(), or nothing for a null Partida.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHorario, partidaHorarioJogo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): partida
        flag 1 (0x2L): null
    flag mapping end*/
    public static CardJogoPrincipalBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CardJogoPrincipalBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates card_jogo_principal into root, attaches it only when
        // attachToRoot is true, and returns the binding for the new view tree.
        return android.databinding.DataBindingUtil.<CardJogoPrincipalBinding>inflate(inflater, br.org.landatix.jogadacertaonline.R.layout.card_jogo_principal, root, attachToRoot, bindingComponent);
    }
    public static CardJogoPrincipalBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CardJogoPrincipalBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root tag through bind.
        return bind(inflater.inflate(br.org.landatix.jogadacertaonline.R.layout.card_jogo_principal, null, false), bindingComponent);
    }
    public static CardJogoPrincipalBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CardJogoPrincipalBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of card_jogo_principal carries this tag. Binding any other view throws a
        // RuntimeException that names the tag it found.
        if (!"layout/card_jogo_principal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardJogoPrincipalBinding(bindingComponent, view);
    }
}
