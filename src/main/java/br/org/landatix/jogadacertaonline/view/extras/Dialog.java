package br.org.landatix.jogadacertaonline.view.extras;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * The attributes live only in a field, not in the fragment arguments, and onDetach clears them.
 * A dialog recreated by the system therefore closes itself.
 */
public class Dialog extends DialogFragment {

    private AtributosDialog atributosDialog;
    private Observable<Integer> observable;

    public static Dialog newInstance(AtributosDialog atributosDialogParam){

        Dialog f = new Dialog();

        f.setAtributosDialog(atributosDialogParam);

        return f;
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {

        // Restored by the system (e.g. after a rotation) without its attributes, it has nothing
        // to show, so it closes.
        if (atributosDialog == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(atributosDialog.getTitulo());

        // A custom view takes precedence, so the message is shown only when no view was set.
        if(atributosDialog.getView() != null) {
            builder.setView(atributosDialog.getView());

            if(atributosDialog.getObs() != null) {

                atributosDialog.getObs().subscribe(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer value) {

                        // Passes the tapped position to the caller's observer, which then also
                        // receives onComplete from just.
                        observable = Observable.just(value);

                        observable.subscribe(atributosDialog.getSubscriberPosicaoToqueLista());
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {
                        // The list emits once and then completes, so a single tap closes the
                        // dialog.
                        dismiss();
                    }
                });
            }
        }
        else {
            if (atributosDialog.getMensagem() != null) {
                builder.setMessage(atributosDialog.getMensagem());
            }
        }

        if(atributosDialog.getPositiveBottonLitener() != null) {
            // Both callbacks receive idDialog so one listener can tell several dialogs apart.
            builder.setPositiveButton(atributosDialog.getStrPositive(), (dialogInterface, i) -> atributosDialog.getPositiveBottonLitener().clickPositive(atributosDialog.getIdDialog()));
        }

        if(atributosDialog.getNegativeButtonListener() != null){
            builder.setNegativeButton(atributosDialog.getStrNegative(), (dialogInterface, i) -> atributosDialog.getNegativeButtonListener().clickNegative(atributosDialog.getIdDialog()));
        }

        return builder.create();
    }

    private void setAtributosDialog(AtributosDialog atributosDialog) {
        this.atributosDialog = atributosDialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the attributes, which hold the inflated view and listeners, when the fragment
        // leaves its activity.
        setAtributosDialog(null);
        // The activity may already have saved its state (e.g. a rotation), when a plain dismiss
        // would throw.
        dismissAllowingStateLoss();
    }

    public interface PositiveButtonLitener {
        void clickPositive(int idDialog);
    }

    public interface NegativeButtonListener {
        void clickNegative(int idDialog);
    }
}
