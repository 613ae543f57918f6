/*
 * Holds a card with a label and two icons. Its two constructors differ only in parameter order and
 * record in mode which one ran.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class CardBinding {
    public final CardView card;

    public final ImageView iconEnd;

    public final ImageView iconStart;

    public final TextView label;

    /**
     * Set to 0 by the label-first constructor and to 1 by the icons-first one.
     */
    public final int mode;

    public CardBinding(CardView card, TextView textView, ImageView imageView, ImageView imageView2) {
        mode = 0;
        this.card = card;
        this.label = textView;
        this.iconStart = imageView;
        this.iconEnd = imageView2;
    }

    public CardBinding(CardView cardView, ImageView imageView, ImageView imageView2, TextView textView) {
        mode=1;
        this.card = cardView;
        this.iconStart = imageView;
        this.iconEnd = imageView2;
        this.label = textView;
    }

    /**
     * Both switch branches return the same field, so the result does not depend on mode.
     */
    public CardView getCard() {
        switch (mode) {
            case 0:
                return card;
            default:
                return card;
        }
    }
}
