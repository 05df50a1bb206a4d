/*
 * Flattens a list of article tabs into an Android Parcel and rebuilds it, so the collection can be
 * carried in Intents or Bundles. The outer type writes the tab count and then lets each tab write
 * its own fields in sequence. Reading mirrors this by calling the tab CREATOR once per counted
 * entry. A Parcel holds no field names, so every reader must consume values in exactly the order
 * its writer produced them.
 */
package fr.quanevia.article.domain.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ArticleCollection(val tabs: List<ArticleCollectionTab>): Parcelable {
    @Keep
    data class ArticleCollectionTab(val name: String, val headerPictureUrl: String,
                                    val backgroundUrl: String, val articleId: String,
                                    val trackingType: String, val metadata: HashMap<String, Any?>? = null)
        : Parcelable {
        /**
         * Reads the five strings in declaration order, then a presence flag. A flag of 0 means no
         * metadata. Any other value is followed by an entry count and then that many key/value
         * pairs, each value read with readValue using this class's class loader.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null
            else parcel.readInt().let { size ->
                HashMap<String?, Any?>(size).apply {
                    repeat(size) { put(parcel.readString(), parcel.readValue(
                        ArticleCollectionTab::class.java.classLoader)) }
                } as HashMap<String, Any?>
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.name)
            parcel.writeString(this.headerPictureUrl)
            parcel.writeString(this.backgroundUrl)
            parcel.writeString(this.articleId)
            parcel.writeString(this.trackingType)
            // Null metadata is written as the single flag 0. Otherwise the flag is 1, followed by
            // the size and the pairs. For example, two entries produce 1, 2, key, value, key,
            // value, which is the layout the private constructor expects.
            if (this.metadata == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(this.metadata.size)
                this.metadata.forEach {
                    parcel.writeString(it.key)
                    parcel.writeValue(it.value)
                }
            }

        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ArticleCollectionTab> {
                override fun createFromParcel(parcel: Parcel) = ArticleCollectionTab(parcel)
                override fun newArray(size: Int): Array<ArticleCollectionTab?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the count written by writeToParcel, then decodes that many tabs one after another from
     * the current parcel position.
     */
    private constructor(parcel: Parcel) : this(arrayListOf<ArticleCollectionTab>().apply {
        repeat(parcel.readInt()) { this.add(ArticleCollectionTab.CREATOR.createFromParcel(parcel)) }
    })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tabs.size)
        this.tabs.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<ArticleCollection> = object : Parcelable.Creator<ArticleCollection> {
            override fun createFromParcel(parcel: Parcel) : ArticleCollection = ArticleCollection(parcel)
            override fun newArray(size: Int) : Array<ArticleCollection?> = arrayOfNulls(size)
        }
    }
}
