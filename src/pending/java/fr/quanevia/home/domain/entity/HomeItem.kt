/*
 * Defines the sealed set of items a home screen list can hold, and how most of them are written
 * into an Android Parcel and rebuilt from it. Each variant either passes its own id and optional
 * TrackableData up to HomeItem, or takes the defaults: a fresh random UUID and no tracking data.
 * Each Parcelable variant writes its fields in a fixed order, and its CREATOR reads them back in
 * that same order. Nullable nested values are preceded by an int flag (0 for null, 1 for present)
 * and lists by their size. Nested cells, tasks, topics and posts follow the same pairing, so a
 * field added to a writer needs a matching read at the same position.
 */
package fr.quanevia.home.domain.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import reactions.ReactionCount
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.common.presentation.impression.TrackableData
import fr.quanevia.design.molecules.post.model.PostSurveyViewModel
import fr.quanevia.models.PostSurveyProposition
import fr.quanevia.models.items.Topic
import todo.TodoTaskModel
import tracking.TrackableItem
import java.util.UUID

/**
 * The defaults are evaluated on each construction. A subclass that passes nothing up, such as
 * ErrorItem, TitleItem or MosaicRowItem, gets a new random id every time it is built, including
 * when it is rebuilt from a Parcel. Because that id is not in its data class constructor, it takes
 * no part in equals, hashCode or copy. Subclasses that pass their own id override the open
 * property with that value.
 */
@Keep
sealed class HomeItem(
    open val id: String = UUID.randomUUID().toString(),
    override val trackableData: TrackableData? = null
) : TrackableItem {

    /**
     * PlaceholderItem, LoadingItem and EmptyItem are data-free singletons; each keeps the single
     * random id drawn when the object is first initialised.
     */
    object PlaceholderItem : HomeItem()
    object LoadingItem : HomeItem()
    object EmptyItem : HomeItem()

    fun TodoTaskModel.toTodoItemTask(): TodoItem.Task =
        TodoItem.Task(
            id = this.id,
            text = this.text,
            isChecked = this.isChecked
        )

    @Keep
    data class ErrorItem(val isNoConnectionError: Boolean) : HomeItem(), Parcelable {
        /**
         * 0 because no field here is a file descriptor; every describeContents in this class
         * returns the same value.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // true is written as 1 and false as 0.
            dest.writeInt(if (isNoConnectionError) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<ErrorItem> {
            override fun createFromParcel(source: Parcel): ErrorItem {
                // Any non-zero int reads back as true, so only 0 means false.
                return ErrorItem(source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ErrorItem?> = arrayOfNulls(size)
        }
    }

    @Keep
    data class TitleItem(val title: String, val titleSize: Int) : HomeItem(), Parcelable {
        override fun describeContents() = 0

        /**
         * Layout is title, then titleSize.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeInt(titleSize)
        }

        companion object CREATOR : Parcelable.Creator<TitleItem> {
            /**
             * Kotlin evaluates constructor arguments left to right, so readString consumes the
             * title slot before readInt takes the size. Swapping the arguments would read the
             * string slot as an int.
             */
            override fun createFromParcel(parcel: Parcel) = TitleItem(parcel.readString(), parcel.readInt())

            override fun newArray(size: Int): Array<TitleItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike its neighbours, this item does not implement Parcelable. previousPregnancyWeekValue
     * and previousImageUrl are mutable and default to null; because they are constructor
     * properties, they count in equals, hashCode and copy.
     */
    @Keep
    data class BabyProgressItem(
        override val id: String,
        override val trackableData: TrackableData?,
        val pregnancyWeekValue: Int,
        val pregnancyWeek: String,
        val progressWeeks: String,
        val progressDays: String,
        val imageUrl: String?,
        val deeplink: String?,
        val displayLeftArrow: Boolean,
        val displayRightArrow: Boolean,
        val showTodayButton: Boolean,
        var previousPregnancyWeekValue: Int? = null,
        var previousImageUrl: String? = null
    ) : HomeItem(id, trackableData)

    @Keep
    data class PregnancyProgressItem(
        override val id: String,
        override val trackableData: TrackableData?,
        val title: String,
        val percentage: Double
    ) : HomeItem(id, trackableData), Parcelable {
        override fun describeContents() = 0

        /**
         * Layout is id, a presence flag for trackableData followed by its own fields when present,
         * title, then percentage as a double. For example, a null trackableData gives the sequence
         * id, 0, title, percentage.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            if (trackableData == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // trackableData is written inline with its own writeToParcel rather than
                // writeParcelable, so no class name is stored and the reader has to call
                // TrackableData.CREATOR directly.
                trackableData.writeToParcel(dest, flags)
            }
            dest.writeString(title)
            dest.writeDouble(percentage)
        }

        companion object CREATOR : Parcelable.Creator<PregnancyProgressItem> {
            /**
             * The flag int is read before TrackableData.CREATOR is called; reading 0 skips it and
             * yields null, so the next read lands on the title.
             */
            override fun createFromParcel(parcel: Parcel) = PregnancyProgressItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else TrackableData.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readDouble()
            )

            override fun newArray(size: Int): Array<PregnancyProgressItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only id is passed up, so the carousel's own trackableData is always null; each cell carries
     * its own trackableData.
     */
    @Keep
    data class CarouselItem(
        override val id: String,
        val cards: List<CarouselCell>,
        val displayInfo: DisplayInfo?
    ) : HomeItem(id), Parcelable {

        /**
         * Sealed base of the carousel cards. It declares Parcelable and TrackableItem but leaves
         * writeToParcel to each subtype. CarouselItem stores cells with writeParcelable, so the
         * concrete subtype name goes into the parcel and the matching CREATOR is found on read.
         */
        @Keep
        sealed class CarouselCell(
            open val id: String,
            override val trackableData: TrackableData?
        ) : Parcelable, TrackableItem {

            @Keep
            data class IconCell(
                override val id: String,
                override val trackableData: TrackableData?,
                val imageUrl: String?,
                val title: String?,
                val deeplink: String?
            ) :
                CarouselCell(id, trackableData) {
                override fun describeContents(): Int = 0

                /**
                 * Layout is id, trackableData flag and body, imageUrl, title, deeplink. Null
                 * strings are carried by writeString/readString without a separate flag.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(id)
                    if (trackableData == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        trackableData.writeToParcel(dest, flags)
                    }
                    dest.writeString(imageUrl)
                    dest.writeString(title)
                    dest.writeString(deeplink)
                }

                companion object CREATOR : Parcelable.Creator<IconCell> {
                    /**
                     * The reads mirror the write order field for field; the flag read sits between
                     * id and imageUrl, exactly where it was written.
                     */
                    override fun createFromParcel(parcel: Parcel) = IconCell(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else TrackableData.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )

                    override fun newArray(size: Int): Array<IconCell?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            @Keep
            data class SymptomCell(
                override val id: String,
                override val trackableData: TrackableData?,
                val imageUrl: String?,
                val title: String?,
                val subtitle: String?,
                val deeplink: String?
            ) :
                CarouselCell(id, trackableData) {
                override fun describeContents(): Int = 0

                /**
                 * Same layout as IconCell, with subtitle inserted between title and deeplink.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(id)
                    if (trackableData == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        trackableData.writeToParcel(dest, flags)
                    }
                    dest.writeString(imageUrl)
                    dest.writeString(title)
                    dest.writeString(subtitle)
                    dest.writeString(deeplink)
                }

                companion object CREATOR : Parcelable.Creator<SymptomCell> {
                    /**
                     * Six reads for six writes: id, flag with optional tracking data, then four
                     * strings in write order.
                     */
                    override fun createFromParcel(parcel: Parcel) = SymptomCell(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else TrackableData.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )

                    override fun newArray(size: Int): Array<SymptomCell?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            @Keep
            data class VerticalImageCell(
                override val id: String,
                override val trackableData: TrackableData?,
                val imageUrl: String?,
                val title: String?,
                val deeplink: String?
            ) : CarouselCell(id, trackableData) {
                override fun describeContents(): Int = 0

                /**
                 * The byte layout is identical to IconCell. The two are told apart only by the
                 * class name that writeParcelable stores ahead of these fields.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(id)
                    if (trackableData == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        trackableData.writeToParcel(dest, flags)
                    }
                    dest.writeString(imageUrl)
                    dest.writeString(title)
                    dest.writeString(deeplink)
                }

                companion object CREATOR : Parcelable.Creator<VerticalImageCell> {
                    override fun createFromParcel(parcel: Parcel) = VerticalImageCell(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else TrackableData.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )

                    override fun newArray(size: Int): Array<VerticalImageCell?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            @Keep
            data class BabyChangeCell(
                override val id: String,
                override val trackableData: TrackableData?,
                val imageUrl: String?,
                val title: String?,
                val subtitle: String?
            ) : CarouselCell(id, trackableData) {
                override fun describeContents(): Int = 0

                /**
                 * Layout is id, trackableData flag and body, imageUrl, title, subtitle. There is
                 * no deeplink here, unlike the other cells.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(id)
                    if (trackableData == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        trackableData.writeToParcel(dest, flags)
                    }
                    dest.writeString(imageUrl)
                    dest.writeString(title)
                    dest.writeString(subtitle)
                }

                companion object CREATOR : Parcelable.Creator<BabyChangeCell> {
                    /**
                     * Reads three strings after the tracking block, matching the three written
                     * above.
                     */
                    override fun createFromParcel(parcel: Parcel) = BabyChangeCell(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else TrackableData.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )

                    override fun newArray(size: Int): Array<BabyChangeCell?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Three plain values written as int, float, float. They have no null flags, since none of
         * them is nullable.
         */
        @Keep
        data class DisplayInfo(
            val visibleItemCount: Int,
            val lastItemVisiblePercentage: Float,
            val itemRatio: Float
        ) : Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(visibleItemCount)
                dest.writeFloat(lastItemVisiblePercentage)
                dest.writeFloat(itemRatio)
            }

            companion object CREATOR : Parcelable.Creator<DisplayInfo> {
                /**
                 * Argument order matches the write order, so visibleItemCount,
                 * lastItemVisiblePercentage and itemRatio each land in their own slot.
                 */
                override fun createFromParcel(parcel: Parcel) = DisplayInfo(
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readFloat()
                )

                override fun newArray(size: Int): Array<DisplayInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        /**
         * Layout is id, card count, each card via writeParcelable (class name, then fields), then
         * the displayInfo flag and body. For example, two cards and no displayInfo give id, 2,
         * card, card, 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeInt(cards.size)
            cards.forEach { dest.writeParcelable(it, flags) }
            if (displayInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                displayInfo.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<CarouselItem> {
            override fun createFromParcel(parcel: Parcel) = CarouselItem(
                parcel.readString(),
                mutableListOf<CarouselCell>().also { dest ->
                    val nbCards = parcel.readInt()
                    // readParcelable uses this class's loader to resolve each cell class name
                    // written above. The list gets exactly nbCards entries, and a count of 0
                    // yields an empty list.
                    repeat(nbCards) { dest.add(parcel.readParcelable(CarouselItem::class.java.classLoader)) }
                },
                if (parcel.readInt() == 0) null else DisplayInfo.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<CarouselItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class TodoItem(
        override val id: String,
        override val trackableData: TrackableData?,
        val title: String,
        val tasks: List<Task>
    ) : HomeItem(id, trackableData), Parcelable {

        /**
         * isChecked is a var, so a Task can be toggled in place; equals and hashCode use its
         * current value.
         */
        @Keep
        data class Task(
            val id: String,
            val text: String,
            var isChecked: Boolean
        ) : Parcelable {
            override fun describeContents() = 0

            /**
             * Layout is id, text, then isChecked as 1 or 0.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(id)
                dest.writeString(text)
                dest.writeInt(if (isChecked) 1 else 0)
            }

            companion object CREATOR : Parcelable.Creator<Task> {
                /**
                 * The flag is read last, as it was written, and any non-zero value becomes true.
                 */
                override fun createFromParcel(parcel: Parcel) = Task(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )

                override fun newArray(size: Int): Array<Task?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        /**
         * Tasks are written inline after their count, with no class name, so the reader rebuilds
         * each one through Task.CREATOR.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            if (trackableData == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                trackableData.writeToParcel(dest, flags)
            }
            dest.writeString(title)
            dest.writeInt(tasks.size)
            tasks.forEach { it.writeToParcel(dest, flags) }
        }

        companion object CREATOR : Parcelable.Creator<TodoItem> {
            override fun createFromParcel(parcel: Parcel) = TodoItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else TrackableData.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                mutableListOf<Task>().also {
                    // The count read here is the tasks.size written just after the title.
                    val nbTasks = parcel.readInt()
                    // Each createFromParcel consumes one task's id, text and flag, leaving the
                    // parcel at the start of the next task. For example, a count of 3 reads three
                    // such records.
                    repeat(nbTasks) { _ -> it.add(Task.CREATOR.createFromParcel(parcel)) }
                }
            )

            override fun newArray(size: Int): Array<TodoItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class ButtonItem(
        override val id: String,
        override val trackableData: TrackableData?,
        val title: String,
        val deeplink: String
    ) : HomeItem(id, trackableData), Parcelable {

        override fun describeContents() = 0

        /**
         * Layout is id, trackableData flag and body, title, deeplink.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            if (trackableData == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                trackableData.writeToParcel(dest, flags)
            }
            dest.writeString(title)
            dest.writeString(deeplink)
        }

        companion object CREATOR : Parcelable.Creator<ButtonItem> {
            /**
             * Reads mirror the writer: id, flag-gated tracking data, title, deeplink.
             */
            override fun createFromParcel(parcel: Parcel) = ButtonItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else TrackableData.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ButtonItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class ClubItem(
        override val id: String,
        override val trackableData: TrackableData?,
        val clubId: String,
        val title: String?,
        val description: String?,
        val picture: String?,
        val userCount: Int,
        val userCountStr: String
    ) : HomeItem(id, trackableData), Parcelable {

        override fun describeContents() = 0

        /**
         * Layout is id, trackableData flag and body, clubId, title, description, picture,
         * userCount as an int, then userCountStr.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            if (trackableData == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                trackableData.writeToParcel(dest, flags)
            }
            dest.writeString(clubId)
            dest.writeString(title)
            dest.writeString(description)
            dest.writeString(picture)
            dest.writeInt(userCount)
            dest.writeString(userCountStr)
        }

        companion object CREATOR : Parcelable.Creator<ClubItem> {
            /**
             * The single readInt after the four strings is userCount; it sits between picture and
             * userCountStr, as in the writer.
             */
            override fun createFromParcel(parcel: Parcel) = ClubItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else TrackableData.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ClubItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Inside this class, Topic resolves to the nested TopicsItem.Topic declared below, which takes
     * precedence over the imported Topic.
     */
    @Keep
    data class TopicsItem(
        override val id: String,
        override val trackableData: TrackableData?,
        val title: String,
        val topics: List<Topic>
    ) : HomeItem(id, trackableData), Parcelable {

        @Keep
        data class Topic(
            val uuid: String,
            val name: String
        ) : Parcelable {
            override fun describeContents() = 0

            /**
             * Layout is uuid, then name.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(uuid)
                dest.writeString(name)
            }

            companion object CREATOR : Parcelable.Creator<Topic> {
                override fun createFromParcel(parcel: Parcel) = Topic(
                    parcel.readString(),
                    parcel.readString()
                )

                override fun newArray(size: Int): Array<Topic?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            if (trackableData == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                trackableData.writeToParcel(dest, flags)
            }
            dest.writeString(title)
            dest.writeInt(topics.size)
            topics.forEach { it.writeToParcel(dest, flags) }
        }

        companion object CREATOR : Parcelable.Creator<TopicsItem> {
            override fun createFromParcel(parcel: Parcel) = TopicsItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else TrackableData.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                mutableListOf<Topic>().also {
                    // nbTasks holds the topic count written before the list; exactly that many
                    // Topic records are read.
                    val nbTasks = parcel.readInt()
                    repeat(nbTasks) { _ -> it.add(Topic.CREATOR.createFromParcel(parcel)) }
                }
            )

            override fun newArray(size: Int): Array<TopicsItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A row of one or two cells: left is always present and right may be null. Nothing is passed
     * up, so the row gets a new random id on each construction, including after unparcelling, and
     * that id is outside equals.
     */
    @Keep
    data class MosaicRowItem(
        val left: MosaicCellItem,
        val right: MosaicCellItem?
    ) : HomeItem(), Parcelable {

        /**
         * This cell implements TrackableItem itself, so each cell has its own trackableData. Its
         * id is a plain property unrelated to HomeItem.id.
         */
        @Keep
        data class MosaicCellItem(
            val id: String,
            override val trackableData: TrackableData?,
            val title: String?,
            val imageUrl: String,
            val deeplink: String
        ) : Parcelable, TrackableItem {
            override fun describeContents() = 0

            /**
             * Layout is id, trackableData flag and body, title, imageUrl, deeplink.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(id)
                if (trackableData == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    trackableData.writeToParcel(dest, flags)
                }
                dest.writeString(title)
                dest.writeString(imageUrl)
                dest.writeString(deeplink)
            }

            companion object CREATOR : Parcelable.Creator<MosaicCellItem> {
                override fun createFromParcel(parcel: Parcel) = MosaicCellItem(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else TrackableData.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

                override fun newArray(size: Int): Array<MosaicCellItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        /**
         * The left cell's fields are written inline with no flag, followed by a flag for right and
         * right's fields when present. For example, a row with only a left cell ends with a single
         * 0 after the left fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            left.writeToParcel(dest, flags)
            if (right == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                right.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<MosaicRowItem> {
            /**
             * Left is read unconditionally; the next int decides whether a second MosaicCellItem
             * follows.
             */
            override fun createFromParcel(parcel: Parcel) = MosaicRowItem(
                MosaicCellItem.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MosaicCellItem.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<MosaicRowItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object AssistantItem : HomeItem(), Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AssistantItem> = object : Parcelable.Creator<AssistantItem> {
            // also performs the read only to advance the parcel past the int written above, then
            // returns the same AssistantItem instance.
            override fun createFromParcel(parcel: Parcel) = AssistantItem.also { parcel.readInt() }

            override fun newArray(size: Int): Array<AssistantItem?> {
                return arrayOfNulls(size)
            }
        }
    }


    @Keep
    data class PostItem(
        override val id: String,
        override val trackableData: TrackableData?,
        val post: Post
    ) : HomeItem(id, trackableData), Parcelable {
        /**
         * reactionsCount, content, chosenMaternityStages, chosenMaternityStagesForAnalytics and
         * topics are vars, so a Post can be updated in place. Topic here is the imported type,
         * because TopicsItem.Topic is not in scope inside PostItem.
         */
        @Keep
        data class Post(
            val id: String,
            val author: Author,
            var reactionsCount: List<ReactionCount>? = null,
            val commentsCount: Int = 0,
            val description: String?,
            var content: PostContent?,
            var chosenMaternityStages: List<MaternityStageEntity>? = null,
            var chosenMaternityStagesForAnalytics: List<String>? = null,
            var topics: List<Topic>? = null
        ) : Parcelable {
            @Keep
            data class Author(
                val id: String,
                val pictureUrl: String?,
                val userName: String?
            ) : Parcelable {
                override fun describeContents() = 0

                /**
                 * Layout is id, pictureUrl, userName, all as strings.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(id)
                    dest.writeString(pictureUrl)
                    dest.writeString(userName)
                }

                companion object CREATOR : Parcelable.Creator<Author> {
                    override fun createFromParcel(parcel: Parcel) = Author(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )

                    override fun newArray(size: Int): Array<Author?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Sealed content of a post: an image, a video or a survey. Post stores it with
             * writeParcelable, so the subtype's class name goes into the parcel, readParcelable
             * picks the matching CREATOR, and a null content travels that way too.
             */
            @Keep
            sealed class PostContent : Parcelable {
                @Keep
                data class PostContentImage(val url: String) : PostContent() {
                    override fun describeContents() = 0

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                        dest.writeString(url)
                    }

                    companion object CREATOR : Parcelable.Creator<PostContentImage> {
                        override fun createFromParcel(parcel: Parcel) = PostContentImage(parcel.readString())

                        override fun newArray(size: Int): Array<PostContentImage?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

                /**
                 * videoWatchTime is mutable, defaults to 0 and is carried as a long after the two
                 * urls.
                 */
                @Keep
                data class PostContentVideo(
                    val thumbnailUrl: String?,
                    val videoUrl: String,
                    var videoWatchTime: Long = 0L
                ) : PostContent() {
                    override fun describeContents() = 0

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                        dest.writeString(thumbnailUrl)
                        dest.writeString(videoUrl)
                        dest.writeLong(videoWatchTime)
                    }

                    companion object CREATOR : Parcelable.Creator<PostContentVideo> {
                        override fun createFromParcel(parcel: Parcel) = PostContentVideo(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readLong()
                        )

                        override fun newArray(size: Int): Array<PostContentVideo?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

                @Keep
                data class PostContentSurvey(
                    val id: String?,
                    val question: String?,
                    val answersCount: Int,
                    var propositions: List<PostSurveyProposition>
                ) : PostContent() {
                    override fun describeContents() = 0

                    /**
                     * Layout is id, question, answersCount, proposition count, then each
                     * proposition inline through its own writeToParcel.
                     */
                    override fun writeToParcel(dest: Parcel, flags: Int) {
                        dest.writeString(id)
                        dest.writeString(question)
                        dest.writeInt(answersCount)
                        dest.writeInt(propositions.size)
                        propositions.forEach { it.writeToParcel(dest, flags) }
                    }

                    /**
                     * Builds the view model without changing this object. isResponseLocked is
                     * fixed at false, and hasUserResponse is true as soon as one proposition has
                     * isSelectedByUser set. Each proposition's id, label, selection and votes are
                     * copied in list order; question and answersCount are not carried over. For
                     * example, selections false, true, false give hasUserResponse true and three
                     * entries, while an empty list gives false and no entries.
                     */
                    fun convertToSurveyViewModel(): PostSurveyViewModel {
                        val id = this.id
                        val isResponseLocked = false
                        val hasUserResponse =
                            propositions.find { it.isSelectedByUser } != null
                        val questionPropositions = propositions.map {
                            PostSurveyViewModel.SurveyPropositionViewModel(
                                id = it.id,
                                label = it.label,
                                isSelectedByUser = it.isSelectedByUser,
                                votes = it.votes
                            )
                        }
                        return PostSurveyViewModel(id, isResponseLocked, questionPropositions, hasUserResponse)
                    }

                    companion object CREATOR : Parcelable.Creator<PostContentSurvey> {
                        override fun createFromParcel(parcel: Parcel): PostContentSurvey {
                            val contentSurvey = PostContentSurvey(
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readInt(),
                                ArrayList<PostSurveyProposition>().apply {
                                    // The count is read only after id, question and answersCount,
                                    // matching the writer, and exactly nb propositions are decoded
                                    // through PostSurveyProposition.CREATOR.
                                    val nb = parcel.readInt()
                                    repeat(nb) {
                                        add(PostSurveyProposition.CREATOR.createFromParcel(parcel))
                                    }
                                }
                            )
                            return contentSurvey
                        }

                        override fun newArray(size: Int): Array<PostContentSurvey?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }

            override fun describeContents() = 0

            /**
             * Layout is id; author inline; reactions flag, count and each reaction inline;
             * commentsCount; description; content via writeParcelable; stages flag, count and each
             * stage via writeParcelable; the analytics string list; then topics flag, count and
             * each topic inline. Kotlin cannot smart-cast var properties after the null check,
             * which is why the branches use ?. and ?: 0.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(id)
                author.writeToParcel(dest, flags)
                // For example, two reactions write 1, 2, then both reactions. An empty list writes
                // 1, 0, which reads back as an empty list rather than null.
                if (reactionsCount == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(reactionsCount?.size ?: 0)
                    reactionsCount?.forEach { it.writeToParcel(dest, flags) }
                }
                dest.writeInt(commentsCount)
                dest.writeString(description)
                dest.writeParcelable(content, flags)
                if (chosenMaternityStages == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(chosenMaternityStages?.size ?: 0)
                    chosenMaternityStages?.forEach { dest.writeParcelable(it, flags) }
                }
                // writeStringList handles null itself by writing a length of -1, and
                // createStringArrayList turns that back into null, so this field needs no separate
                // flag.
                dest.writeStringList(chosenMaternityStagesForAnalytics)
                if (topics == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(topics?.size ?: 0)
                    topics?.forEach { it.writeToParcel(dest, flags) }
                }
            }

            companion object CREATOR : Parcelable.Creator<Post> {
                /**
                 * Arguments are read in the exact order writeToParcel used, evaluated left to
                 * right. Each flag readInt therefore consumes the flag written just before its
                 * list.
                 */
                override fun createFromParcel(parcel: Parcel) = Post(
                    parcel.readString(),
                    Author.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null
                    else mutableListOf<ReactionCount>().apply {
                        val nb = parcel.readInt()
                        repeat(nb) { _ -> add(ReactionCount.CREATOR.createFromParcel(parcel)) }
                    },
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readParcelable(Post::class.java.classLoader),
                    if (parcel.readInt() == 0) null
                    else mutableListOf<MaternityStageEntity>().apply {
                        val nb = parcel.readInt()
                        // Stages were written with writeParcelable, so they are read with
                        // readParcelable and this class's loader rather than through a CREATOR
                        // call.
                        repeat(nb) { _ -> add(parcel.readParcelable(Post::class.java.classLoader)) }
                    },
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null
                    else mutableListOf<Topic>().apply {
                        val nb = parcel.readInt()
                        repeat(nb) { _ -> add(Topic.CREATOR.createFromParcel(parcel)) }
                    }
                )

                override fun newArray(size: Int): Array<Post?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        /**
         * Layout is id, trackableData flag and body, then the post inline via Post.writeToParcel.
         * The post's own id is stored separately from the item's id.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            if (trackableData == null) {
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                trackableData.writeToParcel(dest, flags)
            }
            post.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<PostItem> {
            /**
             * Post.CREATOR is called last and consumes everything the nested post wrote, so
             * nothing may follow it in the writer without a matching read here.
             */
            override fun createFromParcel(parcel: Parcel) = PostItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else TrackableData.CREATOR.createFromParcel(parcel),
                Post.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<PostItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
