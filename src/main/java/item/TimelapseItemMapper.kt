package item

import timelapsemodel.TimelapseEntry

/** The interactor's strip entries as editor cells (missing; written from the editor's view model). */
object TimelapseItemMapper {
    fun toPhotoItem(entry: TimelapseEntry.PhotoEntry): TimelapseItem = TimelapseItem.PhotoItem(entry.id, entry.path)

    fun toAddItem(entry: TimelapseEntry.AddEntry): TimelapseItem = TimelapseItem.AddItem(entry.id)
}
