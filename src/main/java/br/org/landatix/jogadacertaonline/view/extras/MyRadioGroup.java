package br.org.landatix.jogadacertaonline.view.extras;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The match card's radio group: MyRadioGroupLinear under the name the card's binding uses.
 */
public class MyRadioGroup extends MyRadioGroupLinear {

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
