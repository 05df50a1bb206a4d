/*
 * Gson wrapper that maps the sticker_packs JSON array onto a list of StickerPackDataModel entries.
 */
package fr.quanevia.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fr.quanevia.business.stickers.packs.data.model.StickerPackDataModel;

import java.util.ArrayList;

@Keep
public class StickerPacks {
    @SerializedName("sticker_packs")
    @Expose
    public ArrayList<StickerPackDataModel> packs;
}
