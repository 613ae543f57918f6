package ads;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Declares nothing of its own; all span-size behaviour comes from the superclass.
 */
public class AdSpanSizeLookup extends GridLayoutManager.c_2 {
}
