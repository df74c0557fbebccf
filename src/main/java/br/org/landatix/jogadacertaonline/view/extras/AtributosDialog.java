/*
 * Holds the settings that Dialog reads to build its AlertDialog: a title, a message or a custom
 * view, button labels with their listeners, and an id passed back to those listeners so one
 * listener can serve several dialogs. Dialog shows the view and ignores the message when both are
 * set. For list dialogs, montarViewComList fills a ListView and stores an Observable of the tapped
 * position. Dialog subscribes to it, forwards the position to subscriberPosicaoToqueLista and
 * dismisses itself on completion. setSubscriberPosicaoToqueLista must be called before
 * montarViewComList, or no Observable is stored.
 */
package br.org.landatix.jogadacertaonline.view.extras;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.org.landatix.jogadacertaonline.R;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class AtributosDialog {

    private int idDialog;
    private String titulo;
    private String mensagem;
    private View view;
    private Observable<Integer> obs;
    private DisposableObserver<Integer> subscriberPosicaoToqueLista;
    private Dialog.PositiveButtonLitener positiveBottonLitener;
    private Dialog.NegativeButtonListener negativeButtonListener;
    private String strPositive;
    private String strNegative;

    public View getView() {
        return view;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public Observable<Integer> getObs() {
        return obs;
    }

    public void setObs(Observable<Integer> obs) {
        this.obs = obs;
    }

    public DisposableObserver<Integer> getSubscriberPosicaoToqueLista() {
        return subscriberPosicaoToqueLista;
    }

    public void setSubscriberPosicaoToqueLista(DisposableObserver<Integer> subscriberPosicaoToqueLista) {
        this.subscriberPosicaoToqueLista = subscriberPosicaoToqueLista;
    }

    /**
     * With a null root the attachToRoot flag is ignored, and the layout's root params are not
     * applied to any parent.
     */
    public void montarView(Activity activity, int layout){
        view = activity.getLayoutInflater().inflate(layout, null, true);
    }

    public void montarView(View view){ this.view = view; }

    /**
     * The layout must contain list_view_dialog_customizado, or setAdapter is called on a null
     * ListView; each item is shown through its toString().
     */
    public void montarViewComList(Activity activity, int layout, List list){
        view = activity.getLayoutInflater().inflate(layout, null, true);

        ListView listaDialog = (ListView) view.findViewById(R.id.list_view_dialog_customizado);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, list);

        listaDialog.setAdapter(arrayAdapter);

        // Emits the tapped position once, then completes
        if(getSubscriberPosicaoToqueLista() != null) {
            // Nothing happens until Dialog subscribes: subscribing installs the item click
            // listener, so a later tap on the third row emits 2.
            setObs(Observable.<Integer>create(e -> listaDialog.setOnItemClickListener((adapterView, view2, position, id) -> {
                e.onNext(position);
                e.onComplete();
            })));
        }
    }

    public Dialog.PositiveButtonLitener getPositiveBottonLitener() {
        return positiveBottonLitener;
    }

    public void setPositiveButtonLitener(Dialog.PositiveButtonLitener positiveBottonLitener, String strPositive) {
        this.positiveBottonLitener = positiveBottonLitener;
        this.strPositive = strPositive;
    }

    public Dialog.NegativeButtonListener getNegativeButtonListener() {
        return negativeButtonListener;
    }

    public void setNegativeButtonListener(Dialog.NegativeButtonListener negativeButtonListener, String strNegative) {
        this.negativeButtonListener = negativeButtonListener;
        this.strNegative = strNegative;
    }

    public String getStrPositive() {
        return strPositive;
    }

    public String getStrNegative() {
        return strNegative;
    }

    public int getIdDialog() {
        return idDialog;
    }

    /**
     * Passed unchanged to clickPositive and clickNegative; stays 0 when never set.
     */
    public void setIdDialog(int idDialog) {
        this.idDialog = idDialog;
    }
}
