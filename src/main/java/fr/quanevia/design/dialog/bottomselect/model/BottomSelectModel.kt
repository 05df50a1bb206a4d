/*
 * A list entry for the bottom select sheet that can be stored in a Bundle. writeToParcel and
 * createFromParcel must keep the same field order: id, name, then the selected flag. Equality and
 * hash cover all three fields, so changing isSelected changes both.
 */
package fr.quanevia.design.dialog.bottomselect.model

import android.os.Parcel
import android.os.Parcelable

class BottomSelectModel(val id: String, val name: String, var isSelected: Boolean) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(name)
    // The Boolean is stored as 1 or 0. Any nonzero value reads back as true.
    parcel.writeInt(if (isSelected) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<BottomSelectModel> {
    override fun createFromParcel(parcel: Parcel): BottomSelectModel {
      return BottomSelectModel(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<BottomSelectModel?> {
      return arrayOfNulls(size)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BottomSelectModel) return false

    if (id != other.id) return false
    if (name != other.name) return false
    if (isSelected != other.isSelected) return false

    return true
  }

  /**
   * The hash is combined as ((id * 31) + name) * 31 + isSelected, matching the fields compared in
   * equals.
   */
  override fun hashCode(): Int = (id.hashCode() * 31 + name.hashCode()) * 31 + isSelected.hashCode()

  override fun toString(): String {
    return "BottomSelectModel(id=$id, name=$name, isSelected=$isSelected)"
  }
}
