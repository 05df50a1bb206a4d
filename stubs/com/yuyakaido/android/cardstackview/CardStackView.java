// Stand-in for yuyakaido CardStackView (com.yuyakaido.android:card-stack-view, not served): a plain RecyclerView.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Any layout manager is accepted here; the library's view requires a CardStackLayoutManager.
 */
public class CardStackView extends RecyclerView {
    public CardStackView(Context context) { super(context); }
    public CardStackView(Context context, AttributeSet attrs) { super(context, attrs); }
    public CardStackView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
