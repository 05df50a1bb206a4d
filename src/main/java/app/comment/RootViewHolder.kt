/*
 * Plain holder that only wraps a given view, with no binding logic.
 */
package app.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RootViewHolder(root: View) : RecyclerView.ViewHolder(root)
