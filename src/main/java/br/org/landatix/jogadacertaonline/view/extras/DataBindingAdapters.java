/*
 * Binds the bind:selecionar layout attribute to CheckableLayout.setChecked, so a data binding
 * expression sets the checked state.
 */
package br.org.landatix.jogadacertaonline.view.extras;

import android.databinding.BindingAdapter;

public class DataBindingAdapters {

    @BindingAdapter("bind:selecionar")
    public static void setCheckedLayout(CheckableLayout checkableLayout, Boolean check){
        checkableLayout.setChecked(check);
    }
}
