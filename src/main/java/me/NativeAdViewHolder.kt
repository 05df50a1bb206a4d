/*
 * Displays a native ad in a TemplateView that sits as the first child of adContainer, and replaces
 * that template when the item carries no ad.
 */
package me

import androidx.recyclerview.widget.RecyclerView
import app.binding2.AdTemplateBinding
import com.google.android.ads.nativetemplates.TemplateView
import fr.quanevia.content.presentation.model.NativeAdItemUIModel

class NativeAdViewHolder(private val binding: AdTemplateBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindNativeAd(item: NativeAdItemUIModel) {
        // The container's first child is cast to TemplateView, which throws if that child is of
        // another type.
        var itemView = binding.adContainer.getChildAt(0) as TemplateView

        item.nativeAd?.let {
            itemView.setNativeAd(it)
        } ?: run {
            itemView.destroyNativeAd()

            binding.adContainer.removeAllViews()
            itemView = TemplateView(this.itemView.context)
            binding.adContainer.addView(itemView)
        }
    }
}
