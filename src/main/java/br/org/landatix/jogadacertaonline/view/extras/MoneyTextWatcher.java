package br.org.landatix.jogadacertaonline.view.extras;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Money mask in the pt-BR form without currency symbol ("1.234,50"): every change keeps only the
 * digits and reads them as cents, so "15.00", "1.234,50" and typed digits all come out formatted.
 */
public class MoneyTextWatcher implements TextWatcher {

    private final EditText editText;
    private final DecimalFormat formato = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));
    private boolean formatando = false;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The setText below comes back here; that pass is skipped.
        if (formatando) return;

        String digitos = s.toString().replaceAll("[^0-9]", "");
        if (digitos.isEmpty()) {
            digitos = "0";
        }
        String formatado = formato.format(new BigDecimal(digitos).movePointLeft(2));

        if (!formatado.equals(s.toString())) {
            formatando = true;
            editText.setText(formatado);
            editText.setSelection(formatado.length());
            formatando = false;
        }
    }
}
